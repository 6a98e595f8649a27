/*
 * Applet that builds NetHelp data from a tree of HTML pages. run asks for file, connection and
 * property privileges, collects .htm and .html pages below the HTML root, writes one help.hpf per
 * folder through HPFFile, and builds one HelpProject per folder. Those projects feed a shared
 * HelpIndex and contents list, written as IdxData.js and CntData.js into the HTML root. Last, the
 * whole HTML root is copied under the NetHelp root. init must run before run, since it sets the
 * frame and flags.
 */
import java.applet.Applet;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.MyFile;
import netscape.nethelp.util.ProgressMsg;
import netscape.nethelp.util.TraceMsg;
import netscape.security.AppletSecurity;
import netscape.security.Principal;
import netscape.security.PrivilegeManager;
import netscape.security.Target;

public class HelpCrawler extends Applet{

    private final String PROJECTFILENAME = "help.hpf";

    private Frame topFrame;  // get the top frame

    /**
     * Bit 1 of idxFlags turns on the index file and bit 1 of cntFlags the contents file; bit 2 of
     * cntFlags is passed to readProject and is off with the value 1.
     */
    private int idxFlags;
    private int cntFlags;

    private String m_CountryCode;
    private String m_LanguageCode;


    public void init(){
        // Any object using ProgressMsg will eventually call this
        ProgressMsg.setApplet(this);
        // The frame owns the FileDialog opened by getNethelpRoot.
        topFrame = ComponentUtil.getFrame(this);

        idxFlags = 1;
        cntFlags = 1;
    }

    public void run(String htmlRoot, String nethelpRoot,
                   String title, Integer displayWidth, Integer displayHeight,
                   String countryCode,String languageCode,String version) {

        Target applSrcTarget = null;
        Target applReadTarget = null;
        Target applConnTarget = null;

        // When there is no privilege manager, or no system principal, no privileges are requested
        // and the work goes on anyway.
        PrivilegeManager pm = AppletSecurity.getPrivilegeManager();
        ProgressMsg.show("The NetHelp Project Builder requires increased security clearance to operate.");
        try {
            if (pm != null) {
                Principal sysPrincipal = PrivilegeManager.getSystemPrincipal();
                if (sysPrincipal != null) {
                    // allow the reading to happen
                    applSrcTarget = Target.findTarget("UniversalFileAccess", sysPrincipal);
                    pm.enablePrivilege(applSrcTarget);

                    // allow the URL connection to take place
                    applConnTarget = Target.findTarget("UniversalConnect", sysPrincipal);
                    pm.enablePrivilege(applConnTarget);

                    applReadTarget = Target.findTarget("UniversalPropertyRead", sysPrincipal);
                    pm.enablePrivilege(applReadTarget);

                }
            }
        } catch (SecurityException e) {
            ProgressMsg.show("Increased security clearance was denied.");
            return;
        }

        // The absolute form makes the last path segment available for the destination folder
        // below.
        htmlRoot = new File(htmlRoot).getAbsolutePath();

        // remove a trailing slash if there is one
        if (htmlRoot.endsWith("\\") || htmlRoot.endsWith("/")) {
            htmlRoot = htmlRoot.substring(0, htmlRoot.length() - 1);
        }

        if (nethelpRoot.endsWith("\\") || nethelpRoot.endsWith("/")) {
            nethelpRoot = nethelpRoot.substring(0, nethelpRoot.length() - 1);
        }

        m_LanguageCode = languageCode;
        m_CountryCode = countryCode;

        try {
            File htmlRootPath = new File(htmlRoot);

            // The prefix starts empty, so FindFiles collects only files inside subdirectories of
            // the root, each tagged with its slash-separated folder path; "htm" matches names
            // ending in htm, so .html pages need the second search.
            FileFinder found = FileFinder.FindFiles(htmlRootPath,"", "htm"); // the string parameter is the extension 'htm' to serach for.
            found.merge(FileFinder.FindFiles(htmlRootPath,"", "html"));// the string parameter is the extension 'html' to serach for.

            FileFinder htmlFound = new FileFinder();

            // filter the vector of FoundFile's to remove hdr.htm, which is included by many of the files normally
            for (Enumeration e = found.elements() ; e.hasMoreElements() ;) {
                FoundFile d = (FoundFile)e.nextElement();
                // The match is on the name's end, so names like "myhdr.htm" are dropped as well.
                if (!d.getFilename().toLowerCase().endsWith("hdr.htm")) {
                    htmlFound.addElement(d);
                    TraceMsg.show("filtered list includes " + d.getFilename());
                }
            }

            found = htmlFound; //htmlFound is a vector of FoundFile's
            // Runs before the project files are read below, since HelpProject reads the help.hpf
            // files written here.
            generateProjectFiles(htmlRootPath,found,displayWidth,displayHeight,title,version);

            FileFinder hpfFound = new FileFinder(); //vector of HelpProject
            Hashtable projectDirs = new Hashtable(); // one project for each folder

            for (Enumeration e = found.elements() ; e.hasMoreElements() ;) {
                FoundFile d = (FoundFile)e.nextElement();
                // The FoundFile now points at its folder's help.hpf; only the first file seen per
                // subdirectory creates a HelpProject.
                d.setFilename(PROJECTFILENAME);
                if (!projectDirs.containsKey(d.getSubdirectory())) {
                    projectDirs.put(d.getSubdirectory(), d);
                    hpfFound.addElement(new HelpProject(d));
                }
            }

            // Checked only after the project files have been written, since it depends on the
            // folders found.
            if (hpfFound.isEmpty()){
                ProgressMsg.show("Error: no HTML files found under directory " + htmlRoot);
                return;
            }

            if (!generateTOCandIDX(hpfFound,htmlRootPath)) {
                return;
            }

            // Finds the last separator of either kind, e.g. "C:\docs\guide" gives "\guide", which
            // under NetHelp root "D:\nethelp" becomes "D:\nethelp\guide".
            int lastCharIndex = htmlRoot.lastIndexOf("\\");

            if (lastCharIndex == -1){
                lastCharIndex = htmlRoot.lastIndexOf("/");
            }

            String rootPath = htmlRoot.substring(lastCharIndex,htmlRoot.length());
            String destinationPath = nethelpRoot + rootPath;

            // installFiles copies the HTML root, including the generated IdxData.js and
            // CntData.js.
            if (!installFiles(htmlRootPath,new File(destinationPath))) {
                return;
            }

            if (pm != null) {
                pm.revertPrivilege(applSrcTarget);
            }

            TraceMsg.show("Processing complete.");
            ProgressMsg.show("Processing complete");
        } catch(Exception e) {
            ProgressMsg.show("Fatal error: " + e.toString());
        }
    }

    /**
     * Returns the directory of the file picked in the dialog, or the empty string if an exception
     * occurs.
     */
    public String getNethelpRoot(){
        String nethelpRoot = "";

        try{
            PrivilegeManager pm = AppletSecurity.getPrivilegeManager();
            Target fileAccessTarget = null;

            if (pm != null) {
                Principal sysPrincipal = PrivilegeManager.getSystemPrincipal();

                if (sysPrincipal != null) {
                    // allow the reading to happen
                    fileAccessTarget = Target.findTarget("UniversalFileAccess", sysPrincipal);
                    pm.enablePrivilege(fileAccessTarget);
                }
            }

            // Bring up a file Browser window to locate the file
            FileDialog dialog = new FileDialog(topFrame,"Locate a Directory for NetHelp",FileDialog.LOAD);
            dialog.show();
            nethelpRoot = dialog.getDirectory();

            if (pm != null) {
                pm.revertPrivilege(fileAccessTarget);
            }
        }catch (Exception e){
            ErrorMsg.show("Could not get the directory.");
        }

        return nethelpRoot;
    }

    /**
     * One HPFFile per page; pages in the same subdirectory share one ID-map vector, so each write
     * of the folder's help.hpf holds all of that folder's pages read so far.
     */
    private void generateProjectFiles(File root, FileFinder foundFiles, int x, int y, String title, String version){
        Enumeration allElements = foundFiles.elements();
        Hashtable idMaps = new Hashtable(); // the ID lines of each folder's project file

        while (allElements.hasMoreElements()){
            FoundFile nextHTML = (FoundFile)allElements.nextElement();
            HPFFile newHelpFile = new HPFFile(root.toString(),nextHTML);
            if (!idMaps.containsKey(nextHTML.getSubdirectory())) {
                idMaps.put(nextHTML.getSubdirectory(), new Vector());
            }
            newHelpFile.writeProjectFile(x,y,title,version,(Vector)idMaps.get(nextHTML.getSubdirectory()));
        }
    }

    /**
     * destPath is the HTML root here, so the generated files are later copied along with the
     * pages; a false result stops run before copying.
     */
    private boolean generateTOCandIDX(FileFinder projectFiles, File destPath)
    {

        Vector allConts = new Vector(10);
        HelpIndex index = new HelpIndex(100);
        Enumeration eProjects = projectFiles.elements();

        while (eProjects.hasMoreElements()) {
            // A fresh key table per project, while the index and contents list are shared across
            // all projects.
            Hashtable hKeys = new Hashtable(100);
            HelpProject project = (HelpProject)eProjects.nextElement();
            TraceMsg.show("===== processing " + project.getSubdirectory());
            ProgressMsg.show("Processing " + project.getSubdirectory());

            project.readProject(index,allConts,(cntFlags & 2) == 2,hKeys);
        }

        // Now create the index file
        Locale thisLocale = new Locale(m_LanguageCode, m_CountryCode);

        if ((idxFlags & 1) == 1) {
            TraceMsg.show("============== generating master index ==============");
            ProgressMsg.show("Generating master index file [" + thisLocale.getDisplayName() + "]");

            try {
                // The locale from the language and country codes is passed to GenerateIndex.
                File indexFile = new File(destPath, "IdxData.js");
                FileOutputStream f = new FileOutputStream(indexFile);
                index.GenerateIndex(f,thisLocale);
                f.close();
            }catch (Exception e) {
                ErrorMsg.show("Error writing index: " + e);
                return false;
            }
        }

        if ((cntFlags & 1) == 1) {
            TraceMsg.show("============== generating master TOC ==============");
            ProgressMsg.show("Generating master table of contents file");

            try {
                File contentsFile = new File(destPath, "CntData.js");
                FileOutputStream f = new FileOutputStream(contentsFile);
                // The inner finally closes the stream even when writing a dataset throws; the
                // outer catch then reports the error.
                try {
                    HelpContents.GenerateContentsHeader(f);
                    for (Enumeration e = allConts.elements() ; e.hasMoreElements() ;) {
                        HelpContents c = (HelpContents)e.nextElement();
                        c.GenerateContents(f);
                    }
                    HelpContents.GenerateContentsFooter(f);
                } finally {
                    f.close();
                }
            }catch (Exception e) {
                ErrorMsg.show("Error writing table of contents: " + e);
                return false;
            }
        }

        return true;
    }

    /**
     * Delegates the recursive copy to MyFile; its result decides whether run reports completion.
     */
    public boolean installFiles(File root, File destPath) {
        TraceMsg.show("installFiles root = " + root.toString() + " dest = " + destPath.toString());
        MyFile myRootFile = new MyFile(root);

        return myRootFile.copyTo(destPath);
    }
}
