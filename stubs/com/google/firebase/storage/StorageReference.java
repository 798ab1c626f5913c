// Stand-in for Firebase Storage's StorageReference: one file path under the stand-in's local folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(storage, sb.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    File file() {
        return new File(storage.rootDir(), path);
    }

    public UploadTask putBytes(byte[] bytes) {
        return putStream(new ByteArrayInputStream(bytes));
    }

    public UploadTask putStream(InputStream stream) {
        // Closes the stream when done, where Firebase's putStream leaves the caller's stream open
        // after the upload.
        try (InputStream in = stream) {
            File f = file();
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // The upload is finished before the task is returned, unlike Firebase, which uploads
            // in the background.
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(this))));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException("Upload failed: " + e.getMessage())));
        }
    }

    public FileDownloadTask getFile(File destination) {
        File f = file();
        if (!f.isFile()) return new FileDownloadTask(Tasks.forException(notFound()));
        try {
            if (destination.getParentFile() != null) destination.getParentFile().mkdirs();
            Files.copy(f.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(new StorageException("Download failed: " + e.getMessage())));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(notFound());
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(notFound());
    }

    private StorageException notFound() {
        return new StorageException("Object does not exist at location: " + getPath());
    }

    @Override
    public String toString() {
        return "gs://stub/" + path;
    }
}
