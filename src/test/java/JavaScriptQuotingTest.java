/*
 * Writes one topic through HelpIndex.GenerateIndex() and HelpContents.GenerateContents() and
 * checks that quotes, backslashes and '<' in keys and titles come out escaped inside the
 * JavaScript strings. In the output they appear as \", \\ and \x3c.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaScriptQuotingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    @Test
    public void quotesTitlesInTheIndexAndContents() throws Exception {
        // Going by the assertions, the index shows the fifth argument as the title, while the
        // contents show the sixth as the item and container name.
        HelpTopic topic = new HelpTopic("docs", "guide", "page.htm", "say", "Say \"hi\" \\ <b>", "Toc \"x\" \\ <i>");
        HelpIndex index = new HelpIndex(10);
        index.put("key \"k\" \\ <k>", topic);
        // The same topic serves as both the head and its one item, so the contents line and the
        // container line both carry the contents name.
        HelpTOCHead head = new HelpTOCHead("", topic);
        head.addElement(new HelpTOCItem("", topic));
        HelpContents contents = new HelpContents(10);
        contents.addElement(head);
        contents.SetFilename("page.htm");

        File idxFile = tmp.newFile();
        FileOutputStream out = new FileOutputStream(idxFile);
        index.GenerateIndex(out, Locale.US);
        out.close();
        String idx = read(idxFile);
        // In the written file this line reads: indexValue[ 0 ] = "key \"k\" \\ \x3ck>".
        assertTrue(idx, idx.contains("indexValue[ 0 ] = \"key \\\"k\\\" \\\\ \\x3ck>\"\n"));
        assertTrue(idx, idx.contains("topicStrings[ 0 ] = \"Say \\\"hi\\\" \\\\ \\x3cb>\"\n"));

        File cntFile = tmp.newFile();
        out = new FileOutputStream(cntFile);
        contents.GenerateContents(out);
        out.close();
        String cnt = read(cntFile);
        assertTrue(cnt, cnt.contains("aTmpItems[0] = new item(\"Toc \\\"x\\\" \\\\ \\x3ci>\", \"page.htm#say\", \"nethelp:docs/guide:say\")\n"));
        assertTrue(cnt, cnt.contains("aTmpContainers[0] = new container(\"Toc \\\"x\\\" \\\\ \\x3ci>\", aTmpItems)\n"));
    }
}
