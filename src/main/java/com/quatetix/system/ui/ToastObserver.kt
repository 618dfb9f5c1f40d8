/*
 * Shows each String value from an observed LiveData as a toast.
 */
package com.quatetix.system.ui

import androidx.lifecycle.Observer
import app.util.ToastHelper

object ToastObserver : Observer<String?> {
    override fun onChanged(t: String?) {
        ToastHelper.show(t)
    }

}
