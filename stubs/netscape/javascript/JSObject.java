/*
 * Stand-in for the browser's LiveConnect window, netscape.javascript.JSObject,
 * which only a browser hosting the applet can give. It has the members that
 * ProgressMsg calls: a call to the page's function outputLine writes its
 * message as one line on standard output, where the page would show it.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object call(String methodName, Object[] args) {
        if ("outputLine".equals(methodName)) {
            System.out.println(args[0]);
        }
        return null;
    }
}
