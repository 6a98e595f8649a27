/*
 * Holds one help topic: its anchor name, the component and page it comes from, a title and a
 * contents string, with newlines in the two display strings turned into spaces.
 */
import netscape.nethelp.util.TraceMsg;

//  one topic ('NAME')
class HelpTopic 
{
    String root;
    String component;
    String topic;
    String filename;
    String title;
    String tocName;

    public HelpTopic ( String aRoot, String aComponent, String aFilename,
		       String aTopic, String titleString, String aTocName )
    {
	root = aRoot;
	component = aComponent;
	filename = aFilename;
	topic = aTopic;
	setTitle ( titleString );
	setTocString ( aTocName );
	TraceMsg.show ( "new HelpTopic: " + component + ", " + topic + ", " +
			filename + ", " + title + ", " + tocName );
	// Runs after the trace, so the traced value is the raw root; afterwards root always ends in
	// '/', so getFullTopic puts a slash between root and component.
	if ( root.endsWith ( "/" ) == false ) root = root + "/";
    }

    public String toString()
    {
	return ( "Topic: " + component + " : " + topic + "(\"" + title +
		 "\")" );
    }

    public String getComponent()
    {
	return ( component );
    }

    public String getFilename()
    {
	return ( filename );
    }

    public String getTopic()
    {
	return ( topic );
    }

    public String getTitle()
    {
	return ( title );
    }


    public void setTitle ( String aString )
    {
	// Also called after construction to fill an empty anchor title; null is stored as is.
	title = aString;
	    
	// take out any newlines so they don't get printed out in the .js file
	if ( title != null )
	{
	    int i;
	    while ( (i = title.indexOf ( '\n' )) != -1 ) {
		title = title.substring (0, i) + " " + title.substring (i + 1);
	    }
	}
    }


    private void setTocString ( String aString )
    {
	tocName = aString;

	// take out any newlines so they don't get printed out in the .js file
	if ( tocName != null )
	{
	    int i;
	    while ( (i = tocName.indexOf ( '\n' )) != -1 ) {
		tocName = tocName.substring (0, i) + " " +
		    tocName.substring (i + 1);
	    }
	}
    }


    public String getContentsName()
    {
	return ( tocName );
    }


    public String getFullTopic()
    {
	// Example: root "help/", component "guide" and topic "E1" give "help/guide:E1".
	return ( root + component + ":" + topic );
    }

    public String getRoot()
    {
	return ( root );
    }
}
