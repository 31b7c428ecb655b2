/*
 * Applies each kind of Change to a single FileHolder built from a path and checks the resulting
 * name. It also checks that FileHolder.commit renames the file on disk and points the holder at
 * the new file.
 */
package filerenamer.tools.changes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filerenamer.tools.FileHolder;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChangesTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static String apply(Change change, String path)
    {
        // Only the name of the first result is read, so the path need not exist on disk.
        return change.apply(new FileHolder[]{new FileHolder(new File(path))})[0].getName();
    }

    @Test
    public void removeByIndexForwardAndReverse()
    {
        // The flag false counts indexes from the start, and removing 0 and 1 drops ab.
        assertEquals("cdef.txt", apply(new RemoveByIndex(new int[]{0, 1}, false), "/x/abcdef.txt"));
        // Reversed indexes 0 to 3 are the last four characters of abcdef.txt, the .txt itself.
        assertEquals("abcdef", apply(new RemoveByIndex(new int[]{0, 1, 2, 3}, true), "/x/abcdef.txt"));
    }

    @Test
    public void insertByIndexForwardAndReverse()
    {
        assertEquals("ab-cdef.txt", apply(new InsertByIndex(2, "-"), "/x/abcdef.txt"));
        // abcdef.txt has length 10, so reverse index 4 is forward index 6, just before .txt.
        assertEquals("abcdef-.txt", apply(new InsertByIndex(4, "-", true), "/x/abcdef.txt"));
    }

    @Test
    public void replaceStringProtectsTheExtension()
    {
        assertEquals("This is your file.doc",
                apply(new ReplaceString(".", " ", true), "/x/This.is.your.file.doc"));
        // With protection off the final dot is removed too.
        assertEquals("Thisisyourfiledoc", apply(new ReplaceString(".", "", false), "/x/This.is.your.file.doc"));
    }

    @Test
    public void insertFromParentForwardAndReverseRange()
    {
        // forward 1..4 of "/home/pics" is "home", inserted at index 0; ends may come in either order
        assertEquals("homeA.jpg", apply(new InsertFromParent(0, false, 4, 1, false), "/home/pics/A.jpg"));
        // reverse 0..3 is the last four characters, "pics", inserted 4 from the end
        assertEquals("Apics.jpg", apply(new InsertFromParent(4, true, 0, 3, true), "/home/pics/A.jpg"));
    }

    @Test
    public void fileHolderCommitRenamesOnDisk() throws Exception
    {
        File old = temp.newFile("old.txt");
        FileHolder holder = new FileHolder(old);
        holder.setName("new.txt");
        // commit applies the name set on the holder to the real file.
        holder.commit();
        assertFalse(old.exists());
        assertTrue(new File(temp.getRoot(), "new.txt").exists());
        // After the rename the holder must hand back the new File, not the old path.
        assertEquals(new File(temp.getRoot(), "new.txt"), holder.getFile());
    }
}
