/*
 * Observer that ignores items and errors, which leaves only onComplete for subclasses to
 * implement; each subscription joins the optional CompositeDisposable.
 */
package app.net.observer

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class NoOpObserver<T>(private val disposable: CompositeDisposable?= null) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        disposable?.add(d)
    }

    override fun onNext(o: T) {
    }

    override fun onError(throwable: Throwable) {
    }
}
