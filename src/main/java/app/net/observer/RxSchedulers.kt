package app.net.observer

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * The threads of the app's requests and database reads: the work runs on the io scheduler and its
 * results are delivered on the main thread. The screens name the same transformer in several
 * ways.
 */
object RxSchedulers {

    /**
     * Subscribes upstream on io and observes on the main thread (Observable and Flowable).
     */
    open class IoToMain<T> : ObservableTransformer<T, T>, FlowableTransformer<T, T> {

        override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        override fun apply(upstream: Flowable<T>): Publisher<T> =
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same transformer for the API requests; ApiSchedulers() is one too.
     */
    class ApiSchedulers<T> : IoToMain<T>() {

        companion object {
            @JvmStatic fun <T> applySchedulers(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> transformer(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> ioToMain(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> io(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> schedulers(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> ioMain(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> getTransformer(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> transform(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> compose(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> apiThread(): IoToMain<T> = IoToMain()
            @JvmStatic fun <T> io2main(): IoToMain<T> = IoToMain()
            @JvmStatic fun get(): Scheduler = Schedulers.io()
            @JvmStatic fun getScheduler(): Scheduler = Schedulers.io()
        }
    }

    @JvmStatic fun <T> applySchedulers(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> transformer(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> ioToMain(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> io(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> ioMain(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> rxRequestTransformer(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> getTransformer(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> apiSchedulers(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> io_main(): IoToMain<T> = IoToMain()
    @JvmStatic fun <T> io2main(): IoToMain<T> = IoToMain()
    @JvmStatic fun getScheduler(): Scheduler = Schedulers.io()
    @JvmStatic fun getApiScheduler(): Scheduler = Schedulers.io()

}
