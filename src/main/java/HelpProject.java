/*
 * Reads one help project. The constructor opens the project file named by a FoundFile. readProject
 * parses its ID map, then scans each page listed there, feeding the shared index and alias table
 * and collecting one HelpContents per page.
 */
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.TraceMsg;

public class HelpProject {

    FoundFile hpfFile;
    HelpProjectFile hpfProject;

    public HelpProject ( FoundFile file ) throws MalformedURLException
    {
	hpfFile = file;
	TraceMsg.show ( "HelpProject creating a HelpProjectFile from " + hpfFile.getFilename() );
	hpfProject = new HelpProjectFile ( hpfFile.getDirectory(), hpfFile.getFilename() );
    }
    
    /**
     * Filled by parse with page or anchor names mapped to topic IDs; it lives on the object, so a
     * second readProject adds to the first call's entries.
     */
    Hashtable reverseMapping  = new Hashtable();
    HelpContents contents;

    public void readProject ( HelpIndex index, Vector contentsList, boolean traceIDs,
			      Hashtable aliasHash )

    {
	// Any exception ends the loop, so pages after a failing one are not read.
	try {
	    hpfProject.parse ( reverseMapping );
	    Vector tmpFiles = hpfProject.getFiles ( reverseMapping );

	    TraceMsg.show ( "reading project " + hpfFile.getFilename() );
	    String tmpFile;
	    HelpTopicPage currPage;

	    Enumeration e = tmpFiles.elements();
	    while ( e.hasMoreElements() ) {
		 tmpFile = (String)e.nextElement();
		 currPage = new HelpTopicPage ( this, tmpFile );
		 contents = new HelpContents ( 10 );
		 currPage.fetchInfo ( index, contents, aliasHash, reverseMapping );
		 contents.SetFilename ( tmpFile );
		 if ( contentsList != null ) contentsList.addElement ( contents );
	    }
	}
	catch ( Exception e )
	 {
	     ErrorMsg.show ( "Unexpected exception reading project: " + e );
	 }
    }
    
    public String getSubdirectory()
    {
	return ( hpfFile.getSubdirectory() );
    }

    public String getDirectory()
    {
	return ( hpfFile.getDirectory() );
    }

    public String getRoot()
    {
	return ( hpfFile.getRoot() );
    }
}
