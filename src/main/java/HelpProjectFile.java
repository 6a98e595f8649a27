/*
 * Reads a help project file from a URL and collects its ID map. parse sets up a StreamTokenizer
 * and calls ParseLine until end of input. ParseLine consumes Window-Name, Window-Size and
 * Frame_Group lines whole, toggles inIDMap at ID_MAP and /ID_MAP, and passes the lines in between
 * to parseID. getFiles then reduces the collected names to distinct pages.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.TraceMsg;
import netscape.palomar.util.CascadedException;

/** 
 * This class is used to parse the help project file to get the list of
 * pages for this component.
 */
public class HelpProjectFile {

    String projectName;
    URL projectFile;
    StreamTokenizer tokenizer;
    /**
     * Persists across ParseLine calls so that lines between ID_MAP and /ID_MAP are recognised.
     */
    boolean inIDMap;

    public HelpProjectFile ( String projectDirectory, String projectFname )
	throws MalformedURLException
    {
	projectName = projectDirectory;
	projectFile = new URL ( projectDirectory + projectFname );
	inIDMap = false;
    }

    public void parse ( Hashtable resultHash )
    {
	try
	    {
		int lineType = 0;
		String urlString = projectFile.toString();
		TraceMsg.show ( "HelpProjectFile::parse opening file " +
				urlString );
		URLConnection connection = projectFile.openConnection();

		InputStream stream = connection.getInputStream();
		if ( stream == null ) 
		    {
			ErrorMsg.show ( "Stream is null" );
			return;
		    }	
		tokenizer = new StreamTokenizer ( stream );
	
		tokenizer.quoteChar ( '"' );
		tokenizer.commentChar ( ';' );
		// '/' becomes a word character so "/ID_MAP" arrives as a single word.
		tokenizer.wordChars ( '_', '_' );
		tokenizer.wordChars ( '/', '/' );
		// topic IDs may be numbers
		tokenizer.ordinaryChars ( '0', '9' );
		// Clearing and then re-adding the digits makes them word characters, so an ID comes back
		// as text in sval rather than as a parsed number.
		tokenizer.wordChars ( '0', '9' );
		tokenizer.eolIsSignificant ( true );
		
		// ParseLine returns TT_EOF, which is -1, at end of input, and returns -1 after an error.
		while ( lineType != -1 ) {
		  lineType = ParseLine ( resultHash );
		}
		stream.close();
	    }
	catch ( Exception e )
	 {
	     CascadedException.printException ( e, "HelpProjectFile.fetchInfo" );
	 }
    }

    /**
     * Get the list of page files named in the parsed ID map
     */
    public Vector getFiles ( Hashtable resultHash )
    {
	Vector fileNames = new Vector();

	for ( Enumeration e = resultHash.keys(); e.hasMoreElements(); ) {
	    String key = (String)e.nextElement();
	    // Drops any fragment and any repeat, so "page.htm#a" and "page.htm#b" give one entry,
	    // "page.htm".
	    int poundIndex = key.indexOf ( "#" );
	    if ( poundIndex != -1 ) key = key.substring ( 0, poundIndex );
	    if ( fileNames.contains ( key ) == false ) {
		fileNames.addElement ( key );
	    }
	}

	return ( fileNames );
    }

    // parse one line of the project file. Return -1 on EOF.
    private int ParseLine ( Hashtable resultHash )
    {
	int status = 0;
	
	try
	    {
		while ( status != StreamTokenizer.TT_EOL && status != StreamTokenizer.TT_EOF )
		    {
			status = tokenizer.nextToken();
			if ( tokenizer.ttype == StreamTokenizer.TT_WORD ||
			     tokenizer.ttype == '"' )
			    {
				// The else branches after the nested keyword chain belong to this test. Inside the
				// map, /ID_MAP closes it and any other word or quoted string starts an ID line;
				// unknown words outside the map are skipped.
				if ( inIDMap == false )
				    if ( tokenizer.sval.compareTo ( "Window-Name" ) == 0 )
					{
					    status = parseWindowName();
					}
				    else if ( tokenizer.sval.compareTo ( "Window-Size" ) == 0 ) 
					{
					    status = parseWindowSize();
					}
				    else if ( tokenizer.sval.compareTo ( "Frame_Group" ) == 0 ) 
					{
					    status = parseFrameGroup();
					}
				    else if ( tokenizer.sval.compareTo ( "ID_MAP" ) == 0 ) 
					{
					    inIDMap = true;
					}
				    else
					;
				else if ( tokenizer.sval.compareTo ( "/ID_MAP" ) == 0 ) 
				    {
					inIDMap = false;
				    }
				else // inIDMap
				    status = parseID ( resultHash );
			    }
		    }
	    }
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpProjectFile.ParseLine" );
		status = -1;
	    }

	return ( status );

    }

    private int parseWindowName() throws IOException
    {
	int status = 0;

	while ( status != StreamTokenizer.TT_EOL && status != StreamTokenizer.TT_EOF )
	    status = tokenizer.nextToken();

	return ( status );
    }

    private int parseWindowSize() throws IOException
    {
	int status = 0;

	while ( status != StreamTokenizer.TT_EOL && status != StreamTokenizer.TT_EOF )
	    status = tokenizer.nextToken();

	return ( status );
    }

    private int parseFrameGroup() throws IOException
    {

	int status = 0;

	while ( status != StreamTokenizer.TT_EOL && status != StreamTokenizer.TT_EOF )
	    status = tokenizer.nextToken();

	return ( status );
    }

    private int parseID ( Hashtable resultHash ) throws IOException
    {

        // Called with the tokenizer already on the line's first field, hence the do-while. Field 0
        // is the topic ID and field 1 is the page or anchor name stored against it; later fields
        // are ignored, and a line with one field stores nothing.
        int status = 0, columnNumber = 0;
	String topicNumber = "";

	do {

	    if ( tokenizer.ttype == StreamTokenizer.TT_WORD ||
		 tokenizer.ttype == '"' ) {

		if ( columnNumber == 0 )
		    topicNumber = tokenizer.sval;
		else if ( columnNumber == 1 ) {
		    resultHash.put ( tokenizer.sval, topicNumber );
		}
		columnNumber++;
	    }
	    status = tokenizer.nextToken();
	}
	while ( status != StreamTokenizer.TT_EOL && status != StreamTokenizer.TT_EOF );

	return ( status );
    }
}
