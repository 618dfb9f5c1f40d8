package app.util

import java.util.regex.Pattern

/**
 * Input checks of the forms: phone numbers, e-mail, identity card numbers, passwords and amounts.
 * The phone, e-mail and identity card rules are FormUtils' rules.
 */
object PhoneUtils {

    private fun matches(regex: String, text: String?) = text != null && Pattern.compile(regex).matcher(text).matches()

    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = matches("^[1][3,4,5,7,8][0-9]{9}$", phone)

    @JvmStatic
    fun isPhoneNumber(phone: String?) = isValidPhone(phone)

    @JvmStatic
    fun isPhone(phone: String?) = isValidPhone(phone)

    @JvmStatic
    fun isMobile(phone: String?) = isValidPhone(phone)

    @JvmStatic
    fun isMobileNumber(phone: String?) = isValidPhone(phone)

    @JvmStatic
    fun isVaildPhone(phone: String?) = isValidPhone(phone)

    @JvmStatic
    fun isEmail(email: String?): Boolean = matches(
        "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
        email
    )

    @JvmStatic
    fun isIdCard(idCard: String?): Boolean = matches(
        "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|10|11|12)(([0-2][1-9])|10|20|30|31)\\d{3}[0-9X]$",
        idCard
    )

    @JvmStatic
    fun isIdentityNumber(idCard: String?) = isIdCard(idCard)

    /**
     * 8-12 digits or letters (the form's hint: 8位-12位 数字或字母).
     */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean = matches("^[0-9A-Za-z]{8,12}$", password)

    @JvmStatic
    fun isPasswordValid(password: String?) = isValidPassword(password)

    @JvmStatic
    fun isPassword(password: String?) = isValidPassword(password)

    /**
     * A positive amount with at most two decimals.
     */
    @JvmStatic
    fun isValidMoney(money: String?): Boolean =
        matches("^\\d+(\\.\\d{1,2})?$", money) && money!!.toDouble() > 0

    /**
     * 13812345678 -> 138****5678; other lengths come back unchanged.
     */
    @JvmStatic
    fun formatPhone(phone: String?): String =
        if (phone != null && phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone ?: ""
}
