package filerenamer.gui;

import filerenamer.tools.StringOperations;
import filerenamer.tools.changes.InsertByIndex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Lets the user click a gap between characters of the sample names to choose where text is
 * inserted, with a live preview. In reverse mode the names are right-aligned and the gap is
 * counted from the end.
 */
public class InsertByIndexWindow extends AbstractChangeWindow implements MouseListener, DocumentListener
{
    private int insertIndex;
    private JTextField insertionText;
    private boolean mouseDown, reverse;
    /**
     * Field initialisers run after the super constructor, so sampleStrings already holds the
     * placeholders if the input was empty.
     */
    private int longestLength = StringOperations.getLongestString(sampleStrings).length(); // get the length of the longest string passed in
    private JButton reverseButton;
    private JScrollPane sampleGridScroll;
    /**
     * Basic constructor - when a existing object is not passed in, then this will be called, creating a InsertByIndex object and taking the Strings passed in by the user as the files and folders to rename.
     * @param _father the main window that receives the change when it is accepted
     * @param _sampleStrings the names of the folders and files
     */
    public InsertByIndexWindow(MainRenamerWindow _father, String[] _sampleStrings)
    {
        // this(...) must come first, so father is assigned only after the whole window has been
        // built and shown.
        this(new InsertByIndex(), _sampleStrings);
        father = _father;
    }
    
    /**
     * Constructor - when an existing object is passed in, then it will be edited
     * @param _change This is the editable insert by index object
     * @param _sampleStrings the names of the folders and files
     */
    public InsertByIndexWindow(InsertByIndex _change, String[] _sampleStrings)
    {
        super("Insert by Index", _change, _sampleStrings);

        // Even columns are clickable gap cells and odd columns hold characters. For example,
        // longestLength 5 gives 11 columns (gap,c0,gap,c1,...,c4,gap), and the gap in column 2k is
        // insert index k, from 0 to longestLength.
        sampleLabels = new JLabel[sampleStrings.length][longestLength*2+1];
        // While this is -1, Accept and the text field stay disabled.
        insertIndex = -1; // not selected = -1
        mouseDown = false;
        
        acceptButton.setEnabled(false); // initially not selected, so cannot press this
        
        JPanel mainPanel = new JPanel(new GridLayout(2,1,5,5)); // create the main panel
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5)); // create an empty border around the main panel
        
        JPanel inputPanel = new JPanel(new BorderLayout(5,5)); // border layout with 5pixel around components
        
        JPanel inputPanelNorth = new JPanel(new BorderLayout()); // nested panel to add on the top
        
        inputPanelNorth.add(BorderLayout.CENTER, new JLabel("Click where you want to insert the string:")); // add text to label at top
        
        reverseButton = new ReverseButton(); // create the toggle button
        reverseButton.addActionListener(this); // set this as action listener
        inputPanelNorth.add(BorderLayout.EAST, reverseButton); // put it in the top-right corner
        
        inputPanel.add(BorderLayout.NORTH, inputPanelNorth); // add the nested panel to the top
        
        JPanel sampleGrid = new JPanel(new GridLayout(sampleStrings.length, longestLength*2+1)); // double for the blank labels in between
        for (int sampleIndex=0;sampleIndex<sampleStrings.length;sampleIndex++) // loop over all strings and letters so each label can be properly added to the grid
        {
            for (int column=0;column<longestLength*2+1;column++)
            {
                JLabel newLabel = new JLabel("",SwingConstants.CENTER); // label with center text
                // Only gap cells get the listener and a painted background. Character cells stay
                // transparent and cannot be clicked.
                if (column%2 == 0) // every other label
                {
                    newLabel.addMouseListener(this); // add this as the mouse listener
                    newLabel.setBackground(Color.LIGHT_GRAY); // light colour normally
                    newLabel.setOpaque(true); // make the color being set to be painted
                }
                sampleGrid.add(newLabel); // add to the sample grid
                sampleLabels[sampleIndex][column] = newLabel; // set the correct element to be the label that's just been created for future reference
            }
        }
        
        // Must run after every label exists, because it writes into every odd column.
        addTextToSampleLabels(); // put the sampleStrings in here ^_^

        // A reference is kept so that toggling reverse can jump the horizontal scroll to the
        // aligned end.
        sampleGridScroll = new JScrollPane(sampleGrid); // put the grid in a scroll pane for large files/folders
        
        inputPanel.add(BorderLayout.CENTER, sampleGridScroll); // center of the input panel
        
        JPanel insertionPanel = new JPanel(new BorderLayout());
        insertionPanel.add(BorderLayout.WEST, new JLabel("Insert: ")); // insert text on the left
        
        insertionText = new JTextField(""); // allocate an empty textfield
        // Typing is blocked until a gap has been chosen.
        insertionText.setEnabled(false); // user cannot yet select text, because there is no position
        // Every edit recomputes all preview outputs.
        insertionText.getDocument().addDocumentListener(this); // set this class as a document listener so that you can get an output when text changes
        insertionPanel.add(BorderLayout.CENTER, insertionText); // place text field in the middle
        
        inputPanel.add(BorderLayout.SOUTH, insertionPanel); // add to the bottom of the input panel
        
        mainPanel.add(inputPanel); // add inputPanel to top of main panel
        
        JPanel outputPanel = new JPanel(new BorderLayout(5,5)); // border layout with 5pixel padding
        outputPanel.add(BorderLayout.NORTH, new JLabel("Result:")); // add title
        
        JPanel outputGrid = new JPanel(new GridLayout(sampleStrings.length, 1));
        for (int sampleIndex=0;sampleIndex<sampleStrings.length;sampleIndex++)
        {
            JLabel newLabel = new JLabel(sampleStrings[sampleIndex]); // label with just the initial strings with no actions
            sampleOutputLabels[sampleIndex] = newLabel; // set the correct element to be the label that's just been created so this can be used to update the output later
            outputGrid.add(newLabel); // add the label to the grid
        }
        outputPanel.add(BorderLayout.CENTER, outputGrid); // put the grid in the center of the output panel
        
        JPanel acceptGrid = new JPanel(new GridLayout(1,7)); // one row of 7 elements with 3 labels either side so that the button is perfectly centered
        for (int i=0;i<3;i++) // 3 blank labels on the left
        {
            acceptGrid.add(new JLabel()); // empty label just to take up space
        }
        acceptGrid.add(acceptButton); // add the correct element
        for (int i=0;i<3;i++) // 3 blank labels on the right
        {
            acceptGrid.add(new JLabel()); // empty label just to take up space
        }
        
        outputPanel.add(BorderLayout.SOUTH, acceptGrid); // center accept button
        
        mainPanel.add(outputPanel); // add outputPanel to bottom of main panel
        
        setContentPane(mainPanel); // set the main panel as the content pane, so it will display properly
        // Set on the panel rather than the frame, so pack sizes the frame around 800x250 of
        // content.
        mainPanel.setPreferredSize(new Dimension(800,250)); // make slightly wider than it normally calculates itself to be
        pack(); // size properly
        
        setLocationRelativeTo(null); // center on screen
        
        setVisible(true); // display to user
    }
    
    /**
     * Writes each sample's characters into the odd columns. Forward mode left-aligns and reverse
     * mode right-aligns against longestLength. Gap cells are never touched.
     */
    private void addTextToSampleLabels()
    {
        for (int sampleIndex=0;sampleIndex<sampleChars.length;sampleIndex++) // for each sample string
        {
            for (int columnIndex=0;columnIndex<longestLength*2+1;columnIndex++) // for each label that is visible
            {
                if (columnIndex%2 == 1) // if it's one of the non-blank labels
                {
                    int characterIndex;
                    if (reverse) // if it's the reverse one
                    {
                        // For example, with longestLength 5 and name "ab": column 1 gives 2-5+0=-3
                        // (blank), column 7 gives 0 ('a'), column 9 gives 1 ('b'). The name fills
                        // the last two character columns.
                        characterIndex = sampleChars[sampleIndex].length-longestLength+(columnIndex-1)/2; // right-align the string against the length of the largest string
                    }
                    else // if it's forwards
                    {
                        characterIndex = (columnIndex-1)/2; // 1=0,3=1,5=2, etc.
                    }
                    // the characterIndex is now ready for use
                    if (characterIndex >= 0 && characterIndex < sampleChars[sampleIndex].length) // check that this string has a character at this index
                    {
                        sampleLabels[sampleIndex][columnIndex].setText(Character.toString(sampleChars[sampleIndex][characterIndex])); // add text to correct sample label from correct location in the array and add it to the correct label
                    }
                    else // otherwise it's too short, so set the label to have no text in it
                    {
                        sampleLabels[sampleIndex][columnIndex].setText(""); // blank label
                    }
                }
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e){/*Not Used*/} // because it doesn't allow for mouse movement

    @Override
    public void mousePressed(MouseEvent e) // register the mouse was down, if it's hovered over a label and is released there
    {
        mouseDown = true;
    }
    
    @Override
    public void mouseReleased(MouseEvent e) // this will register which label was selected
    {
        // Counts only after a press in the same gap cell with no exit in between, because entering
        // and leaving clear the flag.
        if (!mouseDown) // if completely unrelated to this window
        {
            return; // finish and don't execute all the following code
        }
        
        boolean found = false; // looking for the char which was clicked in the array
        for (int sampleIndex=0;sampleIndex<sampleLabels.length && !found;sampleIndex++) // as long as the last element in the array for this string hasn't been selected then execute it again
        {
            // Steps by 2 because only even columns carry this listener.
            for (int column=0;column<sampleLabels[sampleIndex].length && !found;column+=2) // as long as the last element in the array for this string hasn't been selected then execute it again
            {
                if (e.getSource() == sampleLabels[sampleIndex][column]) // if it's been found in the array
                {
                    // This is the visual gap. In reverse mode it is converted to a count from the
                    // end only when outputs are computed and on Accept.
                    insertIndex = column/2; // set the index which the users wants to insert at, leaing as 0,1,2,... example index [0][6]
                    acceptButton.setEnabled(true); // user can now get to the next page
                    insertionText.setEnabled(true); // user can now type a string
                    found = true; // make the for loops stop
                }
            }
        }
        
        // Runs even if no cell matched. While insertIndex is -1, every gap stays grey.
        updateHighlighting();
        updateOutputLabels(); // update the output labels with their new text
        repaint(); // the background color could have changed because the placement of the selected element may have changed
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

    /**
     * Highlights or unhighlights a column of labels
     * @param _columnIndex The index of the column to modify
     * @param _enabled True if to enable, or false to disable
     */
    private void setColumnHighlightEnabled(int _columnIndex, boolean _enabled)
    {
        if (_enabled)
        {
            for (int sampleIndex=0;sampleIndex<sampleLabels.length;sampleIndex++)
            {
                sampleLabels[sampleIndex][_columnIndex].setBackground(Color.GREEN); // change the colour
            }
        }
        else
        {
            for (int sampleIndex=0;sampleIndex<sampleLabels.length;sampleIndex++)
            {
                sampleLabels[sampleIndex][_columnIndex].setBackground(Color.LIGHT_GRAY); // change the colour
            }
        }
    }
    
    private void updateOutputLabels()
    {
        // In reverse mode the visual gap k becomes longestLength-k. For example, with
        // longestLength 5, gap 5 (the right edge) gives 0 and gap 0 gives 5.
        int evalInsertIndex = reverse ? (longestLength - insertIndex) : insertIndex; // get the inverse of the index if it's in reverse
        String[] outputs; // creat the elements to store the outputs in
        // update the output labels with their new text
        if (reverse) // if it's going in reverse
        {
            outputs = StringOperations.insertStringByReverseIndex(sampleStrings, insertionText.getText(), evalInsertIndex); // reverse index insertion
        }
        else // if forwards
        {
            outputs = StringOperations.insertStringByIndex(sampleStrings, insertionText.getText(), evalInsertIndex); // just a normal insertion based on index
        }
        
        // Bounded by both lengths, so a result array of a different size cannot index past the
        // labels.
        for (int i=0;i<outputs.length && i < sampleOutputLabels.length;i++) // for all the outputs produced or sampleOutputLabels available
        {
            sampleOutputLabels[i].setText(outputs[i]); // set the output text label to be the corresponding element of the array
        }
    }
    
    /**
     * Updates the highlighting on the renaming window based on the current insert index
     */
    private void updateHighlighting()
    {
        // Row 0's length is used because all rows have the same column count and at least one row
        // always exists.
        for (int i=0;i<sampleLabels[0].length;i+=2)
        {
            // An insertIndex of -1 gives -2, which matches no column, so nothing is highlighted.
            if (i == insertIndex*2)
            {
                setColumnHighlightEnabled(i, true); // highlight the selected column
            }
            else
            {
                setColumnHighlightEnabled(i, false); // unhighlight all other columns just in case
            }
        }
    }
    
    /**
     * This method is called when the "Accept" button is clicked, so adds the change to the list and let's the user try out the new file names
     * It is also called when the reverse/forwards button is clicked, where the index is calculated as the reverse of what it currently is. So look out for that.
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == acceptButton) // if it was from the accept button
        {
            // Uses the same conversion as updateOutputLabels, so the stored index matches the
            // preview. Accept is only enabled after a gap is chosen, so insertIndex is at least 0
            // here.
            int evalInsertIndex = reverse ? (longestLength - insertIndex) : insertIndex; // calculate the insert index based on if it in reverse mode or not
            ((InsertByIndex)change).setInsertIndex(evalInsertIndex); // set the insert index (based on whether it's reverse or not) on the object
            ((InsertByIndex)change).setInsertString(insertionText.getText()); // set the string to be inserted on the object
            ((InsertByIndex)change).setReverse(reverse); // set the object's reverse variable based on if the button's reverse state is reverse or not
            // Null when editing an existing change. The setters above have already updated that
            // object.
            if (father != null)
            {
                father.addChange(change);
            }
            this.dispose(); // close this window since the change has been recorded
        }
        else if (e.getSource() == reverseButton) // if it was from the reverse button getting clicked
        {
            // update the output
            reverse = !reverse; // toggle between forwards/reverse
            // insertIndex is kept as a visual gap. The characters move under it, so the same
            // highlighted gap now maps to a different position in each name.
            addTextToSampleLabels(); // update the labels so they are correctly using their indexes
            updateOutputLabels(); // calculate the new output list
            // Jumps the scroll to the side the text is now aligned to.
            updateScrollPaneOrientations(); // update drawing orientations
            updateHighlighting(); // update which column of labels are highlighted
            this.repaint(); // the labels may have move around, so need to update the screen
        }
    }
    
    /**
     * Updates the orientation of the sample files when the reverse button is clicked
     */
    private void updateScrollPaneOrientations()
    {
        JScrollBar sampleScrollBar = sampleGridScroll.getHorizontalScrollBar(); // get the scroll bar of the main grid
        if (reverse) // if we are in reverse mode now
        {
            // The scroll bar's model clamps the value, so the visible range ends at the right
            // edge.
            sampleScrollBar.setValue(sampleScrollBar.getMaximum()); // move the scroll bar to the far right
        }
        else
        {
            sampleScrollBar.setValue(sampleScrollBar.getMinimum()); // move it to the far left
        }
    }

    /**
     * Inserts a string into the output labels when type into the insert text field
     * 
     * @param e
     */
    @Override
    public void insertUpdate(DocumentEvent e)
    {
        // Runs on each typed or pasted insertion, so the preview follows the text as it changes.
        updateOutputLabels();
    }

    /**
     * Removes a string into the output labels when clicking in the insert text field and pressing backspace/delete
     * @param e
     */
    @Override
    public void removeUpdate(DocumentEvent e)
    {
        updateOutputLabels();
    }

    /**
     * Not used; only attribute changes trigger this
     * @param e
     */
    @Override
    public void changedUpdate(DocumentEvent e){/*not used*/}
}
