package aboutwindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * One about frame per call. It shows the program's name and description, the usage text, and link
 * labels that open pages in the desktop browser.
 */
public class AboutWindow extends JFrame implements MouseListener
{
    /**
     * Holds the most recent window so that getAboutWindow can dispose of it before building the
     * next one.
     */
    private static AboutWindow aboutWindow;
    
    private final String usage = "This software is entirely free to use.\n"
                               + "While it is OK to use the software as much as you want, for as long as you want, it is not OK to claim to be the author of this software and it is definitely not OK to attempt to make money selling it.\n"
                               + "If you paid for this software or downloaded it from a site other than toolshelf.example, I would grateful if you could inform me.";
    
    /**
     * Appended directly after programDescription. The leading newline starts it on its own line.
     */
    private final String programExtension = "\nIf you have any questions about this program or you have any recommendations for new features or ways to improve the look and feel, don't hesitate to email me."; // gets added onto the end of the programDescription
    
    private String programDescription, programName; // set through the static getAboutWindow function
    
    private boolean mouseDown;
    
    private final JLabel emailFeedback, informMeLabel, freeJavaApps, programPage, closeAbout;
    
    private AboutWindow(String _programName, String _programSpecificInformation)
    {
        super("About");
        
        programName = _programName; // set the program name
        programDescription = _programSpecificInformation; // set the program description
        
        JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // make 10 pixels empty space around the primary panel - easier to use
        
        JPanel programUsageGrid = new JPanel(new GridLayout(2, 1)); // make the text pannels on 2 rows by 1 columns (one half is the program information and the other the usage)
        
        JPanel programPanel = new JPanel(new BorderLayout()); // create the program information panel with a border layout
        
        JLabel programNameLabel = new JLabel(programName+":"); // add programName: label at the top
        programNameLabel.setFont(new Font("Default", Font.BOLD, 14)); // make font bold and slightly larger
        programPanel.add(programNameLabel, BorderLayout.NORTH); // add to the panel
        
        // The description is shown with programExtension appended. Neither text area can be
        // edited, but both can be selected.
        JTextArea programText = new JTextArea(programDescription+programExtension); // add text center
        programText.setLineWrap(true); // set to wrap to new line
        programText.setWrapStyleWord(true); // don't split words between lines
        programText.setEditable(false); // you can select text but not edit it
        programPanel.add(new JScrollPane(programText), BorderLayout.CENTER); // add the text to the panel as a scroll pane
        
        emailFeedback = new JLabel("Email Feedback"); // have a 'link' at the bottom that takes the user to the feedback section of the website
        emailFeedback.setForeground(Color.BLUE); // label blue like it's a link
        emailFeedback.addMouseListener(this); // when clicked, it opens the feedback page
        programPanel.add(emailFeedback, BorderLayout.SOUTH); // add to the panel
        
        programPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0)); // move the panel up, and add a bit of extra space on the bottom - looks better
        programUsageGrid.add(programPanel); // add this panel to the grid
        
        JPanel usagePanel = new JPanel(new BorderLayout()); // create the usage panel with border layout
        usagePanel.add(new JLabel("Usage:"), BorderLayout.NORTH); // add usage: label at the top
        
        JTextArea usageText = new JTextArea(usage); // add text center
        usageText.setLineWrap(true); // set to wrap to new line
        usageText.setWrapStyleWord(true); // don't split words between lines
        usageText.setEditable(false); // you can select text but not edit it
        usagePanel.add(new JScrollPane(usageText), BorderLayout.CENTER); // add the text to the panel as a scroll pane
        
        informMeLabel = new JLabel("Inform me of a usage violation"); // text on the label
        informMeLabel.setForeground(Color.BLUE); // make it blue like it's a link
        informMeLabel.addMouseListener(this); // if clicked, will open the usage violation email page (just a link)
        usagePanel.add(informMeLabel, BorderLayout.SOUTH); // add the label to the bottom of the panel
        
        usagePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0)); // move the panel down and leave a bit of space at the top
        programUsageGrid.add(usagePanel); // add the usage panel
        
        mainPanel.add(programUsageGrid); // add the grid the panel with all the information on it
        
        JPanel mainSouthGrid = new JPanel(new GridLayout(1, 3)); // create a panel to hold the links and the close window
        
        freeJavaApps = new JLabel("Visit toolshelf.example"); // create label with text message
        freeJavaApps.setForeground(Color.BLUE); // make it blue so it looks like a link
        freeJavaApps.addMouseListener(this); // add this as a mouse listener
        mainSouthGrid.add(freeJavaApps); // add it to the panel
        
        programPage = new JLabel("Visit Program Page", SwingConstants.CENTER); // create the label centered
        programPage.setForeground(Color.BLUE); // make it blue so it looks like a link
        programPage.addMouseListener(this); // add this as a listener
        mainSouthGrid.add(programPage); // add it to the panel
        
        closeAbout = new JLabel("Close Window", SwingConstants.RIGHT); // if clicked, closes the window
        closeAbout.setForeground(Color.RED); // make it red so that it looks like a cancel button
        closeAbout.addMouseListener(this); // add this as a mouse listener
        mainSouthGrid.add(closeAbout); // add the label to the panel
        
        mainPanel.add(mainSouthGrid, BorderLayout.SOUTH); // add the panel with the message links and the cancel button
        
        // This is a static hint that is read when a JFrame is created, so it applies to frames
        // constructed after this call.
        JFrame.setDefaultLookAndFeelDecorated(true); // nice window demarkations
        // The leading '/' resolves favicon.png from the classpath root, not relative to this
        // package.
        setIconImage(new ImageIcon(getClass().getResource("/favicon.png")).getImage()); // add the icon to the window
        setPreferredSize(new Dimension(600,400)); // set size
        setContentPane(mainPanel); // add the main panel to the content pane
        // Runs after the preferred size and content pane are set, so the frame is sized to
        // 600x400.
        pack(); // size the window
        setLocationRelativeTo(null); // center on screen
        setVisible(true); // make it visible
    }
    
    /**
     * Always builds and shows a new window. Through this method, any earlier one is disposed of
     * first, so repeated calls never stack about frames.
     */
    public static AboutWindow getAboutWindow(String _programName, String _programDescription)
    {
        if (aboutWindow != null) // if a window already exists
        {
            aboutWindow.dispose(); // then dispose of it
        }
        aboutWindow = new AboutWindow(_programName, _programDescription); // create a new instance of the about window
        return aboutWindow; // return the about window
    }
    
    /**
     * An IOException from the browser launch is swallowed, so a failed launch shows no message.
     */
    public void launchUrl(String _URL)
    {
        try
        {
            Desktop.getDesktop().browse(URI.create(_URL)); // open a new window with the site 1st arg
        }
        catch (IOException ex){} // catch it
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
        // A release counts only if the press happened on the same label and the pointer never left
        // it. The listener is shared by all five link labels.
        if (mouseDown) // if the mouse was pressed
        {
            Object source = e.getSource(); // get the source of the mouse action
            // Only spaces are encoded, for example "File Renamer" becomes "File%20Renamer". Every
            // other character is passed through unchanged.
            String encodedProgramName = programName.replaceAll(" ", "%20"); // get the program name with any spaces encoded (%20) for use in the url
            if (source == informMeLabel) // if it was the inform me label
            {
                launchUrl("http://toolshelf.example/Contact/?type=Usage%20Violation&regarding="+encodedProgramName); // launch the usage violation email page
            }
            else if (source == emailFeedback) // if it was the email feedback label
            {
                launchUrl("http://toolshelf.example/Contact/?type=Feedback&regarding="+encodedProgramName); // launch the email feedback page
            }
            else if (source == freeJavaApps) // if it was the site link
            {
                launchUrl("http://toolshelf.example/"); // open the site
            }
            else if (source == programPage) // if it was the program page linky
            {
                // Here spaces are removed instead of encoded, so "File Renamer" gives the path
                // segment "FileRenamer".
                launchUrl("http://toolshelf.example/"+programName.replaceAll(" ", "")+"/"); // open the program name page with any spaces removed
            }
            else if (source == closeAbout) // if it was the cancel button
            {
                // The static reference still points at this frame. The next getAboutWindow call
                // disposes of it again before building a new one.
                this.dispose(); // hide the window
            }
        }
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
