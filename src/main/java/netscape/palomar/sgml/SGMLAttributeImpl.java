package netscape.palomar.sgml;

import netscape.palomar.util.CascadedException;

/**
 * The base class for the SGMLAttribute interface object.
 * Each tag element can have 0 to N attributes associated with it.
 * In the case of a "boolean" attribute on a tag, the attribute's value is null and
 * only the name is present in the tag. This class also is used for unknown tags.
 * Unlike the standard palomar attribute, the SGML attributes support unknown and boolean values
 * by always providing a name but an optional value.
 */
 
 public class SGMLAttributeImpl implements SGMLAttribute {
    
    /** the value of this tag */
    protected String _rawValue;
    /** thename of this attribute as used in a tag */
    protected String _name;
    /** the unicode of this attribute */
    protected String _unicodeValue;
    /** this pointer is used in escapeing values */
    protected SGMLParser _parser;
    
    /** This creates a new attribtue from the tag and attribute. */
    public SGMLAttributeImpl(String name, String value, SGMLParser parser) {
        _name = name;
        _rawValue = value;
        _parser = parser;
    }
    
    /** Getter method for the value attribute of the element. */
    public String getRawValue() {
        if(_rawValue == null) {
            // After setUnicode the raw form is null, so it is rebuilt from the unicode text here
            // and kept until the next setter call.
            _rawValue = _parser.escapeText(_unicodeValue);
        }
        
        return _rawValue;
    }
    
    /** Initializing method for the value attribute of the element. */
    public void setRawValue(String newValue) {
        _rawValue = newValue;
        // The unicode form is cleared so getUnicode derives it again from the new raw value
        // instead of returning the old one.
        _unicodeValue = null;
    }

    /** Getter method for the value attribute of the element. */
    public String getUnicode() throws CascadedException {
        // The unicode form is derived lazily from the raw value, which the constructor sets, and
        // is cached for later calls.
        if(_unicodeValue == null)
            _unicodeValue = _parser.unEscapeText(_rawValue);
            
        return _unicodeValue;
    }
    
    /** Initializing method for the value attribute of the element. */
    public void setUnicode(String newUni) throws CascadedException {
        _unicodeValue = newUni;
        // Clearing the raw form makes the unicode text the only source; getRawValue escapes it
        // again on the next call.
        _rawValue = null;
    }
    
    /** Getter method for the name attribute of the element. */
    public String getName() {
        return _name;
    }
 }
