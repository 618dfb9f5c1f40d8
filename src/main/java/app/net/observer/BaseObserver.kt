/*
 * Abstract observer that adds each subscription to the optional CompositeDisposable, so clearing
 * that container cancels the stream; completion is ignored.
 */
package app.net.observer

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 基础观察者
 */
abstract class BaseObserver<T>(private val disposable: CompositeDisposable?= null) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        disposable?.add(d)
    }

    override fun onComplete() {

    }
}
