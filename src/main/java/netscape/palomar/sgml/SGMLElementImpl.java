package netscape.palomar.sgml;

import java.io.DataOutputStream;

import netscape.palomar.util.CascadedException;
import netscape.palomar.util.TreeImpl;

/**
 * The base class for the SGML parse tree page element object.
 * Each page element may have a line image that it wishes to retain
 * for later output. The "best" parser will make sure that
 * the line image is not used when it has been modified (for
 * example, by attribute changes, or child ordering type
 * changes). The "fastest" parser will always make sure
 * to pass out the image that was parsed. This behavior is provided
 * so that the "fastest" parser will run faster, and the best parser
 * will produce highest fidelity output.
 * Example: in a case of whitespace in an
 * attribute between the name and the equal sign, the fastest
 * parser will always retain the white space, and output it (when the
 * image is retained), while the best parser will not retain the white space
 * even in a case where all the other factors indicate the line image can
 * be retained (so the whole tag would be written back just as read in).
 */
 
public abstract class SGMLElementImpl extends TreeImpl implements SGMLElement {
    
    /** this value must be set by every subclass of SGMLElementImpl */
    protected String _rawValue;
    
    /** this will return the value of the token type for this element.
        The value could be the composite string for a combination of children
        as well. 
        In this base class the empty string is returned.
        */
    public String getTagType() {
        // Subclasses override this; the base element reports no tag type.
        return "";
    }

    /** Getter method for the value attribute of the element. */
    public String getRawValue() throws CascadedException {
        return _rawValue;
    }
    
    /** Initializing method for the value attribute of the element. */
    public void setRawValue(String newValue) {
        _rawValue = newValue;
    }
    
    /**
     * This will take an optimized path and build the file output stream directly from the children.
     * the datainput stream is passed in so that the stream doesn't have to be flushed more often than is needed.
     */
    public void writeYourself(DataOutputStream dos) throws CascadedException {
        //dump this element, then all the children
        try {
            // The element's own text is written before any child, so output is pre-order.
            // writeBytes keeps only the low eight bits of each char, and a null raw value throws
            // and is wrapped below.
            dos.writeBytes(getRawValue());
            
            int i;
            // The child count is read once, so children added while writing are not visited.
            int last = numChildren();
            
            for(i=0; i<last; i++) {
                ((SGMLElement) childAt(i)).writeYourself(dos);
            }
        } catch (Exception e) {
            // Every failure, including an SGMLException from a child's write, gets a new
            // PAGE_ELEMENT_WRITE wrapper, so a failure three levels deep carries three wrappers.
            SGMLException ce = new SGMLException(SGMLException.PAGE_ELEMENT_WRITE, e);
            throw ce;
        }
    }
    
     /** Convenience method for finding the parent SGML parser. */
    public abstract SGMLParser getParser();
 }
