package com.google.firebase.storage;

import java.io.File;
import java.io.InputStream;

/** Stand-in for a cloud storage path (see FirebaseStorage): a file under the local folder. */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    /** Copies the stream into the file on a worker thread. */
    public UploadTask putStream(InputStream stream) {
        return UploadTask.start(file, stream);
    }
}
