/*
 * Writes one table-of-contents entry as a line of JavaScript that assigns a new item to slot
 * itemIndex of aTmpItems, built from a HelpTopic's label, its file-and-anchor reference and a
 * nethelp: address. Every string goes through quoteJS before it is placed between double quotes.
 */
import java.io.PrintWriter;

import netscape.nethelp.util.ErrorMsg;

//  one item in the table of contents
class HelpTOCItem 
{
    protected String name;
    protected HelpTopic topic;

    public HelpTOCItem ( String aName, HelpTopic aTopic )
    {
	name = aName;
	topic = aTopic;
    }


    public void outputItem ( PrintWriter s, int itemIndex )
    {
	String localString;
	
	// fall back to the title when there is no TOC string
	if ( (localString = topic.getContentsName()).length() == 0 ) {
	    localString = topic.getTitle();
	}
	
	s.println ( "   aTmpItems[" + itemIndex + "] = new item(\"" +
		    quoteJS ( localString ) + "\", \"" +
		    quoteJS ( topic.getFilename() + "#" + topic.getTopic() ) + "\", \"" +
		    quoteJS ( "nethelp:" + topic.getRoot() + topic.getComponent() + ":" + topic.getTopic() ) + "\")" );

	// checkError flushes the writer and reports any earlier write failure, which is shown to the
	// user but not thrown.
	if ( s.checkError() ) {
	    ErrorMsg.show ( "Error writing to contents file" );
	}
    }


    // write a value as the body of a JavaScript string literal
    private static String quoteJS ( String value )
    {
	// A null value becomes the text "null".
	String text = String.valueOf ( value );
	StringBuffer buf = new StringBuffer ( text.length() + 16 );
	for ( int j = 0; j < text.length(); j++ ) {
	    char c = text.charAt ( j );
	    switch ( c ) {
	    // For example, a"b is written as a\"b.
	    case '\\': buf.append ( "\\\\" ); break;
	    case '"': buf.append ( "\\\"" ); break;
	    case '\'': buf.append ( "\\'" ); break;
	    case '\n': buf.append ( "\\n" ); break;
	    case '\r': buf.append ( "\\r" ); break;
	    // Escaping < stops text such as "</script>" from ending an enclosing script block.
	    case '<': buf.append ( "\\x3c" ); break;
	    // These two separators end a line inside string literals in older JavaScript.
	    case '\u2028': buf.append ( "\\u2028" ); break;
	    case '\u2029': buf.append ( "\\u2029" ); break;
	    default: buf.append ( c );
	    }
	}
	return ( buf.toString() );
    }
}
