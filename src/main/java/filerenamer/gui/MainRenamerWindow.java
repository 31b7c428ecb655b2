package filerenamer.gui;

import aboutwindow.AboutLabel;
import aboutwindow.Program;

import filerenamer.tablemodels.ChangeTableModel;
import filerenamer.tablemodels.InputFileTableModel;
import filerenamer.tablemodels.OutputFileTableModel;
import filerenamer.tools.FileHolder;
import filerenamer.tools.ObjectConversion;
import filerenamer.tools.StringOperations;
import filerenamer.tools.changes.Change;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

/**
 * Main class for providing the user interface.
 * @see JFrame
 */
@SuppressWarnings("serial")
public class MainRenamerWindow extends JFrame implements ActionListener, Program {
	private final String programName = "Batch File Renamer";
	private final String programDescription = 
		"I created this program to tackle the monotonous task of renaming "
	  + "hundreds of files in an attempt to better organise or to simply "
	  + "improve their readablility. Use this tool to: insert into or remove "
	  + "text from file names; replace text and characters in file names; "
	  + "insert text from parent directories. Text insertion or removal can "
	  + "be done relative to the beginning or end of files using reverse "
	  + "indexes.\n"
	  + "\nHopefully this will make it easy to turn files like these:"
	  + "\n\"This.is.your.file.doc\" \"TV.show.1x12.Episode.Name.UB3R.H4X0R.RELoaDED.avi\""
	  + "\ninto files like these:"
	  + "\n\"This is your file.doc\" \"TV Show S01E12 Episode Name.avi\""
	  + "\n"
	  + "\nFeatures:"
	  + "\n\u2022\"Insert by Index\" allows you to insert some text at a set "
	  + "position in each file name. By default the position will be relative "
	  + "to the beginning of the file name, but you can easily reverse the "
	  + "index to make it relative to the end of the file name."
	  + "\n\u2022\"Remove by Index\" allows you to remove annoying text from "
	  + "file names, provided that it occurs in the same position in each "
	  + "file. Again this is relative to either the beginning or end of the "
	  + "file."
	  + "\n\u2022\"Replace/Remove Characters\" is much less rigid and allows "
	  + "you to replace annoying pieces of text regardless of where they "
	  + "occur in the file name. If you wish to remove said text simply leave"
	  + " the replacement field blank."
	  + "\n\u2022\"Insert from Parent\" allows you to copy text from the "
	  + "folders containing your files and place it in the file name. This "
	  + "makes it easy to turn \".../Season 10/Episode 12.mov\" and "
	  + "\".../Season 9/Episode 12.mov\" into \"Season 10 Episode 12.mov\" "
	  + "and \"Season 9 Episode 12.mov\" in a single batch process.\n";
	/**
	 * Name and description are supplied through the Program interface, which the about label built
	 * with this window uses.
	 */
	public String getProgramDescription() { return programDescription; }
	public String getProgramName() { return programName; }
	
	private JTable inputTable;
	private JScrollPane scrollableInputTable;
	private InputFileTableModel inputTableModel;
	private JTable changeTable;
	private JScrollPane scrollableChangeTable;
	private ChangeTableModel changeTableModel;
	private JTable outputTable;
	private JScrollPane scrollableOutputTable;
	private OutputFileTableModel outputTableModel;
	
	private JButton addFilesButton;
	private JButton addFoldersButton;
	
	private JButton removeByIndexButton;
	private JButton insertByIndexButton;
	private JButton insertFromParentButton;
	private JButton removeChangesButton;
	
	private JFileChooser fileChooser = new JFileChooser();
	private final JButton removeFilesButton;
	private final JButton replaceStringButton;
	private final JButton commitButton;

	/**
	 * Constructor.
	 */
	public MainRenamerWindow() {
		super("Batch File Renamer");

		fileChooser.setMultiSelectionEnabled(true);
		
		// GridLayout ignores the BorderLayout constraints passed to add, so the three sections
		// stack in the order they are added: input, changes, output.
		JPanel mainPanel = new JPanel (new GridLayout(3,1,10,10));
		mainPanel.setBorder(BorderFactory.createEmptyBorder (5,5,5,5));
		
		JPanel inputPanel = new JPanel(new BorderLayout(5,5));
		
		JPanel titledInputPanel = new JPanel(new BorderLayout());
		titledInputPanel.setBorder(BorderFactory.createTitledBorder("Select the files for renaming:"));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		titledInputPanel.add(inputPanel, BorderLayout.CENTER);
		mainPanel.add(titledInputPanel, BorderLayout.NORTH);
		
		inputTableModel = new InputFileTableModel();
		inputTable = new JTable(inputTableModel);
		inputTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
		inputTable.setFillsViewportHeight(true);
		scrollableInputTable = new JScrollPane(inputTable);
		inputPanel.add(scrollableInputTable, BorderLayout.CENTER);
		
		addFilesButton = new JButton("Add Files");
		addFilesButton.setToolTipText("Browse for the files. Hold 'Ctrl' to"
				+ " select multiple. Hold 'Shift' to select a range.");
		addFilesButton.addActionListener(this);
		
		addFoldersButton = new JButton("Add Folders");
		addFoldersButton.setToolTipText("Add all the files in selected folders."
				+ " Hold 'Ctrl' to select multiple. Hold 'Shift' to select a range.");
		addFoldersButton.addActionListener(this);
		
		JPanel removeFilesButtonGrid = new JPanel(new GridLayout(1,3));
		// Pad this grid out around the button.
		removeFilesButtonGrid.add(new JLabel());
		removeFilesButton = new JButton ("Remove Selection");
		removeFilesButtonGrid.add(removeFilesButton);
		removeFilesButtonGrid.add(new JLabel());
		removeFilesButton.setToolTipText("<html>" +
				"Select files above and click here<p> to remove from list");
		removeFilesButton.addActionListener(this);
		removeFilesButton.setEnabled(false);
		
		JPanel eastButtonPanel = new JPanel(new BorderLayout(5,5));
		JPanel eastInputButtonGrid = new JPanel(new GridLayout(2,1,5,5));
		eastInputButtonGrid.add(addFilesButton);
		eastInputButtonGrid.add(addFoldersButton);
		eastButtonPanel.add(eastInputButtonGrid, BorderLayout.NORTH);
		eastButtonPanel.add(removeFilesButton, BorderLayout.SOUTH);
		inputPanel.add(eastButtonPanel, BorderLayout.EAST);
		
		JPanel changePanel = new JPanel(new BorderLayout(5, 5));
		changePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel titledChangePanel = new JPanel(new BorderLayout());
		titledChangePanel.setBorder(BorderFactory.createTitledBorder
			("Creat new rules for renaming:"));
		titledChangePanel.add(changePanel, BorderLayout.CENTER);
		
				
		removeByIndexButton = new JButton("Remove Characters");
		removeByIndexButton.setToolTipText("<html>Remove text from the file name"
				+ "<p> relative to the beginning or the<p> end of the name");
		removeByIndexButton.addActionListener(this);
		insertByIndexButton = new JButton ("Insert Characters");
		insertByIndexButton.addActionListener(this);
		replaceStringButton = new JButton ("Find & Replace/Remove");
		replaceStringButton.addActionListener(this);
		insertFromParentButton = new JButton 
			("Insert Characters From Directory");
		insertFromParentButton.addActionListener(this);
		JPanel simpleButtonPanel = new JPanel(new GridLayout(4,1,5,5));
		simpleButtonPanel.add(removeByIndexButton);
		simpleButtonPanel.add(insertByIndexButton);
		simpleButtonPanel.add(replaceStringButton);
		simpleButtonPanel.add(insertFromParentButton);
		
		JPanel borderLayoutHolder = new JPanel(new BorderLayout());
		borderLayoutHolder.add(simpleButtonPanel, BorderLayout.NORTH);
		changePanel.add(borderLayoutHolder, BorderLayout.EAST);

		removeChangesButton = new JButton("Remove Selected Changes");
		removeChangesButton.addActionListener(this);
		removeChangesButton.setEnabled(false);
		borderLayoutHolder.add(removeChangesButton, BorderLayout.SOUTH);
		
		mainPanel.add(titledChangePanel, BorderLayout.CENTER);
		
		changeTableModel = new ChangeTableModel();
		changeTable = new JTable(changeTableModel);
		changeTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
		changeTable.setFillsViewportHeight(true);
		scrollableChangeTable = new JScrollPane(changeTable);
		JPanel panel = new JPanel(new BorderLayout(5,5));
		panel.add(scrollableChangeTable, BorderLayout.CENTER);
		changePanel.add(panel, BorderLayout.CENTER);
		
		JPanel outputPanel = new JPanel(new BorderLayout(5,5));

		JPanel titledOutputPanel = new JPanel(new BorderLayout());
		titledOutputPanel.setBorder(BorderFactory.createTitledBorder
			("Review output files and commit:"));
		outputPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		titledOutputPanel.add(outputPanel, BorderLayout.CENTER);
		
		outputTableModel = new OutputFileTableModel();
		outputTable = new JTable(outputTableModel);
		outputTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
		outputTable.setFillsViewportHeight(true);
		scrollableOutputTable = new JScrollPane(outputTable);
		
		commitButton = new JButton("Commit");
		commitButton.addActionListener(this);
		JPanel commitAndAboutGrid = new JPanel(new GridLayout(1, 5));
		
		// Pad out the grid
		commitAndAboutGrid.add(new JLabel());
		commitAndAboutGrid.add(new JLabel());
		commitAndAboutGrid.add(commitButton);
		commitAndAboutGrid.add(new JLabel());
		commitAndAboutGrid.add(new AboutLabel(this));
		outputPanel.add(commitAndAboutGrid, BorderLayout.SOUTH);

		outputPanel.add(scrollableOutputTable, BorderLayout.CENTER);
		mainPanel.add(titledOutputPanel, BorderLayout.SOUTH);
		
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		// This delay is in milliseconds, so tooltips stay up for 10 seconds. The manager is
		// shared, so the setting applies to every tooltip in the application.
		toolTipManager.setDismissDelay(10000);
		
		// The icon is looked up at the root of the classpath and must be there when the window is
		// built.
		URL url = getClass().getResource("/favicon.png");
		setIconImage(new ImageIcon(url).getImage());
		
		setContentPane(mainPanel);
		
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setMinimumSize(new Dimension(700,650));
		setPreferredSize(new Dimension(700,650));
		
		pack();
		setVisible(true);
		
		// This runs after pack so the total column widths reflect the laid-out table sizes.
		resizeTables();
	}
	
	/**
	 *  Takes decisions about which button was pushed.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
//		This option is used when the commit button is pressed.
		if (e.getSource() == commitButton) {
			String s = "Are you sure you wish to change the name of all these files";
			// The return value is the index of the chosen option: 0 for "Yes", 1 for "Cancel".
			// Closing the dialog returns JOptionPane.CLOSED_OPTION, which is not 0.
			int selection = JOptionPane.showOptionDialog(null, s, 
					"Are you sure?", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE, null, new String[] {"Yes", "Cancel"}, 
					"Cancel");
			
//			If the user confirmed intention to commit...
//			Closing the dialog counts as 'Cancel'.
			if (selection==0) {
//				Puts the names in the ouputTableModel to the files.
				outputTableModel.commitFiles();
			
//				Gets the files
				File[] files = outputTableModel.getFiles();
				
//				Updates the inputTableModel with the new File objects.
				inputTableModel.clear();
				for (File file : files) inputTableModel.addFile(file);
				
//				Clears the commands
				changeTableModel.clear();
				
//				Now displays the new ouput preview to the user.
				updateOutput();
				
//				Revalidates everything
				revalidateTables();
				repaint();
			}
			
//			If an option to add files was pressed.
		} else if (e.getSource() == addFilesButton || 
				e.getSource() == addFoldersButton) {
			
//			options for adding files
			if (e.getSource() == addFilesButton) {
				// The chooser is shared between both buttons, so the selection mode is set again
				// before every dialog.
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				
//				Option for adding folders
			} else {
				fileChooser.setFileSelectionMode
					(JFileChooser.DIRECTORIES_ONLY);
			}
			
			
//			Tries to detect whether the user pressed OK or Cancel.
			int returnVal = fileChooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File[] files = fileChooser.getSelectedFiles();
					
				for (File file : files) {
					
//					Adds files to the list, recursively if a folder is selected.
					addFilesToList(file);
				}
				
//				Updates the ouput table with predicted changes.
				updateOutput();
					
//				Revalidates the tables and repaints the window
				revalidateTables();
				repaint();
				
//				Enables the remove files button if there is anything
//				to remove.
				if (inputTableModel.getRowCount()>0) {
					removeFilesButton.setEnabled(true);
				}
			}
			
//			Determines whether Remove Files Button was pressed
		} else if (e.getSource() == removeFilesButton) {
			// The row indices refer to the current table order. Clearing the selection afterwards
			// stops stale indices from pointing at rows that have since shifted.
			int[] selectedRows = inputTable.getSelectedRows();
			inputTableModel.removeFilesByIndex(selectedRows);
			inputTable.clearSelection();
			updateOutput();
			revalidateTables();
			repaint();
			
//			If there are no files left, disable the button.
			if (inputTableModel.getRowCount()<1) {
				removeFilesButton.setEnabled(false);
			}
		} else if (e.getSource() == removeChangesButton) {
			int[] selectedRows = changeTable.getSelectedRows();
			changeTableModel.removeChangesByIndex(selectedRows);
			changeTable.clearSelection();
			updateOutput();
			revalidateTables();
			repaint();
			
//			If there are no changes, disable the button.
			if (changeTableModel.getRowCount()<1) {
				removeChangesButton.setEnabled(false);
			}
		} else {
			
//			gets sample file names that illustrate the changes to the user.
//			The samples come from the output table, so they already
//			include the changes made so far.
			String[][] samples = getSamplesAndParents();
			
			if (e.getSource() == insertByIndexButton) {
				new InsertByIndexWindow (this, samples[0]);
				
			} else if (e.getSource() == removeByIndexButton) {
				new RemoveByIndexWindow (this, samples[0]);
			
			} else if (e.getSource() == replaceStringButton) {
				new ReplaceCharactersWindow (this, samples[0]);
				
			} else if (e.getSource() == insertFromParentButton) {
				new InsertFromParentWindow (this, samples[0], samples[1]);
			}
		}
	}
	
	/**
	 * Builds up to three preview names for the change dialogs: row 0 holds file names and row 1
	 * their parent names at matching positions. The names come from the output table, so each
	 * preview already includes every change listed so far.
	 */
	private String[][] getSamplesAndParents() {
		String[] fileNames = outputTableModel.getFileNames();
		String[] parentNames = outputTableModel.getParentNames();
		int indexOfLongest = StringOperations.indexOfLongestString(fileNames);
		// Both rows have min(3, count) slots. With no files they are empty arrays, and with one or
		// two files only the first and last names are used.
		String[][] samples = new String[2][Math.min(3, fileNames.length)];
		
		if (fileNames.length>0) {
			samples[0][0] = fileNames[0];
			samples[1][0] = parentNames[0];
			
			if (fileNames.length>1) {
				samples[0][1] = fileNames[fileNames.length-1];
				samples[1][1] = parentNames[fileNames.length-1];
				
			}
		}
				
		// The third slot gets the longest name unless it is already the first or last sample;
		// otherwise it falls back to the third file. For example, with 5 files and the longest at
		// index 3, the samples are files 0, 4 and 3. With one or two files the longest is always
		// first or last, and when every name is empty indexOfLongestString returns -1, which is skipped.
		if (indexOfLongest>0 && indexOfLongest!=fileNames.length-1) {
			samples[0][2] = fileNames[indexOfLongest];
			samples[1][2] = parentNames[indexOfLongest];
			
		} else if (fileNames.length>2) {
			samples[0][2] = fileNames[2];
			samples[1][2] = parentNames[2];
		}
		
		return samples;
	}
	
/**
 * Add Files and all files in subfolders to the input files,
 */
	private void addFilesToList(File _file) {
		
//		Base case for the recursion
		if (_file.isFile()) {
			inputTableModel.addFile(_file);
			
//			Recursive case is adding all files in a folder.
		} else if (_file.isDirectory()) {
			File[] fileList = _file.listFiles();
//			listFiles returns null when the folder cannot be read.
			if (fileList == null) {
				return;
			}
			for (File file : fileList) {
				addFilesToList(file);
			}
		}
	}
	
/**
 * Sets the column widths of the change, input and output tables.
 */
	private void resizeTables() {
		int changeTableWidth = changeTable.getColumnModel()
			.getTotalColumnWidth();
		// The first change column is capped at 30 pixels and the second takes the rest of the
		// width.
		changeTable.getColumnModel().getColumn(0).setMaxWidth(30);
		changeTable.getColumnModel().getColumn(1).setPreferredWidth
			(changeTableWidth-30);

		int inputTableWidth = inputTable.getColumnModel()
			.getTotalColumnWidth();
		// Input and output tables split their width 75/25. For example, 600 pixels gives 450 and
		// 150.
		inputTable.getColumnModel().getColumn(0)
			.setPreferredWidth((int)(0.75*inputTableWidth));
		inputTable.getColumnModel().getColumn(1)
			.setPreferredWidth((int)(0.25*inputTableWidth));
		
		int outputTableWidth = outputTable.getColumnModel()
			.getTotalColumnWidth();
		outputTable.getColumnModel().getColumn(0)
			.setPreferredWidth((int)(0.75*outputTableWidth));
		outputTable.getColumnModel().getColumn(1)
			.setPreferredWidth((int)(0.25*outputTableWidth));
	}
	
/**
 * Validates the tables.
 * NOTE! Run the 'repaint' method separately!
 */
	private void revalidateTables() {
		changeTable.revalidate();
		inputTable.revalidate();
		outputTable.revalidate();
		scrollableChangeTable.revalidate();
		scrollableInputTable.revalidate();
		scrollableOutputTable.revalidate();
	}
	
	/**
	 * Adds a change and updates the ouput table.
	 */
	public void addChange(Change change) {
		changeTableModel.addChange(change);
		updateOutput();
		revalidateTables();
		repaint();
		
//		Enables the remove changes button if the table is not empty.
		removeChangesButton.setEnabled(true);
	}

/**
 * Updates the output table, showing a preview of the changes.
 */
	public void updateOutput() {
		// The preview is always rebuilt from the input files, so adding or removing a change
		// recomputes everything. Changes are applied in table order, each working on the result of
		// the ones before it.
		Change[] changes = changeTableModel.getChanges();
		File[] originalFiles = inputTableModel.getFiles();
		// Fresh holders are made on every call, so changes never alter the input table's File
		// objects.
		FileHolder[] fileHolders = ObjectConversion.
			fileToFileHolderArray(originalFiles);
		for (Change change : changes) {
			change.apply(fileHolders);
		}
		outputTableModel.replaceFileHolders(fileHolders);
	}
}
