/*
 * Stand-in for the browser's privilege manager, netscape.security.PrivilegeManager,
 * which only a browser hosting the applet can give. It grants each target asked
 * for, as a user who answers Grant would, and keeps which are enabled; revert
 * takes one back.
 */
package netscape.security;

import java.util.Vector;

public class PrivilegeManager {

    private static Principal systemPrincipal = new Principal();

    private Vector enabled = new Vector();

    public static Principal getSystemPrincipal() {
        return systemPrincipal;
    }

    public void enablePrivilege(Target target) {
        enabled.addElement(target);
    }

    public void revertPrivilege(Target target) {
        enabled.removeElement(target);
    }
}
