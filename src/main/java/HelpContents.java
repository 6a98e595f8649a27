/*
 * Holds the HelpTOCHead entries for one contents dataset and writes them as JavaScript. A caller
 * must write GenerateContentsHeader once, then GenerateContents for each dataset, then
 * GenerateContentsFooter, to produce one loadData function.
 */
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

class HelpContents extends Vector
{
    public HelpContents(int size)
    {
        super(size);
    }

    public void SetFilename(String name)
    {
        m_Filename = name;
    }

    public static void GenerateContentsHeader(FileOutputStream stream)
    {
        // Auto-flush makes each println reach the stream at once, since these writers are never
        // closed and the caller closes the stream.
        PrintWriter p = new PrintWriter(stream, true);
        p.println("/* This is an automatically generated file */");
        p.println("function loadData()");
        p.println("{");
    }

    public void GenerateContents(FileOutputStream stream)
    {
        PrintWriter p = new PrintWriter(stream, true);
        Enumeration e = elements();
        int i = 0;
        while (e.hasMoreElements()) {
            HelpTOCHead head = (HelpTOCHead)e.nextElement();
            // The running index i gives each heading its position within this dataset.
            head.outputArray(p, i++);
        }
        p.println("aDatasets[\"" + m_Filename + "\"] = aTmpContainers");
        p.println("aTmpContainers = new Array()");
    }

    public static void GenerateContentsFooter(FileOutputStream stream)
    {
        PrintWriter p = new PrintWriter(stream, true);
        p.println("}");
    }

    private String m_Filename;
}
