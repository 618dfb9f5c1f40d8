package app.util

import java.security.MessageDigest

/**
 * MD5 digests as lowercase hex: the 32-character form for passwords and IM logins, and the
 * 16-character form (the middle of the 32) for request signatures.
 */
object MD5Utils {

    @JvmStatic
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun MD5(text: String?): String = md5(text)

    @JvmStatic
    fun encode(text: String?): String = md5(text)

    @JvmStatic
    fun encrypt(text: String?): String = md5(text)

    @JvmStatic
    fun encrypt16(text: String?): String = md5(text).substring(8, 24)
}
