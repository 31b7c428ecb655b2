/*
 * Change that copies a character range out of each file's parent directory path and inserts it
 * into that file's held name. The range ends may be given in either order. parentReverse counts
 * the ends from the end of the parent path, and insertReverse counts the insertion point from the
 * end of the name. Setters edit the rule in place, and only setInsertReverse refreshes the
 * description.
 */
package filerenamer.tools.changes;

import filerenamer.tools.FileHolder;
import filerenamer.tools.StringOperations;

/**
 * A class for inserting a String extracted from a file's parent directory
 * path into that file's name.
 */
public class InsertFromParent extends Change
{
    private int insertIndex;
    private boolean insertReverse;
    
    private boolean parentReverse;

    /**
     * Inclusive range ends in the parent path. apply sorts them, so 4 to 1 selects the same
     * characters as 1 to 4.
     */
    private int parentStart, parentEnd;

    public InsertFromParent()
    {
        // By default the rule takes the single last character of the parent path (range 0 to 0,
        // counted in reverse) and inserts it at the start of the name.
        this(0, false, 0, 0, true);
    }

    public InsertFromParent(int _insertIndex, boolean _insertReverse, int _parentStart, int _parentEnd, boolean _parentReverse)
    {
        super(describe(_insertReverse));

        insertIndex = _insertIndex;
        insertReverse = _insertReverse;

        parentStart = _parentStart;
        parentEnd = _parentEnd;
        
        parentReverse = _parentReverse;
    }

    public void setParentEnd(int parentEnd)
    {
        this.parentEnd = parentEnd;
    }

    public void setParentStart(int parentStart)
    {
        this.parentStart = parentStart;
    }

    public void setInsertReverse(boolean insertReverse)
    {
        this.insertReverse = insertReverse;
        setDescription(describe(insertReverse));
    }
    
    public void setParentReverse(boolean parentReverse)
    {
        this.parentReverse = parentReverse;
    }
    
    public void setInsertIndex(int _insertIndex)
    {
        insertIndex = _insertIndex;
    }

    private static String describe(boolean _insertReverse)
    {
        return "Insert characters from parent at given " + (_insertReverse ? "reverse index":"index");
    }

    @Override
    public FileHolder[] apply(FileHolder[] files)
    {
        for (FileHolder file : files)
        {
            // The ends are sorted on each call, so setParentStart and setParentEnd may be called
            // in any order.
            int minSelection = Math.min(parentStart, parentEnd);

            int maxSelection = Math.max(parentStart, parentEnd);

            String toInsert;

            if (parentReverse)
            {
                // In reverse, 0 is the last character. For "/home/pics" (length 10), the range 0
                // to 3 gives substring(6, 10) = "pics". A start before the path is clamped to 0,
                // so an over-long range stops at the first character.
                toInsert = file.getParent().substring(Math.max(file.getParent().length() - maxSelection - 1, 0), Math.max(file.getParent().length() - minSelection, 0));
            } else
            {
                // For "/home/pics", 1 to 4 gives substring(1, 5) = "home". Indexes past the
                // parent's length take no characters, as in the window's preview.
                toInsert = file.getParent().substring(Math.min(minSelection, file.getParent().length()), Math.min(maxSelection + 1, file.getParent().length()));
            }

            // The extracted text is placed exactly as InsertByIndex would place it. An insertion
            // point out of range leaves the name unchanged.
            if (insertReverse)
            {
                file.setName(StringOperations.insertStringByReverseIndex(file.getName(), toInsert, insertIndex));
            } else
            {
                file.setName(StringOperations.insertStringByIndex(file.getName(), toInsert, insertIndex));
            }
        }

        return files;
    }

    @Override
    public String toString()
    {
        String s = getDescription()+": Inserting characters ";

        // The ends are shown as entered, not sorted.
        s += parentStart + "-" + parentEnd + (parentReverse?" (Reverse Index)":"") + " from parent at";

        s += (insertReverse ? " reverse index ":" index ") + insertIndex;

        return s;
    }
}
