/*
 * Works like the single-item isSuccess variant, but the payload is a list container. A successful
 * response with data or obj hands its getList() to onSuccess. Otherwise onFailure gets an
 * ApiException built from the code and message.
 */
package app.net.observer

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ResponseListEntity
import app.util.ToastHelper
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 成功且有数据时由onSuccess回调，否则由onFailure回调
 */
abstract class ResponseListDataObserver<R>(private val disposable: CompositeDisposable?= null) : Observer<ResponseListEntity<R>> {

	override fun onSubscribe(d: Disposable) {
		disposable?.add(d)
	}

	override fun onNext(response: ResponseListEntity<R>) {
		if (response.isSuccess && (response.data != null || response.obj != null)) {
			if (response.data!= null) {
				onSuccess(response.data.getList())
			}
			if (response.obj!= null) {
				onSuccess(response.obj.getList())
			}
		} else {
			if (response.code == "100001") {
				ToastHelper.showShort(response.msg)
				ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation()
			}
			// This is also reached for code "100001", after the toast and the login navigation. A
			// null code gives an ApiException whose code is null.
			onFailure(ApiException(response.code?.toInt(), response.msg ?: ""))
		}
	}

	override fun onError(e: Throwable) {
		// Upstream failures use code 404 and the throwable's message, or a fixed fallback if it
		// has none.
		onFailure(ApiException(404, e.message ?: "请求失败"))
	}

	override fun onComplete() {

	}

	abstract fun onSuccess(list: List<R>)

	abstract fun onFailure(e: ApiException)
}
