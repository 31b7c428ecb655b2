/*
 * Starts the file renamer by constructing its main window; nothing else runs here.
 */
package filerenamer;

import filerenamer.gui.MainRenamerWindow;

public class Main
{
    public static void main(String[] args)
    {
        new MainRenamerWindow();
    }
}
