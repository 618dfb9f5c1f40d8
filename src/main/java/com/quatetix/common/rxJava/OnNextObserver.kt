package com.quatetix.common.rxJava

import app.net.observer.LoggingObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * Stand-in for the project's OnNextObserver (missing): an observer whose subclasses handle only
 * onNext; it joins the given composite, and errors and completion are only logged.
 */
abstract class OnNextObserver<T>(disposable: CompositeDisposable?) : LoggingObserver<T>(disposable)
