// Stand-in for Firebase Storage (com.google.firebase.storage, not served here): files are kept in a local
// folder (system property "stub.storage.dir", else <java.io.tmpdir>/stub-firebase-storage) and their
// download URLs are file: URIs.
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    File rootDir() {
        String dir = System.getProperty("stub.storage.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "stub-firebase-storage");
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** Accepts gs://bucket/path, and the file: URLs this stand-in hands out. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if ("file".equals(uri.getScheme())) {
            String root = rootDir().getAbsolutePath();
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (!path.startsWith(root)) throw new IllegalArgumentException("Not a stored file: " + fullUrl);
            return getReference().child(path.substring(root.length()));
        }
        if (!"gs".equals(uri.getScheme())) throw new IllegalArgumentException("Unsupported storage URL: " + fullUrl);
        // The bucket is ignored here; Firebase Storage rejects a URL for another bucket.
        return getReference().child(uri.getPath() == null ? "" : uri.getPath());
    }
}
