/*
 * Applied through compose(), this ends the stream once the given observable emits: downstream
 * completes and the upstream is disposed.
 */
package app.net.observer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 转发上游事件，直到observable发射为止
 */
class TakeUntilTransformer<T> (var observable: Observable<*>) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.takeUntil(observable)
    }
}
