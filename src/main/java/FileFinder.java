import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import netscape.nethelp.util.ErrorMsg;
import netscape.nethelp.util.ProgressMsg;
import netscape.nethelp.util.TraceMsg;

/**
 * A Vector of FoundFile objects collected by FindFiles.
 */
class FileFinder extends Vector {

    // merge the contents of another vector into this one
    public void merge(Vector v){
        // The elements of v are appended in their own order, and duplicates are kept.
        Enumeration e = v.elements();

        for (;e.hasMoreElements();){
            addElement(e.nextElement());
        }
    }

    // recursively search starting at a root "root."  Will return the
    // list of files with the extension "ext" found in the subdirectories
    // below the root.  The string "prefix" is used to keep track of the
    // Java-legal path name relative to the root from which the search started.
    public static FileFinder FindFiles(File root, String prefix, String ext) {
        FileFinder found = null;

        try {
            TraceMsg.show("===== searching for files with extension " + ext.toUpperCase() + " under " + root.toString());
            ProgressMsg.show("Searching for files with extension " + ext.toUpperCase());

            // Lower-cased so that the suffix test against lower-cased names ignores case.
            ext = ext.toLowerCase();

            found = new FileFinder();
            if (root.isDirectory()){
                TraceMsg.show(root.toString() + " is a directory");

                String filenames[] = root.list();
                for (int i=0; i< filenames.length; i++){
                    String pref = prefix;

                    // Files directly under the starting root are never collected, because prefix
                    // is empty there. Once prefix is set, a directory whose name ends with ext is
                    // added as a file and not searched.
                    if (prefix.length() != 0 && filenames[i].toLowerCase().endsWith(ext)){
                        found.addElement(new FoundFile(root.toString(),pref,filenames[i]));
                    } else {
                        File newfile = new File(root, filenames[i]);
                        if (newfile.isDirectory()){
                            // The relative path always uses '/', so prefix "a" and folder "b" give
                            // "a/b".
                            if (pref.compareTo("") == 0){
                                pref = filenames[i];
                            }else{
                                pref = pref + "/" + filenames[i];
                            }

                            found.merge(FindFiles(newfile,pref,ext));
                        }
                    }
                }
            } else {
                TraceMsg.show(root.toString() + " is not a directory");
            }
        }catch (Exception e) {
            // Any failure, such as list() returning null, is reported, and whatever was found so
            // far is returned.
            ErrorMsg.show("Exception in FindFiles:" + e);
        }

        return found;
    }
}
