/*
 * Runs the HelpCrawler applet the way its page does, against temporary folders of HTML pages, and
 * checks what it writes. It should write a help.hpf in each subfolder, with window settings and an
 * ID map; IdxData.js and CntData.js at the root; and a copy of the root folder under the NetHelp
 * folder. page() writes the input files, and run() captures what the crawler prints.
 * indexEntries() turns the index script back into readable lines so that the tests can compare
 * them in order. Further tests cover the messages for a root without pages, a page without topics
 * and a NetHelp path that is a file, and the picking of the folder in a file dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpCrawlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test gets its own window and crawler, and
     * closeWindow() disposes of the window afterwards.
     */
    private Frame window = new Frame("page");
    private HelpCrawler crawler = new HelpCrawler();

    @After
    public void closeWindow() {
        // Runs after a failing test as well, so no frame is left open for the next one.
        window.dispose();
    }

    private File page(String path, String html) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // Creates the missing folders, so a path such as "docs/guide/intro.htm" can be written
        // into an empty temporary root.
        f.getParentFile().mkdirs();
        // ISO-8859-1 maps each of these characters to one byte, and read() decodes with the same
        // charset, so text read back compares equal to the text written.
        Files.write(f.toPath(), html.getBytes("ISO-8859-1"));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    // puts the applet into a window and runs it as the page does; returns what it printed
    private String run(File htmlRoot, File nethelpRoot) throws Exception {
        window.add(crawler);
        crawler.init();
        // The real stream is kept and put back in the finally block, so later output is not lost
        // even when run() throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so everything printed is there
        // when run() returns.
        System.setOut(new PrintStream(out, true));
        try {
            // The title, the 600 by 400 size and the version "4.0" are what the settings assertion
            // expects: Window-Name="My Help", Window-Size="600,400", NetHelp-Version="4.0".
            crawler.run(htmlRoot.getPath(), nethelpRoot.getPath(), "My Help", Integer.valueOf(600), Integer.valueOf(400),
                        "US", "en", "4.0");
        } finally {
            System.setOut(stdout);
        }
        // Turns the platform's line separator into "\n", so the assertions hold on any platform.
        return out.toString().replace(System.getProperty("line.separator"), "\n");
    }

    // the index as lines "key -> link : title", in the order written
    private static Vector indexEntries(String idx) {
        Vector entries = new Vector();
        String key = null;
        String link = null;
        String[] lines = idx.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // A line without '=' gives indexOf -1, so substring(0) keeps the whole line; such a
            // line matches none of the prefixes below and is skipped.
            String value = lines[i].substring(lines[i].indexOf('=') + 1).trim();
            if (lines[i].startsWith("indexValue[")) {
                key = value;
            } else if (lines[i].startsWith("linkNames[")) {
                link = value;
            } else if (lines[i].startsWith("topicIndices[")) {
                // The number after topicIndices points at a title line. For example,
                // "topicIndices[ 2 ] = 0" makes the search "topicStrings[ 0 ] = ", with the same
                // spacing the index writer uses, and takes the rest of that line.
                String titleLine = "topicStrings[ " + value + " ] = ";
                String title = idx.substring(idx.indexOf(titleLine) + titleLine.length());
                // Uses the key and link from the indexValue and linkNames lines read before this
                // one, so each topicIndices line adds one entry.
                entries.addElement(key + " -> " + link + " : " + title.substring(0, title.indexOf('\n')));
            }
        }
        return entries;
    }

    @Test
    public void buildsTheProjectFilesIndexAndContentsAndCopiesTheTree() throws Exception {
        // The '^' in INDEXSTRING separates two keys, which is why "guide" and "manual" both link
        // to the guide anchor below. The NAME "start here" holds a space.
        page("docs/guide/intro.htm", "<HTML><BODY>\n"
                + "<H1><A NAME=\"guide\" TOCSTRING=\"The Guide\" INDEXSTRING=\"guide^manual\">Guide</A></H1>\n"
                + "<H2><A NAME=\"start here\" TOCSTRING=\"Starting\" INDEXSTRING=\"start\">Getting started</A></H2>\n"
                + "<P>text</P>\n</BODY></HTML>\n");
        // This page sits in the same folder as intro.htm, yet the assertion further down expects
        // its anchor in neither the index nor the contents.
        page("docs/guide/hdr.htm", "<H2><A NAME=\"header\" INDEXSTRING=\"header\">Header</A></H2>\n");
        page("docs/ref/api.html", "<HTML><BODY>\n<H1><A NAME=\"api\" TOCSTRING=\"API\">API Reference</A></H1>\n"
                + "<H2><A NAME=\"calls\" INDEXSTRING=\"calls^Apple\">Calls</A></H2>\n</BODY></HTML>\n");
        // This page lies directly in the root and not in a subfolder; it gets no entry, and the
        // root gets no help.hpf.
        page("docs/top.htm", "<H2><A NAME=\"top\" INDEXSTRING=\"top\">Top</A></H2>\n");
        File docs = new File(tmp.getRoot(), "docs");
        File nethelp = tmp.newFolder("nethelp");

        String out = run(docs, nethelp);

        String settings = "Window-Name=\"My Help\"\nWindow-Size=\"600,400\"\nNetHelp-Version=\"4.0\"\n";
        String guideHpf = read(new File(docs, "guide/help.hpf"));
        assertTrue(guideHpf, guideHpf.contains(settings));
        // Only the H2 anchor is in the ID map, with the space of "start here" turned into '_' in
        // both the id and the link. The contents and index links keep the space.
        assertTrue(guideHpf, guideHpf.contains("<ID_MAP>\n\nstart_here = \"intro.htm#start_here\" : target = \"Topic\"\n\n</ID_MAP>"));
        String refHpf = read(new File(docs, "ref/help.hpf"));
        assertTrue(refHpf, refHpf.contains(settings));
        assertTrue(refHpf, refHpf.contains("<ID_MAP>\n\ncalls = \"api.html#calls\" : target = \"Topic\"\n\n</ID_MAP>"));
        assertFalse(new File(docs, "help.hpf").exists());

        String idx = read(new File(docs, "IdxData.js"));
        Vector expected = new Vector();
        // Entries come in key order, and each link has the form nethelp:<root folder
        // name>/<subfolder>:<anchor>.
        expected.addElement("\"Apple\" -> \"nethelp:docs/ref:calls\" : \"Calls\"");
        expected.addElement("\"calls\" -> \"nethelp:docs/ref:calls\" : \"Calls\"");
        expected.addElement("\"guide\" -> \"nethelp:docs/guide:guide\" : \"Guide\"");
        expected.addElement("\"manual\" -> \"nethelp:docs/guide:guide\" : \"Guide\"");
        expected.addElement("\"start\" -> \"nethelp:docs/guide:start here\" : \"Getting started\"");
        assertEquals(expected, indexEntries(idx));

        String cnt = read(new File(docs, "CntData.js"));
        // Each page gets its own dataset, keyed by file name. The H1 becomes a container named by
        // its TOCSTRING, and each H2 becomes an item.
        assertTrue(cnt, cnt.contains("aTmpItems = new Array()\n"
                + "   aTmpItems[0] = new item(\"Starting\", \"intro.htm#start here\", \"nethelp:docs/guide:start here\")\n"
                + "   aTmpContainers[0] = new container(\"The Guide\", aTmpItems)\n\n"
                + "aDatasets[\"intro.htm\"] = aTmpContainers\n"));
        // The H2 here has no TOCSTRING, so the item takes its heading text "Calls".
        assertTrue(cnt, cnt.contains("aTmpItems = new Array()\n"
                + "   aTmpItems[0] = new item(\"Calls\", \"api.html#calls\", \"nethelp:docs/ref:calls\")\n"
                + "   aTmpContainers[0] = new container(\"API\", aTmpItems)\n\n"
                + "aDatasets[\"api.html\"] = aTmpContainers\n"));
        assertFalse(idx + cnt, (idx + cnt).contains("header"));

        // The copy is a folder named like the root, inside the NetHelp folder, and its files must
        // be byte for byte the same.
        File copy = new File(nethelp, "docs");
        assertEquals(idx, read(new File(copy, "IdxData.js")));
        assertEquals(cnt, read(new File(copy, "CntData.js")));
        assertEquals(guideHpf, read(new File(copy, "guide/help.hpf")));
        assertEquals(read(new File(docs, "ref/api.html")), read(new File(copy, "ref/api.html")));
        assertTrue(out, out.endsWith("\nProcessing complete\n"));
    }

    @Test
    public void writesOneProjectWithEveryPageOfAFolder() throws Exception {
        // Each page has an H1 that has a TOCSTRING and an H2 that has neither string, so the H2
        // shows up only in the ID map and the contents.
        page("docs/guide/a.htm", "<H1><A NAME=\"a\" TOCSTRING=\"A\" INDEXSTRING=\"a\">A</A></H1>\n<H2><A NAME=\"a1\">A1</A></H2>\n");
        page("docs/guide/b.htm", "<H1><A NAME=\"b\" TOCSTRING=\"B\" INDEXSTRING=\"b\">B</A></H1>\n<H2><A NAME=\"b1\">B1</A></H2>\n");
        File docs = new File(tmp.getRoot(), "docs");

        run(docs, tmp.newFolder("nethelp"));

        String hpf = read(new File(docs, "guide/help.hpf"));
        assertTrue(hpf, hpf.contains("\na1 = \"a.htm#a1\" : target = \"Topic\"\n"));
        assertTrue(hpf, hpf.contains("\nb1 = \"b.htm#b1\" : target = \"Topic\"\n"));
        Vector expected = new Vector();
        expected.addElement("\"a\" -> \"nethelp:docs/guide:a\" : \"A\"");
        expected.addElement("\"b\" -> \"nethelp:docs/guide:b\" : \"B\"");
        assertEquals(expected, indexEntries(read(new File(docs, "IdxData.js"))));
        String cnt = read(new File(docs, "CntData.js"));
        // Counts the occurrences of "aDatasets": two occurrences split the text into three pieces,
        // since the text does not end with the word.
        assertEquals(cnt, 2, cnt.split("aDatasets").length - 1);
        assertTrue(cnt, cnt.contains("aTmpItems = new Array()\n"
                + "   aTmpItems[0] = new item(\"A1\", \"a.htm#a1\", \"nethelp:docs/guide:a1\")\n"
                + "   aTmpContainers[0] = new container(\"A\", aTmpItems)\n\n"
                + "aDatasets[\"a.htm\"] = aTmpContainers\n"));
        assertTrue(cnt, cnt.contains("aTmpItems = new Array()\n"
                + "   aTmpItems[0] = new item(\"B1\", \"b.htm#b1\", \"nethelp:docs/guide:b1\")\n"
                + "   aTmpContainers[0] = new container(\"B\", aTmpItems)\n\n"
                + "aDatasets[\"b.htm\"] = aTmpContainers\n"));
    }

    @Test
    public void reportsARootWithNoPagesInItsFoldersAndWritesNothing() throws Exception {
        // A page directly in the root and an empty subfolder: neither counts as a folder with
        // pages.
        page("docs/loose.htm", "<H2><A NAME=\"loose\">Loose</A></H2>\n");
        new File(tmp.getRoot(), "docs/empty").mkdirs();
        File docs = new File(tmp.getRoot(), "docs");
        File nethelp = tmp.newFolder("nethelp");

        String out = run(docs, nethelp);

        assertTrue(out, out.endsWith("\nError: no HTML files found under directory " + docs.getPath() + "\n"));
        assertFalse(new File(docs, "IdxData.js").exists());
        assertFalse(new File(docs, "CntData.js").exists());
        // Nothing is copied into the NetHelp folder when no pages are found.
        assertEquals(0, nethelp.list().length);
    }

    @Test
    public void reportsAPageWithoutTopicsAndAFolderItCannotWrite() throws Exception {
        // The H1 anchor has neither TOCSTRING nor INDEXSTRING, and the page has no H2, so the
        // crawler reports zero topics.
        page("docs/guide/notes.htm", "<H1><A NAME=\"notes\">Notes</A></H1>\n<P>no topics</P>\n");
        File docs = new File(tmp.getRoot(), "docs");
        // A plain file where the NetHelp folder should be, so the crawler cannot create the docs
        // folder inside it.
        File nethelp = tmp.newFile("nethelp");

        String out = run(docs, nethelp);

        assertTrue(out, out.contains("\nFile notes.htm contained 0 NetHelp topics\n"));
        // The expected message joins the path and "docs" with a '/'.
        assertTrue(out, out.endsWith("\nCannot create directory " + nethelp.getPath() + "/docs\n"));
    }

    @Test
    public void picksTheNetHelpFolderInAFileDialogOwnedByThePagesWindow() throws Exception {
        window.add(crawler);
        crawler.init();
        final File nethelp = tmp.newFolder("nethelp");
        // The file exists, so the dialog has something real to select.
        new File(nethelp, "NSHIfrm.htm").createNewFile();
        // A one-element array, so the anonymous thread can hand the dialog back to the test.
        final FileDialog[] shown = new FileDialog[1];
        Thread user = new Thread() {
            public void run() {
                try {
                    // Checks the showing windows every 100 ms until a FileDialog appears.
                    // getNethelpRoot() blocks the test thread meanwhile, so this loop plays the
                    // user.
                    while (shown[0] == null) {
                        Thread.sleep(100);
                        Window[] windows = Window.getWindows();
                        for (int i = 0; i < windows.length; i++) {
                            if (windows[i] instanceof FileDialog && windows[i].isShowing()) {
                                shown[0] = (FileDialog) windows[i];
                            }
                        }
                    }
                    // A short pause before answering, so that the dialog is fully shown first.
                    Thread.sleep(200);
                    shown[0].setDirectory(nethelp.getPath() + File.separator);
                    shown[0].setFile("NSHIfrm.htm");
                    // Hiding the dialog ends its modal show, so getNethelpRoot() returns with the
                    // directory and file set here.
                    shown[0].setVisible(false);
                } catch (InterruptedException e) {
                }
            }
        };
        user.start();

        String chosen = crawler.getNethelpRoot();

        assertEquals("Locate a Directory for NetHelp", shown[0].getTitle());
        // The dialog must be owned by the frame the applet was added to.
        assertSame(window, shown[0].getOwner());
        // The result is the chosen directory with its trailing separator; the file name is
        // dropped.
        assertEquals(nethelp.getPath() + File.separator, chosen);
    }
}
