package filerenamer.tablemodels;

import java.io.File;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This model represents the model for a table which displays files that are
 * to be subject to undergo changes.
 *
 * @see OutputFileTableModel
 */
public class InputFileTableModel extends AbstractTableModel
{
    String[] columnNames = {"Filename", "Directory"};
    /**
     * Row order follows insertion order, and duplicate files are kept.
     */
    ArrayList<File> files;
    
    /**
     * The constructor simply instantiates the ArrayList
     */
    public InputFileTableModel()
    {
        files = new ArrayList();
    }
    
    /**
     * @return the count of files
     */
    @Override
    public int getRowCount()
    {
        return files.size();
    }
    /**
     * @return two columns
     */
    @Override
    public int getColumnCount(){
        return 2;
    }
    
    @Override
    public Object getValueAt(int row, int column)
    {
        File file = files.get(row);
        
        // Column 0 is the bare file name and any other column is the parent path. File.getParent
        // returns null for a path with no parent.
        return column == 0?file.getName():(file.getParent());
    }
    
    /**
     * Overridden so that the table displays headers in bold
     * @param col the column index
     * @return the column name wrapped in HTML bold tags
     */
    @Override
    public String getColumnName(int col){
        return "<html><b>" + columnNames[col];
    }
    
    /**
     * Adds a file to the set of files being tracked by this model
     * @param _file the file to add
     */
    public synchronized void addFile(File _file)
    {
        files.add(_file);
    }
    
    /**
     * Remove a file from the set of files being tracked by this model
     * @param _file the file to remove
     */
    public synchronized void removeFile(File _file)
    {
        // ArrayList.remove(Object) drops only the first file equal to _file. A file that is not in
        // the list is ignored.
        files.remove(_file);
    }
    
    /**
     * Remove multiple files from the set of files being tracked by this model
     * @param _files the array of files to remove
     */
    public synchronized void removeFiles(File[] _files)
    {
        for(File f : _files)
        {
            files.remove(f);
        }
    }
    
    /**
     * Remove the file at a specific index from the set of files being tracked
     * @param index the index of the file to remove
     */
    public synchronized void removeFileByIndex(int index)
    {
        // The int argument selects the positional remove, so index must be in range or an
        // IndexOutOfBoundsException is thrown.
        this.files.remove(index);
    }
    /**
     * Remove the files at multiple specific indexes
     * @param indexes the array of indexes to remove
     */
    public synchronized void removeFilesByIndex(int[] indexes)
    {
        // All indexes are turned into File objects first. Removing by position in a loop would
        // shift later rows: removing 1 and then 3 from five rows would hit what was row 4.
        File[] fileArray = new File[indexes.length];
        for(int i = 0; i < indexes.length; i++)
        {
            fileArray[i] = files.get(indexes[i]);
        }
        for(File f : fileArray)
        {
            this.files.remove(f);
        }
    }
    /**
     * Get the names of all the files being tracked
     * @return an array of Strings of the filenames
     */
    public String[] getFileNames()
    {
        String[] fileNames = new String[files.size()];
        
        for(int i = 0; i < fileNames.length; i++)
        {
            fileNames[i] = files.get(i).getName();
        }
        
        return fileNames;
    }
    
    /**
     * Get all the File objects represented by this model
     * @return an array of Files
     */
    public File[] getFiles()
    {
        return files.toArray(new File[files.size()]);
    }
    /**
     * Remove all files from the set of files being tracked
     */
    public void clear()
    {
        files.clear();
    }
}
