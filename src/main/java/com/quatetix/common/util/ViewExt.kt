package com.quatetix.common.util

import android.view.View

// Shows a view that a screen keeps hidden until its data has come.
fun View.show() {
    visibility = View.VISIBLE
}
