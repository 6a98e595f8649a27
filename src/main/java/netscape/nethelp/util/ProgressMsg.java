/*
 * Forwards progress text to the outputLine JavaScript function of the page hosting a stored
 * applet, falling back to standard error until setApplet has run.
 */
package netscape.nethelp.util;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Shows progress messages through the JavaScript window of the registered applet
 */
    public class ProgressMsg {

    /**
     * Static, so one applet is shared by every caller.
     */
    private static Applet applet_;

public static void setApplet(Applet a) {
    applet_ = a;
}

public static void show(String msg) {
    if (null != applet_) {

        String progressMethod = "outputLine";
        JSObject win = JSObject.getWindow(applet_);
        String[] args = new String[1];
        args[0] = msg;
        win.call( progressMethod, args );
    }
    else {
        System.err.println("ProgressMsg called with applet == null");
    }

}
}
