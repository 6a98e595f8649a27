package netscape.palomar.sgml;

import java.io.DataOutputStream;

import netscape.palomar.util.CascadedException;
import netscape.palomar.util.Tree;

/**
 * The generic interface for the SGML element object.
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
 
public interface SGMLElement extends Tree {
    
    /** this will return the value of the token type for this element.
        The value could be the composite string for a combination of children
        as well. 
        */
    public String getTagType();
    
    /**
     * This will take an optimized path and build the file output stream directly from the children.
     * the datainput stream is passed in so that the stream doesn't have to be flushed more often than is needed.
     */
    public void writeYourself(DataOutputStream dos) throws CascadedException;

    /** Getter method for the value attribute of the element. It is both the escaped for SGML and unicode value. */
    public String getRawValue() throws CascadedException;
    
    /** Initializing method for the value attribute of the element. It is both the escaped for SGML and unicode value. */
    public void setRawValue(String newValue) throws CascadedException;

    /** Convenience method for finding the parent SGML parser. */
    public SGMLParser getParser();
 }
