/*
 * Shows each error string it observes as a toast through ToastHelper.
 */
package com.quatetix.centre.ui.collect

import androidx.lifecycle.Observer
import app.util.ToastHelper

object StringLogObserver : Observer<String> {

    override fun onChanged(error: String?) {
        ToastHelper.show(error)
    }

}
