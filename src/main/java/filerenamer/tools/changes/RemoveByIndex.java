package filerenamer.tools.changes;

import filerenamer.tools.FileHolder;
import filerenamer.tools.StringOperations;

/**
 * A class for removing characters from a Filename by index
 */
public class RemoveByIndex extends Change
{
    //An array of indexes to remove characters from
    private int[] blackList;
    //Whether or not the indexes correspond to reverse index
    private boolean reverse;
    
    public RemoveByIndex()
    {
        this(new int[0], false);
    }
    
    /**
     * 
     * @param _blackList An array of indexes to remove characters from
     * @param _reverse Whether or not the indexes correspond to reverse index
     */
    public RemoveByIndex(int[] _blackList, boolean _reverse)
    {
        super("Remove characters by their index");
        // The array is stored as given, not copied, so later changes to it by the caller alter
        // this rule.
        blackList = _blackList;
        reverse = _reverse;
    }
    
    public void setBlackList(int[] _blackList){
        blackList = _blackList;
    }
    public int[] getBlackList()
    {
        return blackList;
    }
    public boolean isReverse()
    {
        return reverse;
    }
    public void setReverse(boolean reverse)
    {
        this.reverse = reverse;
    }
    
    @Override
    public FileHolder[] apply(FileHolder[] files)
    {
        // With reverse set, index 0 names the last character of each name. Indexes beyond a name's
        // length are ignored.
        if(reverse)
        {
            for(FileHolder file: files)
            {
                file.setName(StringOperations.removeCharactersByReverseIndex(file.getName(), blackList));
            }
        }
        else
        {
            for(FileHolder file: files){
                file.setName(StringOperations.removeCharactersByIndex(file.getName(), blackList));
            }
        }
        
        return files;
    }
    @Override
    public String toString()
    {
        String s = getDescription()+": ";
        s += reverse?"(reverse) ":"";
        
        int listLength = blackList.length;

        // Joins the indexes as "1, 4, 7". An empty list leaves only the description and the
        // prefix.
        for(int i = 0; i<listLength-1; i++){
            s+=blackList[i]+", ";
        }
        if(listLength>0){
            s+=blackList[listLength-1];
        }
        
        return s;
    }
}
