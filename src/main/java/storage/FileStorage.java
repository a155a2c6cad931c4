/*
 * Wraps java.io.File operations on absolute path strings and reports outcomes as booleans, or as
 * null from listFiles when the path can't be listed. The context is used only to resolve the app's
 * internal files directory. deleteDirectory delegates to a recursive walk that empties a tree
 * depth-first before removing it.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileStorage {
    private final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * Returns only the result of deleting the top path, and failures on children are ignored. A
     * leftover child makes the final delete fail, since a non-empty directory can't be removed. A
     * missing path skips the walk and returns false from delete.
     */
    private boolean deleteRecursive(String absolutePath) {
        File directory = new File(absolutePath);
        if (directory.exists()) {
            File[] fileList = directory.listFiles();
            // listFiles gives null for a path that is not a directory or on an I/O error; nothing
            // is deleted then, so this returns false.
            if (fileList == null) {
                return false;
            }
            for (int index = 0; index < fileList.length; index++) {
                if (fileList[index].isDirectory()) {
                    deleteRecursive(fileList[index].getAbsolutePath());
                } else {
                    fileList[index].delete();
                }
            }
        }
        return directory.delete();
    }

    public boolean createDirectory(String absolutePath) {
        File folder = new File(absolutePath);
        // An existing path, directory or not, is logged and returns false, so false does not mean
        // the directory is absent.
        if (!folder.exists()) {
            return folder.mkdirs();
        }
        Log.w("Storage", "Directory '" + absolutePath + "' already exists");
        return false;
    }

    public boolean deleteDirectory(String absolutePath) {
        return deleteRecursive(absolutePath);
    }

    public boolean deleteFile(String absolutePath) {
        return new File(absolutePath).delete();
    }

    public boolean fileExists(String absolutePath) {
        return new File(absolutePath).exists();
    }

    public String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getInternalPath() {
        return this.context.getFilesDir().getAbsolutePath();
    }

    public List<File> listFiles(String pathname, final String regex) {
        File[] arrayOfFile;
        File file = new File(pathname);
        // The regex must match the whole filename, as with String.matches: ".*\.txt" selects
        // a.txt, but "txt" alone selects nothing.
        if (regex != null) {
            arrayOfFile = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.matches(regex);
                }
            });
        } else {
            arrayOfFile = file.listFiles();
        }
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throws
        // UnsupportedOperationException.
        return arrayOfFile != null ? Arrays.asList(arrayOfFile) : null;
    }
}
