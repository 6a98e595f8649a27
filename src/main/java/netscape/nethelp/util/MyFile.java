package netscape.nethelp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A File with extensions for doing cool things like copying files
 */
public class MyFile extends File {

    public MyFile(File f) {
        super(f.toString());
    }

    public MyFile(File dir, String s) {
        super(dir, s);
    }

    /**
     * copy a file to another file, or a directory into another directory
     <p><p>
     * If this is a directory, the destination directory is created if it does
     * not exist yet, and every item of this directory is copied into it under
     * its own name. Otherwise the contents of this file are written to the
     * given destination file.
     *
     * @param to the file or directory to be copied to
     * @return true if file is copied successfully
     */
    public boolean copyTo(File to) {
        boolean copied = false;
        if (this.isDirectory()) {
            TraceMsg.show("copying directory " + this + " to " + to);
            // An existing destination directory is reused, so items already in it stay and files
            // with the same names are overwritten.
            if (to.isDirectory() || to.mkdir()) {
                MyFile[] dirItems = this.listMyFiles();
                // A directory that cannot be listed counts as a failure, while an empty directory
                // counts as copied.
                copied = (dirItems != null);
                for (int i = 0; dirItems != null && i < dirItems.length; i++) {
                    File newFile = new File(to, dirItems[i].getName());
                    // Subdirectories recurse through this method; one failed item clears the
                    // result, but the remaining items are still copied.
                    if (!dirItems[i].copyTo(newFile)) {
                        copied = false;
                    }
                }
            }
            else {
                ErrorMsg.show("Cannot create directory " + to);
                copied = false;
            }
        }
        else {
            // copying file to file
            ProgressMsg.show("Copying " + this + " to " + to);
            TraceMsg.show("  copying " + this + " to " + to);
            try {
                FileInputStream fin = new FileInputStream(this);
                try {
                    // Opening the output creates the destination file, or truncates an existing
                    // one, before any byte is copied.
                    FileOutputStream fout = new FileOutputStream(to);
                    try {
                        int i = -1;
                        while ((i=fin.read()) != -1) {
                            fout.write(i);
                        }
                    } finally {
                        fout.close();
                    }
                } finally {
                    fin.close();
                }
                // Reached only when the copy loop and both closes finished without an exception.
                copied = true;
            } catch (FileNotFoundException fnfe) {
                copied = false;
                ErrorMsg.show("cannot find file: " + fnfe);
            } catch (IOException ioe) {
                copied = false;
                ErrorMsg.show("copying to file " + to + ": " + ioe);
            }

        }
        return copied;
    }

    /**
     * list files in the given directory in an array of MyFiles
     */
    public MyFile[] listMyFiles() {
        // Stays null when this is not a directory; an empty directory gives an empty array.
        MyFile[] files = null;
        if (this.isDirectory()) {
            String[] dirList = this.list();
            if (dirList == null) {
                ErrorMsg.show("Cannot list directory " + this);
                return null;
            }
            files = new MyFile[dirList.length];
            TraceMsg.show("Found " + dirList.length + " items in dir " + this);
            for (int i = 0; i < dirList.length; i++) {
                files[i] = new MyFile(this, dirList[i]);
            }
        }
        return files;
    }

}
