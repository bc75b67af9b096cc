package com.pelnotra.music.util

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Collection of utilities methods for working with external storage files.
 *
 */
object FileUtils2 {

    /**
     * Gets the root directory of external storage and creates new directory.
     *
     * @param directoryName the name of directory
     * @return the [File] of created directory
     */
    fun getExternalDir(directoryName: String): File {
        // The path is built by string concatenation on the external storage root; a name
        // containing "/" yields nested directories.
        val mediaDir = File(Environment.getExternalStorageDirectory().toString() + "/" + directoryName)
        if (!mediaDir.exists()) {
            // The result of mkdirs is ignored, so the returned File may not exist if creation
            // failed.
            mediaDir.mkdirs()
        }
        return mediaDir
    }

    /**
     * Renames a file within its directory.
     *
     * @param file file we need to rename
     * @param newName the new file name that replaces the previous one
     * @return the renamed [File], if renamed file already exist, the old [File] wont be changed
     */
    fun renameFile(file: File, newName: String): File {
        val oldPath = file.path
        // Only the part returned by getFilenameFromPath is cut from the end; if the path does not
        // end with it, the whole path is kept as the prefix.
        val prefix = oldPath.removeSuffix(oldPath.getFilenameFromPath())
        val newPath = File("$prefix$newName")
        // An existing target is never overwritten, and directories are never renamed.
        if (file.isFile && !newPath.exists()) {
            file.renameTo(newPath)
        }
        // The new path is returned even when the rename was skipped or renameTo returned false, so
        // callers must check existence themselves.
        return newPath
    }

    /**
     * Checks if the file's directory already holds a file with the given name.
     *
     * @param file the file we need to check
     * @param fileName the file name to check
     * @return true if a file with the given name exists in that directory, otherwise returns false
     */
    fun hasFileWithName(file: File, fileName: String): Boolean {
        val filePath = file.path
        val prefix = filePath.removeSuffix(filePath.getFilenameFromPath())
        // Uses the same prefix rule as renameFile, so it tells in advance whether that
        // rename would be skipped.
        val fileWithName = File("$prefix$fileName")
        return fileWithName.exists()
    }

    /**
     * Gets the available storage in bytes.
     *
     * @return free size in bytes
     */
    fun getAvailableStorageBytes(): Long {
        var availableSpace: Long = 0
        try {
            val externalBlockSize = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
            // give 4096000.
            availableSpace = externalBlockSize.availableBlocksLong * externalBlockSize.blockSizeLong
        } catch (oom: OutOfMemoryError) {
            System.gc()
            oom.printStackTrace()
        } catch (ex: Exception) {
            System.gc()
            ex.printStackTrace()
        }

        // Returns 0 when StatFs fails, which callers cannot tell apart from a full disk.
        return availableSpace
    }

    /**
     * Remove a file.
     *
     * @param file the file
     * @return true if the file deleted, otherwise returns false
     */
    fun deleteFile(file: File): Boolean {
        if (file.isFile) {
            // For a path that is not a regular file this returns false, including when nothing
            // exists there.
            return if (file.exists()) file.delete() else true
        }
        return false
    }

    /**
     * Shows intent to share files to other installed apps.
     *
     * @param files list of [File]
     * @param context the application context
     */
    fun shareFiles(files: ArrayList<File>, context: Context) {
        val shareIntent = Intent()
        shareIntent.apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putExtra(Intent.EXTRA_SUBJECT, "Music Files")
            type = "audio/*"
            // Assigning flags replaces any flags set before; the read grant lets the receiving app
            // open the content URIs.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val fileUris = arrayListOf<Uri>()
        try {
            files.forEach {
                val fileUri = FileProvider.getUriForFile(
                    context,
                    "com.jvan.music.player.provider",
                    it
                )
                fileUris.add(fileUri)
            }

            // An empty list still starts the chooser, with no streams attached.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
            context.startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows intent to share files to other installed apps.
     *
     * @param file the selected [File]
     * @param context the application context
     */
    fun shareFile(file: File, context: Context) {
        try {
            val fileUri = FileProvider.getUriForFile(
                context,
                "com.jvan.music.player.provider",
                file
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "audio/*"
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(Intent.EXTRA_STREAM, fileUri)
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans the files in paths param to refresh their media content.
     *
     * @param context application context
     * @param paths the file paths
     * @param mimeType the scanned file type
     * @param callback the callback
     */
    fun scanFiles(context: Context, paths: Array<String>, mimeType: Array<String>?,
                  callback: MediaScannerConnection.OnScanCompletedListener?) {
        try {
            // Scanning runs asynchronously; the callback, if given, fires once per path.
            MediaScannerConnection.scanFile(context, paths, mimeType, callback)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Gets the available storage in MB.
     *
     * @return free size in MB
     */
    fun getAvailableStorageMb(): Long {
        var availableSpaceInMB: Long = 0
        try {
            val externalBlockSize = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            val availableSpace = externalBlockSize.availableBlocksLong * externalBlockSize.blockSizeLong
            // 1048576 is 1024 * 1024, so 5 000 000 bytes gives 4 MB after integer division.
            availableSpaceInMB = availableSpace / 1048576
        } catch (oom: OutOfMemoryError) {
            System.gc()
            oom.printStackTrace()
        } catch (ex: Exception) {
            System.gc()
            ex.printStackTrace()
        }

        return availableSpaceInMB
    }

    /** True when the file lies on a removable volume (one of the app's external dirs past the first). */
    fun isOnSdCard(file: File, context: Context): Boolean {
        return context.getExternalFilesDirs(null).drop(1).any {
            it != null && file.absolutePath.startsWith(it.absolutePath.substringBefore("/Android/"))
        }
    }

    /** Walks the granted volume tree down the path's parts after "storage" and the volume id. */
    fun getDocumentFile(root: DocumentFile, parts: ArrayList<String>): DocumentFile? {
        var document: DocumentFile? = root
        for (i in 2 until parts.size) {
            document = document?.findFile(parts[i])
        }
        return document
    }

}
