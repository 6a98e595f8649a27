package netscape.palomar.htmllite;

import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import netscape.palomar.sgml.SGMLElement;
import netscape.palomar.sgml.SGMLStream;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.util.CascadedException;

/**
 * The tree top SGML element object for an HTML document or other SGML based document. This SGML element is 
 * the tree top "dummy" element that holds all top level elements in a parse of some SGML 
 * source. This element will allow practically any kind of element beneath it since this looser version of the SGML parser does not want to require 
 * that the document strictly confirms to some SGML DTD.  
 */
 
 public class TagTop extends SGMLTagImpl {
     
     /** This calls the local version of parseChildrenTop */
     public SGMLTag parseChildren(SGMLStream inf, Vector parentExclusion, Vector parentInclusion)
     throws CascadedException {
        // All parsing of the top element's children is handed to parseChildrenTop with the same
        // stream and both vectors.
        return parseChildrenTop(inf, parentExclusion, parentInclusion);
     }
     
     /** Simply dump the children since the top does not exist in the original. */
     public void writeYourself(DataOutputStream dos) throws CascadedException {
        // The top element writes none of its own text, so output holds only the children, in child
        // order.
        Enumeration e = getChildren();
        while(e.hasMoreElements()) {
            ((SGMLElement) e.nextElement()).writeYourself(dos);
        }
     }
     

    /** Returns true for every tag type. */
    public boolean allowedChildType(String testTag) {
        // Returns true for any name so any top-level tag is accepted.
        return true;
    }

    /** This is the top tag. */
    public boolean isTopTag() {
        return true;
    }
 }
