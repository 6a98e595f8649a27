package netscape.nethelp.util;

/**
 * Reports error messages on stderr and in the progress display
 */
    public class ErrorMsg {

    public static void show(String msg) {
        System.err.println("ERROR: " + msg);
        ProgressMsg.show(msg);
    }
}
