import java.io.File;
import java.net.MalformedURLException;

import netscape.nethelp.util.TraceMsg;

public class FoundFile{
    // constructor
    public FoundFile(String rootFile,String subdirectory,String fileName) throws MalformedURLException{
        TraceMsg.show("new FoundFile: " + rootFile + ", " + subdirectory + ", " + fileName);

        rootPath = rootFile;

        String cleanroot = rootFile.replace(File.separatorChar,'/');

        // rootName is the segment before the last one, so "C:/docs/help" gives "docs". A root with
        // no separator at all makes substring throw.
        int lastSep = cleanroot.lastIndexOf('/');
        int lastSep2 = cleanroot.lastIndexOf('/',lastSep-1);
        rootName = cleanroot.substring(lastSep2+1,lastSep);
        TraceMsg.show("rootName = " + rootName);

        int spaceIndex;
        // Only spaces are escaped for the URL. rootPath keeps the native form.
        while ((spaceIndex = cleanroot.indexOf(' ')) != -1){
            cleanroot = cleanroot.substring(0,spaceIndex) + "%20" + cleanroot.substring(spaceIndex+1);
        }

        // make sure the path doesn't contain colons
        cleanroot = cleanroot.replace(File.separatorChar,'/');
        cleanroot = cleanroot.replace(':','|');
        rootURL = "file:///" + cleanroot + "/";
        this.subdirectory = subdirectory;
        this.fileName = fileName;
    }

    public String toString() {
        return "Project {" + subdirectory + "} " + " (located at: " + rootURL + fileName + ")";
    }

    public String getDirectory(){
        return rootURL;
    }

    public String getNativeDir(){
        return rootPath;
    }

    public String getFilename(){
        return fileName;
    }

    public void setFilename(String name){
        fileName = name;
    }

    // the absolute URL of the form file:///C|/wherever/whatever.htm
    public String getPath(){
        return rootURL + fileName;
    }

    // the subdirectory which was searched to give this file.  Not really a directory.
    public String getSubdirectory(){
        return subdirectory;
    }

    public String getRoot(){
        return rootName;
    }

    String rootURL; //absolute URL to root
    String rootPath; //root path in native style
    String fileName;
    String subdirectory;
    String rootName;        // name of the directory that contains the root
}
