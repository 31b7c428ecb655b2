/*
 * Holds the ordered list of Change rules shown in a two-column Swing table. The first column is a
 * bold 1-based row number and the second is the Change object itself, which the table's default
 * renderer shows through its toString. Rows are added one at a time, and removal takes a set of
 * selected row indexes.
 */
package filerenamer.tablemodels;

import filerenamer.tools.changes.Change;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This class represents a table model for a table which displays changes
 *
 * @see Change
 */
public class ChangeTableModel extends AbstractTableModel
{
    private ArrayList<Change> changes;
    private final String[] columnNames = {"#","Rule"};

    //constructor
    public ChangeTableModel()
    {
        changes = new ArrayList();
    }

    /**
     * @return the count of changes
     */
    public int getRowCount()
    {
        return changes.size();
    }

    /**
     * @return two columns
     */
    public int getColumnCount()
    {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Column 0 gives the 1-based position, so row 0 shows 1. Any other column returns the
        // Change object itself.
        return columnIndex == 0?"<html><b>" + (rowIndex+1):(changes.get(rowIndex));
    }
    
    public String getColumnName(int col){
        return "<html><b>" + columnNames[col];
    }
    
    public void addChange(Change change)
    {
        changes.add(change);
    }
    public Change[] getChanges()
    {
        // Returns a new array in list order, so the caller does not hold the model's own list.
        return changes.toArray(new Change[changes.size()]);
    }
    public synchronized void removeChangesByIndex(int[] indexes)
    {
        // Every Change is looked up before any is removed, because removing by index would shift
        // the later rows. For example, with indexes {0, 2} on [A, B, C], removing by index would
        // take A and then D's slot, while this method removes A and C.
        Change[] changeArray = new Change[indexes.length];
        for(int i = 0; i < indexes.length; i++)
        {
            changeArray[i] = changes.get(indexes[i]);
        }
        for(Change c : changeArray)
        {
            this.changes.remove(c);
        }
    }
    public void clear()
    {
        this.changes.clear();
    }
}
