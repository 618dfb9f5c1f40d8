package app.net.observer

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 忽略错误与完成事件的观察者
 */
abstract class SilentErrorObserver<T>(private val disposable: CompositeDisposable?=null) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        disposable?.add(d)
    }

    // The address form names its handler onResult, the phone binding onSuccess
    override fun onNext(t: T) = onResult(t)

    open fun onResult(t: T) = onSuccess(t)

    open fun onSuccess(t: T) {
    }

    override fun onComplete() {

    }

    /**
     * Errors are swallowed, so subclasses must override onError to learn that a request failed.
     */
    override fun onError(e: Throwable) {

    }
}
