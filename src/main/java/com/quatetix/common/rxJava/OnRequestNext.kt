package com.quatetix.common.rxJava

import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import io.reactivex.disposables.CompositeDisposable

/** Stands for the missing request error of the screens' API observers: ApiException. */
typealias ApiThrowable = ApiException

/**
 * Stands for the missing API observer of these screens: a successful reply with data goes to
 * success, anything else to fail (as ResponseDataObserver's onData and onFailure).
 */
abstract class OnRequestNext<T>(composite: CompositeDisposable? = null) : ResponseDataObserver<T>(composite) {

    abstract fun success(t: T)

    abstract fun fail(apiThrowable: ApiThrowable)

    final override fun onData(data: T) = success(data)

    final override fun onFailure(e: ApiException) = fail(e)
}
