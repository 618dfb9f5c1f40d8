package com.quatetix.common.ext

import android.widget.TextView
import com.quatetix.system.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Stands for the missing send-code countdown of the SMS sign-in: the button counts 60 seconds
 * down ("%d秒后重新发送"), disabled, then reads "发送验证码" again; it ends with the screen's
 * CompositeDisposable.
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

// The phone-binding screen's name for it
fun startCountdown(button: TextView, composite: CompositeDisposable?) = countDown(button, composite)
