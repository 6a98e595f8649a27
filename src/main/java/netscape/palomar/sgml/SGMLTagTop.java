package netscape.palomar.sgml;

import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import netscape.palomar.util.CascadedException;

/**
 * Subclass of SGMLTagImpl to handle top tag behaviors.
 * In other words, as an artifact of LL1 reutilization,
 * we generate a token <TOP> and let the parse table behave
 * as if we saw a tag by that name.
 * All children of the SGMLText tree will be our children.
 * During parse methods, we pass on control. This seems more
 * reasonable than replicating code or adding multiple paths through
 * existing code. Besides, there is no way to start the
 * parse with methods that are represented in nodes. Certain things
 * just need to look like tags.
 */
public class SGMLTagTop extends SGMLTagImpl {

  public SGMLTagTop() {
    _tagType = "TopToken";
    _rawValue = "<TOP>";
  }


  /**
   * Parse the children of the document top.
   * Implemented in terms of parseChildrenTop.
   */
  public SGMLTag parseChildren(SGMLStream inf, Vector excludeList, Vector includeList)
          throws CascadedException {
    return parseChildrenTop(inf, excludeList, includeList);
  }

  /**
   * Cascade writeYourself through your children.
   * Return after your last child, of course.
   */
  public void writeYourself(DataOutputStream dos) throws CascadedException {
    Enumeration e = getChildren();
    while (e.hasMoreElements()) {
      ((SGMLElement) e.nextElement()).writeYourself(dos);
    }
  }

  /**
   * The top accepts any element type as a child.
   */
  public boolean allowedChildType(String testTag) {
    return true;
  }

  /**
   * This is the top tag, of course.
   */
  public boolean isTopTag() {
      return true;
  }

}
