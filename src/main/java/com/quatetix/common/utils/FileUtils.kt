package com.quatetix.common.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * 文件辅助类: 删除目录, 保存图片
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
