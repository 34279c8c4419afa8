package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase cloud storage (not served here): the bucket is a local folder, named by
 * the system property "cc.storage.dir" (default: "storage" in the temp folder).
 */
public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(System.getProperty("cc.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "storage").getPath())));
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
