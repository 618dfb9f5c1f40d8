package com.quatetix.common.rxJava

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Stands for the missing Flowable subscriber of the screens' database reads: the subclass takes
 * the values in onNext; completion and errors are dropped unless it overrides them. The
 * subscription ends with the screen's CompositeDisposable.
 */
abstract class OnNextFlowable<T>(private val composite: CompositeDisposable? = null) : DisposableSubscriber<T>() {

    override fun onStart() {
        composite?.add(this)
        super.onStart()
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    /** Ends the subscriber's own loading state; it has none unless a subclass adds one. */
    open fun hideLoading() {
    }
}
