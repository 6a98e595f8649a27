/*
 * Reads one page through HelpTopicPage.fetchInfo() and checks the topics it records. The HelpIndex
 * maps each key to a Vector of HelpTopic. The HelpContents holds a HelpTOCHead for each H1, and
 * each head holds HelpTOCItems for the H2s under it. titles() renders topics as "anchor:title " so
 * that whole lists compare as one string.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpTopicPageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String titles(Vector topics) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < topics.size(); i++) {
            HelpTopic topic = (HelpTopic) topics.elementAt(i);
            out.append(topic.getTopic()).append(":").append(topic.getTitle()).append(" ");
        }
        return out.toString();
    }

    // the topics of the items under a heading of the contents
    private static String items(HelpTOCHead head) {
        Vector topics = new Vector();
        for (int i = 0; i < head.size(); i++) {
            topics.addElement(((HelpTOCItem) head.elementAt(i)).topic);
        }
        return titles(topics);
    }

    // read a page of a project folder the way HelpProject does, into the index and a fresh contents
    private HelpContents fetch(String html, HelpIndex index) throws Exception {
        // Each test calls fetch() once, so the "docs/guide" folder is made only once per temporary
        // root.
        File guide = tmp.newFolder("docs", "guide");
        Files.write(new File(guide, "page.htm").toPath(), html.getBytes("ISO-8859-1"));
        HelpProject project = new HelpProject(new FoundFile(guide.getPath(), "guide", "help.hpf"));
        HelpContents contents = new HelpContents(10);
        new HelpTopicPage(project, "page.htm").fetchInfo(index, contents, new Hashtable(), new Hashtable());
        return contents;
    }

    @Test
    public void readsHeadingsIntoContentsAndIndexesEachAnchorOnce() throws Exception {
        HelpIndex index = new HelpIndex(10);
        // The cases covered: an H1 with both strings; an empty anchor after text inside an H2; an
        // H2 with a TOCSTRING; an anchor inside a paragraph; and an anchor wrapping a CODE
        // element.
        HelpContents contents = fetch("<HTML><BODY>\n"
                + "<H1><A NAME=\"top\" TOCSTRING=\"Top\" INDEXSTRING=\"heading\">Top</A></H1>\n"
                + "<H2>Outside text <A NAME=\"sub\" INDEXSTRING=\"sub^shared\"></A></H2>\n"
                + "<H2><A NAME=\"second\" TOCSTRING=\"Second\" INDEXSTRING=\"shared\">Second</A></H2>\n"
                + "<P>See <A NAME=\"loose\" INDEXSTRING=\"loose\">loose</A> text.</P>\n"
                + "<P><A NAME=\"code\" INDEXSTRING=\"code\"><CODE>run</CODE> method</A></P>\n"
                + "</BODY></HTML>\n", index);

        assertEquals("top:Top ", titles((Vector) index.get("heading")));
        // The empty anchor takes its title from the text of its heading, "Outside text".
        assertEquals("sub:Outside text ", titles((Vector) index.get("sub")));
        // The key "shared" comes from two anchors and holds both topics, in page order.
        assertEquals("sub:Outside text second:Second ", titles((Vector) index.get("shared")));
        assertEquals("loose:loose ", titles((Vector) index.get("loose")));
        // The title joins the text of the nested CODE element with the text after it: "run" plus "
        // method".
        assertEquals("code:run method ", titles((Vector) index.get("code")));
        // Five keys, one per distinct INDEXSTRING value, with each anchor indexed once under each
        // of its keys.
        assertEquals(5, index.size());

        // Only the H1 becomes a head. Both H2 anchors become items under it, while the paragraph
        // anchors are in the index only.
        assertEquals(1, contents.size());
        HelpTOCHead head = (HelpTOCHead) contents.elementAt(0);
        assertEquals("Top", head.topic.getContentsName());
        assertEquals("sub:Outside text second:Second ", items(head));
    }

    @Test
    public void keepsTheSubheadsThatFollowAHeaderWithNoAnchor() throws Exception {
        // An H1 without an anchor starts no new head, so the H2 after it stays under "Top".
        HelpContents contents = fetch("<H1><A NAME=\"top\" TOCSTRING=\"Top\">Top</A></H1>\n"
                + "<H2><A NAME=\"one\">One</A></H2>\n"
                + "<H1>Plain</H1>\n"
                + "<H2><A NAME=\"two\">Two</A></H2>\n", new HelpIndex(10));

        assertEquals(1, contents.size());
        HelpTOCHead head = (HelpTOCHead) contents.elementAt(0);
        assertEquals("Top", head.topic.getContentsName());
        assertEquals("one:One two:Two ", items(head));
    }
}
