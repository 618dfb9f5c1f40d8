/*
 * Backs a payment screen with two requests on a lazily created cart service. getPayInfo loads
 * payment details into payInfoData, and doCombPay submits the payment and publishes the outcome to
 * payResData. Failures are routed differently: info errors go to the inherited error field and
 * payment errors go to payFailInfo, so the view must observe both.
 */
package shopcart.order.express.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.DoOrderPayReq
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.shopcart.res.OrderPayInfoEntity
import com.quatetix.common.entity.shopcart.res.OrderPayResEntity

/**
 * 支付
 */
class OrderPayViewModel: BaseViewModel() {

    /**
     * 支付信息
     */
    val payInfoData = MutableLiveData<OrderPayInfoEntity>()

    /**
     * Holds the result of doCombPay; only a successful response sets it.
     */
    val payResData = MutableLiveData<OrderPayResEntity>()

    /**
     * 支付出错信息
     */
    val payFailInfo = MutableLiveData<String>()

    /**
     * Created on the first request and shared by both methods.
     */
    private val mService by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    /**
     * 获取商品支付信息
     */
    fun getPayInfo(req: OrderPayInfoReq) {
        mService.getOrderPayInfo(req = req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<OrderPayInfoEntity> (compositeDisposable){
                override fun onData(t: OrderPayInfoEntity) {
                    payInfoData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failed info load leaves payInfoData unchanged and reports through error,
                    // not payFailInfo.
                    error.value = apiThrowable.message
                }
            })
    }

    /**
     * 订单支付
     */
    fun doCombPay(req: DoOrderPayReq) {
        mService.requestOrderPay(req = req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<OrderPayResEntity>(compositeDisposable) {
                override fun onData(t: OrderPayResEntity) {
                    payResData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Payment failures go to payFailInfo and leave payResData unchanged.
                    payFailInfo.value = apiThrowable.message
                }
            })
    }
}
