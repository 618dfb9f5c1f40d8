/*
 * Shows two short toasts on the calling thread: the throwable's text, then a fixed cut-error
 * message.
 */
package com.quatetix.common.ui

import com.quatetix.common.R
import app.util.ToastHelper

class CutErrorRunnable(val error:Throwable) : Runnable {

    override fun run() {
        ToastHelper.showShort(error.toString())
        ToastHelper.showShort(R.string.error_cut_video)
    }
}
