/*
 * Change that inserts insertString into each held name at insertIndex. The index counts from the
 * start of the name or, when reverse is set, from the end; a position out of range leaves the name
 * as it is. Setters edit the rule after it is built, and setReverse also refreshes the description
 * that toString shows.
 */
package filerenamer.tools.changes;

import filerenamer.tools.FileHolder;
import filerenamer.tools.StringOperations;

/**
 * A class to represent inserting a String into another String at a specified
 * index
 */
public class InsertByIndex extends Change
{
    private int insertIndex;
    private String insertString;

    private boolean reverse;

    public InsertByIndex(boolean _reverse)
    {
        // Defaults to inserting an empty string at index 0, which leaves names unchanged until the
        // setters fill the rule in.
        this(0, "", _reverse);
    }

    public InsertByIndex()
    {
        this(0, "", false);
    }

    public void setInsertString(String insertString)
    {
        this.insertString = insertString;
    }

    public void setReverse(boolean reverse)
    {
        this.reverse = reverse;
        setDescription(describe(reverse));
    }

    public InsertByIndex(int _insertIndex, String _insertString)
    {
        this(_insertIndex, _insertString, false);
    }

    public InsertByIndex(int _insertIndex, String _insertString, boolean _reverse)
    {
        // The description is picked from the reverse flag, and setReverse picks it again.
        super(describe(_reverse));

        insertIndex = _insertIndex;
        insertString = _insertString;

        reverse = _reverse;
    }

    public void setInsertIndex(int _insertIndex)
    {
        insertIndex = _insertIndex;
    }

    private static String describe(boolean _reverse)
    {
        return _reverse ? "Insert string at given reverse index":"Insert string at given index";
    }

    @Override
    public FileHolder[] apply(FileHolder[] files)
    {
        // The direction is checked once, outside the loop, so every name in a call uses the same
        // counting.
        if (!reverse)
        {
            for (FileHolder file : files)
            {
                file.setName(StringOperations.insertStringByIndex(file.getName(), insertString, insertIndex));
            }
        } else
        {
            for (FileHolder file : files)
            {
                // A reverse index counts from the end. Inserting "_x" at reverse index 4 into
                // "pic.jpg" (length 7) inserts at 7 - 4 = 3, giving "pic_x.jpg". Reverse index 0
                // appends to the end.
                file.setName(StringOperations.insertStringByReverseIndex(file.getName(), insertString, insertIndex));
            }
        }

        // Names are changed in place on the given holders, and the same array is returned rather
        // than a copy.
        return files;
    }

    @Override
    public String toString()
    {
        String s = getDescription() + ": Inserting \"";

        s += insertString+"\" at ";

        s += reverse ? "reverse" : "";

        s += " index "+insertIndex;

        return s;
    }
}
