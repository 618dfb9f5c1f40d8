package app.net.observer

import app.util.LogUtil
import io.reactivex.FlowableSubscriber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableObserver
import org.reactivestreams.Subscription

abstract class LoggingObserver<T>(private val disposable: CompositeDisposable?= null) : DisposableObserver<T>(), FlowableSubscriber<T> {

    // Subscribed to a Flowable: the subscription is held as the upstream, so dispose() cancels it
    override fun onSubscribe(s: Subscription) {
        onSubscribe(Disposables.fromAction { s.cancel() })
        s.request(Long.MAX_VALUE)
    }

    // The caller has its result: no further items (a Room query emits again on every change)
    fun finishRequest() {
        dispose()
    }

    // The login screen's name for it
    fun complete() {
        dispose()
    }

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
