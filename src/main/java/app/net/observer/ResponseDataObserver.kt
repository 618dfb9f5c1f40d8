/*
 * Unwraps a ResponseEntity. A response where isSuccess holds and data or obj is set goes to
 * onData. Any other response becomes an ApiException for onFailure. Upstream errors are mapped the
 * same way, so subclasses handle failures in one place. Subscriptions join the
 * CompositeDisposable, if there is one, so clearing it cancels the request.
 */
package app.net.observer

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ResponseEntity
import app.util.ToastHelper
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 成功且有数据时由onData回调，否则由onFailure回调
 */
abstract class ResponseDataObserver<R>(private val disposable: CompositeDisposable?= null) : Observer<ResponseEntity<R>> {

	// The list screens hand in their view model, whose container holds the request.
	constructor(viewModel: app.base.BaseViewModel) : this(viewModel.getCompositeDisposable())

	override fun onSubscribe(d: Disposable) {
		disposable?.add(d)
	}

	override fun onNext(response: ResponseEntity<R>) {
		// If both data and obj are set, onData runs twice, with data first.
		if (response.isSuccess && (response.data != null || response.obj != null)) {
			if (response.data!= null) {
				onData(response.data)
			}
			if (response.obj!= null) {
				onData(response.obj)
			}
		} else {
			if (response.code == "100001") {
				ToastHelper.showShort(response.msg)
				ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation()
			}
			onFailure(ApiException(response.code?.toInt(), response.msg ?: ""))
		}
	}

	override fun onError(e: Throwable) {
		onFailure(ApiException(404, e.message ?: "请求失败"))
	}

	override fun onComplete() {

	}

	abstract fun onData(data: R)

	abstract fun onFailure(e: ApiException)
}
