package filerenamer.tools.changes;

import filerenamer.tools.FileHolder;

/**
 * This is an abstract class for defining a change done to a file
 */
public abstract class Change
{
    private String description;
    
    /**
     * The constructor is package-private, so subclasses can only be declared in this package.
     * @param _description A brief explanation of what this change does
     */
    Change(String _description)
    {
        description = _description;
    }
    
    void setDescription(String _description)
    {
        description = _description;
    }
    
    public String getDescription()
    {
        // Wrapped in HTML bold so that subclass toString output, which starts with this, renders
        // bold in Swing table cells.
        return "<html><b>" + description + "</b>";
    }
    @Override
    public abstract String toString();
    //Override this in subclasses to provide precise guides to what the rules will do
    
    public abstract FileHolder[] apply(FileHolder[] files);
    //Applies the change to an array of FileHolder objects
}
