package dortera;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/** The main class of the DorteRa application. */
public class DorteRaApp extends SingleFrameApplication {

    /** At startup create and show the main frame of the application. */
    @Override protected void startup() {
        show(new DorteRaView(this));
    }

    /** This method is to initialize the specified window by injecting resources.
     * Here no additional configuration is done.
     */
    @Override protected void configureWindow(Window root) {
    }

    /** A convenient static getter for the application instance.
     * @return the instance of DorteRaApp
     */
    public static DorteRaApp getApplication() {
        // Returns the instance created by launch, so it is meant for use after the application has
        // started.
        return Application.getInstance(DorteRaApp.class);
    }

    /** Main method launching the application. */
    public static void main(String[] args) {
        // launch creates the single application instance and calls startup on the Swing event
        // dispatch thread.
        launch(DorteRaApp.class, args);
    }
}
