package dortera;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Thread to spawn a child (waiting) process on a system command. */
public class ExtCmdThread implements Runnable {

    private String[] System_Cmd;

    /** Creates a new thread to spawn a child process. */
    ExtCmdThread(String[] cmd) {
        System_Cmd = cmd;
    }

    /** This method runs the thread. */
    public void run() {
        if (System_Cmd == null) {
            System.out.println("ExtCmdThread is running - no cmd");
        } else {
            try {
                // Each array element is one argument, run without a shell. The output is discarded,
                // so a child that writes a lot cannot block on a full pipe.
                Process child = new ProcessBuilder(System_Cmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                // wait for the child process to complete
                child.waitFor();
            } catch (Exception ex) {
                // Failures to start or wait are only logged; nothing is rethrown.
                Logger.getLogger(ExtCmdThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
