/*
 * Stand-in for the browser's netscape.security.Target, which only a browser
 * hosting the applet can give: a named privilege, one for each name.
 */
package netscape.security;

import java.util.Hashtable;

public class Target {

    private static Hashtable targets = new Hashtable();

    public static synchronized Target findTarget(String name, Principal principal) {
        Target target = (Target) targets.get(name);
        if (target == null) {
            target = new Target();
            targets.put(name, target);
        }
        return target;
    }
}
