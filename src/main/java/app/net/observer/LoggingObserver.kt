package app.net.observer

import app.util.LogUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

abstract class LoggingObserver<T>(private val disposable: CompositeDisposable?= null) : DisposableObserver<T>() {

    override fun onComplete() {
        LogUtil.log("onComplete")
    }

    /**
     * Adds itself to the composite before super.onStart. Errors below are only logged.
     */
    public override fun onStart() {
        disposable?.add(this)
        super.onStart()
    }

    override fun onError(e: Throwable) {
        LogUtil.log("onError")
    }
}
