package app.util

/**
 * The password and phone checks of the sign-up and password forms (PhoneUtils' rules).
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
}
