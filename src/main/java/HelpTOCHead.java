/*
 * Holds one table-of-contents heading as a Vector of HelpTOCItem entries and writes it as
 * JavaScript. outputArray prints each item into a fresh aTmpItems array, then stores a container
 * built from the heading topic's contents name at the given index of aTmpContainers.
 */
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

//  vector of TOCItems
class HelpTOCHead extends Vector
{
    protected String name;
    //  we need the main topic to output the TOC, 'name' is only
    //  a convenience string
    protected HelpTopic topic;


    public HelpTOCHead ( String aName, HelpTopic aTopic )
    {
	super( 5 );
	name = aName;
	topic = aTopic;
    }


    public void outputArray ( PrintWriter s, int headIndex )
    {
	HelpTOCItem oneItem;
	int i = 0;
	
	// aTmpItems is rebuilt for every heading, so items are numbered from 0 within each one.
	s.println ( "aTmpItems = new Array()" );
	for ( Enumeration e = elements(); e.hasMoreElements(); ) {
	    oneItem = (HelpTOCItem) e.nextElement();
	    oneItem.outputItem ( s, i++ );
	}

	// topic must be non-null here, since its contents name is read.
	s.println ( "   aTmpContainers[" + headIndex + "] = new container(\"" +
		    quoteJS ( topic.getContentsName() ) + "\", aTmpItems)" );
	s.println ( "" );
    }


    // write a value as the body of a JavaScript string literal
    private static String quoteJS ( String value )
    {
	String text = String.valueOf ( value );
	StringBuffer buf = new StringBuffer ( text.length() + 16 );
	for ( int j = 0; j < text.length(); j++ ) {
	    char c = text.charAt ( j );
	    switch ( c ) {
	    case '\\': buf.append ( "\\\\" ); break;
	    case '"': buf.append ( "\\\"" ); break;
	    case '\'': buf.append ( "\\'" ); break;
	    case '\n': buf.append ( "\\n" ); break;
	    case '\r': buf.append ( "\\r" ); break;
	    case '<': buf.append ( "\\x3c" ); break;
	    case '\u2028': buf.append ( "\\u2028" ); break;
	    case '\u2029': buf.append ( "\\u2029" ); break;
	    default: buf.append ( c );
	    }
	}
	return ( buf.toString() );
    }
}
