/*
 * Checks that the input-file and change table models remove several rows given as an index array,
 * keeping the remaining rows in their order.
 */
package filerenamer.tablemodels;

import static org.junit.Assert.assertArrayEquals;

import filerenamer.tools.changes.Change;
import filerenamer.tools.changes.ReplaceString;

import java.io.File;

import org.junit.Test;

public class TableModelsTest
{
    @Test
    public void removeSeveralFilesByIndex()
    {
        InputFileTableModel model = new InputFileTableModel();
        for (String name : new String[]{"a", "b", "c", "d", "e"}) {
            model.addFile(new File("/x", name));
        }
        // Both indexes refer to positions before any removal. If 1 were removed first and the rest
        // shifted down, index 3 would then hit e instead of d.
        model.removeFilesByIndex(new int[]{1, 3});
        assertArrayEquals(new String[]{"a", "c", "e"}, model.getFileNames());
    }

    @Test
    public void removeSeveralChangesByIndex()
    {
        ChangeTableModel model = new ChangeTableModel();
        Change[] changes = new Change[5];
        for (int i = 0; i < changes.length; i++) {
            changes[i] = new ReplaceString("" + i, "", true);
            model.addChange(changes[i]);
        }
        // Removing 0, 2 and 4 must leave the very Change objects from slots 1 and 3, still in
        // order.
        model.removeChangesByIndex(new int[]{0, 2, 4});
        assertArrayEquals(new Change[]{changes[1], changes[3]}, model.getChanges());
    }
}
