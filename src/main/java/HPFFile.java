/*
 * Reads one HTML help page, collects the topic IDs named by anchors inside its H2 headings, and
 * writes the NetHelp project file for the page's folder. The constructor normalizes the root and
 * subdirectory to end in a slash, builds a file URL and calls gatherTopics at once, so the topics
 * vector is filled before isEmpty or writeProjectFile is used. gatherTopics parses the page with
 * LiteParser and hands each H2 tag to extractTopicID. writeProjectFile shares an ID-map vector
 * with the caller, so pages in the same folder add up into one list of ID lines.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.ProgressMsg;
import netscape.nethelp.util.TraceMsg;
import netscape.palomar.htmllite.LiteParser;
import netscape.palomar.sgml.SGMLAttribute;
import netscape.palomar.sgml.SGMLElement;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.util.CascadedException;
import netscape.palomar.util.TreeEnumeration;

class HPFFile{

    private static final boolean Debugging = true;

    /**
     * Written into every subdirectory that holds pages, next to those pages.
     */
    private final String PROJECTFILENAME = "help.hpf";
    /**
     * Emitted as the Frame_Group src attribute, so it is resolved relative to the project file's
     * folder.
     */
    private final String NSHIPATH = "../NSHIfrm.htm";
    /**
     * Used by extractTopicID; only this exact platform sequence is replaced in anchor names.
     */
    private final String NEWLINE = System.getProperty("line.separator");

    /**
     * Topic ID strings in document order, filled once by gatherTopics during construction.
     */
    private Vector topics = new Vector();
    private int numTopics;
    private String root;
    private String subdirectory;
    private String name;

    // the only constructor to be used when creating a new HPFFile.
    public HPFFile(String root, FoundFile f)
    {
        this.root = root;
        subdirectory = f.getSubdirectory();
        name = f.getFilename();

        // The trailing slashes let writeProjectFile join root + subdirectory + file name directly,
        // e.g. root "C:\docs" and subdirectory "intro" give "C:\docs/intro/help.hpf".
        if (this.root.endsWith("/") == false) {
            this.root = this.root + "/";
        }

        if (subdirectory.endsWith("/") == false) {
            subdirectory = subdirectory + "/";
        }

        // make sure the path doesn't contain colons

        String cleanroot = root.replace(':', '|');

        String rootURL = "file://///" + cleanroot + "/";
        String filePath = rootURL + subdirectory + name;

        // Reading happens here, so a page that cannot be read or parsed still yields an object,
        // just with no topics.
        gatherTopics(filePath);
    }

    // report whether there are any topics found in the HTML file
    public boolean isEmpty()
    {
        // Also true after any read or parse error in gatherTopics, since topics is then left
        // empty.
        if (topics.size() != 0){
            return false;
        }else {
            return true;
        }
    }

    // collect the topic IDs of all H2 tags in the document
    private void gatherTopics(String pathname)
    {
        URL document = null;

        TraceMsg.show("Reading " + pathname);

        try {
            document = new URL(pathname);
            if (document == null){
                TraceMsg.show("document == null");
            }

            ProgressMsg.show("Opening " + document.toString());
            URLConnection docConnection = document.openConnection();
            if (docConnection == null){
                TraceMsg.show("connection == null");
            }

            InputStream documentStream = docConnection.getInputStream();
            if (documentStream == null) {
                ErrorMsg.show("Cannot create input stream");
                return;
            }else {
                TraceMsg.show("\turlStream created");
            }

            SGMLTag root;
            try {
                // The finally block closes the stream whether parsing returns or throws.
                root = LiteParser.getParser().parseStream(documentStream);
            } finally {
                documentStream.close();
            }
            if (root == null) {
                ErrorMsg.show("SGMLTag is null");
                return;
            }else {
                TraceMsg.show("\tstream parsed");
            }

            TreeEnumeration pe = new TreeEnumeration(root);
            if (pe == null) {
                ErrorMsg.show("Tree Enumeration is null");
                return;
            }

            TraceMsg.show("\tbeginning enumeration of SGML elements...");
            // Each element of the parsed tree is checked, but only H2 tags are passed on, and an
            // H2 gives at most one ID; headings with no named anchor add nothing.
            while (pe.hasMoreElements()) {
                // Take the next element from the enumeration
                SGMLElement element = (SGMLElement) pe.nextElement();

                if (element instanceof SGMLTag) {
                    SGMLTagImpl tag = (SGMLTagImpl) element;

                    // only look at H2 tags
                    if ("H2".equals(tag.getTagType())){
                        // get the NAME attribute from the anchor
                        String topicID = extractTopicID(tag);

                        if (topicID != null){
                            topics.addElement(topicID);
                        }
                    }
                }
            }
        }catch (MalformedURLException e) {
            ErrorMsg.show("Malformed URL " + pathname);
        }catch (IOException e) {
            ErrorMsg.show("Cannot open URL " + document.toString());
        }catch (CascadedException e) {
            ErrorMsg.show("Problem parsing " + document.toString());
        }

        // Reached after success and after every caught error, so each page gets either a
        // zero-topics error or a count.
        if (isEmpty()){
            ErrorMsg.show("File " + name + " contained 0 NetHelp topics");
        }else{
            ProgressMsg.show("Found " + topics.size() + " topic IDs in " + name);
        }
    }

    // the only thing this does right now is parse out topic IDs
    // return null if there is no topic, otherwise return the topic string
    private String extractTopicID(SGMLTagImpl header2tag)
    {
        // Stays null unless an A tag with a NAME attribute is found under the heading.
        String id = null;

        try{
            // if a header H2 tag has a child anchor tag with a NAME attribute,
            // then interpret that as a topic header

            // prepare an enumeration of the properties of the H2 tag
            // (i.e. the anchor tag and its attributes).

            TreeEnumeration pe = new TreeEnumeration(header2tag);

            if (pe == null) {
                ErrorMsg.show("H2<> Tree Enumeration is null");
                return null;
            }

            // Every tag under the heading is visited and id is overwritten each time, so with
            // several named anchors the last one wins.
            while (pe.hasMoreElements()) {
                // Take the next element
                SGMLElement innerElement = (SGMLElement) pe.nextElement();
                if (innerElement instanceof SGMLTag) {
                    SGMLTagImpl atag = (SGMLTagImpl) innerElement;
                    // if this is an anchor tag
                    if ("A".equals(atag.getTagType())){
                        SGMLAttribute nameAttr = atag.getAttribute("NAME");

                        if (nameAttr != null) {
                            id = nameAttr.getUnicode();

                            int nlIndex;
                            // Line separators and then spaces become underscores, e.g. a NAME of
                            // "Getting Started" gives the ID "Getting_Started".
                            while ((nlIndex = id.indexOf(NEWLINE)) != -1){
                                id = id.substring(0,nlIndex) + "_" + id.substring(nlIndex+NEWLINE.length());
                            }

                            int spaceIndex;
                            while ((spaceIndex = id.indexOf(' ')) != -1){
                                id = id.substring(0,spaceIndex) + "_" + id.substring(spaceIndex+1);
                            }
                        }
                    }
                }
            }
        }catch (CascadedException e) {
            // A null result makes gatherTopics skip this heading.
            ErrorMsg.show("Error parsing a topic header.");
            return null;
        }
        return id;
    }

    // idMap holds the ID lines of the pages of this folder written before this one
    public void writeProjectFile(int sizeX, int sizeY, String title, String version, Vector idMap)
    {
        // FileWriter replaces any existing file, so a folder's project file is rewritten once for
        // each of its pages, and the last write holds every page's lines.
        String projectFilePath = root + subdirectory + PROJECTFILENAME;

        TraceMsg.show("\twriteProjectFile about to create " + projectFilePath);

        try{
            BufferedWriter bwr = new BufferedWriter(new FileWriter(projectFilePath));

            bwr.write("; help.hpf");
            bwr.newLine();
            bwr.write("; Auto-generated NetHelp project file");
            bwr.newLine();
            bwr.write("");
            bwr.newLine();
            bwr.write("Window-Name=\"" + title + "\"");
            bwr.newLine();
            bwr.write("Window-Size=\"" + sizeX + "," + sizeY + "\"");
            bwr.newLine();
            bwr.write("NetHelp-Version=\"" + version + "\"");
            bwr.newLine();
            bwr.write("<Frame_Group src = \"" + NSHIPATH + "\" default_window = \"\">");
            bwr.newLine();
            bwr.write("");
            bwr.newLine();
            bwr.write("<ID_MAP>");
            bwr.newLine();
            bwr.write("");
            bwr.newLine();

            // Lines are added to the caller's vector before writing, e.g. topic "intro" in "a.htm"
            // adds intro = "a.htm#intro" : target = "Topic"; later pages in the folder keep them.
            for (int i=0; i<topics.size(); i++) {
                idMap.addElement(topics.elementAt(i) + " = \"" + name + "#" + topics.elementAt(i) + "\" : target = \"Topic\"");
            }

            // Writes every accumulated line, earlier pages first, so the file lists all topics
            // seen so far in this folder.
            for (int i=0; i<idMap.size(); i++) {
                bwr.write((String)idMap.elementAt(i));
                bwr.newLine();
            }

            bwr.write("");
            bwr.newLine();
            bwr.write("</ID_MAP>");
            bwr.newLine();

            bwr.close();
        }catch (IOException e){
            // Any ID lines added above stay in idMap, so the next page of the folder still writes
            // them.
            ErrorMsg.show("Error writing to file " + projectFilePath);
            return;
        }

        ProgressMsg.show("Project file " + projectFilePath + " written.");
    }
}
