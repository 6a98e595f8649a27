/*
 * Defines the exception raised by the SGML parser, where each failure is named by an integer
 * identifier from 200 to 227. Callers pass one of these constants to a constructor, optionally
 * with the exception that caused it, and both are handed on to CascadedException. The lookup
 * method turns an identifier into English message text. In that text, words beginning with $ such
 * as $tag, $line or $filename mark the detail the message concerns.
 */
package netscape.palomar.sgml;

import netscape.palomar.util.CascadedException;

/**
 * This is the exception class used in the SGML parser.
 */
 
 public class SGMLException extends CascadedException {
    
    /** These are the error identifiers used by the SGML parser. */
    public static final int INITIALIZE_PARSER              = 200;
    /**
     * The identifiers run one after another from INITIALIZE_PARSER at 200. Any new one needs a
     * matching case in lookup, or it falls through to the default text.
     */
    public static final int PARSE_FILE                     = 201;
    public static final int WRITE_FILE                     = 202;
    public static final int GENERATE_TOKEN                 = 203;
    public static final int GENERATE_TEXT                  = 204;
    public static final int GET_LINE_FROM_STREAM           = 205;
    public static final int READ_COMMENT                   = 206;
    public static final int NOT_TAG                        = 207;
    public static final int READ_TAG                       = 208;
    public static final int NOT_TEXT                       = 209;
    public static final int READ_TEXT                      = 210;
    public static final int PARSE_TIL_END_TAG              = 211;
    public static final int PARSER_CLOSE                   = 212;
    public static final int COMMON_ANCESTOR                = 213;
    /**
     * SGMLElementImpl.writeYourself uses this identifier to wrap any failure raised while it
     * writes an element's raw value or any of its children.
     */
    public static final int PAGE_ELEMENT_WRITE             = 214;
    public static final int RECON_LINE_IMAGE               = 215;
    public static final int GET_ATTRIBUTE                  = 216;
    public static final int SET_ATTRIBUTE                  = 217;
    public static final int PARSING_ATTRIBUTES             = 218;
    public static final int INIT_ATTRIBUTE                 = 219;
    public static final int UNQUOTE                        = 220;
    public static final int NOT_INITIALIZED                = 221;
    public static final int PARSE_CHILDREN                 = 222;
    public static final int INSERT_TOKEN_TYPE              = 223;
    public static final int INSERT_CONTEXT                 = 224;
    public static final int TAG_WRITE                      = 225;
    public static final int BEEN_CLONED                    = 226;
    public static final int FINISH_PROCESSING              = 227;
    
    /** This is standard constructor. */
    public SGMLException(int id) {
        // This form is for failures with no underlying exception to attach, for example new
        // SGMLException(NOT_TAG) when a tag is requested but text comes next.
        super(id);
    }
    
    /** This is standard constructor. */
    public SGMLException(int id, Exception e) {
        // This form wraps a lower-level failure by passing it to CascadedException together with
        // the identifier. writeYourself does this with PAGE_ELEMENT_WRITE and the exception the
        // output stream threw.
        super(id, e);
    }

    /** This converts from the key value to output text. 
     *  This needs to be internationalized
     */
    protected String lookup(int id) {
        // Each case returns a fixed string. The $ words stay in the text literally, because this
        // method is given only the identifier and no values to put in their place.
        switch (id) {
        
            case INITIALIZE_PARSER: return  "Failure while initializing the parse tables";
            case PARSE_FILE: return  "Failure while parsing file $filename";
            case WRITE_FILE: return  "Failure while writing out file $filename";
            case GENERATE_TOKEN: return  "Failure while trying to generate object for tag type $tag";
            case GENERATE_TEXT: return  "Parser can not create SGMLText class.";
            case GET_LINE_FROM_STREAM: return  "Parser unable to read a line from the input stream, line $line";
            case READ_COMMENT: return  "Parser unable to read a comment tag from the input stream, line $line";
            case NOT_TAG: return  "Request to read Tag when Text is expected next";
            case READ_TAG: return  "Parser unable to read a tag from the input stream, line $line";
            case NOT_TEXT: return  "Request to read Text when Tag is expected next";
            case READ_TEXT: return  "Parser unable to read text run from the input stream, line $line";
            case PARSE_TIL_END_TAG: return  "Parser unable to find approriate end tag for $tag";
            case PARSER_CLOSE: return  "Failure while trying to close SGML parser";
            case COMMON_ANCESTOR: return  "Unable to find ancestor in common between $tag1 and $tag2, which usually indicates that they are not part of the same tree.";
            case PAGE_ELEMENT_WRITE: return  "Error while attempting to write out page.";
            case RECON_LINE_IMAGE: return  "Unable to reconstruct the line image from the attributes";
            case GET_ATTRIBUTE: return  "Unable to retrieve the attribute $attr from tag $tag";
            case SET_ATTRIBUTE: return  "Unable to set the attribute $attr from tag $tag";
            case PARSING_ATTRIBUTES: return  "Failure parsing attributes out of line image for tag $tag.";
            case INIT_ATTRIBUTE: return  "Unable to initialize attribute $attr value on tag $tag";
            case UNQUOTE: return  "failure unquoting a value for an attribute";
            case NOT_INITIALIZED: return  "Parse Failure, $item is not initialized correctly";
            case PARSE_CHILDREN: return  "Failure while parsing the children of $tag";
            case INSERT_TOKEN_TYPE: return  "Illegal to add child $tag to parent $parent";
            case INSERT_CONTEXT: return  "Context will not allow parent $parent to have child $child";
            case TAG_WRITE: return  "Unable to write out SGML tag element";
            case BEEN_CLONED: return  "failure while performing deep";
            // This is the only message that names three details, the tag, the line and the column.
            case FINISH_PROCESSING: return  "Error finishing processing of $tag tag on line $line, column $col";

            // An identifier outside the table still yields a message instead of throwing. For
            // example, lookup(199) returns "identifer 199 not in lookup table!", and so does
            // lookup of any number above 227.
            default: return "identifer " + id + " not in lookup table!";
        }
    }

}
