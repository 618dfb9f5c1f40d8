/*
 * Unwraps a ResponseEntity by its code. Any code other than "000000" goes to onFailure. Otherwise
 * data, then obj, then null is passed to onData. Unlike the isSuccess-based variant, a response
 * with no payload still reaches onData. Upstream errors become an ApiException with code 404.
 */
package app.net.observer

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ResponseEntity
import app.util.ToastHelper
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 正常通用数据请求回调，Data由onData回调返回
 */
abstract class ResponseEntityObserver<R>(private val disposable: CompositeDisposable?= null) : Observer<ResponseEntity<R>> {

	override fun onSubscribe(d: Disposable) {
		disposable?.add(d)
	}

	override fun onNext(response: ResponseEntity<R>) {
		if (response.code != "000000") {
			// Shows the message and opens the login route, and onFailure still runs afterwards.
			if (response.code == "100001") {
				ToastHelper.showShort(response.msg)
				ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation()
			}
			onFailure(ApiException(response.code?.toInt(), response.msg ?: ""))
		} else if (response.data != null) {
			onData(response.data)
		} else if (response.obj != null) {
			onData(response.obj)
		} else {
			onData(null)
		}
	}

	override fun onError(e: Throwable) {
		onFailure(ApiException(404, e.message ?: "请求失败"))
	}

	override fun onComplete() {
	}

	abstract fun onData(data: R?)

	abstract fun onFailure(e: ApiException)
}
