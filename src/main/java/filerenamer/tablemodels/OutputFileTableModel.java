package filerenamer.tablemodels;

import filerenamer.tools.FileHolder;

import java.io.File;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This model represents the model for a table which displays files that are to
 * be subject to undergo changes.
 *
 * @see FileHolder
 *
 */
public class OutputFileTableModel extends AbstractTableModel {

    String[] columnNames = {"Filename", "Directory"};
    /**
     * Holds the same FileHolder objects the caller passed in, so renames applied to them show up
     * here without copying.
     */
    ArrayList<FileHolder> fileHolders;

    /**
     * Note that the File objects used in this table model are wrapped in
     * FileHolder objects, which keep a second file name on hand when previewing
     * changes and then transferring the new name to the actual File when
     * commiting the changes.
     */
    public OutputFileTableModel() {
        fileHolders = new ArrayList();
    }

    /**
     * @return the count of FileHolders in the table model
     */
    @Override
    public int getRowCount() {
        return fileHolders.size();
    }

    /**
     * @return two columns
     */
    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        FileHolder file = fileHolders.get(row);

        // Column 0 shows the pending name from FileHolder.getName. It can differ from the name on
        // disk until commitFiles runs.
        return column == 0 ? file.getName() : (file.getParent());
    }

    /**
     * Overridden so that the table displays headers in bold
     *
     * @param col the column index
     * @return the column name wrapped in HTML bold tags
     */
    @Override
    public String getColumnName(int col) {
        return "<html><b>" + columnNames[col];
    }

    /**
     * Retrieve the names of all FileHolder objects
     * @return An array of Strings containing the names of all FileHolder
     * objects in this model
     */
    public String[] getFileNames() {
        String[] fileNames = new String[fileHolders.size()];

        for (int i = 0; i < fileNames.length; i++) {
            fileNames[i] = fileHolders.get(i).getName();
        }

        return fileNames;
    }

    /**
     * Retrieve the parent directories of all FileHolder objects
     * @return An array of Strings containing the parent directories
     */
    public String[] getParentNames() {
        String[] parentNames = new String[fileHolders.size()];

        for (int i = 0; i < parentNames.length; i++) {
            parentNames[i] = fileHolders.get(i).getParent();
        }

        return parentNames;
    }

    /**
     * Retrieve the Files contained in all FileHolders in this model
     * @return An array of Files
     */
    public File[] getFiles() {
        File[] files = new File[fileHolders.size()];

        int i = 0;

        for (FileHolder f : fileHolders) {
            // These are the wrapped File objects, and before commit they still carry the old
            // names.
            files[i++] = f.getFile();
        }

        return files;
    }

    /**
     * Replaces the references to FileHolder objects in this table model;
     * since the objects are references and not values, the actual data
     * changes per the updates done on the FileHolders
     * @param _fileHolders the FileHolders this model should display
     */
    public void replaceFileHolders(FileHolder[] _fileHolders) {
        // Clearing first makes the model mirror _fileHolders exactly and in the same order, rather
        // than appending to earlier rows.
        this.fileHolders.clear();
        for (FileHolder f : _fileHolders) {
            this.fileHolders.add(f);
        }
    }

    /**
     * Commits the name changes on the FileHolders, saving them to the Files
     * contained in those FileHolders
     */
    public void commitFiles() {
        for (FileHolder f : fileHolders) {
            // Each holder renames its file in row order. Holders whose pending name never changed
            // are renamed to their own current name.
            f.commit();
        }
    }
}
