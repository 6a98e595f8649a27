/*
 * SGML tag type that overrides child parsing so it runs the inherited script parsing routine.
 */
package netscape.palomar.htmllite;

import java.util.Vector;

import netscape.palomar.sgml.SGMLStream;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.util.CascadedException;

public class TagScript extends SGMLTagImpl {
	public SGMLTag parseChildren(SGMLStream inf, Vector parentExclusion, Vector parentInclusion) throws CascadedException {
		// Passes the stream and both parent vectors through unchanged; any CascadedException
		// reaches the caller.
		return parseChildrenScript(inf, parentExclusion, parentInclusion);
	}
}
