/*
 * Builds a keyword index of help topics and writes it out as JavaScript. The table maps each index
 * string to a Vector of HelpTopic references, which put creates on first use and then appends to.
 * GenerateIndex numbers each distinct topic through GenerateTopicHash and sorts the keys with
 * SortedKeys. It then prints arrays in which each key's references fill one contiguous run of
 * linkNames and topicIndices.
 */
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.TextSort;
import netscape.nethelp.util.TraceMsg;

class HelpIndex extends Hashtable
{
    public HelpIndex ( int initialCapacity )
    {
	super ( initialCapacity );
    }


    /**
     * Overloads Hashtable.put with a typed value, so put ( key, temp ) below resolves to the
     * inherited Object version instead of recursing. A topic put twice under one key is stored
     * twice, and the key's Vector is returned.
     */
    public Object put ( String key, HelpTopic value )
    {
	Vector temp;
	int i;
	// take out any newlines so they don't get printed out in the .js file
	while ( (i = key.indexOf ( '\n' )) != -1 ) {
	    key = key.substring (0, i) + " " + key.substring (i + 1);
	}
	
	if ( containsKey ( key ) ) {
	    temp = (Vector)get ( key );
	}
	else {
	    temp = new Vector();
	    put ( key, temp );
	}

	temp.addElement ( value );
	return ( temp );
    }


    public void PrintIndex()
    {
	HelpTopic oneRef;
 	String key;
	String[] sortedKeys = SortedKeys( null );

	for ( int i=0; i < sortedKeys.length; i++ ) {
		key = sortedKeys[ i ];
	    TraceMsg.show ( "Key: " + key + " referenced in " );
	    for ( Enumeration e = ((Vector)get(key)).elements(); e.hasMoreElements(); ) {
		oneRef = (HelpTopic)e.nextElement();
	    }
	}
    }


    /**
     * Duplicates count separately, and GenerateIndex sizes linkNames and topicIndices from this
     * total.
     */
    public int CountReferences()
    {
	int count = 0;
	String key;

	for ( Enumeration e = keys(); e.hasMoreElements(); ) {
	    key = (String)e.nextElement();
	    count +=((Vector)get(key)).size();
	}

	return ( count );
    }


    /**
     * Copies the keys into an array of exactly size() slots and sorts it for the locale; if
     * sorting throws, the keys keep the Hashtable's enumeration order.
     */
    public String[] SortedKeys ( Locale aLocale )
    {
	String[] sortedKeys;
	int i;

	TextSort sorter = new TextSort ( aLocale );
	
	i = 0;
	sortedKeys = new String [ size() ];
	for ( Enumeration e = keys(); e.hasMoreElements(); ) {
	    sortedKeys[ i++ ] = (String) e.nextElement();
	}

	try {
	    sorter.sort ( sortedKeys );
	}
	catch ( Exception e ) {}
	
	return ( sortedKeys );
    }


    //  generate a hash consisting of topic, indexNumber
    //  for easy later access
    protected Hashtable GenerateTopicHash()
    {
	// Numbers start at 0 in first-seen order, giving the dense range 0..size-1 that GenerateIndex
	// uses as array slots. HelpTopic keeps Object's equals, so two topic objects with equal fields
	// get separate numbers.
	int i = 0;
	Hashtable topicHash = new Hashtable();
	Vector temp;
	Enumeration vectorEnumeration;
	HelpTopic oneRef;

	// go through index hash to generate topic hash
	for ( Enumeration e = elements(); e.hasMoreElements(); ) {
	    temp = (Vector)e.nextElement();
	    vectorEnumeration = temp.elements();
	    while ( vectorEnumeration.hasMoreElements() ) {
		oneRef = (HelpTopic)vectorEnumeration.nextElement();
		if ( topicHash.containsKey ( oneRef ) == false ) {
		    topicHash.put ( oneRef, String.valueOf (i++) );
		}
	    }
	}

	return ( topicHash );
    }

    public void GenerateIndex ( FileOutputStream out, Locale aLocale )
    {
	Hashtable topicHash = GenerateTopicHash();
	int i, max, start, stop;
	String key;
	int topicCount = topicHash.size();
	String topicText;
	PrintWriter s = new PrintWriter ( out, true );

	String[] sortedKeys = SortedKeys ( aLocale );

	int indexCount = sortedKeys.length;
	int totalRefCount = CountReferences();
	
	s.println  ( "topicCount = " + topicCount );
	s.println  ( "var indexCount = " + indexCount + "\n");
	
	s.println  ( "var indexValue = new Array (" + indexCount + ")" );  
	s.println  ( "var indexStartIndices = new Array (" + indexCount + ")" );
	s.println  ( "var indexStopIndices = new Array (" + indexCount + ")\n" );
	
	s.println  ( "var linkNames = new Array (" + totalRefCount + ")" );  
	s.println  ( "var topicIndices = new Array (" + totalRefCount + ")\n" );
	
	s.println  ( "var topicStrings = new Array (" + topicCount + ")\n" );

	Enumeration references;
	Vector tmpVector;

	// start runs across all keys. Example: if the first key has 2 references and the second has 3,
	// they get start 0, stop 1 and start 2, stop 4, which are the linkNames and topicIndices slots
	// they fill.
	start = stop = 0;
	for ( i=0; i < sortedKeys.length; i++ ) {
	    key = sortedKeys[ i ];
	    s.println  ( "indexValue[ " + i + " ] = \"" + quoteJS ( sortedKeys[i] ) + "\"" );
	    tmpVector = (Vector)get ( key );
	    
	    max = tmpVector.size();
	    stop = start + max - 1;
	    s.println  ( "indexStartIndices[ " + i + " ] = " + start );
	    s.println  ( "indexStopIndices[ " + i + " ] = " + stop );
	    
	    references = tmpVector.elements();
	    while ( references.hasMoreElements() ) {
		HelpTopic oneRef = (HelpTopic)references.nextElement();
		s.println  ( "linkNames[ " + start + " ] = \"nethelp:" + quoteJS ( oneRef.getFullTopic() ) + "\"" );
		s.println  ( "topicIndices[ " + start++ + " ] = " +
			     topicHash.get ( oneRef ) );
	    }
	    stop++;

	    s.println ( "" );

	    // With autoflush on, checkError flushes and reports any write error so far, and generation
	    // continues after the message.
	    if ( s.checkError() ) {
		ErrorMsg.show ( "problem generating index" );
	    }
	}

	// get topic string names and put them in their numbered slots
	String tmpString[] = new String [ topicCount ];
	HelpTopic oneRef;
	i = 0;
	// Inverts topicHash: each number string is parsed back into a slot, so the titles print in
	// topic-number order.
	for ( Enumeration e = topicHash.keys(); e.hasMoreElements(); ) {
	    oneRef = (HelpTopic)e.nextElement();
	    topicText = (String)topicHash.get ( oneRef );
	    i = Integer.parseInt ( topicText );
	    tmpString[ i ] = oneRef.getTitle();
	}

	for ( i=0; i < tmpString.length; i++ ) {
	    s.println  ( "topicStrings[ " + i + " ] = \"" + quoteJS ( tmpString[ i ] ) + "\"" );

	    if ( s.checkError() ) {
		ErrorMsg.show ( "Problem generating index" );
	    }
	}

	s.println ( "" );
	s.println ( "var lastKnownValue = \"\"" );

	s.println ( "var startIndex" );
	s.println ( "var stopIndex" );
	s.println ( "" );
	s.println ( "function SetGlobals( start, stop )" );
	s.println ( "{" ); 
	s.println ( "startIndex = start" );
	s.println ( "stopIndex = stop" );
	s.println ( "}" );

	s.println ( "" );

	    if ( s.checkError() ) {
		ErrorMsg.show ( "Problem generating index" );
	    }
    }


    // write a value as the body of a JavaScript string literal
    private static String quoteJS ( String value )
    {
	// A null value becomes "null". '<' is written as \x3c so that text such as "</script>" cannot
	// end an enclosing script element, and U+2028 and U+2029 are escaped because older JavaScript
	// forbids raw line terminators in string literals.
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
