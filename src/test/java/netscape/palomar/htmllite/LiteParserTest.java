/*
 * Exercises LiteParser, which parses a file or stream into an SGMLTag tree and writes such a tree
 * back out. The tree's children are tags and SGMLText nodes. The tests cover attribute forms,
 * character references, raw comments and scripts, unclosed tags, and a tag end split across two
 * reads. They also check how a read failure is reported. pieces() feeds input in separate reads,
 * and at() walks down the tree by child positions.
 */
package netscape.palomar.htmllite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Vector;

import netscape.palomar.sgml.SGMLAttributeImpl;
import netscape.palomar.sgml.SGMLElement;
import netscape.palomar.sgml.SGMLStream;
import netscape.palomar.sgml.SGMLStreamB;
import netscape.palomar.sgml.SGMLTag;
import netscape.palomar.sgml.SGMLTagImpl;
import netscape.palomar.sgml.SGMLText;
import netscape.palomar.util.CascadedException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LiteParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // the stream gives each piece in a read of its own, as a slow connection may
    private static InputStream pieces(String... html) throws Exception {
        Vector reads = new Vector();
        for (int i = 0; i < html.length; i++) {
            reads.addElement(new ByteArrayInputStream(html[i].getBytes("ISO-8859-1")));
        }
        // SequenceInputStream returns data from only one of its streams per read, so each string
        // arrives in a read of its own.
        return new SequenceInputStream(reads.elements());
    }

    private static SGMLTag parse(String... html) throws Exception {
        return LiteParser.getParser().parseStream(pieces(html));
    }

    private static String write(SGMLTag top) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LiteParser.getParser().writeStream(out, top);
        return out.toString("ISO-8859-1");
    }

    /**
     * Each index picks a child of the element reached so far. For example, at(top, 0, 1) is the
     * second child of the first child.
     */
    private static SGMLElement at(SGMLElement e, int... path) {
        for (int i = 0; i < path.length; i++) {
            e = (SGMLElement) e.childAt(path[i]);
        }
        return e;
    }

    @Test
    public void parsesAFileIntoATreeAndWritesItBack() throws Exception {
        String html = "<HTML><HEAD><TITLE>Help</TITLE></HEAD>"
                + "<BODY><H1><A NAME=\"top\">Top</A></H1><P>text</P></BODY></HTML>";
        File in = tmp.newFile("page.htm");
        Files.write(in.toPath(), html.getBytes("ISO-8859-1"));

        SGMLTag top = LiteParser.getParser().parseFile(in.getPath());
        // The tree's top is a root whose first child is the HTML element.
        SGMLElement html0 = at(top, 0);
        assertEquals("HTML", html0.getTagType());
        assertEquals("TITLE", at(html0, 0, 0).getTagType());
        assertEquals("Help", ((SGMLText) at(html0, 0, 0, 0)).getUnicode());
        assertEquals("A", at(html0, 1, 0, 0).getTagType());
        assertEquals("Top", ((SGMLText) at(html0, 1, 0, 0, 0)).getUnicode());
        assertEquals("P", at(html0, 1, 1).getTagType());

        File out = new File(tmp.getRoot(), "copy.htm");
        LiteParser.getParser().writeFile(out.getPath(), top);
        // The writer adds a newline after </TITLE> and after </BODY>, so the copy differs from the
        // input only there.
        assertEquals("<HTML><HEAD><TITLE>Help</TITLE>\n</HEAD><BODY><H1><A NAME=\"top\">Top</A></H1><P>text</P></BODY>\n</HTML>",
                new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    }

    @Test
    public void reportsAFileItCannotReadByNameWithItsCause() throws Exception {
        String missing = new File(tmp.getRoot(), "missing.htm").getPath();
        try {
            LiteParser.getParser().parseFile(missing);
            fail("parsed a missing file");
        } catch (CascadedException e) {
            // The message is the parser's own text followed by ": " and the cause's toString(), as
            // CascadedException.getMessage() builds it.
            assertEquals("Failure while parsing file " + missing + ": java.io.FileNotFoundException: "
                    + missing + " (No such file or directory)", e.getMessage());
        }
    }

    @Test
    public void readsAttributesInEveryForm() throws Exception {
        // Covers a double-quoted value, a single-quoted one, an unquoted one and a bare name; the
        // lookups below show that attribute names match in any case.
        SGMLTagImpl td = (SGMLTagImpl) at(parse("<TD name=\"double q\" Title='single q' align=center NoWrap>x</TD>"), 0);
        assertEquals("double q", td.getAttribute("NAME").getUnicode());
        assertEquals("single q", td.getAttribute("title").getUnicode());
        assertEquals("center", td.getAttribute("Align").getUnicode());
        // A bare attribute takes its own name, in upper case, as its value.
        assertEquals("NOWRAP", td.getAttribute("nowrap").getUnicode());
        // ROWSPAN is absent here, yet the lookup returns an attribute object whose raw value is
        // null. HREF returns no object at all.
        assertNull(td.getAttribute("ROWSPAN").getRawValue());
        assertNull(td.getAttribute("HREF"));
    }

    @Test
    public void rebuildsATagWhoseValueHoldsADoubleQuote() throws Exception {
        // The TITLE value holds double quotes, so the tag rebuilt by getRawValue() after HREF
        // changes must quote it in a way that keeps them.
        SGMLTagImpl a = (SGMLTagImpl) at(parse("<A TITLE='say \"hi\"' HREF=x>t</A>"), 0);
        a.setAttribute(new SGMLAttributeImpl("HREF", "y", LiteParser.getParser()));

        SGMLTagImpl again = (SGMLTagImpl) at(parse(a.getRawValue() + "t</A>"), 0);
        assertEquals("say \"hi\"", again.getAttribute("TITLE").getUnicode());
        assertEquals("y", again.getAttribute("HREF").getUnicode());
    }

    @Test
    public void resolvesCharacterReferencesAndKeepsUnknownOnes() throws Exception {
        // &nbsp; becomes U+00A0, &#65; becomes 'A', &amp; becomes '&', and the unknown &foo; is
        // kept as written; writing the tree gives the original references back.
        SGMLTag top = parse("<P>a&nbsp;b&#65;&foo;&amp;</P>");
        assertEquals("a\u00a0bA&foo;&", ((SGMLText) at(top, 0, 0)).getUnicode());
        assertEquals("<P>a&nbsp;b&#65;&foo;&amp;</P>", write(top));
    }

    @Test
    public void keepsCommentsAndScriptsRawAndClosesUnclosedTags() throws Exception {
        String script = "if (a < b && c) { s = \"<B>\"; }";
        // The "--" inside the comment does not end it, and the script keeps its '<' and "<B>" as
        // text. The lower-case </script> still closes the script and is written in upper case. The
        // unclosed B is closed where P ends.
        SGMLTag top = parse("<!-- note -- here --><SCRIPT>" + script + "</script><P>one <B>two</P>");
        assertEquals("<!-- note -- here -->", at(top, 0).getRawValue());
        assertEquals(script, ((SGMLText) at(top, 1, 0)).getUnicode());
        assertEquals("B", at(top, 2, 1).getTagType());
        assertEquals("two", ((SGMLText) at(top, 2, 1, 0)).getUnicode());
        assertEquals("<!-- note -- here --><SCRIPT>" + script + "</SCRIPT><P>one <B>two</B></P>", write(top));
    }

    @Test
    public void findsCommentAndScriptEndsThatArriveInTwoReads() throws Exception {
        // The "-->" of the comment and the "</SCRIPT>" are each split across two reads.
        SGMLTag top = parse("<!-- note -", "-><SCRIPT>a</SCR", "IPT><P>after</P>");
        assertEquals("<!-- note --><SCRIPT>a</SCRIPT><P>after</P>", write(top));

        // Reads the stream token by token: readText() gives the text before the next tag, and
        // readTag() gives the whole tag. getTextTilToken() gives the text before the "/SCRIPT"
        // token and leaves the end tag for the next readTag().
        SGMLStream other = new SGMLStreamB(pieces("<!-- x -", "-><SCRIPT>", "</SCRIPT><SCRIPT>a</SCR", "IPT>"),
                                           LiteParser.getParser());
        assertEquals("", other.readText());
        assertEquals("<!-- x -->", other.readTag());
        assertEquals("", other.readText());
        assertEquals("<SCRIPT>", other.readTag());
        assertEquals("", other.getTextTilToken("/SCRIPT"));
        assertEquals("</SCRIPT>", other.readTag());
        assertEquals("", other.readText());
        assertEquals("<SCRIPT>", other.readTag());
        assertEquals("a", other.getTextTilToken("/SCRIPT"));
        assertEquals("</SCRIPT>", other.readTag());
    }
}
