package aboutwindow;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A right-aligned "About" link. It opens the about window for the given program when a press that
 * started on it is released over it.
 */
public class AboutLabel extends JLabel implements MouseListener
{
    private final Program program;
    private boolean mouseDown;
    
    public AboutLabel(Program _program)
    {
        super("About", RIGHT);
        
        program = _program;
        
        setForeground(Color.BLUE); // make label blue so it looks like a link
        setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2)); // move it away from the right edge and the bottom a bit
        addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        mouseDown = false;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        mouseDown = true;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Only a release that follows a press on this label counts. Entering or leaving clears the
        // flag, so dragging off and back in does not open anything.
        if (mouseDown)
        {
            AboutWindow.getAboutWindow(program.getProgramName(), program.getProgramDescription()); // get the about window
        }
        
        mouseDown = false;
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        mouseDown = false;
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        mouseDown = false;
    }
    
}
