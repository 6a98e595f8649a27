/*
 * Checks how HelpProjectFile reads a help.hpf. Only the lines between <ID_MAP> and </ID_MAP>
 * count, and each link "page#anchor" is mapped to its id in the given Hashtable. getFiles() then
 * lists the distinct pages of those links. A second test reads a file whose last line has no
 * newline.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpProjectFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsThePagesOfTheIdMapOnly() throws Exception {
        File guide = tmp.newFolder("docs", "guide");
        // Lines outside the map, including a comment that names <ID_MAP> and links before and
        // after the map, must not be read. A trailing ';' comment on a map line is allowed.
        Files.write(new File(guide, "help.hpf").toPath(), ("; help.hpf\n"
                + "; a comment naming <ID_MAP> and skip = \"comment.htm#skip\"\n"
                + "\n"
                + "Window-Name=\"Help\"\n"
                + "Window-Size=\"600,400\"\n"
                + "<Frame_Group src = \"../NSHIfrm.htm\" default_window = \"\">\n"
                + "early = \"early.htm#early\" : target = \"Topic\"\n"
                + "<ID_MAP>\n"
                + "\n"
                + "intro = \"intro.htm#intro\" : target = \"Topic\"\n"
                + "more_topics = \"intro.htm#more_topics\" : target = \"Topic\" ; the same page again\n"
                + "E2638 = \"api.html#E2638\" : target = \"Topic\"\n"
                + "100 = \"numbered.htm#100\" : target = \"Topic\"\n"
                + "\n"
                + "</ID_MAP>\n"
                + "late = \"late.htm#late\" : target = \"Topic\"\n").getBytes("ISO-8859-1"));
        FoundFile found = new FoundFile(guide.getPath(), "guide", "help.hpf");
        HelpProjectFile project = new HelpProjectFile(found.getDirectory(), found.getFilename());
        Hashtable ids = new Hashtable();

        project.parse(ids);

        Hashtable expected = new Hashtable();
        expected.put("intro.htm#intro", "intro");
        expected.put("intro.htm#more_topics", "more_topics");
        expected.put("api.html#E2638", "E2638");
        // An id made only of digits is kept as a string like any other.
        expected.put("numbered.htm#100", "100");
        assertEquals(expected, ids);
        Vector files = project.getFiles(ids);
        // getFiles() has no fixed order, so the list is sorted first. intro.htm is listed once,
        // although two links name it.
        Collections.sort(files);
        assertEquals("[api.html, intro.htm, numbered.htm]", files.toString());
    }

    /**
     * The timeout fails the test if parse() keeps waiting at the end of the file instead of
     * returning.
     */
    @Test(timeout = 10000)
    public void readsAFileWhoseLastLineHasNoNewline() throws Exception {
        File guide = tmp.newFolder("docs", "guide");
        Files.write(new File(guide, "help.hpf").toPath(),
                "<ID_MAP>\nintro = \"intro.htm#intro\" : target = \"Topic\"".getBytes("ISO-8859-1"));
        FoundFile found = new FoundFile(guide.getPath(), "guide", "help.hpf");
        Hashtable ids = new Hashtable();

        new HelpProjectFile(found.getDirectory(), found.getFilename()).parse(ids);

        assertEquals("{intro.htm#intro=intro}", ids.toString());
    }
}
