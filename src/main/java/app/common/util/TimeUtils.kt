package app.common.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Time text of the wallet's record rows: a time in milliseconds written in the given format.
 */
object TimeUtils {

    @JvmStatic
    fun millisToString(millis: Long, format: SimpleDateFormat): String = format.format(Date(millis))
}
