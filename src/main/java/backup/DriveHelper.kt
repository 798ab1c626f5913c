/*
 * Wraps a Drive service to keep backups in a top-level Drive folder named by BACKUP_FOLDER_NAME,
 * running every network call on the IO dispatcher so callers can suspend from any coroutine.
 * uploadFile goes through findOrCreateBackupFolder, which finds that folder or builds it through
 * createFolder. It then creates an empty file there, whose id uploadFile fills with the local
 * bytes. downloadFile copies a Drive file into the app cache directory and returns the local path,
 * while listFiles returns metadata for callers to choose from.
 */
package backup

import android.content.Context
import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DriveHelper(private val driveService: Drive) {
  companion object {
    private const val BACKUP_FOLDER_NAME = "Pennybook"
  }

  /**
   * Creates a folder at the Drive root and returns its id; a null reply from execute becomes an
   * IOException rather than a null id.
   */
  private suspend fun createFolder(folderName: String): String = withContext(Dispatchers.IO) {
    val destinationDirectoryMetadata = File()
      .setParents(listOf("root"))
      .setName(folderName)
      .setMimeType("application/vnd.google-apps.folder")
    val fileMetadata = driveService.files().create(destinationDirectoryMetadata).execute()
      ?: throw IOException("Null result when requesting file creation.")
    return@withContext fileMetadata.id
  }

  // Creates an empty file named [folderName] inside the backup folder (creating that folder if missing) and returns the file's id.
  suspend fun findOrCreateBackupFolder(folderName: String): String = withContext(Dispatchers.IO) {
    // Only folders named BACKUP_FOLDER_NAME are listed, and only the first one found is used.
    val driveFolders = driveService.files().list()
      .setSpaces("drive")
      .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '$BACKUP_FOLDER_NAME'")
      .setFields("files(id, name)")
      .execute()
    val folder = driveFolders.files.find { it.name == BACKUP_FOLDER_NAME }
    // With no match the folder is made at the root, so later calls find and reuse its id.
    val targetFolder = folder?.id ?: createFolder(BACKUP_FOLDER_NAME)
    val destinationDirectoryMetadata = File()
      .setParents(listOf(targetFolder))
      .setName(folderName)
    val fileMetadata = driveService.files().create(destinationDirectoryMetadata).execute()
      ?: throw IOException("Null result when requesting file creation.")
    fileMetadata.id
  }
  suspend fun downloadFile(context: Context, fileId: String): String = withContext(Dispatchers.IO) {
    // This first get fetches only metadata, for the name; the content is streamed by a second
    // request below.
    val file = driveService.files().get(fileId).execute()
    // A name without a dot has no extension; the prefix is padded because createTempFile needs
    // at least three characters.
    val extension = if (file.name.contains(".")) file.name.substringAfterLast(".") else ""
    // For example, the name "a" has no dot, so extension is empty and the prefix becomes "a__".
    val fileContent = java.io.File.createTempFile(file.name.removeSuffix(extension).padEnd(3, '_'), extension, context.cacheDir)

    driveService.files().get(fileId).executeMediaAsInputStream().use { inputStream ->
      FileOutputStream(fileContent).use { outputStream ->
        inputStream.copyTo(outputStream)
      }
    }

    return@withContext fileContent.absolutePath
  }

  suspend fun listFiles(): FileList = withContext(Dispatchers.IO) {
    driveService.files().list()
      .setSpaces("drive")
      .setFields("files(id, name, createdTime, mimeType, size)")
      .execute()
  }
  suspend fun uploadFile(path: String) {
    withContext(Dispatchers.IO) {
      // The last path segment names the new Drive file; for "/data/backup.db" it is "backup.db".
      val foldername = path.split(java.io.File.separator).last()
      val driveFolder = findOrCreateBackupFolder(foldername)
      val filecontent = java.io.File(path)
      val driveFile = File().setName(filecontent.name)
      val driveContent = InputStreamContent(null, FileInputStream(filecontent))
      // update writes the local content into the file just created and also sets its name to the
      // local file's name.
      driveService.files().update(driveFolder, driveFile, driveContent).execute()
    }
  }
}
