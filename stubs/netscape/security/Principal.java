/*
 * Stand-in for the browser's netscape.security.Principal, which only a browser
 * hosting the applet can give: the party that privileges are asked for.
 */
package netscape.security;

public class Principal {
}
