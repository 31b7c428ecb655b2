package filerenamer.gui;

import filerenamer.tools.ObjectConversion;
import filerenamer.tools.StringOperations;
import filerenamer.tools.changes.RemoveByIndex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

//The RemoveByIndexWindow is made up of two parts:
// -At the top is a button for reversing the way strings are read
//  and a grid of labels which represent each character in the sample strings. The user can
//  click on each character they wish to remove.
// -Below this are the preview results, and under them the acceptButton, surrounded by blank labels,
//  which the user presses when they are done and wish to commit the change.
public class RemoveByIndexWindow extends AbstractChangeWindow implements MouseListener {
    //The list of column indexes that are "highlighted" in our sample strings.
    private ArrayList<Integer> blackList;
    private boolean mouseDown;//To keep track of whether the mouse button is down or not
    // Used to keep track of reverse state.
    // When reverse is enabled we read the strings from the end.
    private boolean reverse;
    //Indexes of the columns that are being selected in the input.
    private int columnMouseStart, columnMouseFinish;
    private final JButton reverseButton;
    private int longestLength;
    private final JScrollPane sampleGridScroll;

    // Constructs an window from the parent, used for normal use of program.
    public RemoveByIndexWindow(MainRenamerWindow _father, String[] _sampleStrings) {
        // The delegated constructor builds and shows the window, and only then is father set.
        // While father is null, accepting closes the window without handing the change on.
        this(new RemoveByIndex(), _sampleStrings);
        father = _father;
    }

    //Constructs an modification window using the change given.
    //This allows for modifying a previous user input.
    public RemoveByIndexWindow(RemoveByIndex _change, String[] _sampleStrings) {
        super("Remove by Index", _change, _sampleStrings);
        longestLength = StringOperations.getLongestString(sampleStrings).length();
        // Every row gets longestLength columns, so shorter strings leave blank cells at the end in
        // normal order, or at the start when reversed.
        sampleLabels = new JLabel[sampleStrings.length][longestLength];
        blackList = new ArrayList<Integer>();
        mouseDown = false;
        // -1 means no drag is in progress.
        columnMouseStart = -1;
        columnMouseFinish = -1;
        // The change's own selection is loaded, so an earlier removal can be edited. Reverse
        // indexes count from the end, and this turns them back into grid columns.
        reverse = _change.isReverse();
        for (int index : _change.getBlackList()) {
            blackList.add(reverse ? (longestLength - 1) - index : index);
        }
        JPanel mainPanel = new JPanel(new GridLayout(2, 1, 5, 5));//Main panel of the window
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));//Give it a nice border.
        JPanel inputPanel = new JPanel(new BorderLayout(5, 5));
        JPanel inputPanelNorth = new JPanel(new BorderLayout());
        inputPanelNorth.add(new JLabel("Select the characters you would like to remove:"), BorderLayout.CENTER);
        reverseButton = new ReverseButton();
        reverseButton.addActionListener(this);
        inputPanelNorth.add(reverseButton, BorderLayout.EAST);
        inputPanel.add(BorderLayout.NORTH, inputPanelNorth);
        JPanel sampleGrid = new JPanel(new GridLayout(sampleStrings.length,
                longestLength));
        JLabel newLabel;
        for (int sampleIndex = 0; sampleIndex < sampleStrings.length;
             sampleIndex++) {
            for (int characterIndex = 0; characterIndex < longestLength;
                 characterIndex++) {
                newLabel = new JLabel("", JLabel.CENTER);
                newLabel.addMouseListener(this);
                // JLabels are not opaque by default, so this red only shows once
                // setColumnHighlightEnabled makes the label opaque. Opacity is the highlight.
                newLabel.setBackground(Color.red);
                sampleLabels[sampleIndex][characterIndex] = newLabel;
                sampleGrid.add(newLabel);
            }
        }
        // All labels must exist before their text is set.
        addTextToSampleLabels();
        sampleGridScroll = new JScrollPane(sampleGrid);
        inputPanel.add(BorderLayout.CENTER, sampleGridScroll);
        mainPanel.add(inputPanel);
        JPanel outputPanel = new JPanel(new BorderLayout(5, 5));
        outputPanel.add(BorderLayout.NORTH, new JLabel("Result:"));
        JPanel outputGrid = new JPanel(new GridLayout(sampleStrings.length, 1));
        for (int sampleIndex = 0; sampleIndex < sampleStrings.length;
             sampleIndex++) {
            newLabel = new JLabel(sampleStrings[sampleIndex]);
            outputGrid.add(newLabel);
            sampleOutputLabels[sampleIndex] = newLabel;
        }
        outputPanel.add(BorderLayout.CENTER, outputGrid);
        updateHighlighting();
        updateOutputLabels();
        // Three blank labels on each side keep the accept button centred at one seventh of the
        // width.
        JPanel acceptGrid = new JPanel(new GridLayout(1, 7));
        for (int i = 0; i < 3; i++) {
            acceptGrid.add(new JLabel());
        }
        acceptGrid.add(acceptButton);
        for (int i = 0; i < 3; i++) {
            acceptGrid.add(new JLabel());
        }
        outputPanel.add(BorderLayout.SOUTH, acceptGrid);
        mainPanel.add(outputPanel);
        mainPanel.setPreferredSize(new Dimension(800, 250));
        setContentPane(mainPanel);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        updateScrollPaneOrientations();
    }

    // Sets up the characters in the sample label grid
    // based on the sampleStrings and the reverse state
    private void addTextToSampleLabels() {
        int characterIndex;
        for (int sampleIndex = 0; sampleIndex < sampleChars.length; sampleIndex++) {
            for (int columnIndex = 0; columnIndex < longestLength; columnIndex++) {

                if (reverse) {
                    // Reversed rows are right-aligned so that the last characters share the last
                    // column. With longestLength 5 and "abc", columns 0-1 map to -2 and -1 and
                    // stay blank, and columns 2-4 show a, b and c.
                    characterIndex = (sampleChars[sampleIndex].length - longestLength) + columnIndex;
                } else {
                    characterIndex = columnIndex;
                }
                if (characterIndex < 0 || characterIndex >= sampleChars[sampleIndex].length) {
                    sampleLabels[sampleIndex][columnIndex].setText("");
                } else {

                    sampleLabels[sampleIndex][columnIndex].setText(Character.toString(sampleChars[sampleIndex][characterIndex]));
                }
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        boolean done = false;
        mouseDown = true;
        for (int sampleIndex = 0; sampleIndex < sampleLabels.length && !done; sampleIndex++) {
            for (int characterIndex = 0; characterIndex < sampleLabels[sampleIndex].length && !done; characterIndex++) {
                // Any row identifies the column. Rows play no part in selection.
                if (e.getSource() == sampleLabels[sampleIndex][characterIndex]) {
                    columnMouseStart = characterIndex;
                    columnMouseFinish = columnMouseStart;
                    // This only previews the toggle of the pressed column. blackList changes on
                    // release.
                    if (blackList.contains(characterIndex)) {
                        setColumnHighlightEnabled(characterIndex, false);
                    } else {
                        setColumnHighlightEnabled(characterIndex, true);
                    }
                    done = true;
                    updateOutputLabels();
                    repaint();
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (mouseDown) {
            // The range runs from min to max inclusive, so dragging left or right selects the same
            // columns.
            for (int column = Math.min(columnMouseStart, columnMouseFinish);
                 column < Math.max(columnMouseStart, columnMouseFinish) + 1;
                 column++) {
                // Each column in the range flips on its own. With blackList {1}, dragging over
                // 0..2 gives {0, 2}.
                if (blackList.contains(column)) {
                    // Boxing makes this remove by value. remove(int) would remove by position.
                    blackList.remove(new Integer(column));
                } else {
                    blackList.add(column);
                }
            }
            updateHighlighting();
            updateOutputLabels();
            repaint();
            mouseDown = false;
            columnMouseStart = -1;
            columnMouseFinish = -1;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        boolean done = false;
        if (mouseDown) {
            for (int sampleIndex = 0; sampleIndex < sampleLabels.length && !done; sampleIndex++) {
                for (int characterIndex = 0; characterIndex < sampleLabels[sampleIndex].length && !done; characterIndex++) {
                    if (e.getSource() == sampleLabels[sampleIndex][characterIndex]) {
                        columnMouseFinish = characterIndex;
                        // First restore the committed highlighting, so columns the drag has moved
                        // back off lose their preview.
                        updateHighlighting();
                        // Preview the flipped state of the current range without touching
                        // blackList.
                        for (int column = Math.min(columnMouseStart, columnMouseFinish);
                             column < Math.max(columnMouseStart, columnMouseFinish) + 1;
                             column++) {
                            if (blackList.contains(column)) {
                                setColumnHighlightEnabled(column, false);
                            } else {
                                setColumnHighlightEnabled(column, true);
                            }
                        }
                        repaint();
                        done = true;
                    }
                }
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    //Sets the input label in columnIndex to be highlighted or not.
    private void setColumnHighlightEnabled(int _columnIndex, boolean _enabled) {
        for (int sampleIndex = 0; sampleIndex < sampleLabels.length; sampleIndex++) {
            sampleLabels[sampleIndex][_columnIndex].setOpaque(_enabled);
        }
    }

    //Updates the output labels with preview results based on our blackList
    private void updateOutputLabels() {
        // blackList holds grid columns, not per-string character positions. In normal order the
        // two are the same.
        int blackListArray[];
        if (reverse) {
            //Converts the integer arraylist into a primitive array of indexes counted from the end
            // that our method in StringOperations can use.
            blackListArray = new int[blackList.size()];
            for (int i = 0; i < blackList.size(); i++) {

                // Converts a column into a distance from the end, matching the right-aligned
                // display. With longestLength 5, column 4 becomes 0 (the last character) and
                // column 2 becomes 2.
                blackListArray[i] = (longestLength - 1) - blackList.get(i);
            }
        } else {
            blackListArray = ObjectConversion.integerArrayListToIntArray(blackList);
        }
        String outputs[] = reverse ? StringOperations.removeCharactersByReverseIndex(sampleStrings, blackListArray)
                : StringOperations.removeCharactersByIndex(sampleStrings, blackListArray);
        for (int i = 0; i < outputs.length && i < sampleOutputLabels.length; i++) {
            sampleOutputLabels[i].setText(outputs[i]);
        }
    }

    // Sets the correct columns highlighted in our sample label grid, based on the blackList
    private void updateHighlighting() {
        // All rows have the same column count, so the first row gives it. This needs at least one
        // sample row.
        for (int i = 0; i < sampleLabels[0].length; i++) {
            if (blackList.contains(i)) {
                setColumnHighlightEnabled(i, true);
            } else {
                setColumnHighlightEnabled(i, false);
            }
        }
    }

    // Reacts when the user presses the accept button or reverse button
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == acceptButton) {

            // The same conversion as updateOutputLabels, so the stored change matches the preview.
            int blackListArray[];
            if (reverse) {
                //Converts the integer arraylist into a primitive array of indexes counted from the end
                // that our method in StringOperations can use.
                blackListArray = new int[blackList.size()];
                for (int i = 0; i < blackList.size(); i++) {

                    blackListArray[i] = (longestLength - 1) - blackList.get(i);
                }
            } else {
                blackListArray = ObjectConversion.integerArrayListToIntArray(blackList);
            }
            ((RemoveByIndex) change).setBlackList(blackListArray);
            ((RemoveByIndex) change).setReverse(reverse);
            if (father != null) {
                father.addChange(change);
            }
            dispose();
        } else if (e.getSource() == reverseButton) {
            // blackList keeps its columns. The same columns stay highlighted but now stand for
            // positions counted from the other end.
            reverse = !reverse;
            addTextToSampleLabels();
            updateOutputLabels();
            // In reverse, the string ends sit at the right edge, so the grid scrolls there.
            // JScrollBar clamps the maximum to maximum minus extent.
            updateScrollPaneOrientations();
            updateHighlighting();
            repaint();

        }
    }

    // Called when a reverse button is pressed. Scrolls the sample grid to its right end
    // or left end, based on reverse state.
    private void updateScrollPaneOrientations() {
        JScrollBar sampleScrollBar = sampleGridScroll.getHorizontalScrollBar();
        if (reverse) {
            sampleScrollBar.setValue(sampleScrollBar.getMaximum());
        } else {
            sampleScrollBar.setValue(sampleScrollBar.getMinimum());
        }
    }
}
