/*
 * Checks the StringOperations helpers for replacing, finding, inserting and removing text by
 * index, both forward and counted from the end. It also covers what they do with a protected
 * extension, empty search text and indexes outside the string.
 */
package filerenamer.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringOperationsTest
{
    @Test
    public void replaceAllWithAndWithoutProtectedExtension()
    {
        // Without protection every dot is replaced. With protection, only the part before the last
        // dot is searched.
        assertEquals("a_b_txt", StringOperations.replaceAll("a.b.txt", ".", "_"));
        assertEquals("a_b.txt", StringOperations.replaceAll("a.b.txt", ".", "_", true));
        // no dot: the whole name is searched
        assertEquals("a-b", StringOperations.replaceAll("a b", " ", "-", true));
        // a name whose only dot leads keeps everything
        assertEquals(".hidden", StringOperations.replaceAll(".hidden", "h", "X", true));
    }

    @Test
    public void matchesDoNotOverlapAndEmptySearchFindsNothing()
    {
        // Matches are taken left to right without overlapping: aaaaa has matches at 0 and 2, and
        // the single a left at index 4 cannot match. Replacement therefore gives b, b, then a.
        assertArrayEquals(new int[]{0, 2}, StringOperations.indexesOfInstances("aaaaa", "aa"));
        assertEquals("bba", StringOperations.replaceAll("aaaaa", "aa", "b"));
        // An empty search string finds nothing, so the text comes back unchanged rather than
        // looping.
        assertEquals("abc", StringOperations.replaceAll("abc", "", "x"));
    }

    @Test
    public void insertByIndexAndReverseIndex()
    {
        assertEquals("ab_cd", StringOperations.insertStringByIndex("abcd", "_", 2));
        assertEquals("abcd_", StringOperations.insertStringByIndex("abcd", "_", 4));
        // photo.jpg has length 9, so reverse index 4 is forward index 5, just before the dot;
        // reverse index 0 is the very end.
        assertEquals("photo_.jpg", StringOperations.insertStringByReverseIndex("photo.jpg", "_", 4));
        assertEquals("photo.jpg_", StringOperations.insertStringByReverseIndex("photo.jpg", "_", 0));
    }

    @Test
    public void insertOutOfRangeLeavesTheName()
    {
        // Index 4, the length of abcd, is still a valid slot, but 5 or -1 leave the string
        // unchanged.
        assertEquals("abcd", StringOperations.insertStringByIndex("abcd", "_", 5));
        assertEquals("abcd", StringOperations.insertStringByIndex("abcd", "_", -1));
        assertEquals("abcd", StringOperations.insertStringByReverseIndex("abcd", "_", 5));
    }

    @Test
    public void removeByIndexAndReverseIndexIgnoringOutOfRange()
    {
        // Index 1 appears twice but removes one character, and 9 and -1 are ignored, so only b
        // goes.
        assertEquals("acd", StringOperations.removeCharactersByIndex("abcd", new int[]{1, 1, 9, -1}));
        // Reverse index 0 is the last character and reverse 3 is the first of abcd, while reverse
        // 7 lies outside and is ignored.
        assertEquals("abc", StringOperations.removeCharactersByReverseIndex("abcd", new int[]{0}));
        assertEquals("bcd", StringOperations.removeCharactersByReverseIndex("abcd", new int[]{3, 7}));
    }
}
