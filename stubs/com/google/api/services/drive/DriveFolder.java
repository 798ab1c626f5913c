// Part of the Google Drive stand-in: the local folder that holds the files and their metadata.
package com.google.api.services.drive;

import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps each file's metadata in an insertion-ordered map read from index.json when the instance is
 * made, and rewrites the whole index after each save or delete. get() reuses one instance until
 * stub.drive.dir names another folder. Unlike Drive's search, query honours only name and mimeType
 * equality and one in-parents clause, where a later name or mimeType clause replaces an earlier
 * one. It ignores everything else, so trashed, contains, not and or filter nothing.
 */
final class DriveFolder {
    private static DriveFolder instance;

    /** What index.json keeps for each file. */
    private static final class Entry {
        String id;
        String name;
        String mimeType;
        List<String> parents;
        long createdTime;
        long modifiedTime;
        Long size;
    }

    private final java.io.File dir;
    private final java.io.File indexFile;
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    private DriveFolder(java.io.File dir) {
        this.dir = dir;
        this.indexFile = new java.io.File(dir, "index.json");
        dir.mkdirs();
        try {
            if (indexFile.isFile()) {
                List<Entry> list = gson.fromJson(new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<List<Entry>>() { }.getType());
                if (list != null) for (Entry e : list) entries.put(e.id, e);
            }
        } catch (IOException ignored) {
        }
    }

    static synchronized DriveFolder get() {
        String path = System.getProperty("stub.drive.dir");
        java.io.File dir = path != null ? new java.io.File(path) : new java.io.File(System.getProperty("java.io.tmpdir"), "stub-google-drive");
        if (instance == null || !instance.dir.equals(dir)) instance = new DriveFolder(dir);
        return instance;
    }

    java.io.File contentOf(String id) {
        return new java.io.File(dir, id);
    }

    synchronized File find(String id) {
        Entry e = entries.get(id);
        return e == null ? null : toFile(e);
    }

    synchronized File save(File file, AbstractInputStreamContent content) throws IOException {
        Entry e = new Entry();
        e.id = file.getId();
        e.name = file.getName();
        e.mimeType = file.getMimeType();
        e.parents = file.getParents();
        e.createdTime = file.getCreatedTime() != null ? file.getCreatedTime().getValue() : System.currentTimeMillis();
        e.modifiedTime = file.getModifiedTime() != null ? file.getModifiedTime().getValue() : e.createdTime;
        e.size = file.getSize();
        if (content != null) {
            try (InputStream in = content.getInputStream(); OutputStream out = new FileOutputStream(contentOf(e.id))) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            e.size = contentOf(e.id).length();
        }
        entries.put(e.id, e);
        writeIndex();
        return toFile(e);
    }

    synchronized boolean delete(String id) throws IOException {
        if (entries.remove(id) == null) return false;
        contentOf(id).delete();
        writeIndex();
        return true;
    }

    /** Understands the clauses the app writes, joined by "and": name='..', mimeType='..', '..' in parents, trashed = false. */
    synchronized List<File> query(String q) {
        String name = null, mimeType = null, parent = null;
        if (q != null) {
            Matcher m = Pattern.compile("(name|mimeType)\\s*=\\s*'((?:\\\\.|[^'\\\\])*)'").matcher(q);
            while (m.find()) {
                if (m.group(1).equals("name")) name = unescape(m.group(2));
                else mimeType = unescape(m.group(2));
            }
            m = Pattern.compile("'((?:\\\\.|[^'\\\\])*)'\\s+in\\s+parents").matcher(q);
            if (m.find()) parent = unescape(m.group(1));
        }
        List<File> out = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (name != null && !name.equals(e.name)) continue;
            if (mimeType != null && !mimeType.equals(e.mimeType)) continue;
            if (parent != null && (e.parents == null || !e.parents.contains(parent))) continue;
            out.add(toFile(e));
        }
        return out;
    }

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private File toFile(Entry e) {
        File f = new File().setId(e.id).setName(e.name).setMimeType(e.mimeType)
                .setParents(e.parents == null ? null : new ArrayList<>(e.parents))
                .setCreatedTime(new DateTime(e.createdTime));
        f.setModifiedTime(new DateTime(e.modifiedTime));
        f.setSize(e.size);
        return f;
    }

    private void writeIndex() throws IOException {
        Files.write(indexFile.toPath(), gson.toJson(new ArrayList<>(entries.values())).getBytes(StandardCharsets.UTF_8));
    }
}
