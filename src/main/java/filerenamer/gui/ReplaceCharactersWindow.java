/*
 * Builds a dialog for replacing every instance of typed text in the sample names. A grid of
 * one-character labels shows each sample, and the instances found are marked by turning their
 * labels opaque so the red background shows. The results are previewed below the grid. Edits to
 * either text field and toggles of the checkbox all lead to updatePreviews, which reads the
 * current inputs and redraws both the grid and the results. The accept action copies the inputs
 * into the ReplaceString change and passes it to the parent window, if there is one, before
 * closing.
 */
package filerenamer.gui;

import filerenamer.tools.StringOperations;
import filerenamer.tools.changes.ReplaceString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//The Replace Characters window is built up as follows
//-At the top is the grid of labels which represent each character
// in the given sampleStrings
//-Under this are the TextFields for the text to replace and its replacement,
// with a checkbox to allow the user to select whether to protect the file extension
//-Finally come the preview results and the accept button
public class ReplaceCharactersWindow extends AbstractChangeWindow implements DocumentListener, ItemListener {

    //The text field for what to replace
    private final JTextField toReplaceText;
    //The text field for the replacement
    private final JTextField replacementText;
    //Protect extension checkbox
    private final JCheckBox protectExtension;

    // Used when the user is not modifying an exisiting change.
    public ReplaceCharactersWindow(MainRenamerWindow _father, String[] _sampleStrings) {
        // father is assigned only after the chained constructor returns, and that constructor has
        // already shown the window.
        this(new ReplaceString(), _sampleStrings);
        father = _father;
    }

    //Used when the user modifies an exisiting change.
    public ReplaceCharactersWindow(ReplaceString _change, String[] _sampleStrings) {
        super("Replace Characters", _change, _sampleStrings);
        // The grid is as wide as the longest sample, so shorter rows get trailing blank labels.
        // For example, with "ab" and "abcd" the width is 4, and row 0 leaves columns 2 and 3
        // empty.
        int longestLength = StringOperations.getLongestString(sampleStrings).length();
        sampleLabels = new JLabel[sampleStrings.length][longestLength];
        JPanel mainPanel = new JPanel(new GridLayout(2, 1, 5, 5));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel inputPanel = new JPanel(new BorderLayout(5, 5));
        JPanel sampleGrid = new JPanel(new GridLayout(sampleStrings.length,
                longestLength));
        for (int sampleIndex = 0; sampleIndex < sampleStrings.length;
             sampleIndex++) {
            for (int characterIndex = 0; characterIndex < longestLength;
                 characterIndex++) {
                JLabel newLabel = new JLabel("", JLabel.CENTER);
                // A JLabel is not opaque by default, so this red shows only on labels that
                // updateHighlighting marks opaque.
                newLabel.setBackground(Color.RED);
                sampleLabels[sampleIndex][characterIndex] = newLabel;
                // This guard keeps shorter samples from reading past the end of their character
                // arrays.
                if (characterIndex < sampleChars[sampleIndex].length) {
                    newLabel.setText(Character.toString(sampleChars[sampleIndex][characterIndex]));
                }
                sampleGrid.add(newLabel);
            }
        }
        inputPanel.add(BorderLayout.CENTER, new JScrollPane(sampleGrid));
        JPanel replacementPanel = new JPanel(new BorderLayout(5, 5));
        JPanel replaceGrid = new JPanel(new GridLayout(1, 2));
        JPanel toReplacePanel = new JPanel(new BorderLayout());
        JPanel replaceWithPanel = new JPanel(new BorderLayout());
        toReplacePanel.add(BorderLayout.WEST, new JLabel("Replace: "));
        toReplaceText = new JTextField(_change.getToReplace());
        toReplaceText.getDocument().addDocumentListener(this);
        toReplacePanel.add(BorderLayout.CENTER, toReplaceText);
        replaceGrid.add(toReplacePanel);
        replaceWithPanel.add(BorderLayout.WEST, new JLabel(" with: "));
        replacementText = new JTextField(_change.getReplacement());
        replacementText.getDocument().addDocumentListener(this);
        replaceWithPanel.add(BorderLayout.CENTER, replacementText);
        replaceGrid.add(replaceWithPanel);
        replacementPanel.add(replaceGrid, BorderLayout.CENTER);
        // The fields start from the change's values, and the previews follow any change through
        // the listeners.
        protectExtension = new JCheckBox("Protect extensions", _change.isProtectExtension());
        protectExtension.addItemListener(this);
        replacementPanel.add(protectExtension, BorderLayout.EAST);
        inputPanel.add(BorderLayout.SOUTH, replacementPanel);
        mainPanel.add(inputPanel);
        JPanel outputPanel = new JPanel(new BorderLayout(5, 5));
        outputPanel.add(BorderLayout.NORTH, new JLabel("Result:"));
        JPanel outputGrid = new JPanel(new GridLayout(sampleStrings.length, 1));
        for (int sampleIndex = 0; sampleIndex < sampleStrings.length;
             sampleIndex++) {
            JLabel newLabel = new JLabel(sampleStrings[sampleIndex]);
            outputGrid.add(newLabel);
            sampleOutputLabels[sampleIndex] = newLabel;
        }
        outputPanel.add(BorderLayout.CENTER, outputGrid);
        // This call must come after both fields, the checkbox and every output label exist,
        // because updatePreviews reads and writes all of them.
        updatePreviews();
        // Three blank labels on each side put the accept button in the middle one of the seven
        // cells.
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
    }

    private void updateOutputLabels() {
        String[] outputs = StringOperations.replaceAll(sampleStrings, toReplaceText.getText(),
                replacementText.getText(), protectExtension.isSelected());

        // The bound on both lengths keeps a mismatch between the results and the labels from
        // indexing out of range.
        for (int i = 0; i < outputs.length && i < sampleOutputLabels.length; i++) {
            sampleOutputLabels[i].setText(outputs[i]);
        }
    }

    private void updateHighlighting() {
        int[] indexes;
        // protectAfter is -1 when no protection applies, and the check at the break relies on that
        // value.
        int protectAfter = -1;
        int sampleLength;
        for (int sampleIndex = 0; sampleIndex < sampleStrings.length; sampleIndex++) {
            indexes = StringOperations.indexesOfInstances(sampleStrings[sampleIndex], toReplaceText.getText());
            if (protectExtension.isSelected()) {
                protectAfter = StringOperations.indexOfLast('.', sampleStrings[sampleIndex]);
            } else {
                protectAfter = -1;
            }
            sampleLength = sampleStrings[sampleIndex].length();
            // Only the sample's own columns are cleared here, because columns past its length are
            // never marked.
            for (int i = 0; i < sampleLength; i++) {
                sampleLabels[sampleIndex][i].setOpaque(false);
            }
            for (int instanceIndex : indexes) {
                // The loop ends at the first instance that starts at or after protectAfter. For
                // example, with protectAfter 3, an instance at 1 is marked, and an instance at 3
                // stops the loop.
                if (protectAfter != -1 && instanceIndex >= protectAfter) {
                    break;
                } else {
                    // Each instance marks as many labels as the search text has characters. An
                    // empty search text therefore marks nothing.
                    for (int i = 0; i < toReplaceText.getText().length(); i++) {

                        sampleLabels[sampleIndex][instanceIndex + i].setOpaque(true);
                    }
                }
            }
        }
    }

    /**
     * This handler does not check the event source, so any action event it receives commits the
     * current inputs. The editing constructor never sets father, so in that case the change is
     * only updated and the window closes.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((ReplaceString) change).setToReplace(toReplaceText.getText());
        ((ReplaceString) change).setReplacement(replacementText.getText());
        ((ReplaceString) change).setProtectExtension(protectExtension.isSelected());
        if (father != null) {
            father.addChange(change);
        }
        dispose();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updatePreviews();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updatePreviews();
    }

    /**
     * Plain text fields fire this only for attribute changes, which do not affect the preview.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Toggling protection changes both what gets marked and the replaced results, so the whole
     * preview is rebuilt.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        updatePreviews();
    }

    /**
     * Highlighting changes only label opacity, so the repaint afterwards makes the new marks
     * appear.
     */
    private void updatePreviews() {
        updateHighlighting();
        updateOutputLabels();
        repaint();
    }
}
