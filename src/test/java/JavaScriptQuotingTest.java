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

    private String write(HelpIndex index, HelpContents contents) throws Exception {
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        if (index != null) {
            index.GenerateIndex(out, Locale.US);
        } else {
            contents.GenerateContents(out);
        }
        out.close();
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    @Test
    public void quotesTitlesInTheIndexAndContents() throws Exception {
        HelpTopic topic = new HelpTopic("docs", "guide", "page.htm", "say", "Say \"hi\" \\ <b>", "Toc \"x\" \\ <i>");
        HelpIndex index = new HelpIndex(10);
        index.put("key \"k\" \\ <k>", topic);
        HelpTOCHead head = new HelpTOCHead("", topic);
        head.addElement(new HelpTOCItem("", topic));
        HelpContents contents = new HelpContents(10);
        contents.addElement(head);
        contents.SetFilename("page.htm");

        String idx = write(index, null);
        assertTrue(idx, idx.contains("indexValue[ 0 ] = \"key \\\"k\\\" \\\\ \\x3ck>\"\n"));
        assertTrue(idx, idx.contains("topicStrings[ 0 ] = \"Say \\\"hi\\\" \\\\ \\x3cb>\"\n"));

        String cnt = write(null, contents);
        assertTrue(cnt, cnt.contains("aTmpItems[0] = new item(\"Toc \\\"x\\\" \\\\ \\x3ci>\", \"page.htm#say\", \"nethelp:docs/guide:say\")\n"));
        assertTrue(cnt, cnt.contains("aTmpContainers[0] = new container(\"Toc \\\"x\\\" \\\\ \\x3ci>\", aTmpItems)\n"));
    }
}
