package filerenamer.gui;

import filerenamer.tools.StringOperations;
import filerenamer.tools.changes.InsertFromParent;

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
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InsertFromParentWindow extends AbstractChangeWindow implements
        MouseListener, DocumentListener {
    /**
     * The index to insert the new character string at. Must compare with
     * longest sample to get the true index, as the reverse bit may be set.
     */
    private int insertIndex;
    /**
     * The index of the parent label where the mouse was pressed to insert a
     * range. Must compare with longest parent in order to get true index, as
     * the reverse bit may be set. May be expanded upon depending on where the
     * mouse is dragged.
     */
    private int columnMouseStart;
    /**
     * The end of the range of columns the user wants to insert. This may be
     * left alone if the user clicks once and does not drag on another label.
     * May be expanded upon as the user drags the mouse. Must compare with
     * longest parent in order to get true index, as the reverse bit may be set.
     * May be expanded upon depending on where the mouse is dragged.
     */
    private int columnMouseFinish;

    /** Length of longest parent string. */
    private int longestParentLength;
    /** Length of longest sample string. */
    private int longestSampleLength;

    /** Does the parent string grid reverse? */
    private boolean parentReverse;
    /** Boolean for setting the sample to reverse. */
    private boolean sampleReverse;

    /**
     * Boolean to check if the mouse is down or not in order to not call update
     * methods frivolously.
     */
    private boolean mouseDown;

    /** Strings that are parent directories for these files. */
    private String parentStrings[];
    /** 2D array of the labels for each of the parent directory names. */
    private final JLabel parentLabels[][];
    /** Character matrix of the parent strings. */
    private final char parentChars[][];

    /** Scroll pane containing the sample grid. */
    private JScrollPane sampleGridScroll;
    /** Scroll pane containing the parentGrid. */
    private JScrollPane parentGridScroll;

    /** For toggling the reverse of the parent grid. */
    private JButton reverseParentButton;
    /** For toggling the reverse of the sample grid. */
    private JButton reverseSampleButton;

    /**
     * Constructs a new Insert From Parent window.
     *
     * @param _father
     *            MainRenamerWindow that generated this one.
     * @param _samples
     *            Sample strings.
     * @param _parents
     *            Parent directory names.
     */
    public InsertFromParentWindow(MainRenamerWindow _father, String _samples[],
            String _parents[]) {
        // Only this constructor sets father. A window built with the other constructor has father
        // null, and accepting then skips addChange.
        this(new InsertFromParent(), _samples, _parents);
        father = _father;
    }

    /**
     * Constructs a new Insert From Parent window.
     *
     * @param _change
     *            Change that this window sets up.
     * @param _samples
     *            Sample strings.
     * @param _parents
     *            Parent directory names.
     */
    public InsertFromParentWindow(InsertFromParent _change,
            String _samples[], String _parents[]) {
        super("Insert from Parent Directory", _change, _samples);

        // When noFiles is set, three fixed names fill the parent grid so it still has rows to
        // show.
        if (noFiles) {
            parentStrings = new String[] { "parent01", "parent02", "parent03" };
        } else {
            parentStrings = _parents;
        }

        // The parent grid opens in reverse mode, with names aligned at their ends.
        parentReverse = true;
        sampleReverse = false;

        longestSampleLength = StringOperations.getLongestString(sampleStrings)
                .length();
        longestParentLength = StringOperations
                .getLongestString(parentStrings).length();

        // There are 2n+1 columns, which are n character cells between n+1 insertion slots. Even
        // columns are slots and odd columns hold characters. With longestSampleLength 3 this gives
        // 7 columns: slots 0, 2, 4 and 6, and characters 1, 3 and 5.
        sampleLabels = new JLabel[sampleStrings.length][longestSampleLength * 2 + 1];
        parentLabels = new JLabel[parentStrings.length][longestParentLength];

        // -1 marks "nothing chosen yet", and the mouse handlers and the accept-button check test
        // for it.
        insertIndex = -1;
        mouseDown = false;

        // Accept stays disabled until both a slot and a parent range have been chosen.
        acceptButton.setEnabled(false);

        columnMouseStart = -1;
        columnMouseFinish = -1;

        // This must be built before addTextToParentLabels runs, since that method reads these
        // arrays.
        parentChars = new char[parentStrings.length][];
        for (int i = 0; i < parentStrings.length; i++) {
            parentChars[i] = parentStrings[i].toCharArray();
        }

        JPanel mainPanel = new JPanel(new GridLayout(3, 1, 5, 5));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Begin parent grid construction
        JPanel parentSelectionPanel = new JPanel(new BorderLayout(5, 5));
        JPanel veryTopPanel = new JPanel(new BorderLayout());

        veryTopPanel.add(BorderLayout.CENTER,
                new JLabel("Select the characters you would like to take from the parent:"));

        reverseParentButton = new JButton("Reverse the index");
        reverseParentButton.addActionListener(this);
        veryTopPanel.add(BorderLayout.EAST, reverseParentButton);

        parentSelectionPanel.add(BorderLayout.NORTH, veryTopPanel);

        JPanel parentGrid = new JPanel(new GridLayout(parentStrings.length,
                longestParentLength));

        for (int parentIndex = 0; parentIndex < parentStrings.length; parentIndex++) {
            for (int columnIndex = 0; columnIndex < longestParentLength; columnIndex++) {
                JLabel newLabel = new JLabel("", SwingConstants.CENTER);
                newLabel.addMouseListener(this);
                newLabel.setBackground(Color.GREEN);
                parentGrid.add(newLabel);

                parentLabels[parentIndex][columnIndex] = newLabel;
            }
        }

        // The labels must all exist before their text is filled in.
        addTextToParentLabels();

        parentGridScroll = new JScrollPane(parentGrid);

        parentSelectionPanel.add(BorderLayout.CENTER, parentGridScroll);

        mainPanel.add(parentSelectionPanel);
        // End parent grid construction

        // Begin sample grid construction
        JPanel inputPanel = new JPanel(new BorderLayout(5, 5));

        JPanel topSamplePanel = new JPanel(new BorderLayout());

        reverseSampleButton = new ReverseButton();
        reverseSampleButton.addActionListener(this);
        topSamplePanel.add(BorderLayout.EAST, reverseSampleButton);

        topSamplePanel.add(BorderLayout.CENTER,
                new JLabel("Click where you want to insert the string:"));

        inputPanel.add(BorderLayout.NORTH, topSamplePanel);

        JPanel sampleGrid = new JPanel(new GridLayout(sampleStrings.length,
                longestSampleLength * 2 + 1));

        for (int sampleIndex = 0; sampleIndex < sampleStrings.length; sampleIndex++) {
            for (int column = 0; column < (longestSampleLength * 2 + 1); column++) {
                JLabel newLabel = new JLabel("", SwingConstants.CENTER);

                // Only the insertion slots take mouse input and paint a background. Character
                // cells stay transparent and are never highlighted.
                if (column % 2 == 0) {
                    newLabel.addMouseListener(this);
                    newLabel.setBackground(Color.LIGHT_GRAY);
                    newLabel.setOpaque(true);
                }


                sampleGrid.add(newLabel);

                sampleLabels[sampleIndex][column] = newLabel;
            }
        }

        addTextToSampleLabels();

        sampleGridScroll = new JScrollPane(sampleGrid);
        inputPanel.add(BorderLayout.CENTER, sampleGridScroll);


        mainPanel.add(inputPanel);
        // End sample grid construction

        // Begin output grid construction
        JPanel outputPanel = new JPanel(new BorderLayout(5, 5));
        outputPanel.add(BorderLayout.NORTH, new JLabel("Result:"));

        JPanel outputGrid = new JPanel(new GridLayout(sampleStrings.length, 1));

        for (int sampleIndex = 0; sampleIndex < sampleStrings.length; sampleIndex++) {
            JLabel newLabel = new JLabel(sampleStrings[sampleIndex]);

            sampleOutputLabels[sampleIndex] = newLabel;

            outputGrid.add(newLabel);
        }

        outputPanel.add(BorderLayout.CENTER, outputGrid);

        // Three empty cells on each side put the accept button in the middle of seven.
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
        // End output grid construction

        setContentPane(mainPanel);

        mainPanel.setPreferredSize(new Dimension(800, 400));

        pack();

        setVisible(true);
        setLocationRelativeTo(null);

        // This runs after pack() so that the scroll bars have their laid-out range. Reverse mode
        // scrolls to the right end, where the aligned string ends sit.
        updateScrollPaneOrientations();
    }

    /**
     * Updates the scroll panes for the correct orientation.
     */
    private void updateScrollPaneOrientations() {
        JScrollBar sampleScrollBar = sampleGridScroll.getHorizontalScrollBar();
        JScrollBar parentScrollBar = parentGridScroll.getHorizontalScrollBar();

        if (sampleReverse) {
            sampleScrollBar.setValue(sampleScrollBar.getMaximum());
        } else {
            sampleScrollBar.setValue(sampleScrollBar.getMinimum());
        }

        if (parentReverse) {
            parentScrollBar.setValue(parentScrollBar.getMaximum());
        } else {
            parentScrollBar.setValue(parentScrollBar.getMinimum());
        }
    }

    /**
     * Updates labels representing parent strings.
     */
    private void addTextToParentLabels() {
        for (int parentIndex = 0; parentIndex < parentChars.length; parentIndex++) {
            for (int columnIndex = 0; columnIndex < longestParentLength; columnIndex++) {
                int characterIndex;

                if (parentReverse) {
                    // Reverse mode right-aligns each name, so the last characters of all names
                    // share a column. Shorter names get negative indices in the leading columns,
                    // and those columns are left blank below.
                    characterIndex = parentChars[parentIndex].length
                            - longestParentLength + columnIndex;
                } else {
                    characterIndex = columnIndex;
                }

                // Simple out of bounds checking in case the character is out of
                // index.
                if (characterIndex >= 0
                        && characterIndex < parentChars[parentIndex].length) {
                    parentLabels[parentIndex][columnIndex].setText(Character
                            .toString(parentChars[parentIndex][characterIndex]));
                } else { // The character is out of range, so just add an
                         // empty string.
                    parentLabels[parentIndex][columnIndex].setText("");
                }
            }
        }
    }

    /**
     * Updates labels representing sample strings.
     */
    private void addTextToSampleLabels() {
        for (int sampleIndex = 0; sampleIndex < sampleChars.length; sampleIndex++) {
            for (int columnIndex = 0; columnIndex < longestSampleLength * 2 + 1; columnIndex++) {
                if (columnIndex % 2 == 1) {
                    int characterIndex;

                    if (sampleReverse) {
                        // Reverse mode right-aligns each sample. With longest 5 and the sample
                        // "abc", column 5 maps to (5-1)/2 = 2, then 3 - 5 + 2 = 0, which is 'a'.
                        // Columns 1 and 3 give negative indices and stay blank.
                        characterIndex = sampleChars[sampleIndex].length
                                - longestSampleLength + (columnIndex - 1) / 2;
                    } else {
                        characterIndex = (columnIndex - 1) / 2;
                    }

                    if (characterIndex >= 0
                            && characterIndex < sampleChars[sampleIndex].length) {
                        sampleLabels[sampleIndex][columnIndex]
                                .setText(Character
                                        .toString(sampleChars[sampleIndex][characterIndex]));
                    } else {
                        sampleLabels[sampleIndex][columnIndex].setText("");
                    }
                }
            }
        }
    }

    /**
     * Not used, required to implement MouseListener.
     */
    public void mouseClicked(MouseEvent e) {
        // Do nothing
    }

    /**
     * Mouse pressed on some parent label, if it is then start the parent
     * column.
     */
    public void mousePressed(MouseEvent e) {
        mouseDown = true;

        boolean found = false;

        // Check if the mouse pressed was on a parent label.
        for (int parentIndex = 0; parentIndex < parentLabels.length && !found; parentIndex++) {
            for (int characterIndex = 0; characterIndex < parentLabels[parentIndex].length
                    && !found; characterIndex++) {
                if (e.getSource() == parentLabels[parentIndex][characterIndex]) {
                    // A new press resets the range to this single column. Dragging over other
                    // parent labels widens it through mouseEntered.
                    columnMouseStart = characterIndex;
                    columnMouseFinish = columnMouseStart;
                    if (insertIndex != -1) {
                        acceptButton.setEnabled(true);
                    }
                    found = true;
                    updateOutputLabels();
                    updateHighlighting();
                    repaint();
                }
            }
        }
    }

    /**
     * Mouse released on some sample label, if it is then determine the index of
     * insertion.
     */
    public void mouseReleased(MouseEvent e) {
        // Swing delivers the release to the component that received the press. A click on a sample
        // slot therefore arrives here with that slot as the source.
        if (!mouseDown) {
            return;
        }

        boolean found = false;

        // Check to see if this was the sample label that the mouse was
        // released on.
        for (int sampleIndex = 0; sampleIndex < sampleLabels.length && !found; sampleIndex++) {
            // Only the even columns have a listener, so the odd character cells are skipped.
            for (int column = 0; column < sampleLabels[sampleIndex].length
                    && !found; column += 2) {
                // The accept button needs both a slot and a parent range. Each handler enables it
                // only when the other part is already set.
                if (e.getSource() == sampleLabels[sampleIndex][column]) {
                    // Only even columns are slots, so halving gives the slot number. Column 4
                    // gives slot 2, which is before the third character when not reversed.
                    insertIndex = column / 2;
                    if (columnMouseFinish != -1) {
                        acceptButton.setEnabled(true);
                    }
                    found = true;
                }
            }
        }

        updateHighlighting();
        updateOutputLabels();
        repaint();

        mouseDown = false;
    }

    /**
     * When the mouse is down and something is entered, if the mouse is over a
     * parent column then expand the parent column.
     */
    public void mouseEntered(MouseEvent e) {
        if (!mouseDown) {
            return;
        }

        boolean found;

        found = false;

        for (int sampleIndex = 0; sampleIndex < sampleLabels.length && !found; sampleIndex++) {
            for (int characterIndex = 0; characterIndex < sampleLabels[sampleIndex].length
                    && !found; characterIndex++) {
                if (e.getSource() == sampleLabels[sampleIndex][characterIndex]) {
                    // Do nothing
                    found = true;
                }
            }
        }

        found = false;

        // Check if the source was the parent labels.
        for (int parentIndex = 0; parentIndex < parentLabels.length && !found; parentIndex++) {
            for (int characterIndex = 0; characterIndex < parentLabels[parentIndex].length
                    && !found; characterIndex++) {
                if (e.getSource() == parentLabels[parentIndex][characterIndex]) {
                    // The start stays fixed while the finish follows the mouse. min and max are
                    // taken later, so dragging leftward works too.
                    columnMouseFinish = characterIndex;
                    found = true;
                }
            }
        }

        updateHighlighting();
        updateOutputLabels();
        repaint();
    }

    /**
     * Not used, required to implement MouseListener.
     */
    public void mouseExited(MouseEvent e) {
        // Do nothing
    }

    /**
     * Sets an index to highlight or unhighlight.
     *
     * @param _columnIndex Index to set.
     * @param _enabled Whether the column should be highlighted.
     */
    private void setSampleColumnHighlightEnabled(int _columnIndex,
            boolean _enabled) {
        if (_enabled) {
            for (int sampleIndex = 0; sampleIndex < sampleLabels.length; sampleIndex++) {
                sampleLabels[sampleIndex][_columnIndex]
                        .setBackground(Color.GREEN);
            }
        } else {
            for (int sampleIndex = 0; sampleIndex < sampleLabels.length; sampleIndex++) {
                sampleLabels[sampleIndex][_columnIndex]
                        .setBackground(Color.LIGHT_GRAY);
            }
        }
    }

    /**
     * Sets an index to highlight or unhighlight.
     *
     * @param _columnIndex Index to set.
     * @param _enabled Whether the column should be highlighted.
     */
    private void setParentColumnHighlightEnabled(int _columnIndex,
            boolean _enabled) {
        // Parent labels already carry a green background from construction. Highlighting only
        // toggles opacity, because a non-opaque label does not paint its background.
        if (_enabled) {
            for (int parentIndex = 0; parentIndex < parentLabels.length; parentIndex++) {
                parentLabels[parentIndex][_columnIndex].setOpaque(true);
                parentLabels[parentIndex][_columnIndex]
                        .setBackground(Color.GREEN);
            }
        } else {
            for (int parentIndex = 0; parentIndex < parentLabels.length; parentIndex++) {
                parentLabels[parentIndex][_columnIndex].setOpaque(false);
            }
        }
    }

    /**
     * Updates the labels with the given parent labels and entered string.
     */
    private void updateOutputLabels() {
        String outputs[] = new String[sampleStrings.length];
        String toInsert;

        int evalInsertIndex;

        // A reversed insert slot is counted from the end of the sample. With longestSampleLength
        // 5, slot 5 gives 0, which is the end of the string, and slot 0 gives 5.
        if (sampleReverse) {
            evalInsertIndex = longestSampleLength - insertIndex;
        } else {
            evalInsertIndex = insertIndex;
        }

        int minSelection = Math.min(columnMouseStart, columnMouseFinish);
        int maxSelection = Math.max(columnMouseStart, columnMouseFinish);

        // In reverse mode the grid columns are turned into distances from the end of each name.
        // With longestParentLength 8 and columns 5..7 selected, min becomes 0 and max becomes 2,
        // meaning the last three characters. With nothing selected (both -1), min and max both
        // become 8, which fails the range check below, so toInsert is empty.
        if (parentReverse) {
            int temp;

            temp = longestParentLength - minSelection - 1;
            minSelection = longestParentLength - maxSelection - 1;
            maxSelection = temp;
        }

        for (int i = 0; i < sampleStrings.length; i++) {
            // Count the substring from the end if the parent is set to reverse.
            if (maxSelection > -1 && maxSelection < longestParentLength) {
                // Columns past either end of a shorter name are blank in the grid, so the bounds
                // are kept inside the name and those columns add nothing.
                if (parentReverse) {
                    // A reverse range counts back from the end of each name. For a name of length
                    // 10 with min 0 and max 2 this is substring(7, 10), the last three characters.
                    toInsert = parentStrings[i].substring(
                            Math.max(parentStrings[i].length() - maxSelection - 1, 0),
                            Math.max(parentStrings[i].length() - minSelection, 0));
                } else {
                    toInsert = parentStrings[i].substring(
                            Math.min(minSelection, parentStrings[i].length()),
                            Math.min(maxSelection + 1, parentStrings[i].length()));
                }
            } else {
                toInsert = "";
            }

            // Insert the string at the index, uses the appropriate method
            // to calculate for the sample direction.
            if (sampleReverse) {
                outputs[i] = StringOperations.insertStringByReverseIndex(
                        sampleStrings[i], toInsert, evalInsertIndex);
            } else {
                outputs[i] = StringOperations.insertStringByIndex(
                        sampleStrings[i], toInsert, evalInsertIndex);
            }

        }

        // This is bounded by both arrays, so a shorter label array is not overrun.
        for (int i = 0; i < outputs.length && i < sampleOutputLabels.length; i++) {
            sampleOutputLabels[i].setText(outputs[i]);
        }
    }

    /**
     * Updates the row and column highlighting for the sample and parent labels.
     */
    private void updateHighlighting() {
        // This assumes at least one sample row. While insertIndex is -1, i never equals -2, so no
        // slot is highlighted.
        for (int i = 0; i < sampleLabels[0].length; i += 2) {
            if (i == insertIndex * 2) {
                setSampleColumnHighlightEnabled(i, true);
            } else {
                setSampleColumnHighlightEnabled(i, false);
            }
        }

        // While both range ends are -1, no column falls inside the range, so nothing is
        // highlighted.
        for (int column = 0; column < parentLabels[0].length; column++) {
            int minSelection = Math.min(columnMouseStart, columnMouseFinish);
            int maxSelection = Math.max(columnMouseStart, columnMouseFinish);
            if (column >= minSelection && column <= maxSelection) {
                setParentColumnHighlightEnabled(column, true);
            } else {
                setParentColumnHighlightEnabled(column, false);
            }
        }

    }

    /**
     * Upon a button being pressed: if accept then set up this change and add
     * it to the father window, if it is a button to toggle the reverse of a
     * string then toggle the reverse of the given string.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == acceptButton) { // They accept the change
            int evalInsertIndex;

            int minSelection = Math.min(columnMouseStart, columnMouseFinish);
            int maxSelection = Math.max(columnMouseStart, columnMouseFinish);

            // This is the same slot-to-index mapping as in updateOutputLabels. A reversed index
            // counts from the end of the sample.
            if (sampleReverse) {
                evalInsertIndex = longestSampleLength - insertIndex;
            } else {
                evalInsertIndex = insertIndex;
            }

            // This must match the conversion in updateOutputLabels, or the accepted change would
            // differ from the preview. The stored start and end count from the end of each name
            // when parentReverse is set.
            if (parentReverse) {
                int temp;

                temp = longestParentLength - minSelection - 1;
                minSelection = longestParentLength - maxSelection - 1;
                maxSelection = temp;
            }

            InsertFromParent insertFromParent = (InsertFromParent) change;

            // Set up the change that the window is holding.
            insertFromParent.setInsertIndex(evalInsertIndex);
            insertFromParent.setInsertReverse(sampleReverse);

            insertFromParent.setParentStart(minSelection);
            insertFromParent.setParentEnd(maxSelection);
            insertFromParent.setParentReverse(parentReverse);


            // A null father means the change is configured but not handed on.
            if (father != null) { // Father isn't null, need to call father's
                                  // method to add change.
                father.addChange(change);
            }

            dispose();
        } else if (e.getSource() == reverseParentButton
                || e.getSource() == reverseSampleButton) {
            if (e.getSource() == reverseParentButton) { // The parent reverse
                                                        // was pressed.
                parentReverse = !parentReverse;
                addTextToParentLabels();
            } else if (e.getSource() == reverseSampleButton) {
                sampleReverse = !sampleReverse;
                addTextToSampleLabels();
            }

            // A toggle changes how the selected columns map to string indices. The preview, scroll
            // position and highlights are refreshed together so they stay in step.
            updateOutputLabels();
            updateScrollPaneOrientations();
            updateHighlighting();
            repaint();
        }
    }

    /**
     * When the text of the window is modified: update the output labels.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        updateOutputLabels();
    }

    /**
     * When the text of the window is modified: update the output labels.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        updateOutputLabels();
    }

    /**
     * Do nothing, required to implement DocumentListener.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        // Do nothing
    }
}
