package com.quatetix.common.ext

import android.view.View
import app.base.util.onLockClick
import io.reactivex.disposables.CompositeDisposable

// A click that is dropped while the last one is still being handled (onLockClick)
fun View.onClick(composite: CompositeDisposable? = null, block: (Any) -> Unit) = onLockClick(composite, block)

fun lockWhileBusy(view: View, composite: CompositeDisposable?, onClick: (Any) -> Unit) =
    view.onLockClick(composite, onClick)
