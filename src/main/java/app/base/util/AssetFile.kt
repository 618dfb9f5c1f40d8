/*
 * Loads a text asset into one string, skipping comment-style lines; any exception while opening or
 * reading makes the function return an empty string instead.
 */
package app.base.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun Context.assetFile2Str(urlStr: String): String {
    try {
        val stringBuilder = StringBuilder()
        BufferedReader(InputStreamReader(assets.open(urlStr))).use { bufferedReader ->
            do {
                val line = bufferedReader.readLine()
                // lines that start with "//" are left out
                if (line != null && !Regex("^\\s*\\/\\/.*").containsMatchIn(line)) {
                    // Lines are appended with no separator, so the lines "a" and "b" become "ab".
                    stringBuilder.append(line)
                }
            } while (line != null)
        }
        return stringBuilder.toString()
    } catch (e: Exception) {
    }
    return ""
}
