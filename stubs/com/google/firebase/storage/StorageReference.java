// Replacement for Firebase Storage StorageReference: a path under the storage.root folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the stored file to destinationFile (creating its folder); fails when storage.root has no such file. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(new File(System.getProperty("storage.root", "."), path), destinationFile);
    }
}
