package com.quatetix.common.util

import android.view.View
import app.base.util.onLockClick
import io.reactivex.disposables.CompositeDisposable

// Shows a view that a screen keeps hidden until its data has come.
fun View.show() {
    visibility = View.VISIBLE
}

// The audit screen's name for app.base.util's locked click: further clicks within a second drop.
fun View.minuteClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

// The screens' short form of a click listener
fun View.clicks(onClick: (View) -> Unit) = setOnClickListener(onClick)
