/*
 * Prints trace messages to standard output with a TRACE prefix.
 */
package netscape.nethelp.util;

public class TraceMsg {

    private static final boolean Debugging = true;

    public static void show(String msg) {
            System.out.println("TRACE: " + msg);
    }
}
