package com.quatetix.common.util

import android.view.View

// Shows a view that a screen keeps hidden until its data has come.
fun View.show() {
    visibility = View.VISIBLE
}

// The screens' short form of a click listener
fun View.clicks(onClick: (View) -> Unit) = setOnClickListener(onClick)
