/*
 * Checks the code first: anything but "000000" goes to onFailure, after a toast and login
 * navigation for "100001". Otherwise the list from data, or else from obj, goes to onSuccess. A
 * response with neither passes null, so onSuccess must accept null.
 */
package app.net.observer

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ResponseListEntity
import app.util.ToastHelper
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 正常通用数据请求回调，list由onSuccess回调返回
 */
abstract class ResponseListEntityObserver<R>(private val disposable: CompositeDisposable?= null) : Observer<ResponseListEntity<R>> {

	override fun onSubscribe(d: Disposable) {
		disposable?.add(d)
	}

	override fun onNext(response: ResponseListEntity<R>) {
		if (response.code != "000000") {
			if (response.code == "100001") {
				ToastHelper.showShort(response.msg)
				ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation()
			}
			onFailure(ApiException(response.code?.toInt(), response.msg ?: ""))
		} else if (response.data != null) {
			onSuccess(response.data.getList())
		} else if (response.obj != null) {
			onSuccess(response.obj.getList())
		} else {
			onSuccess(null)
		}
	}

	override fun onError(e: Throwable) {
		// Upstream errors are reported with code 404 and their message, or a fixed fallback if
		// there is none.
		onFailure(ApiException(404, e.message ?: "请求失败"))
	}

	override fun onComplete() {

	}

	abstract fun onSuccess(list: List<R>?)

	abstract fun onFailure(e: ApiException)
}
