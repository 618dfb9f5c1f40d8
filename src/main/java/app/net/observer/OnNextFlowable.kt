package app.net.observer

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subscribers.DisposableSubscriber

/**
 * A subscriber of the database's Flowables: it joins the owner's CompositeDisposable, so the
 * owner's clear() ends it; subclasses take onNext, errors are ignored unless overridden, and
 * onComplete ends it (the login screens call it from onNext once they have the stored user).
 */
abstract class OnNextFlowable<T>(disposable: CompositeDisposable? = null) : DisposableSubscriber<T>() {

    init {
        disposable?.add(this)
    }

    // The wallet subscribers' name for ending it once they have the rows (a Room table emits
    // again on every change)
    fun hideLoading() {
        dispose()
    }

    fun cancelSubscription() = dispose()

    override fun onError(t: Throwable) {
    }

    override fun onComplete() {
        dispose()
    }
}
