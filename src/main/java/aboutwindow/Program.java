package aboutwindow;

/**
 * Interface to implement in order to access the getProgramDescription and getProgramName methods for use in the AboutWindow
 */
public interface Program
{
    /**
     * Shown as the about heading and used in link addresses.
     */
    public abstract String getProgramName(); // return the name of the program
    public abstract String getProgramDescription(); // return the program description
}
