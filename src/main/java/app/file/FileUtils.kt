package app.file

import java.io.File

object FileUtils {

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

}
