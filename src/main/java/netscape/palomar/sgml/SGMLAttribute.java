package netscape.palomar.sgml;

import netscape.palomar.util.CascadedException;

/**
 * The generic interface for the SGML element atttribute ojbect.
 * Each tag element can have 0 to N attributes associated with it.
 */
 
 public interface SGMLAttribute {
    
    /** Getter method for the value attribute of the element. */
    public String getRawValue() throws CascadedException;
    
    /** Initializing method for the value attribute of the element. */
    public void setRawValue(String newValue) throws CascadedException;
    
    /** Getter method for the value attribute of the element. */
    public String getUnicode() throws CascadedException;
    
    /** Initializing method for the value attribute of the element. */
    public void setUnicode(String newUni) throws CascadedException;

    /** Getter method for the name attribute of the element. */
    public String getName();
 }
