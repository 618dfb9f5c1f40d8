package app.util

import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The password and phone checks of the sign-up and password forms (PhoneUtils' rules), and the
 * salted one-way form in which the phone keeps a wallet password.
 */
object PasswordUtils {

    @JvmStatic
    fun isValidPassword(password: String?) = PhoneUtils.isValidPassword(password)

    @JvmStatic
    fun isValidFormat(password: String?) = PhoneUtils.isValidPassword(password)

    @JvmStatic
    fun isValid(password: String?) = PhoneUtils.isValidPassword(password)

    @JvmStatic
    fun isMobileNumber(phone: String?) = PhoneUtils.isValidPhone(phone)

    @JvmStatic
    fun isValidPhone(phone: String?) = PhoneUtils.isValidPhone(phone)

    @JvmStatic
    fun isPhoneNumber(phone: String?) = PhoneUtils.isValidPhone(phone)

    /** The wallet password as the phone keeps it: "salt:hash", PBKDF2 over a random salt, both in hex. */
    @JvmStatic
    fun hash(password: String, salt: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }): String {
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256))
        return hex(salt) + ":" + hex(key.encoded)
    }

    /** Whether [password] is the one that [hash] kept as [stored], or a row kept before that holds it plainly. */
    @JvmStatic
    fun matches(password: String?, stored: String?): Boolean {
        if (password != null && password == stored) return true
        val salt = stored?.substringBefore(':', "")?.chunked(2)?.mapNotNull { it.toIntOrNull(16)?.toByte() }?.toByteArray()
        return password != null && salt != null && salt.isNotEmpty() && hash(password, salt) == stored
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
