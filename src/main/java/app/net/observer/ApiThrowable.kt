package app.net.observer

/**
 * The failure that OnRequestNext hands to fail(): the envelope's code and msg, or the upstream
 * error's message.
 */
class ApiThrowable @JvmOverloads constructor(val code: String? = "", message: String? = "") : Throwable(message)
