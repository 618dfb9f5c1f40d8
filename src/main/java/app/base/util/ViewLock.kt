/*
 * Turns clicks on a view into a throttled stream, so that after one click is delivered, further
 * clicks within the next second are dropped.
 */
package app.base.util

import android.annotation.SuppressLint
import android.view.View
import app.net.observer.SilentErrorObserver
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
inline fun View.onLockClick(compositeDisposable: CompositeDisposable? = null,crossinline singleClick: (Any) -> Unit) {

    // throttleFirst passes the first click of each one-second window, so a double tap runs
    // singleClick once.
    com.jakewharton.rxbinding2.view.RxView.clicks(this).throttleFirst(1L, TimeUnit.SECONDS).subscribe(object : SilentErrorObserver<Any>(compositeDisposable){
            override fun onNext(t: Any) {
                singleClick.invoke(t)
            }
        } )
}
