/*
 * Scans one help page for topic anchors and headings. fetchInfo reads the page from the project's
 * directory, parses it into an SGML tree and walks that tree. Each A tag becomes a HelpTopic whose
 * INDEXSTRING entries go into the shared HelpIndex. Each H1 starts a HelpTOCHead added to the
 * page's HelpContents, and each H2 adds HelpTOCItem entries to the current heading. An exception
 * on one tag is reported and the walk moves on to the next element.
 */
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.TraceMsg;
import netscape.palomar.htmllite.LiteParser;
import netscape.palomar.sgml.SGMLAttribute;
import netscape.palomar.sgml.SGMLElement;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.sgml.SGMLText;
import netscape.palomar.sgml.SGMLTextImpl;
import netscape.palomar.util.CascadedException;
import netscape.palomar.util.TreeEnumeration;

/** 
 * This class is used to read an individual page and pull in the topic
 * strings as well as populate the table of contents and index.
 */
public class HelpTopicPage {

    URL page;
    String pageFilename;
    HelpProject project;

    public HelpTopicPage ( HelpProject theProject, String filename ) throws MalformedURLException
    {
	TraceMsg.show ( "constructing HelpTopicPage for " + filename );
	page = new URL ( theProject.getDirectory() + filename );
	project = theProject;
	pageFilename = filename;
    }

    public void fetchInfo ( HelpIndex index, HelpContents contents,
			    Hashtable aliasHash, Hashtable reverseMapping )
    {
        SGMLTag tag;
	// Placeholder heading that receives any H2 items seen before the first H1; it is never added
	// to contents.
	HelpTOCHead currHead = new HelpTOCHead ( " - no title - ", null );
	
	try
	    {
		TraceMsg.show ( "scanning " + page + " for TOC and INDEX strings" );
		URLConnection connection = page.openConnection();

		InputStream stream = connection.getInputStream();
		if ( stream == null ) 
		    {
			ErrorMsg.show ( "Stream is null" );
			return;
		    }	

		// The stream is closed whether or not parsing throws.
		try {
		    tag = LiteParser.getParser().parseStream ( stream );
		} finally {
		    stream.close();
		}
		if ( tag == null )
		    {
			ErrorMsg.show ( "SGMLTag is null" );
			return;
		    }
		
		TreeEnumeration t = new TreeEnumeration ( tag );
		if ( t == null ) 
		    {
			ErrorMsg.show ( "Tree Enumeration is null" );
			return;
		    }

		int elementLevel;
		boolean inHeader = false;

		
		SGMLElement tmpElement;

		while ( t.hasMoreElements() ) {
		    elementLevel = t.getLevelOfElement();
		    tmpElement = (SGMLElement)t.nextElement();

		    // After an H1 or H2 the helpers have already walked the header's children, so this
		    // pass advances past elements deeper than the level recorded at the top of the pass
		    // before the normal checks resume.
		    if ( inHeader == true ) {
			// skip inside of the open header element
			while ( t.getLevelOfElement() > elementLevel ) 
			    tmpElement = (SGMLElement)t.nextElement();
			inHeader = false;
		    }

		    if ( tmpElement instanceof SGMLTag )
			{
			    SGMLTagImpl tagElement = (SGMLTagImpl) tmpElement; 
			    TraceMsg.show ( "found tag: " +
					    tagElement.getRawValue() + " tag tree level = " +
					    t.getLevelOfElement() );
			    		    
			    // Caught per tag, so one malformed anchor or heading does not stop the rest of the
			    // page.
			    try {
				if ( "A".equals ( tagElement.getTagType() ) ) {
				    // Anchor description
				    gatherTopicInfo ( tagElement, index );
				}

				if ( "H1".equals ( tagElement.getTagType() ) ) {
				    // Header 1 description
				    HelpTOCHead head = createTOCHead ( tagElement, index );
				    // createTOCHead returns null for a header with no anchor; the current heading
				    // then stays in force for later H2 items.
				    if ( head != null ) {
					currHead = head;
					contents.addElement ( currHead );
				    }
				    inHeader = true;
				}

				if ( "H2".equals ( tagElement.getTagType() ) ) {
				    // Header 2 description
				     createTOCSubhead ( tagElement, currHead, index );
				    inHeader = true;
				}
			    } catch ( Exception e ) {
				CascadedException.printException ( e, "Scanning the page" );
			    }
			}
		}
	    }
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpTopicPage.fetchInfo" );
	    }
    }


    /* <A> tag description:
       <A NAME="E2638"
       TOCSTRING="1.4.4. Specifying Parameter Types"
       INDEXSTRING="parameter types">1.4.4.&nbsp;Specifying Parameter
       Types</A>
       */

    private HelpTopic gatherTopicInfo ( SGMLTagImpl tag, HelpIndex index )
    {
	String aTitle, aName, aTocString;
	HelpTopic aLink = null;

	// The title is every text node under the tag concatenated, NAME gives the topic and TOCSTRING
	// the contents name, and each stays empty when absent.
	aTitle = aName = aTocString = "";

	try {
	    TreeEnumeration tagEnumerator = new TreeEnumeration ( tag );
	    if ( tagEnumerator == null )
		{
		    ErrorMsg.show ( "When parsing HTML, <A> tree enumeration was null" );
		    return ( null );
		}

	    SGMLElement anElement;
	    while ( tagEnumerator.hasMoreElements() ) {
		anElement = (SGMLElement)tagEnumerator.nextElement();
		if ( anElement instanceof SGMLText ) {
		    SGMLTextImpl textElement = (SGMLTextImpl)anElement;
		    aTitle = aTitle + textElement.getUnicode();
		}
	    }

	    SGMLAttribute nameAttrib = tag.getAttribute ( "NAME" );
	    if ( nameAttrib != null )
		aName = nameAttrib.getUnicode();

	    SGMLAttribute tocAttrib = tag.getAttribute ( "TOCSTRING" );
	    if ( tocAttrib != null )
		aTocString = tocAttrib.getUnicode();

	    aLink = new HelpTopic ( project.getRoot(), project.getSubdirectory(),
				    pageFilename, aName, aTitle, aTocString );

	}
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpTopicPage.extractTocItem" );
	    }

	gatherIndexEntries ( tag, index, aLink );
	return ( aLink );
    }


    private void gatherIndexEntries ( SGMLTagImpl tag, HelpIndex index, HelpTopic link )
    {
	try {
	    SGMLAttribute indexAttrib = tag.getAttribute ( "INDEXSTRING" );
	    // Entries are split on '^': "alpha^beta" adds "alpha" and "beta" under the same topic. A
	    // value with no '^' adds itself once, and a trailing '^' adds an empty final entry.
	    // Nothing is added when the attribute or the index is null.
	    if ( indexAttrib != null && index != null ) {
		String indexValue = indexAttrib.getUnicode();
		int startIndex = 0;
		int endIndex;

		// entries are separated by '^'
		do {
		    String indexEntry;
		    endIndex = indexValue.indexOf ( '^', startIndex );
		    if ( endIndex == -1 )
			indexEntry = indexValue.substring ( startIndex );
		    else {
			indexEntry = indexValue.substring ( startIndex, endIndex );
			startIndex = endIndex + 1;
		    }
		    index.put ( indexEntry, link );
		    TraceMsg.show ( "Added entry to index: " + indexEntry );
		} 
		while ( endIndex != -1 );
	    }
	}
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpTopicPage.gatherIndexEntries" );
	    }
    }

 
   /*	H# description: 
 	<H1><A NAME="E1159" TOCSTRING="1" INDEXSTRING="NHT Classes:JS API"
	>1.&nbsp;JavaScript API</A
	></H1>
    */  

    private HelpTOCHead createTOCHead ( SGMLTagImpl tag, HelpIndex index )
    {

	// Builds a heading from each A tag found under the header, so with several anchors the last
	// one wins; the heading text stays empty, and null comes back if there is no anchor.
	HelpTOCHead head = null;

	String heading = "";

	try {
	    TreeEnumeration tagEnumerator = new TreeEnumeration ( tag );
	    if ( tagEnumerator == null )
		{
		    ErrorMsg.show ( "H<> Tree Enumeration is null" );
		    return ( null );
		}
	    
	    SGMLElement anElement;
	    HelpTopic link;
	    while ( tagEnumerator.hasMoreElements() ) {
		anElement = (SGMLElement)tagEnumerator.nextElement();
		
		if ( anElement instanceof SGMLTag )
		    {
			SGMLTagImpl aTag = (SGMLTagImpl) anElement;
			if ( "A".equals ( aTag.getTagType() ) ) {
			    
			    link = gatherTopicInfo  ( aTag, index );
			    head = new HelpTOCHead ( heading, link );
			}
		    }
	    }
	}
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpTopicPage.processTagH" );
	    }
	return ( head );
    }


    private void createTOCSubhead ( SGMLTagImpl tag, HelpTOCHead head, HelpIndex index )
    {

	HelpTOCItem tocSubhead;
        String subhead = "";
	HelpTopic link = null;
	// Holds the last non-blank text node seen, trimmed, or null after a blank one; it lends a
	// title to an anchor whose own text is empty.
	String pendingSubheadText = "";

	try {
	    TreeEnumeration tagEnumerator = new TreeEnumeration ( tag );
	    if ( tagEnumerator == null )
		{
		    ErrorMsg.show ( "H<> Tree Enumeration is null" );
		    return;
		}
	    
	    SGMLElement anElement;
	    
	    while ( tagEnumerator.hasMoreElements() ) {
		anElement = (SGMLElement)tagEnumerator.nextElement();
		
		if ( anElement instanceof SGMLTag )
		    {
			SGMLTagImpl aTag = (SGMLTagImpl) anElement;
			if ( "A".equals ( aTag.getTagType() ) ) {
			    
			    link = gatherTopicInfo  ( aTag, index );
			    
			    TraceMsg.show ( "CreateTOCSubhead (h2) " + "\n\tTEXT = " + link.getTitle() +
			    		"\n\tTOCSTRING = " + link.getContentsName() +
			    		"\n\tNAME = " + link.getTopic() );
			    // repeat anchor text in header
			    // if necessary
			    if ( pendingSubheadText != null &&
			         link.getTitle().length() == 0 )
			    {
			      // Example: for <H2>Intro <A NAME="x"></A></H2> the anchor has no text, so it
			      // takes the title "Intro" from the text read before it.
			      link.setTitle ( pendingSubheadText );
			      TraceMsg.show ( "Anchor text was empty; using preceding text from header tag: "
			                      + pendingSubheadText );
			    }
			    
			    
			    // One item per anchor; subhead is always the empty string here, and the link
			    // carries the text.
			    tocSubhead = new HelpTOCItem ( subhead, link );
			    if ( tocSubhead != null ) head.addElement ( tocSubhead );
			    continue;
			}
		    }
		else if ( anElement instanceof SGMLText )
		  {
		    pendingSubheadText = ((SGMLTextImpl) anElement).getUnicode().trim();
		    if ( pendingSubheadText.length() == 0 ) {
		      pendingSubheadText = null;
		      continue;
		    }
		    // Text after an untitled anchor fills its title too: <H2><A NAME="x"></A>Intro</H2>
		    // also gives "Intro". Only the most recent anchor can be retitled this way.
		    if ( link != null && link.getTitle().length() == 0 )
		    {
		      // This HelpTopic is the same object already placed in the index, so the new title
		      // also reaches the topicStrings that GenerateIndex writes.
		      link.setTitle ( pendingSubheadText );
		      TraceMsg.show ( "Preceding anchor text was empty; using text from header tag: "
		                      + pendingSubheadText );
		    }
		  }
	    }
	}
	catch ( Exception e )
	    {
		CascadedException.printException ( e, "HelpTopicPage.processTagH" );
	    }
    }

}
