package com.xh.voicengine.utils

import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * Deletes the file at path if it exists and creates it again empty, with its folders.
     * Returns whether the new file exists.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createFileByDeleteOldFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (file.exists() && !file.delete()) return false
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return file.createNewFile()
    }
}
