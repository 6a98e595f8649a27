package netscape.palomar.sgml;

import netscape.palomar.util.CascadedException;

/**
 * Default text class for SGMLTree.
 * Does not unwrap its value from a token laden form.
 * Accepts, instead, a simple String value.
 * Invalid characters are dealt with in meaningful ways.
 * Invalid means not unicode.
 */
public class SGMLTextImpl extends SGMLElementImpl implements SGMLText {

    protected SGMLParser _parser;
    protected String _unicodeValue;


    public void setParser(SGMLParser parser) {
        _parser = parser;
    }


    public SGMLParser getParser() {
        return _parser;
    }
    /**
     * Report the value as unicode, unescaping the raw
     * value if needed.
     */
    public String getUnicode() {
        if (_unicodeValue ==null)    {
            _unicodeValue = _parser.unEscapeText(_rawValue);
        }
        return _unicodeValue;
    }

    /**
     * Accept a unicode value. The raw value is cleared
     * and rebuilt from it on demand.
     */

    public void setUnicode(String newUni) {
        _unicodeValue = newUni;
        _rawValue = null;
    }

    /**
     * Report the value of this element as a String.
     */
    public String getRawValue() throws CascadedException {
        if (_rawValue==null)    {
            _rawValue = _parser.escapeText(_unicodeValue);
        }
        return _rawValue;
    }

    /**
     * Accept a String representing some characters which correspond
     * to an SGMLTokenType.
     * @param newRaw a String representing an SGMLTokenType.TEXT.
     */
    public void setRawValue(String newRaw) {
        _rawValue = newRaw;
        _unicodeValue = null;
    }


}
