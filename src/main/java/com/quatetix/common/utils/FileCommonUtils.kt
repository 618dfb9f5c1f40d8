/*
 * Manages a folder named "aurora" under the app's external cache directory and a folder of the
 * same name at the external storage root. It can report the cache folder's size in megabytes,
 * clear that folder, delete the storage-root folder, and generate dashless random UUIDs. Every
 * path getter creates its folder when it is missing, so asking for a size or path after a delete
 * recreates an empty folder.
 */
package com.quatetix.common.utils

import android.content.Context
import android.os.Environment
import com.quatetix.common.utils.FileUtils
import java.io.File
import java.text.DecimalFormat
import java.util.UUID

/**
 * 文件辅助类
 *
 */
class FileCommonUtils(var context: Context) {

    /**
     * 1、清除缓存目录
     */
    fun clearFileCache(): Boolean {
        // getAuroraCacheDir creates the folder first when it is absent, so the delete always
        // targets an existing directory.
        return FileUtils.deleteDir(getAuroraCacheDir())
    }

    /**
     * 2、获取缓存大小
     */
    fun getCacheSize(): String {
        // Bytes are divided by 1048576 and rounded to two places, so 3145728 bytes formats as
        // "3.00", parses to 3.0 and is returned as "3.0 MB".
        return formatterFileSize(fileSize(getAuroraCacheDir()), 3).toString() + " MB"
    }

    /**
     * 获取存储的路径
     */
    fun getStoragePath(): String {
        val file = File(context.externalCacheDir, "aurora")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 3、获取视频缓存地址
     */
    fun getVideoPath(): String {
        val file = File(Environment.getExternalStorageDirectory().absolutePath, "aurora")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 4、删除视频目录
     */
    fun deleteVideo(): Boolean {
        return File(getVideoPath()).deleteRecursively()
    }

    /**
     * 5、获取文件大小
     */
    private fun fileSize(f: File): Long {
        var size: Long = 0
        try {
            // listFiles gives null for a non-directory or an unreadable one, and the assertion
            // then throws. The catch below absorbs it, so that subtree adds only what was summed
            // before the failure.
            val fList = f.listFiles()!!
            for (part in fList) {
                size += if (part.isDirectory) {
                    fileSize(part)
                } else {
                    part.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 6、格式化文件大小
     */
    private fun formatterFileSize(fileSize: Long, forType: Int): Double {
        // forType picks the unit: 1 bytes, 2 KB, 3 MB, 4 GB. Any other value returns 0.0. A zero
        // size formats as ".00", which parses back to 0.0.
        val df = DecimalFormat("#.00")
        return when (forType) {
            1 -> df.format(fileSize.toDouble()).toDouble()
            2 -> df.format(fileSize / 1024.toDouble()).toDouble()
            3 -> df.format(fileSize / 1048576.toDouble()).toDouble()
            4 -> df.format(fileSize / 1073741824.toDouble()).toDouble()
            else -> 0.0
        }
    }

    /**
     * 获取缓存目录
     */
    private fun getAuroraCacheDir(): File {
        val file = File(context.externalCacheDir, "aurora")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 生成唯一性签名
     */
    companion object {
        fun generateUuid(): String {
            // The four dashes are stripped, leaving 32 hex characters.
            return UUID.randomUUID().toString().replace("-", "")
        }
    }
}
