package filerenamer.gui;

import filerenamer.tools.changes.Change;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Base for windows that edit one Change against sample names. Subclasses build the sample grid and
 * decide what Accept does.
 */
public abstract class AbstractChangeWindow extends JFrame implements ActionListener
{
    protected JButton acceptButton;
    protected Change change;
    protected MainRenamerWindow father;
    protected char[][] sampleChars; // if sampleStrings is made of: "Text1" and "Text2" this array will look like this {{'T','e','x','t','1'},{'T','e','x','t','2'}}
    protected JLabel[][] sampleLabels; // array of all the labels used in the grid such that [sampleIndex][columnIndex] will reference a label in the grid
    protected JLabel[] sampleOutputLabels; // one label per sample string, showing that string after the change
    protected String[] sampleStrings;
    protected boolean noFiles; // set to true if the sampleStrings are not real file names and are just placeholders
    
    /**
     * An empty _sampleStrings array is replaced by three placeholders, so every array built from
     * it afterwards has at least one row.
     */
    public AbstractChangeWindow(String _windowTitle, Change _change, String[] _sampleStrings)
    {
        super(_windowTitle);
        
        setIconImage(new ImageIcon(getClass().getResource("/favicon.png")).getImage()); // add the favicon
        
        change = _change; // set the change
        
        sampleStrings = _sampleStrings; // set the sample strings
        
        acceptButton = new JButton("Accept"); // accept button
        acceptButton.addActionListener(this); // add this as an action listener, so that it works when you click it
        
        // Stays null when an existing change is being edited. Subclasses set it after construction
        // when the result should go to the main window.
        father = null; // it can be null
        
        // if the sampleStrings are 0 length, then set them to be 3 example filenames and set that it isn't going to be actual files
        if (sampleStrings.length == 0) // if there are no files
        {
            // Placeholder rows keep the grid and output layouts non-empty. The noFiles flag
            // records that these are not real names.
            sampleStrings = new String[]{"No", "Files", "Added"}; // set the sample strings to placeholders
            noFiles = true; // set this to to be true, so that it will render the correct way
        }
        else // if there are files to be displayed
        {
            noFiles = false; // set this to false, so that normal rendering is displayed
        }
        
        // add the sample strings into the char 2D array
        sampleChars = new char[sampleStrings.length][]; // make the outer array equal to the 1st index so it can take the sample strings
        for (int i=0;i<sampleStrings.length;i++) // loop over 1st part of array
        {
            // Each row is a separate char array, and rows may have different lengths.
            sampleChars[i] = sampleStrings[i].toCharArray(); // set the 2nd index to be the sample string as a char array
        }
        
        // The entries stay null until the subclass creates the output labels.
        sampleOutputLabels = new JLabel[sampleStrings.length]; // element for each string in the sample strings
    }
    
    /**
     * This method is called when the "Accept" button is clicked, so adds the change to the list and let's the user try out the new file names
     *
     * @param e
     */
    @Override
    public abstract void actionPerformed(ActionEvent e);
}
