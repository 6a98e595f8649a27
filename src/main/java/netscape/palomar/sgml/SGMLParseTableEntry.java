/*
 * Holds one token type's settings for an SGMLParser: the class generated for that token, its
 * content-model, exclusion and inclusion lists, and three flags that the constructor starts as
 * false.
 */
package netscape.palomar.sgml;

import java.util.Vector;

/**
 * This class is the object for a single token type.
 */

public class SGMLParseTableEntry {
    public SGMLParseTableEntry(SGMLParser thisParser, Class genClass) {
        parser = thisParser;
        generatedClass = genClass;
        // The lists start empty rather than null, so callers can add entries to them straight
        // away.
        contentModel = new Vector();
        exclude = new Vector();
        include = new Vector();
        
        textOK = false;
        contentEmpty = false;
        scriptParsing = false;
    }

    public Class generatedClass;
    public Vector contentModel;
    public Vector exclude;
    public Vector include;
    public boolean textOK;
    public boolean contentEmpty;
    public boolean scriptParsing;
    public SGMLParser parser;
}
