package com.quatetix.common.ext

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.quatetix.system.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

// Stand for the missing click and countdown extensions of the sign-in screens: a click runs at
// most once a second; the subscriptions end with the screen's CompositeDisposable.

fun View.singleClick(composite: CompositeDisposable?, onClick: (Unit) -> Unit) {
    val d = clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(onClick)
    composite?.add(d)
}

fun View.throttleClick(composite: CompositeDisposable? = null, onClick: () -> Unit) =
    singleClick(composite) { onClick() }

fun View.clickWithLock(composite: CompositeDisposable? = null, onClick: () -> Unit) =
    singleClick(composite) { onClick() }

/** The app's package information (versionName, versionCode). */
fun Context.packInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

/**
 * The send-code button counts 60 seconds down ("%d秒后重新发送"), disabled, then reads
 * "发送验证码" again.
 */
fun countDown(button: TextView, composite: CompositeDisposable?) {
    button.isEnabled = false
    val d = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            button.text = button.context.getString(R.string.countdown, 60 - it)
        }, {}, {
            button.isEnabled = true
            button.setText(R.string.send_code)
        })
    composite?.add(d)
}
