/*
 * Passes each observed string, possibly null, to ToastHelper.show.
 */
package com.quatetix.centre.ui.login

import androidx.lifecycle.Observer
import app.util.ToastHelper

object LogConsumer : Observer<String> {
    override fun onChanged(result: String?) {
        ToastHelper.show(result)
    }
}
