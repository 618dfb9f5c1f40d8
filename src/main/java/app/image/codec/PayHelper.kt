/*
 * Runs an Alipay payment for an order string and reports success or failure through a Boolean
 * callback. aliPay wraps the order string in an Observable. AliPayFunction turns it into the SDK's
 * result map through PayTask.payV2, and the stream takes the schedulers supplied by RxSchedulers.
 * PayResultObserver is registered with the caller's CompositeDisposable and reduces the map to
 * true or false.
 */
package app.image.codec

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.alipay.sdk.app.PayTask
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function

/**
 * 支付工具类
 */
class PayHelper {
    /**
     * 阿里支付
     */
    @SuppressLint("CheckResult")
    fun aliPay(activity: Activity, orderInfo:String,compositeDisposable: CompositeDisposable, payState:(Boolean)->Unit) {
        // The emitted value is the same order string, but the map step reads the copy held by
        // AliPayFunction.
        Observable.just(orderInfo)
            .map(AliPayFunction(activity, orderInfo))
            .compose(RxSchedulers.ApiSchedulers.compose())
            .subscribe(PayResultObserver(payState, compositeDisposable))
    }

    /**
     * 阿里支付网络请求
     */
    class AliPayFunction(
        private val activity: Activity,
        private val orderInfo:String
    ) : Function<String, Map<String, String>> {

        override fun apply(it: String): Map<String, String> {
            // The map returned by the SDK goes unchanged to PayResultObserver.onNext.
            return PayTask(activity).payV2(orderInfo, true)
        }

    }

    /**
     * @param payState 支付结果回调
     * @param compositeDisposable 订阅容器
     */
    class PayResultObserver(
        private val payState:(Boolean)->Unit,
        compositeDisposable: CompositeDisposable
    ) : SilentErrorObserver<Map<String, String>>(compositeDisposable) {

        override fun onNext(t: Map<String, String>) {
            val payResult = PayResult(t)
            val resultInfo = payResult.result
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(payResult.resultStatus, "9000")) {
                // Only the exact status "9000" counts as success. TextUtils.equals treats a null
                // status as unequal, so that case reports false.
                payState.invoke(true)
            } else {
                // Any other status, such as a cancelled or failed payment, reaches the caller as
                // false.
                payState.invoke(false)
            }
        }

    }

    fun testPay() {

    }


}
