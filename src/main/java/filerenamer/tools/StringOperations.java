package filerenamer.tools;

import java.util.ArrayList;

/**
 * A collection of methods to perform a variety of tasks having to do with
 * Strings involved in FileRenamer
 */
public class StringOperations {

    // ********** Locating strings and characters within strings **************
    /**
     * Finds the longest String among an array of Strings
     *
     * @param array the array of Strings
     * @return the longest String
     */
    public static String getLongestString(String[] array) {
        // Only a strictly longer string replaces the current one, so ties keep the first. An empty
        // array, or one holding only empty strings, returns "". A null element throws
        // NullPointerException.
        int longestLength = 0;
        String longestString = "";

        for (String s : array) {
            if (s.length() > longestLength) {
                longestLength = s.length();
                longestString = s;
            }
        }

        return longestString;
    }

    /**
     * Finds the index of the longest String among an array of Strings
     *
     * @param array the array to find the longest String within
     * @return the index of the longest string
     */
    public static int indexOfLongestString(String[] array) {
        int longestLength = 0;
        // Stays -1 for an empty array or when every string is empty. Ties keep the first index.
        int index = -1;

        for (int i = 0; i < array.length; i++) {
            if (array[i].length() > longestLength) {
                longestLength = array[i].length();

                index = i;
            }
        }

        return index;
    }

    /**
     * Removes characters by index from a String if their indexes are in an
     * input array
     *
     * @param _inputString the String to remove characters from
     * @param _indexBlackList the indexes of the characters to remove
     * @return the String with characters removed
     */
    public static String removeCharactersByIndex(String _inputString, int[] _indexBlackList) {
        // Listed indexes that fall outside the string are ignored, and duplicate indexes count
        // once.
        String outputString = "";

        for (int i = 0; i < _inputString.length(); i++) {
            if (!intArrayContains(i, _indexBlackList)) {
                outputString += _inputString.charAt(i);
            }
        }

        return outputString;
    }

    /**
     * Removes characters from a String if their reverse indexes are in an input
     * array
     *
     * @param _inputString the String to remove characters from
     * @param _indexBlackList the reverse indexes of the characters to remove
     * @return the String with characters removed
     */
    public static String removeCharactersByReverseIndex(String _inputString, int[] _indexBlackList) {
        String outputString = "";

        for (int i = 0; i < _inputString.length(); i++) {
            // Reverse index 0 is the last character, so "abcd" with {0} gives "abc" and with {3}
            // gives "bcd".
            if (!intArrayContains(_inputString.length() - 1 - i, _indexBlackList)) {
                outputString += _inputString.charAt(i);
            }
        }

        return outputString;
    }

    /**
     * This functions the same as the single String method
     * removeCharactersByIndex but iterates through array of input strings
     *
     * @param _inputStrings the array of strings to remove characters from
     * @param _indexBlackList the indexes of characters to remove
     * @return the String array with characters removed each String in the array
     */
    public static String[] removeCharactersByIndex(String[] _inputStrings, int[] _indexBlackList) {
        String[] outputStrings = new String[_inputStrings.length];

        for (int i = 0; i < _inputStrings.length; i++) {
            outputStrings[i] = removeCharactersByIndex(_inputStrings[i], _indexBlackList);
        }

        return outputStrings;
    }

    /**
     * This functions the same as the single String method
     * removeCharactersByRevereseIndex but iterates through array of input
     * strings
     *
     * @param _inputStrings the array of strings to remove characters from
     * @param _indexBlackList the reverse indexes of the characters to remove
     * @return the String array with characters removed from each String in the
     * array
     * @see removeCharactersByReverseIndex
     */
    public static String[] removeCharactersByReverseIndex(String[] _inputStrings, int[] _indexBlackList) {
        String[] outputStrings = new String[_inputStrings.length];

        for (int i = 0; i < _inputStrings.length; i++) {
            outputStrings[i] = removeCharactersByReverseIndex(_inputStrings[i], _indexBlackList);
        }

        return outputStrings;
    }

    /**
     * Inserts a String inside another String at a given index
     *
     * @param original the invariable String
     * @param stringToInsert the String to insert
     * @param indexOfInsertion the index to insert the String
     * @return the original String with the new String inserted, or the
     * original String if the index is out of range
     */
    public static String insertStringByIndex(String original, String stringToInsert, int indexOfInsertion) {
        // An index equal to the length appends at the end. Negative or larger indexes return the
        // original unchanged. Inserting "_" at 2 in "abcd" gives "ab_cd".
        if (indexOfInsertion <= original.length() && indexOfInsertion >= 0) {
            String part1 = original.substring(0, indexOfInsertion);
            String part2 = original.substring(indexOfInsertion);
            String out = part1 + stringToInsert + part2;

            return out;
        }
        return original;
    }

    /**
     * Inserts a String inside another String at a given reverse index
     *
     * @param original the invariable String
     * @param stringToInsert the String to insert
     * @param indexOfInsertion the reverse index to insert the String
     * @return the original String with the new String inserted
     */
    public static String insertStringByReverseIndex(String original, String stringToInsert, int indexOfInsertion) {
        // Counts from the end, so 0 appends. Reverse 4 in "photo.jpg" (length 9) becomes forward
        // index 5, which inserts before ".jpg". A reverse index above the length turns negative
        // and leaves the string as it is.
        return insertStringByIndex(original, stringToInsert,
                original.length() - indexOfInsertion);
    }

    /**
     * This functions the same as the single String method
     * insertStringByIndex but iterates through an input array of Strings
     *
     * @param originals the array of invariable Strings
     * @param stringToInsert the String to insert into each String of the array
     * @param indexOfInsertion the index to insert the String in each String
     * @return the array of modified Strings
     * @see insertStringByIndex
     */
    public static String[] insertStringByIndex(String[] originals, String stringToInsert, int indexOfInsertion) {
        String[] newStrings = new String[originals.length];

        for (int i = 0; i < originals.length; i++) {
            newStrings[i] = insertStringByIndex(originals[i], stringToInsert, indexOfInsertion);
        }

        return newStrings;
    }

    /**
     * This functions the same as the single String method
     * insertStringByReverseIndex but iterates through an input array of Strings
     *
     * @param originals the array of invariable Strings
     * @param stringToInsert the String to insert into each String of the array
     * @param indexOfInsertion the reverse index to insert the String in each
     * String
     * @return the array of modified Strings
     * @see insertStringByReverseIndex
     */
    public static String[] insertStringByReverseIndex(String[] originals, String stringToInsert, int indexOfInsertion) {
        String[] newStrings = new String[originals.length];

        for (int i = 0; i < originals.length; i++) {
            newStrings[i] = insertStringByReverseIndex(originals[i], stringToInsert, indexOfInsertion);
        }

        return newStrings;
    }

    /**
     * Scans the whole list. It is called once per character, so a removal costs string length
     * times list size.
     */
    private static boolean intArrayContains(int index, int[] _indexBlackList) {
        boolean onList = false;

        for (int blackIndex : _indexBlackList) {
            if (index == blackIndex) {
                onList = true;
            }
        }

        return onList;
    }

    /**
     * Replaces all literal instances of toReplace in each String of an array
     *
     * @param originals input an array of Strings to be modified
     * @param toReplace input the facsimile of a String to replace
     * @param replacement input the String that will replace the other
     * @return an array of modified Strings
     */
    public static String[] replaceAll(String[] originals, String toReplace, String replacement) {
        return replaceAll(originals, toReplace, replacement, false);
    }

    /**
     * Similar to the previous replaceAll method but allows for protection of
     * the extension of a file making this method suitable for replacing
     * portions of filenames of files actually on this computer
     *
     * @param originals the Strings (filenames) to modify
     * @param toReplace the facsimile to replace
     * @param replacement the string to to insert as replacement
     * @param protectExtension whether an the extension of the file should be
     * untouched
     * @return the set of modified filenames
     */
    public static String[] replaceAll(String[] originals, String toReplace, String replacement, boolean protectExtension) {
        String[] stringArray = new String[originals.length];

        for (int i = 0; i < originals.length; i++) {
            stringArray[i] = replaceAll(originals[i], toReplace, replacement, protectExtension);
        }

        return stringArray;
    }

    /**
     * Replaces all instances of String toReplace with the string replacement
     *
     * @param _original the String to be modified
     * @param _toReplace the facsimile of a String to replace
     * @param _replacement the String that will replace the other
     * @return the String with all instances of toReplace replaced with
     * replacement
     */
    public static String replaceAll(String _original, String _toReplace, String _replacement) {
        return replaceAll(_original, _toReplace, _replacement, false);
    }

    /**
     * Replaces all instances of String toReplace with the string replacement
     * and allows for protection of the extension of the String
     *
     * @param _original the String to be modified
     * @param _toReplace the facsimile of a String to replace
     * @param _replacement the String that will replace the other
     * @param protectExtension whether the extension of the file should be
     * untouched
     * @return the String with all instances of toReplace replaced with
     * replacement
     */
    public static String replaceAll(String _original, String _toReplace, String _replacement, boolean protectExtension) {
        int[] instances = indexesOfInstances(_original, _toReplace);
        // protectAfter is the position of the last dot. With no dot it stays -1 and the whole name
        // is searched. A name whose only dot is at index 0, such as ".hidden", gets no
        // replacements.
        int protectAfter = protectExtension ? indexOfLast('.', _original) : -1;

        String s = "";

        int index = 0;
        for (int instIndex : instances) {
            // instances are in ascending order, so the first match starting at or after the dot
            // ends the loop. A match that starts before the dot still replaces text past it.
            // Replacing "." with "_" in "a.b.txt" gives "a_b.txt".
            if (protectAfter == -1 || instIndex < protectAfter) {
                s += _original.substring(index, instIndex);
                s += _replacement;

                index = instIndex + _toReplace.length();
            } else {
                break;
            }
        }

        // Appends whatever follows the last replaced match. When nothing matched, including for an
        // empty _toReplace, this is the whole string.
        s += _original.substring(index);

        return s;
    }

    /**
     * Finds the start indexes of all non-overlapping instances of a String
     *
     * @param _original the String to search within
     * @param _instance the String to search for
     * @return the indexes of the instances, empty if _instance is empty
     */
    public static int[] indexesOfInstances(String _original, String _instance) {
        // An empty pattern would match at every position, and the step below would add -1, so the
        // search would never advance.
        if (_instance.length() == 0) {
            return new int[0];
        }

        ArrayList<Integer> indexes = new ArrayList();
        int instanceIndex = -1;

        // The search restarts at instanceIndex + 1, which after the step below is just past the
        // match, so matches never overlap. "aaaa" searched for "aa" yields {0, 2}.
        while ((instanceIndex = _original.indexOf(_instance, instanceIndex + 1)) != -1) {
            indexes.add(instanceIndex);

            // continue the search directly after the found instance
            instanceIndex += _instance.length() - 1;
        }

        return ObjectConversion.integerArrayListToIntArray(indexes);
    }

    /**
     * Returns the position of the last occurrence of character, or -1 when it does not appear.
     */
    public static int indexOfLast(char character, String string) {
        int index = -1;

        for (int i = string.length() - 1; i > -1; i--) {
            if (string.charAt(i) == character) {
                return i;
            }
        }

        return index;
    }
}
