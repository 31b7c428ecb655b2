package filerenamer.tools;

import java.io.File;
import java.util.ArrayList;

/**
 * A collection of methods to convert a variety of objects to other parallel
 * types
 */
public class ObjectConversion {

    /**
     * Converts an ArrayList of Integers to an array of integers
     * @param _integerArrayList An ArrayList of Integers
     * @return an array of ints
     */
    public static int[] integerArrayListToIntArray(ArrayList<Integer> _integerArrayList) {
        // Copying to Integer[] first keeps the list order in the result.
        Integer[] integers = _integerArrayList.toArray(
                new Integer[_integerArrayList.size()]);

        int[] ints = new int[integers.length];

        for (int i = 0; i < integers.length; i++) {
            // Auto-unboxing throws NullPointerException for a null element.
            ints[i] = integers[i];
        }

        return ints;
    }

    /**
     * Extracts the Files from an array of FileHolders
     * @param fileHolders an array of FileHolders
     * @return an array of Files
     */
    public static File[] fileHolderToFileArray(FileHolder[] fileHolders) {
        File[] files = new File[fileHolders.length];

        for (int i = 0; i < fileHolders.length; i++) {
            files[i] = fileHolders[i].getFile();
        }

        return files;
    }
    
    /**
     * Encloses an array of Files inside an array of FileHolders
     * @param files an array of Files
     * @return an array of FileHolders
     */
    public static FileHolder[] fileToFileHolderArray(File[] files)
    {
        FileHolder[] fileHolders = new FileHolder[files.length];
        
        for (int i = 0; i < files.length; i++) {
            // Each holder starts with its pending name equal to the file's current name, so it
            // reports as committed.
            fileHolders[i] = new FileHolder(files[i]);
        }
        
        return fileHolders;
    }
}
