package filerenamer.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A wrapper for a File object which additionally grants the ability to keep
 * track of a second filename that the associated File should adopt when
 * changes are committed to it. This wrapper additionally keeps track of whether
 * the new filename has been committed to the File.
 */
public class FileHolder {

    /**
     * file is the path on disk, and name is the pending file name that replaces the last part of
     * that path when commit runs.
     */
    File file;
    String name;
    boolean commited;

    /**
     * Creates a new FileHolder, setting this FileHolder up with a second
     * filename equal to its current name.
     *
     * @param _file the to-be-wrapped File object
     */
    public FileHolder(File _file) {
        this.file = _file;

        this.name = this.file.getName();
        // The pending name starts equal to the real name, so a fresh holder counts as committed.
        this.commited = true;
    }

    /**
     * Sets a second filename to the wrapped File object
     *
     * @param _fileName the new filename
     */
    public void setName(String _fileName) {
        this.name = _fileName;

        // Any call marks the holder uncommitted, even when the new name equals the old one.
        this.commited = false;
    }

    /**
     * Returns the second filename set with the setName method
     *
     * @return this FileHolder's currently set second filename
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the parent directory of the wrapped File object
     *
     * @return a String representing the parent directory
     */
    public String getParent() {
        return this.file.getParent();
    }

    /**
     * Gets the wrapped File object. *CAUTION* Note that the wrapped File object
     * does not already have had the current second filename set to it. The
     * commit method must be called first.
     *
     * @return this FileHolder's File object
     */
    public File getFile() {
        return this.file;
    }

    /**
     * Gets whether the wrapper's current secondary filename has been committed
     * to the File object
     *
     * @return commited.
     */
    public boolean isCommited() {
        return this.commited;
    }

    /**
     * Commits this FileHolder's file name to the wrapped File object
     */
    public void commit() {
        // The new path keeps the old parent directory and joins the name with a forward slash,
        // e.g. parent /tmp and name b.txt give /tmp/b.txt.
        File newFile = new File(this.file.getParent() + "/" + this.name);

        // A name that another file already holds is refused, since renameTo replaces that file on
        // some systems. When the rename is refused or fails, the holder keeps its old path and
        // stays uncommitted; otherwise getFile and getParent refer to the new path from here on.
        try {
            if ((!newFile.exists() || Files.isSameFile(newFile.toPath(), this.file.toPath()))
                    && this.file.renameTo(newFile)) {
                this.file = newFile;
                this.commited = true;
            }
        } catch (IOException e) {
            // The file could not be read, so it keeps its old name.
        }
    }

    /**
     * Gets the names of among and array of FileHolders as Strings
     *
     * @param _fileHolders an array of FileHolders
     * @return an array of Strings
     */
    public static String[] getNames(FileHolder[] _fileHolders) {
        String[] names = new String[_fileHolders.length];

        for (int i = 0; i < names.length; i++) {
            names[i] = _fileHolders[i].getName();
        }

        return names;
    }
}
