/*
 * Runs a resend countdown on a button. It disables the button, updates the label once per second
 * on the main thread with the seconds left, and re-enables the button when the count reaches zero.
 */
package app.base.util

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import app.common.R2
import app.net.observer.SilentErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

fun Context.sendCodeTimer(btn: AppCompatButton, compositeDisposable: CompositeDisposable) {
        btn.isEnabled = false
        // The first tick fires at once, so ticks 0 to 60 map to 60 down to 0 over about 60
        // seconds.
        io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map(CountdownMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Long>(compositeDisposable) {

                private fun showCountdown(seconds: Long) {
                    // Only the final value, 0, restores the button and its send label.
                    if (seconds > 0) {
                     btn.text = getString(R2.string.countdown, seconds)
                    } else {
                        btn.isEnabled = true
                       btn.text = getString(R2.string.send_code)
                    }
                }

                override fun onNext(t: Long) {
                    showCountdown(t);
                }
            })
    }
