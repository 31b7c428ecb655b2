/*
 * Drives the real main renamer window and the rule windows its buttons open, one user job per
 * test. Each test gets a fresh main window and picks out its three tables by their order in the
 * component tree. It then works the buttons, file choosers, rule windows and confirmation dialogs
 * much as a user would. Every read or write of Swing state goes through onEdt or read, which run
 * the work on the event thread and wait for it. Buttons that open modal dialogs are pressed with
 * invokeLater instead, so the test thread can find and answer the dialog while that click is still
 * blocked. Windows are found by polling for up to five seconds, and all windows are disposed after
 * each test.
 */
package filerenamer.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import filerenamer.tools.changes.RemoveByIndex;
import filerenamer.tools.changes.ReplaceString;

/**
 * Drives the real main window and the rule windows its buttons open, one test a job.
 */
public class RenamerJobsTest
{
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so files made in
     * one test never appear in another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set anew by openMainWindow before every test and read by every test and helper that inspects
     * the main window.
     */
    private MainRenamerWindow main;
    private JTable inputTable, changeTable, outputTable;

    @Before
    public void openMainWindow() throws Exception
    {
        // The window is built on the event thread. startShowsTheThreeTables asserts that
        // construction alone leaves it showing, so no separate call to show it is made here.
        main = read(MainRenamerWindow::new);
        // find walks the component tree depth first, so these indexes assume the layout adds the
        // input, change and output tables in that order. Reordering the layout would silently swap
        // which table each field holds.
        List<JTable> tables = find(main, JTable.class);
        inputTable = tables.get(0);
        changeTable = tables.get(1);
        outputTable = tables.get(2);
    }

    @After
    public void disposeWindows() throws Exception
    {
        // Disposed windows stop showing, and waitFor only accepts showing windows, so a rule
        // window left from an earlier test can never satisfy a later lookup by title.
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    @Test
    public void startShowsTheThreeTables()
    {
        assertTrue(main.isShowing());
        assertEquals("Batch File Renamer", main.getTitle());
        // Column names carry HTML bold markup, and the assertions compare them literally.
        assertEquals("<html><b>Filename", inputTable.getColumnName(0));
        assertEquals("<html><b>Rule", changeTable.getColumnName(1));
        assertEquals("<html><b>Directory", outputTable.getColumnName(1));
    }

    @Test
    public void addFilesFillsBothTables() throws Exception
    {
        File a = temp.newFile("a.txt"), b = temp.newFile("b.doc");
        // With no files loaded the removal button starts disabled; the assertion after the choice
        // shows that adding files enables it.
        assertFalse(button(main, "Remove Selection").isEnabled());
        choose("Add Files", a, b);
        // Until any rule is added, the output table mirrors the input table row for row, in both
        // name and directory.
        assertArrayEquals(new String[]{"a.txt", "b.doc"}, column(inputTable, 0));
        assertArrayEquals(new String[]{a.getParent(), b.getParent()}, column(inputTable, 1));
        assertArrayEquals(column(inputTable, 0), column(outputTable, 0));
        assertArrayEquals(column(inputTable, 1), column(outputTable, 1));
        assertTrue(button(main, "Remove Selection").isEnabled());
    }

    @Test
    public void addFoldersAddsFilesOfSubfolders() throws Exception
    {
        File dir = temp.newFolder("dir");
        // low.txt sits two folder levels below dir, so finding it proves the folder search
        // recurses. A count of exactly two shows that the folders sub and deeper are not added as
        // entries.
        new File(dir, "sub/deeper").mkdirs();
        new File(dir, "top.txt").createNewFile();
        new File(dir, "sub/deeper/low.txt").createNewFile();
        choose("Add Folders", dir);
        List<String> names = Arrays.asList(column(outputTable, 0));
        assertEquals(2, names.size());
        assertTrue(names.contains("top.txt") && names.contains("low.txt"));
    }

    @Test
    public void removeSelectionRemovesRowsAndDisablesWhenEmpty() throws Exception
    {
        choose("Add Files", temp.newFile("a"), temp.newFile("b"), temp.newFile("c"));
        // Rows 0 and 2 are selected with a gap between them, so removal has to handle several
        // indexes that are not next to each other, leaving only b.
        onEdt(() -> { inputTable.setRowSelectionInterval(0, 0); inputTable.addRowSelectionInterval(2, 2); });
        click(button(main, "Remove Selection"));
        assertArrayEquals(new String[]{"b"}, column(inputTable, 0));
        assertArrayEquals(new String[]{"b"}, column(outputTable, 0));
        // The button stays enabled while one row remains and only turns off once the table is
        // empty.
        assertTrue(button(main, "Remove Selection").isEnabled());
        onEdt(() -> inputTable.setRowSelectionInterval(0, 0));
        click(button(main, "Remove Selection"));
        assertEquals(0, outputTable.getRowCount());
        assertFalse(button(main, "Remove Selection").isEnabled());
    }

    @Test
    public void removeCharactersForwardAndReversed() throws Exception
    {
        choose("Add Files", temp.newFile("abcdef.txt"), temp.newFile("gh.doc"));
        AbstractChangeWindow w = openRuleWindow("Remove Characters", "Remove by Index");
        // The range ends in row 1, yet it still selects character indexes 0 and 1. That removes ab
        // from both names: abcdef.txt becomes cdef.txt and gh.doc becomes .doc.
        drag(w.sampleLabels[0][0], w.sampleLabels[1][1]);
        assertEquals("cdef.txt", w.sampleOutputLabels[0].getText());
        click(w.acceptButton);
        assertArrayEquals(new String[]{"cdef.txt", ".doc"}, column(outputTable, 0));

        w = openRuleWindow("Remove Characters", "Remove by Index");
        // The samples now show the current output names, so label 4 of cdef.txt is its dot.
        // Reversed, that is index 3 from the end, which in .doc is also the leading dot, giving
        // cdeftxt and doc.
        click(button(w, "Reverse the index"));
        clickOn(w.sampleLabels[0][4]);
        click(w.acceptButton);
        assertArrayEquals(new String[]{"cdeftxt", "doc"}, column(outputTable, 0));
        // Each accepted rule window adds one row, and each rule works on the output of the rules
        // before it.
        assertEquals(2, changeTable.getRowCount());
    }

    @Test
    public void insertCharactersNeedsAGapThenInsertsText() throws Exception
    {
        choose("Add Files", temp.newFile("abc.txt"));
        AbstractChangeWindow w = openRuleWindow("Insert Characters", "Insert by Index");
        // Accept stays disabled until an insertion point is chosen.
        assertFalse(w.acceptButton.isEnabled());
        // The expected abXYc.txt shows that label 4 of abc.txt selects insertion at index 2,
        // between b and c.
        clickOn(w.sampleLabels[0][4]);
        // Setting the text is enough for the sample to update, as the next assertion checks,
        // without any further event.
        onEdt(() -> find(w, JTextField.class).get(0).setText("XY"));
        assertEquals("abXYc.txt", w.sampleOutputLabels[0].getText());
        click(w.acceptButton);
        assertEquals(1, changeTable.getRowCount());
        assertArrayEquals(new String[]{"abXYc.txt"}, column(outputTable, 0));
    }

    @Test
    public void findAndReplaceThenRemove() throws Exception
    {
        choose("Add Files", temp.newFile("This.is.your.file.doc"));
        // addReplaceRule leaves protect-extension on, so only dots before the last one become
        // spaces. The second rule then runs on that output and strips the spaces.
        addReplaceRule(".", " ");
        assertArrayEquals(new String[]{"This is your file.doc"}, column(outputTable, 0));
        addReplaceRule(" ", "");
        assertArrayEquals(new String[]{"Thisisyourfile.doc"}, column(outputTable, 0));
    }

    @Test
    public void insertFromDirectoryNeedsRangeAndSlot() throws Exception
    {
        File season = temp.newFolder("Season 10");
        File episode = new File(season, "Episode 12.mov");
        episode.createNewFile();
        choose("Add Files", episode);
        AbstractChangeWindow slotOnly = openRuleWindow("Insert Characters From Directory",
                "Insert from Parent Directory");
        // Choosing an insertion slot without any range of parent characters must leave Accept
        // disabled.
        clickOn(slotOnly.sampleLabels[0][0]);
        assertFalse(slotOnly.acceptButton.isEnabled());
        // The first window is disposed so that the second lookup by the same title cannot return
        // it.
        onEdt(slotOnly::dispose);
        AbstractChangeWindow w = openRuleWindow("Insert Characters From Directory",
                "Insert from Parent Directory");
        JScrollPane parentScroll = find(w, JScrollPane.class).get(0);
        Container parentGrid = (Container) parentScroll.getViewport().getView();
        int count = parentGrid.getComponentCount();
        // The grid holds the characters of the parent path, so its last two components are the 10
        // of Season 10. A range alone also leaves Accept disabled until the slot at index 0 is
        // chosen.
        drag(parentGrid.getComponent(count - 2), parentGrid.getComponent(count - 1));
        assertFalse(w.acceptButton.isEnabled());
        clickOn(w.sampleLabels[0][0]);
        assertTrue(w.acceptButton.isEnabled());
        click(w.acceptButton);
        assertArrayEquals(new String[]{"10Episode 12.mov"}, column(outputTable, 0));
    }

    @Test
    public void insertFromDirectoryTakesOnlyWhatAShorterParentHolds() throws Exception
    {
        // The two parent folders differ by one trailing character, so one range can reach further
        // into the longer path than the shorter one holds.
        File shorter = new File(temp.newFolder("Season 1"), "ep.mov");
        File longer = new File(temp.newFolder("Season 10"), "ep.mov");
        shorter.createNewFile();
        longer.createNewFile();
        choose("Add Files", shorter);
        choose("Add Files", longer);
        AbstractChangeWindow w = openRuleWindow("Insert Characters From Directory",
                "Insert from Parent Directory");
        Container parentGrid = (Container) find(w, JScrollPane.class).get(0).getViewport().getView();
        clickOn(parentGrid.getComponent(0));
        clickOn(w.sampleLabels[0][0]);
        assertEquals("ep.mov", w.sampleOutputLabels[0].getText());
        // The first character of the longer parent depends on where the temporary root lives, so
        // the expected text is computed from it rather than written out.
        assertEquals(longer.getParent().charAt(0) + "ep.mov", w.sampleOutputLabels[1].getText());
        click(button(w, "Reverse the index"));
        clickOn(parentGrid.getComponent(parentGrid.getComponentCount() - 1));
        click(w.acceptButton);
        assertArrayEquals(new String[]{"ep.mov", "0ep.mov"}, column(outputTable, 0));
    }

    @Test
    public void ruleWindowsStartFromTheChangeTheyEdit() throws Exception
    {
        // The window is built directly around an existing reversed change. Its sample shows that
        // change already applied: index 0 from the end drops the final t of abc.txt.
        RemoveByIndex remove = new RemoveByIndex(new int[]{0}, true);
        AbstractChangeWindow w = read(() -> new RemoveByIndexWindow(remove, new String[]{"abc.txt"}));
        assertEquals("abc.tx", w.sampleOutputLabels[0].getText());
        click(w.acceptButton);
        // Accepting without edits keeps the change's reversed flag and its single index.
        assertTrue(remove.toString().endsWith(": (reverse) 0"));

        ReplaceString replace = new ReplaceString(".", "_", false);
        // The change does not protect the extension, so every dot in a.b.c is replaced, and
        // accepting leaves its search text and flag unchanged.
        w = read(() -> new ReplaceCharactersWindow(replace, new String[]{"a.b.c"}));
        assertEquals("a_b_c", w.sampleOutputLabels[0].getText());
        click(w.acceptButton);
        assertEquals(".", replace.getToReplace());
        assertFalse(replace.isProtectExtension());
    }

    @Test
    public void ruleWindowsStillOpenOnceEveryNameIsEmpty() throws Exception
    {
        choose("Add Files", temp.newFile("ab.txt"), temp.newFile("cd.txt"), temp.newFile("efg.txt"));
        AbstractChangeWindow w = openRuleWindow("Remove Characters", "Remove by Index");
        // The range runs over indexes 0 to 6, which covers all seven characters of efg.txt and
        // every character of the shorter names, so every output name becomes empty.
        drag(w.sampleLabels[0][0], w.sampleLabels[0][6]);
        click(w.acceptButton);
        assertArrayEquals(new String[]{"", "", ""}, column(outputTable, 0));
        // A rule window must still open and add a rule when every sample name is empty.
        addReplaceRule("x", "y");
        assertEquals(2, changeTable.getRowCount());
    }

    @Test
    public void removeSelectedChangesRestoresOutput() throws Exception
    {
        // With the extension protected, the first rule gives a_b.c and the second gives z_b.c.
        // Removing the second rule must recompute the output from the remaining rule alone.
        choose("Add Files", temp.newFile("a.b.c"));
        addReplaceRule(".", "_");
        addReplaceRule("a", "z");
        assertArrayEquals(new String[]{"z_b.c"}, column(outputTable, 0));
        onEdt(() -> changeTable.setRowSelectionInterval(1, 1));
        click(button(main, "Remove Selected Changes"));
        assertEquals(1, changeTable.getRowCount());
        assertArrayEquals(new String[]{"a_b.c"}, column(outputTable, 0));
    }

    @Test
    public void commitRenamesOnYesAndKeepsOnCancel() throws Exception
    {
        File file = temp.newFile("old.name.txt");
        choose("Add Files", file);
        addReplaceRule(".", "-");
        // Cancel must leave the file on disk and keep the pending rule.
        clickAnswering(button(main, "Commit"), JOptionPane.class, "Cancel");
        assertTrue(file.exists());
        assertEquals(1, changeTable.getRowCount());

        // Yes renames the file on disk, replaces the input name with the new one and clears every
        // rule.
        clickAnswering(button(main, "Commit"), JOptionPane.class, "Yes");
        assertFalse(file.exists());
        assertTrue(new File(temp.getRoot(), "old-name.txt").exists());
        assertArrayEquals(new String[]{"old-name.txt"}, column(inputTable, 0));
        assertEquals(0, changeTable.getRowCount());
    }

    @Test
    public void commitKeepsAFileWhoseNewNameIsTaken() throws Exception
    {
        File x = temp.newFile("x.txt"), y = temp.newFile("y.txt");
        choose("Add Files", x, y);
        // Renaming x.txt to y.txt would hit an existing file, so both files must stay as they were
        // and keep their names in the input table.
        addReplaceRule("x", "y");
        clickAnswering(button(main, "Commit"), JOptionPane.class, "Yes");
        assertTrue(x.exists() && y.exists());
        assertArrayEquals(new String[]{"x.txt", "y.txt"}, column(inputTable, 0));
    }

    @Test
    public void aboutOpensAndCloses() throws Exception
    {
        // The about window is opened by a synthetic press and release on the label. window then
        // finds it by its Frame title.
        clickOn(find(main, aboutwindow.AboutLabel.class).get(0));
        Window about = window("About");
        assertTrue(find(about, JLabel.class).stream().anyMatch(l -> l.getText().equals("Batch File Renamer:")));
        assertTrue(find(about, JTextArea.class).get(0).getText().startsWith(main.getProgramDescription()));
        JLabel close = find(about, JLabel.class).stream()
                .filter(l -> "Close Window".equals(l.getText())).findFirst().get();
        clickOn(close);
        // A window that is no longer displayable has been disposed, not just hidden.
        assertFalse(about.isDisplayable());
    }

    // ---- helpers ----

    private void addReplaceRule(String find, String replacement) throws Exception
    {
        // The first text field is the search text and the second the replacement, going by
        // component-tree order. The assertion pins the default of protecting the extension.
        AbstractChangeWindow w = openRuleWindow("Find & Replace/Remove", "Replace Characters");
        assertTrue(find(w, JCheckBox.class).get(0).isSelected());
        onEdt(() -> {
            find(w, JTextField.class).get(0).setText(find);
            find(w, JTextField.class).get(1).setText(replacement);
        });
        click(w.acceptButton);
    }

    private AbstractChangeWindow openRuleWindow(String buttonText, String title) throws Exception
    {
        click(button(main, buttonText));
        // A rule window is found by its title and cast, so a title that matches a window of
        // another type would fail here with a ClassCastException.
        return (AbstractChangeWindow) window(title);
    }

    /** Presses the button on the event thread and answers the modal dialog holding content. */
    private static void clickAnswering(JButton button, Class<? extends Component> content,
            Object answer) throws Exception
    {
        CountDownLatch done = new CountDownLatch(1);
        // doClick on a button that opens a modal dialog does not return until that dialog closes,
        // so it is queued rather than waited for. The latch is only counted down once the click
        // has returned.
        SwingUtilities.invokeLater(() -> { button.doClick(); done.countDown(); });
        // While the modal dialog is open it keeps handling events, so the onEdt calls below still
        // run.
        Window dialog = waitFor(w -> w instanceof Dialog && !find(w, content).isEmpty(), content.getSimpleName());
        Component c = find(dialog, content).get(0);
        if (c instanceof JFileChooser) {
            JFileChooser chooser = (JFileChooser) c;
            File[] files = (File[]) answer;
            // The chooser is moved to the files' own folder in one event-thread step before the
            // selection is set and approved in the next.
            onEdt(() -> chooser.setCurrentDirectory(files[0].getParentFile()));
            onEdt(() -> { chooser.setSelectedFiles(files); chooser.approveSelection(); });
        } else {
            // For any other dialog the answer is the text of the button to press inside the found
            // content component.
            click(button((Container) c, (String) answer));
        }
        // The wait confirms that the dialog closed and the button's handler finished within five
        // seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private void choose(String buttonText, File... files) throws Exception
    {
        clickAnswering(button(main, buttonText), JFileChooser.class, files);
    }

    private static Window window(String title) throws Exception
    {
        // Only Frames are matched by title, so modal Dialogs are found through clickAnswering
        // instead.
        return waitFor(w -> w instanceof Frame && title.equals(((Frame) w).getTitle()), title);
    }

    /** Waits up to five seconds for a showing window that matches. */
    private static Window waitFor(Predicate<Window> matches, String what) throws Exception
    {
        // The sleep runs in the loop update, after each pass that finds nothing: 100 passes of 50
        // ms give the five seconds. The first match in Window.getWindows order wins.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && matches.test(w)) {
                    return w;
                }
            }
        }
        throw new AssertionError("no window " + what);
    }

    private static String[] column(JTable table, int col) throws Exception
    {
        // Cells are read on the event thread and cast to String, so a column that held any other
        // type would fail here.
        return read(() -> {
            String[] values = new String[table.getRowCount()];
            for (int i = 0; i < values.length; i++) values[i] = (String) table.getValueAt(i, col);
            return values;
        });
    }

    private static JButton button(Container root, String text)
    {
        // Text must match exactly, and get throws NoSuchElementException when no button has that
        // text.
        return find(root, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private static <T> List<T> find(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        // Depth-first pre-order walk that also searches inside matched components. The root itself
        // is never tested.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }

    private static void click(JButton button) throws Exception
    {
        onEdt(button::doClick);
    }

    private static void clickOn(Component c) throws Exception
    {
        press(c);
        mouse(c, MouseEvent.MOUSE_RELEASED);
    }

    private static void drag(Component from, Component to) throws Exception
    {
        press(from);
        mouse(to, MouseEvent.MOUSE_ENTERED);
        mouse(to, MouseEvent.MOUSE_RELEASED);
    }

    private static void press(Component c) throws Exception
    {
        // Entered comes first so that any listener tracking the hovered component sees the target
        // before the press.
        mouse(c, MouseEvent.MOUSE_ENTERED);
        mouse(c, MouseEvent.MOUSE_PRESSED);
    }

    private static void mouse(Component c, int id) throws Exception
    {
        // Each event is a single-click button 1 event at point (1, 1) inside the component, sent
        // straight to it on the event thread.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    private static void onEdt(Runnable r) throws Exception
    {
        // invokeAndWait blocks until the work finishes. It throws if called from the event thread
        // itself and wraps any failure in an InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    private static <T> T read(Callable<T> c) throws Exception
    {
        // Wrapping the call in a FutureTask carries its result back from the event thread, and get
        // rethrows any failure as an ExecutionException.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }
}
