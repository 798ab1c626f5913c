// Stand-in for the Google Drive v3 client (com.google.api.services.drive): no network. Files live in a
// local folder (system property "stub.drive.dir", else <java.io.tmpdir>/stub-google-drive): each file's
// content as <id>, and all metadata in index.json. Only the calls the app makes are here.
package com.google.api.services.drive;

import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each files() call returns request objects whose execute() works on the DriveFolder that
 * DriveFolder.get() gave when this Drive was built, with no network. Unlike the real client, the
 * Builder ignores its transport, JSON factory, initializer and application name. setFields and
 * setSpaces change nothing, so every stored field comes back, and list returns all matches in one
 * page with no page token. A missing id gives FileNotFoundException, where Drive answers with a
 * 404 GoogleJsonResponseException.
 */
public class Drive {
    private final DriveFolder folder = DriveFolder.get();

    private Drive() {
    }

    public Files files() {
        return new Files();
    }

    public static class Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer initializer) {
        }

        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            return new Drive();
        }
    }

    public class Files {
        /** Like Drive when no MIME type is given: the uploaded content's type, else one detected from the name. */
        private String detectMimeType(String name, AbstractInputStreamContent content) {
            if (content != null && content.getType() != null) return content.getType();
            String guessed = name == null ? null : URLConnection.guessContentTypeFromName(name);
            return guessed != null ? guessed : "application/octet-stream";
        }

        public Create create(File metadata) {
            return new Create(metadata, null);
        }

        public Create create(File metadata, AbstractInputStreamContent content) {
            return new Create(metadata, content);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public Update update(String fileId, File metadata, AbstractInputStreamContent content) {
            return new Update(fileId, metadata, content);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public class Create {
            private final File metadata;
            private final AbstractInputStreamContent content;

            Create(File metadata, AbstractInputStreamContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            public Create setFields(String fields) {
                return this;
            }

            public File execute() throws IOException {
                File file = new File()
                        .setId(UUID.randomUUID().toString().replace("-", ""))
                        .setName(metadata.getName() != null ? metadata.getName() : "Untitled")
                        .setMimeType(metadata.getMimeType() != null ? metadata.getMimeType()
                                : detectMimeType(metadata.getName(), content))
                        .setParents(metadata.getParents() != null ? new ArrayList<>(metadata.getParents()) : null)
                        .setCreatedTime(new DateTime(System.currentTimeMillis()));
                file.setModifiedTime(file.getCreatedTime());
                return folder.save(file, content);
            }
        }

        public class Get {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            public File execute() throws IOException {
                File file = folder.find(fileId);
                if (file == null) throw new FileNotFoundException("File not found: " + fileId);
                return file.clone();
            }

            public InputStream executeMediaAsInputStream() throws IOException {
                execute();
                return new FileInputStream(folder.contentOf(fileId));
            }
        }

        public class List {
            private String q;

            public List setSpaces(String spaces) {
                return this;
            }

            public List setFields(String fields) {
                return this;
            }

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            public FileList execute() throws IOException {
                return new FileList().setFiles(folder.query(q));
            }
        }

        public class Update {
            private final String fileId;
            private final File metadata;
            private final AbstractInputStreamContent content;

            Update(String fileId, File metadata, AbstractInputStreamContent content) {
                this.fileId = fileId;
                this.metadata = metadata;
                this.content = content;
            }

            public File execute() throws IOException {
                File file = folder.find(fileId);
                if (file == null) throw new FileNotFoundException("File not found: " + fileId);
                if (metadata != null && metadata.getName() != null) file.setName(metadata.getName());
                if (metadata != null && metadata.getMimeType() != null) file.setMimeType(metadata.getMimeType());
                else if (content != null) file.setMimeType(detectMimeType(file.getName(), content));
                file.setModifiedTime(new DateTime(System.currentTimeMillis()));
                return folder.save(file, content);
            }
        }

        public class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            public Void execute() throws IOException {
                if (!folder.delete(fileId)) throw new FileNotFoundException("File not found: " + fileId);
                return null;
            }
        }
    }
}
