/*
 * Stream and file helpers for reading text, copying bytes, downloading a URL to a file, and
 * probing or deleting files. Byte copying is done by copy(InputStream, OutputStream), which the
 * file and download helpers reuse and which closes both streams when it finishes. Text reading
 * goes through convertStreamToString, which readStringFromFile and getStringFromAssets build on.
 */
package com.ixvevo.bucketlist.utils;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class FileUtils {

    private static final String TAG = "FileUtils";

    public static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        // Every line, including the last, gets a trailing newline, so "a\nb" comes back as
        // "a\nb\n" and an empty stream as an empty string.
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();

        return sb.toString();
    }

    public static void copy(File source, File target) throws IOException {
        copy(new FileInputStream(source), new FileOutputStream(target));
    }

    public static void copy(InputStream source, OutputStream target) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1. Both streams are closed in finally even
            // if a read or write throws.
            while ((length = source.read(buf)) > 0) {
                target.write(buf, 0, length);
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (target != null) {
                target.close();
            }
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void download(String url, String filePath) throws IOException {
        // Any existing file at filePath is overwritten.
        FileUtils.copy(new URL(url).openStream(), new FileOutputStream(filePath));
    }

    public static String getStringFromAssets(AssetManager assetManager, String fileName) throws IOException {
        InputStream is = assetManager.open(fileName);
        String jsonStr = FileUtils.convertStreamToString(is);
        is.close();

        return jsonStr;
    }

    public static boolean isFileExisted(String filePath) {
        File file = new File(filePath);
        // Directories and zero-length files count as missing.
        return file.exists() && !file.isDirectory() && file.length() > 0;
    }

    @Nonnull
    public static String readStringFromFile(String filePath) {
        try {
            return FileUtils.convertStreamToString(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            Timber.tag(TAG).e(e, "Read string from file failed");
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Read string from file failed");
        }
        // Failures are logged and yield an empty string, so callers cannot tell an empty file from
        // one that could not be read.
        return "";
    }
}
