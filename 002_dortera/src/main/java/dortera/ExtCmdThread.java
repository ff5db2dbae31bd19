package dortera;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Thread to spawn a child (waiting) process on a system command. */
public class ExtCmdThread implements Runnable {

    private String System_Cmd;

    /** Creates a new thread to spawn a child process. */
    ExtCmdThread(String cmd) {
        System_Cmd = cmd;
    }

    /** This method runs the thread. */
    public void run() {
        if (System_Cmd == null) {
            System.out.println("ExtCmdThread is running - no cmd");
        } else {
            try {
                // The string is split on whitespace and run without a shell, so quoting, pipes and
                // redirection are not interpreted.
                Process child = Runtime.getRuntime().exec(System_Cmd);
                // wait for the child process to complete
                child.waitFor();
            } catch (Exception ex) {
                // Failures to start or wait are only logged; nothing is rethrown.
                Logger.getLogger(ExtCmdThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
