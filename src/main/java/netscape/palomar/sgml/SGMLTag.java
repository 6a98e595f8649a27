package netscape.palomar.sgml;

import java.io.DataOutputStream;
import java.util.Vector;

import netscape.palomar.util.CascadedException;

/**
  *  <p>
  *  This interface describes the behavior of an object that is used to
  *  parse an SGML document.
  *  <p>
  *  One SGMLTag object is instantiated for every SGML tag in the
  *  document, and tags that have specified ending markers collect everything
  *  within the matching begin/end pair into the object storage.
  */
public interface SGMLTag extends SGMLElement {

    /**
      *  Notification that we are about to parse the next portion of text.
      *  @param tagName textual representation of the tag.
      *  @param parseEntry the parse table entry that matches the textual
      *        representation of the tag.
      */
     public void preParseSetup(String tagName, SGMLParseTableEntry parseEntry);

    /**
      *  Parses the child SGMLTags and SGMLText objects expected within the
      *  tag.
      *   @param newKidStream the stream being parsed.
      *   @return the newly active node of the tree.
      */
     public SGMLTag parseChildren(SGMLStream newKidStream,
                                               Vector oldListen,
                                               Vector streamLoc)
        throws CascadedException
              ;

    /**
      *  Parses the child SGMLTags and SGMLText objects expected within the
      *  tag, treating the content as structure.
      *  @param newKidStream the stream being parsed.
      *  @return the newly active node of the tree.
      */
     public SGMLTag parseChildrenStructure(SGMLStream newKidStream,
                                          Vector oldListen,
                                          Vector streamLoc)
        throws CascadedException
              ;

    /**
      *  parseChildren for top-level tags.
      */
     public SGMLTag parseChildrenTop(SGMLStream newKidStream,
                                    Vector oldListen,
                                    Vector streamLoc)
        throws CascadedException
              ;

    /**
      *  parseChildren for script.
      */
     public SGMLTag parseChildrenScript(SGMLStream newKidStream,
                                    Vector oldListen,
                                    Vector streamLoc)
        throws CascadedException;


    /**
      *  Completes the processing of this tag.
      */
	public void finishProcessing()
        throws CascadedException
               ;

    /**
      *  Checks whether a child of the given type is allowed at this level.
      *  @param altString the child type.
      *  @return true if the type is allowed.
      */
    public boolean allowedChildType(String altString)
        throws CascadedException;


    /**
      *  Checks whether the given element may be added as a child of this tag.
      *  @param kid the new element we are planning to add.
      */

    public void allowableChild(SGMLElement kid)
        throws CascadedException;

    /**
      *  Compare the tag against the tags that have started but not finished,
      *  and log a warning or take steps to correct if it is not suitably
      *  enclosed.
      *  @param openTags All entries we are in at this level.
      *  @param contextTags All entries that we may have to worry about.
      */

    public void checkContext(Vector openTags,
                             Vector contextTags) throws CascadedException;


    /**
      *  Add a parsed child to the contained objects of this tag.
      */
    public void appendParsedChild(SGMLTag kid)
        throws CascadedException;

    /**
      *   Creates a simple implementation of an attribute tag,
      *   initialized to the specified name/value.
      */
	public SGMLAttribute createAttribute(
                           String attName,String attVal)
        throws CascadedException;

    /**
      *  Conduct special initialization on the tag's attributes.  Must be
      *  called before {@link #postProcessAttributes} is called.
      */
	public void initializeAttributes()
        throws CascadedException;

    /**
      *  Apply the code to limit the attributes to only those allowed,
      *  and set up any needed default or implied attributes.
      */
    public void postProcessAttributes()
        throws CascadedException;

    /**
     *   Used when we output a tag generated from another tag.
     */
    public void writeVirtualContent(DataOutputStream out)
        throws CascadedException;

    /**
      *  @return true if this is a top-level tag.
      */
    public boolean isTopTag();

}
