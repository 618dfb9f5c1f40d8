package app.net.observer

/**
 * The name several screens give ApiException (the failure of a request: the envelope's code and
 * msg, or the upstream error's message), so that their onFailure(ApiThrowable) overrides
 * ResponseDataObserver's onFailure(ApiException).
 */
typealias ApiThrowable = ApiException
