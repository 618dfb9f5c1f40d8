/*
 * Error that carries an optional numeric code; by default the code is 200 and the message is
 * empty.
 */
package app.net.observer

/**
 * 自定义错误类
 */
class ApiException @JvmOverloads constructor(code: Int? = 200, message: String? = "") : Throwable(message) {
    val code: Int? = code
}
