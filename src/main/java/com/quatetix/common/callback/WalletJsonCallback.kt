package com.quatetix.common.callback

import app.net.callback.WalletCallback

/**
 * Stands for the missing wallet-server callback of the member centre: WalletCallback, sending the
 * wallet's session [wallet] and handing over the reply's data (onSuccess) or its message
 * (onError).
 */
abstract class WalletJsonCallback<T>(wallet: String) : WalletCallback<T>(wallet) {

    abstract fun onSuccess(data: T?, msg: String?)

    abstract fun onError(msg: String?)

    override fun handleResult(data: T?, msg: String?) = onSuccess(data, msg)

    override fun handleFailure(msg: String?) = onError(msg)
}
