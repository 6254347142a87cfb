/*
 * Reads audio files into byte arrays and writes JSON snapshots of objects as log files under
 * external storage. Log writes run on a shared cached thread pool. Each write first trims the log
 * folder, then creates a file named after the current second. The date formatter is shared, so
 * calls to it are serialized.
 */
package com.xh.voicengine.utils

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

object FileUtil {

    private val excutorService = Executors.newCachedThreadPool()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)

    /**
     * Sizes the buffer from available() and reads once. An IOException is logged and the method
     * returns null.
     */
    fun readAudioFile(path: String): ByteArray? {
        try {
            val file = File(path)
            val fis = FileInputStream(file)
            val bytes = ByteArray(fis.available())
            fis.read(bytes)
            fis.close()
            return bytes
        } catch (e: IOException) {
            LogUtil.e(e.localizedMessage)
        }
        return null
    }

    /**
     * A null result is ignored before any thread is used. Two writes within the same second
     * resolve to the same file name, and writeText replaces its contents, so only the later one
     * remains.
     */
    fun writeLogFile(result: Any?) {
        if (result == null) return
        excutorService.execute {
            try {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                val folder = File(externalStorageDirectory, "/acmeedu/keep/tingsd/voiceLog")
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                // The check runs before the new file is written, so the folder can end up above
                // the limit by the size of one log.
                checkCacheSize(folder)

                val file = File(folder, "${getCurrentDate()}.txt")
                if (!file.exists()) {
                    file.createNewFile()
                }
                file.writeText(JsonUtil.toJson(result))
            } catch (e: Exception) {
                LogUtil.e(e.localizedMessage)
            }
        }
    }

    private fun getCurrentDate(): String {
        // SimpleDateFormat keeps mutable state, and pool threads may format at the same time, so
        // access is locked on the shared instance.
        return synchronized(dateFormat) { dateFormat.format(Date()) }
    }

    // Once the log folder reaches 5 MB, all files in it are deleted
    private fun checkCacheSize(folder: File?) {
        // Only the direct children are counted. The limit is 5 × 1024 × 1024 = 5,242,880 bytes,
        // and subfolders are never deleted.
        folder?.apply {
            var folderSize = 0L
            val listFiles = folder.listFiles()
            listFiles?.forEach {
                folderSize += it.length()
            }
            if (folderSize >= 5 * 1024 * 1024) {
                listFiles?.forEach {
                    if (it.isFile) {
                        it.delete()
                    }
                }
            }
        }
    }
}
