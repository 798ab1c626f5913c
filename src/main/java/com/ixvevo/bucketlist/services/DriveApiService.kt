/*
 * Wraps a Drive client to create folders, upload local files, look up folders or files by name
 * under an optional parent, download file contents to a local path and replace an existing file.
 * Every public method first calls ensureDriveReady, so the mutable drive field must be assigned
 * before use, or DriveApiNotReadyException is thrown. Lookups build quoted, escaped query strings,
 * skip trashed items and return only the first match.
 */
package com.ixvevo.bucketlist.services

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.ixvevo.bucketlist.utils.FileUtils
import timber.log.Timber
import java.io.FileOutputStream
import java.io.IOException

class DriveApiService {
    /**
     * MIME_PNG and MIME_ZIP are public so callers can pass them as the mime of createFile or
     * updateFile; MIME_FOLDER is used both to create folders and to filter lookups to folders.
     */
    companion object {
        private const val TAG = "DriveApiService"
        private const val MIME_FOLDER = "application/vnd.google-apps.folder"
        const val MIME_PNG = "image/png"
        const val MIME_ZIP = "application/zip"
    }

    /**
     * A null drive fails here with a clear exception instead of a null dereference deeper in a
     * call.
     */
    private fun ensureDriveReady(): Drive = drive ?: throw DriveApiNotReadyException()

    // Escapes a value for use inside a single-quoted Drive query string
    private fun escapeQuery(value: String): String = value.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * Must be set before any other method is called; setting it back to null makes later calls
     * throw.
     */
    var drive: Drive? = null

    @Throws(IOException::class)
    fun createDir(rootId: String? = null, name: String): String = ensureDriveReady().run {
        val metaData = File().apply {
            this.name = name
            mimeType = MIME_FOLDER
            // With no rootId no parents are set, so Drive places the folder in the user's root.
            rootId?.apply { parents = mutableListOf(this) }
        }
        // setFields("id") trims the response to the id, which is the only value returned.
        val file = files().create(metaData).setFields("id").execute()
        Timber.tag(TAG).i("Create dir: $rootId/$name - ${file.id}")
        file.id
    }

    @Throws(IOException::class)
    fun createFile(rootId: String? = null, mime: String, path: String): Unit = ensureDriveReady().run {
        val localFile = java.io.File(path)
        val metaData = File().apply {
            name = localFile.name
            rootId?.apply { parents = mutableListOf(this) }
        }

        // The Drive name comes from the local path, so "/x/a.png" is uploaded as "a.png" with the
        // given mime as its content type.
        val content = FileContent(mime, localFile)
        files().create(metaData, content).setFields("id").execute()
    }

    @Throws(IOException::class)
    fun downloadFile(fileId: String, destinationPath: String): Unit = ensureDriveReady().run {
        val destFile = java.io.File(destinationPath)
        // Any existing file at the destination is removed before the download writes to it.
        if (destFile.exists()) {
            destFile.delete()
        }

        val outputStream = FileOutputStream(destinationPath)
        val inputStream = this.files().get(fileId)
            .executeMediaAsInputStream()

        FileUtils.copy(inputStream, outputStream)
    }

    @Throws(IOException::class)
    fun getDirId(rootId: String? = null, name: String): String? = ensureDriveReady().run {
        val escapedName = escapeQuery(name)
        // Backslashes are escaped before quotes, so "it's" becomes "it\'s" and the added backslash
        // is not doubled again.
        val q = if (rootId == null)
            "mimeType='$MIME_FOLDER' and name='$escapedName' and trashed = false"
        else
            "mimeType='$MIME_FOLDER' and name='$escapedName' and '${escapeQuery(rootId)}' in parents and trashed = false"

        val data = files().list()
            .setQ(q)
            .setSpaces("drive")
            .setFields("files(id, name)")
            .execute()

        // If several folders share the name and parent, only the first listed one is returned; no
        // match gives null.
        val file = data.files.firstOrNull()
        Timber.tag(TAG).i("Get dir id: $rootId/$name - ${file?.id}")
        file?.id
    }

    @Throws(IOException::class)
    fun getFile(rootId: String? = null, name: String): File? = ensureDriveReady().run {
        val escapedName = escapeQuery(name)
        val q = if (rootId == null) "name='$escapedName' and trashed = false"
        else "name='$escapedName' and '${escapeQuery(rootId)}' in parents and trashed = false"
        val data = files().list()
            .setQ(q)
            .setSpaces("drive")
            .setFields("files(id, name, modifiedTime)")
            .execute()

        val file = data.files.firstOrNull()
        Timber.tag(TAG).i("Get file: $rootId/$name - ${file?.id}")
        file
    }

    @Throws(IOException::class)
    fun updateFile(rootId: String? = null, fileId: String, mime: String, path: String) = ensureDriveReady().run {
        // Delete runs before the upload, so the replacement gets a new id, and if the upload
        // throws, the old file is already gone.
        files().delete(fileId).execute()
        createFile(rootId, mime, path)
    }

    class DriveApiNotReadyException : Exception("Google Drive API is not ready")
}
