/*
 * Change that replaces every non-overlapping occurrence of toReplace in each held name with
 * replacement, through StringOperations.replaceAll. The no-argument form starts with empty strings
 * and extension protection on, and the setters fill it in.
 */
package filerenamer.tools.changes;

import filerenamer.tools.FileHolder;
import filerenamer.tools.StringOperations;

/**
 * A class for replacing a specified String with another specified String
 * @see StringOperations
 */
public class ReplaceString extends Change
{
    private String toReplace, replacement;
    private boolean protectExtension;
    
    public ReplaceString()
    {
        // An empty toReplace finds no occurrences, so this default leaves names unchanged.
        this("", "", true);
    }
    
    public ReplaceString(String _toReplace, String _replacement, boolean _protectExtension)
    {
        super("Replace a string");
        
        toReplace = _toReplace;
        replacement = _replacement;
        
        // When this is set, only occurrences that start before the name's last '.' are replaced.
        // For example, replacing "t" with "x" in "t.t.txt" gives "x.x.txt". A name with no '.' has
        // every occurrence replaced.
        protectExtension = _protectExtension;
    }
    
    public boolean isProtectExtension()
    {
        return protectExtension;
    }
    
    public void setProtectExtension(boolean protectExtension)
    {
        this.protectExtension = protectExtension;
    }
    
    public String getReplacement()
    {
        return replacement;
    }
    
    public void setReplacement(String _replacement)
    {
        replacement = _replacement;
    }
    
    public String getToReplace()
    {
        return toReplace;
    }
    
    public void setToReplace(String _toReplace)
    {
        toReplace = _toReplace;
    }
    
    @Override
    public FileHolder[] apply(FileHolder[] files)
    {
        for(FileHolder file: files)
        {
            // Each name is rewritten in place on its holder. The wrapped File keeps its name until
            // the holder is committed.
            file.setName(StringOperations.replaceAll(file.getName(), toReplace, replacement, protectExtension));
        }
        
        return files;
    }
    
    @Override
    public String toString()
    {
        String s = getDescription() + ": Replacing \"";
        
        s += toReplace+"\" with \""+replacement+"\"";
        
        return s;
    }
}
