/*
 * Stand-in for the browser's capability security, netscape.security.AppletSecurity,
 * which only a browser hosting the applet can give: it hands out the one
 * privilege manager.
 */
package netscape.security;

public class AppletSecurity {

    private static PrivilegeManager manager = new PrivilegeManager();

    public static PrivilegeManager getPrivilegeManager() {
        return manager;
    }
}
