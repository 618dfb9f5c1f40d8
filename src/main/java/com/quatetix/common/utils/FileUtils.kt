package com.quatetix.common.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * 文件辅助类: 删除文件与目录, 清空目录, 保存图片 (app.file.FileUtils and app.tools.common.FileUtils
 * are its other names)
 */
object FileUtils {

    /**
     * Deletes the directory and everything under it. True when it is gone afterwards.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir == null || !dir.exists()) return true
        return dir.deleteRecursively()
    }

    /**
     * Deletes the file at the path; a missing path or file is left alone.
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        return file.isFile && file.delete()
    }

    /** Deletes what the directory holds (files and folders), keeping the directory. */
    @JvmStatic
    fun clearDirectory(path: String) {
        val files = File(path).listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                clearDirectory(file.absolutePath)
            }
            file.delete()
        }
    }

    /**
     * Writes the bitmap to the file in the given format (quality 100). False when there is no
     * bitmap or the write fails.
     */
    fun saveBitmap(bitmap: Bitmap?, file: File, format: Bitmap.CompressFormat): Boolean {
        if (bitmap == null) return false
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            false
        }
    }
}
