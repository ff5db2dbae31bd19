/*
 * Launches the application once for the whole class and drives the shared main frame the way a
 * user would. Clicks and pane reads run on the event dispatch thread through edt. Components are
 * found by name with a depth-first search, menu items through the menu bar, and results are read
 * back as the text and colors of the jTP_mainw pane. Actions that run external commands finish
 * later, so tests poll with waitFor, which gives up after about ten seconds. Because all tests
 * share one frame, each first sets the path and project fields it needs, and tests that create
 * files in the working directory delete them in finally.
 */
package dortera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts PicoTool once as a user does and drives its menus and buttons on the event dispatch thread. */
public class DorteRaAppTest {

    /**
     * Set once in startApplication and shared by all tests.
     */
    private static JFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startApplication() throws Exception {
        // main returns before the frame appears, so the first showing Frame is polled for; the
        // cast assumes it is a JFrame.
        DorteRaApp.main(new String[0]);
        // the instance exists once launch has shown its frame
        frame = waitFor(() -> {
            for (java.awt.Frame f : java.awt.Frame.getFrames()) {
                if (f.isShowing()) {
                    return (JFrame) f;
                }
            }
            return null;
        });
        assertEquals(frame, DorteRaApp.getApplication().getMainFrame());
    }

    @Test
    public void startShowsMainWindowWithResourceTexts() throws Exception {
        assertEquals("PicoTool", frame.getTitle());
        // Checked by prefix only, so any text after the version does not matter.
        assertTrue(((JTextField) find("jTF_Title")).getText().startsWith("PicoTool V0.2a"));
        assertEquals("Assemble", ((AbstractButton) find("jB_assemble")).getText());
        assertEquals("Debug", ((AbstractButton) find("jB_debug")).getText());
        assertEquals("Program", ((AbstractButton) find("jB_program")).getText());
        assertEquals("Cleanup", ((AbstractButton) find("jB_cleanup")).getText());
        assertNotNull(((JLabel) find("statusAnimationLabel")).getIcon());
    }

    @Test
    public void helpOverviewAndAboutBox() throws Exception {
        edt(() -> menuItem("jMI_BOverview").doClick());
        // startsWith holds only if the overview replaces what the pane showed before.
        assertTrue(output(), output().startsWith("PicoTool V0.2a\n  Assemble, debug, execute PicoBlaze programs"));

        // the About box is modal, so it is opened from a later event
        SwingUtilities.invokeLater(() -> menuItem("aboutMenuItem").doClick());
        // The dialog's owner is the main frame; polling continues until the dialog is showing.
        JDialog about = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w.getOwner() == frame) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertEquals("About: PicoTool 0.2a", about.getTitle());
        edt(() -> ((AbstractButton) find(about, "closeButton")).doClick());
        // Close calls dispose, so the dialog is no longer displayable.
        assertFalse(about.isDisplayable());
    }

    @Test
    public void showStatusReportsWhichProjectFilesExist() throws Exception {
        // Two of the four batch files and the source exist, so the report must show yes, no, no,
        // yes, and yes for demo.psm.
        tmp.newFile("PB_ass.bat");
        tmp.newFile("PB_clean.bat");
        tmp.newFile("demo.psm");
        setFields(tmp.getRoot().getPath(), "demo");
        edt(() -> menuItem("jMI_ShowStatus").doClick());
        String out = output();
        assertTrue(out, out.contains("Project path   => " + tmp.getRoot().getPath() + "\n"));
        assertTrue(out, out.contains("PB_ass.bat   : yes\n    PB_deb.bat   : no\n    PB_prog.bat  : no\n"
                + "    PB_clean.bat : yes\n    demo.psm : yes"));
        // The source file name follows the project field, and "other.psm" does not exist.
        setFields(tmp.getRoot().getPath(), "other");
        edt(() -> menuItem("jMI_ShowStatus").doClick());
        assertTrue(output(), output().contains("other.psm : no"));
    }

    @Test
    public void generateBatchFilesRefusesInvalidPathAndWritesFourFiles() throws Exception {
        setFields(new File(tmp.getRoot(), "absent").getPath(), "demo");
        edt(() -> menuItem("jMI_GenerateBF").doClick());
        assertTrue(output(), output().contains("Above source path is invalid or does not exist."));
        // the working directory is the install folder
        setFields(".", "demo");
        edt(() -> menuItem("jMI_GenerateBF").doClick());
        assertTrue(output(), output().contains("Install path == development path (not a good idea)"));
        // Checks the backslash path the program writes to; nothing may be generated into the
        // install folder.
        assertFalse(new File(".\\PB_ass.bat").exists());

        // a relative folder without separators, so that the Windows path the program writes to,
        // "folder\PB_ass.bat", is a file name in the working directory here
        String dir = "gen test" + System.nanoTime();
        String[] names = {"PB_ass.bat", "PB_deb.bat", "PB_prog.bat", "PB_clean.bat"};
        assertTrue(new File(dir).mkdir());
        try {
            setFields(dir, "demo");
            edt(() -> menuItem("jMI_GenerateBF").doClick());
            String out = output();
            for (String name : names) {
                // Each file's second line changes to the project folder; the files are read back
                // through the same backslash name.
                List<String> lines = Files.readAllLines(new File(dir + "\\" + name).toPath());
                assertEquals("cd /D " + dir, lines.get(1));
                if (name.equals("PB_ass.bat")) {
                    // The install folder is the working directory's canonical path keeping its
                    // trailing separator: "/w/README.TXT" becomes "/w/", which must precede the
                    // quoted executable name.
                    String install = new File("README.TXT").getCanonicalPath().replace("README.TXT", "");
                    assertEquals("\"" + install + "KCPSM3.exe\" %1.psm > %2", lines.get(2));
                }
                for (String line : lines) {
                    // Every generated line is also echoed to the pane, indented by three spaces.
                    assertTrue(line, out.contains("   " + line + "\n"));
                }
            }
            assertTrue(out, out.contains("7. copying tstasm.psm..."));
            assertEquals("...done generating batch files.", ((JTextField) find("jTF_Status")).getText());
        } finally {
            for (String name : names) {
                // Files are deleted first and then the folder, since File.delete fails on a
                // non-empty directory.
                new File(dir + "\\" + name).delete();
            }
            new File(dir).delete();
        }
    }

    @Test
    public void assembleShowsCapturedOutputWithErrorsInRed() throws Exception {
        // Pre-written under the capture file name the assemble command is given, so its contents
        // are shown after the run.
        File tmpFile = new File(".\\txtw$$.tmp");
        List<String> lines = new ArrayList<>();
        lines.add("KCPSM3 Assembler");
        lines.add("ERROR in line 7");
        // With the ERROR line at index 1, the expected red run covers it and the next five lines,
        // "after 1" to "after 5"; "after 6" is black again.
        for (int i = 1; i <= 6; i++) {
            lines.add("after " + i);
        }
        Files.write(tmpFile.toPath(), lines, StandardCharsets.UTF_8);
        try {
            setFields(".", "demo");
            // The command is the project path joined with a backslash: "." gives ".\PB_ass",
            // followed by the project and the capture file name.
            runAndWait("jB_assemble", "Executing \".\\PB_ass\" demo txtw$$.tmp...\n");
            assertTrue(output(), output().contains("...end of console message."));
            assertEquals(Color.BLACK, colorOf("KCPSM3 Assembler"));
            assertEquals(Color.RED, colorOf("ERROR in line 7"));
            assertEquals(Color.RED, colorOf("after 5"));
            assertEquals(Color.BLACK, colorOf("after 6"));
        } finally {
            tmpFile.delete();
        }
    }

    @Test
    public void debugProgramAndCleanupRunTheirBatchFilesAndReportCompletion() throws Exception {
        // Forward slashes become backslashes in the command: "C:/my proj" gives "C:\my
        // proj\PB_deb".
        setFields("C:/my proj", "demo");
        runAndWait("jB_debug", "Executing \"C:\\my proj\\PB_deb\" demo...\n");
        // Debug passes no capture file, so no console message is expected.
        assertFalse(output(), output().contains("console message"));
        runAndWait("jB_program", "Executing \"C:\\my proj\\PB_prog\" demo txtw$$.tmp...\n");
        // Program names a capture file that does not exist here, and its warning arrives after
        // completion, so the test polls for it.
        waitFor(() -> output().contains("*** tmp file not found - check installation ***") ? true : null);
        runAndWait("jB_cleanup", "Executing \"C:\\my proj\\PB_clean\" demo...\n");
        // Cleanup's output must not still show the warning, so each run starts the pane afresh.
        assertFalse(output(), output().contains("tmp file not found"));
    }

    @Test
    public void externalCommandWithMoreOutputThanAPipeHoldsEnds() throws Exception {
        // One million bytes go to stdout, more than a pipe buffer holds, followed by a line on
        // stderr; the child blocks unless its output is read while it runs. Needs sh and head on
        // the path.
        Thread cmd = new Thread(new ExtCmdThread(new String[]{"sh", "-c", "head -c 1000000 /dev/zero; echo x >&2"}));
        cmd.start();
        // The wait is bounded; a thread still alive afterwards means the command hung.
        cmd.join(10000);
        assertFalse(cmd.isAlive());
    }

    /** Clicks a button, checks the command it starts and waits for the completion report. */
    private static void runAndWait(String button, String started) throws Exception {
        // The click runs on the EDT, but the command finishes later, hence the poll for the done
        // line before the status field is checked.
        edt(() -> ((AbstractButton) find(button)).doClick());
        assertTrue(output(), output().startsWith(started));
        waitFor(() -> output().contains("...done.\n") ? true : null);
        assertEquals("...external command has completed.", ((JTextField) find("jTF_Status")).getText());
    }

    @Test
    public void exitGoesThroughApplicationExit() throws Exception {
        AtomicReference<EventObject> asked = new AtomicReference<>();
        // Refusing exit keeps the test JVM alive, and recording the event proves the menu item
        // went through Application.exit.
        Application.ExitListener veto = new Application.ExitListener() {
            public boolean canExit(EventObject event) {
                asked.set(event);
                return false;
            }

            public void willExit(EventObject event) {
            }
        };
        DorteRaApp.getApplication().addExitListener(veto);
        try {
            edt(() -> menuItem("exitMenuItem").doClick());
            assertNotNull(asked.get());
        } finally {
            // Removed so that a later exit is not vetoed.
            DorteRaApp.getApplication().removeExitListener(veto);
        }
    }

    private static void setFields(String path, String project) throws Exception {
        // Actions read these two fields, so they are set on the EDT before each click.
        edt(() -> {
            ((JTextField) find("jTF_devpath")).setText(path);
            ((JTextField) find("jTF_srcproj")).setText(project);
        });
    }

    private static String output() throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        // CRLF becomes \n so expectations do not depend on line endings.
        edt(() -> text.set(((JTextPane) find("jTP_mainw")).getText().replace("\r\n", "\n")));
        return text.get();
    }

    private static Color colorOf(String line) throws Exception {
        AtomicReference<Color> color = new AtomicReference<>();
        edt(() -> {
            JTextPane pane = (JTextPane) find("jTP_mainw");
            // Finds the first occurrence of the line followed by a newline and reads the
            // foreground color at its first character.
            int at = pane.getText().indexOf(line + "\n");
            StyledDocument doc = pane.getStyledDocument();
            color.set(StyleConstants.getForeground(doc.getCharacterElement(at).getAttributes()));
        });
        return color.get();
    }

    /**
     * Searches only the direct items of each top-level menu, not submenus; an unknown name fails
     * the test.
     */
    private static JMenuItem menuItem(String name) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int k = 0; k < menu.getItemCount(); k++) {
                if (name.equals(menu.getItem(k).getName())) {
                    return menu.getItem(k);
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private static Component find(String name) {
        return find(frame, name);
    }

    /**
     * Depth-first over child containers; the first match wins, and the result is null when nothing
     * matches.
     */
    private static Component find(Container root, String name) {
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void edt(Runnable r) throws Exception {
        // Blocks until r has run and must not itself be called on the EDT. An exception thrown
        // inside r, such as a failed assertion, comes back wrapped in InvocationTargetException
        // and fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    private static <T> T waitFor(Callable<T> probe) throws Exception {
        // Up to 100 probes, 100 ms apart, about ten seconds in all. null means "not yet", so
        // boolean probes return true or null.
        for (int i = 0; i < 100; i++) {
            T value = probe.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
