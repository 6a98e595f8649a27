/*
 * SGML tag type that overrides child parsing so it runs the inherited structure parsing routine.
 */
package netscape.palomar.htmllite;

import java.util.Vector;

import netscape.palomar.sgml.SGMLStream;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.util.CascadedException;

public class TagStructure extends SGMLTagImpl {
	public SGMLTag parseChildren(SGMLStream inf, Vector parentExclusion, Vector parentInclusion) throws CascadedException {
		// Passes the stream and the parent exclusion and inclusion vectors as given, and returns
		// whatever tag that routine yields.
		return parseChildrenStructure(inf, parentExclusion, parentInclusion);
	}
}
