import java.io.File;
import java.net.MalformedURLException;

import netscape.nethelp.util.TraceMsg;

public class FoundFile{
    // constructor
    public FoundFile(String rootFile,String subdirectory,String fileName) throws MalformedURLException{
        TraceMsg.show(new StringBuffer("new FoundFile: ").append(rootFile).append(", ").append(subdirectory).append(", ").append(fileName).toString());

        rootPath = rootFile;

        String cleanroot = rootFile.replace(File.separatorChar,'/');

        int lastSep = cleanroot.lastIndexOf('/');
        int lastSep2 = cleanroot.lastIndexOf('/',lastSep-1);
        rootName = cleanroot.substring(lastSep2+1,lastSep);
        TraceMsg.show(new StringBuffer("rootName = ").append(rootName).toString());

        int spaceIndex;
        while ((spaceIndex = cleanroot.indexOf(' ')) != -1){
            cleanroot = new StringBuffer(String.valueOf(cleanroot.substring(0,spaceIndex))).append("%20").append(cleanroot.substring(spaceIndex+1)).toString();
        }

        // make sure the path doesn't contain colons
        cleanroot = cleanroot.replace(File.separatorChar,'/');
        cleanroot = cleanroot.replace(':','|');
        rootURL = new StringBuffer("file:///").append(cleanroot).append("/").toString();
        this.subdirectory = subdirectory;
        this.fileName = fileName;
    }

    public String toString() {
        return new StringBuffer("Project {").append(subdirectory).append("} ").append(" (located at: ").append(rootURL).append(fileName).append(")").toString();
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

    public void setFilename(String oldext){
        fileName = oldext;
    }

    // the absolute URL of the form file:///C|/wherever/whatever.htm
    public String getPath(){
        return new StringBuffer(String.valueOf(rootURL)).append(fileName).toString();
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
