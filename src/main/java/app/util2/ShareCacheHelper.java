/*
 * Prepares the folder of installer copies at startup by creating it or removing the files left in
 * it.
 */
package app.util2;

import java.io.File;

/**
 * The directory that holds the installer's copies of picked APKs.
 */
public class ShareCacheHelper {

    /** Creates the directory, or empties it of the copies an earlier run left. */
    public static void init(File dir) {
        if (dir == null) return;
        File[] old = dir.listFiles();
        // listFiles returns null when the path is missing or is not a directory, and only then is
        // mkdirs tried.
        if (old == null) {
            dir.mkdirs();
            return;
        }
        for (File file : old) {
            // Only plain files are removed. Subdirectories stay, and a failed delete is ignored.
            if (file.isFile()) file.delete();
        }
    }
}
