package app.net.observer

import app.util.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ResponseEntity
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * An API request's observer: success() gets the data (or obj) of a successful envelope, fail()
 * everything else (by default a toast of the message). An expired token (100001) also opens the
 * login screen, as ResponseDataObserver does.
 */
abstract class OnRequestNext<T>(private val disposable: CompositeDisposable? = null) : Observer<ResponseEntity<T>> {

    override fun onSubscribe(d: Disposable) {
        disposable?.add(d)
    }

    override fun onNext(response: ResponseEntity<T>) {
        val data = response.data ?: response.obj
        if (response.isSuccess && data != null) {
            success(data)
        } else {
            if (response.code == "100001") {
                ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation()
            }
            fail(ApiThrowable(response.code?.toIntOrNull(), response.msg ?: ""))
        }
    }

    override fun onError(e: Throwable) {
        fail(ApiThrowable(404, e.message ?: "请求失败"))
    }

    override fun onComplete() {
    }

    abstract fun success(t: T)

    open fun fail(apiThrowable: ApiThrowable) {
        ToastHelper.showShort(apiThrowable.message)
    }
}
