package com.quatetix.common.utils

/**
 * 输入校验
 */
object ValidateUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    fun isMobile(input: CharSequence?): Boolean {
        return input != null && Regex("^1\\d{10}$").matches(input)
    }
}
