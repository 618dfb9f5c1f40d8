/*
 * Drives the order confirmation screen by sending requests through two network service interfaces
 * and publishing each parsed response into LiveData fields that the view observes. Six request
 * methods all write the same ConfirmOrderEntity holder: prepare, energy product, credit gift,
 * freight reset, self-pickup reset and address reset. The invoice and payment results each get
 * their own holder. Failures are split: the six order-loading methods send messages to the
 * inherited error field, while invoice and payment failures go to errorInfoData, so a view must
 * observe both. Every subscription is handed compositeDisposable through its observer.
 */
package shopcart.order.express.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.api2.AuroraApi as CentreApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.InvoiceListEntity
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.InvoiceReq
import com.quatetix.common.entity.req.PaymentReq
import com.quatetix.common.entity.req.ResetAddressReq
import com.quatetix.common.entity.req.ResetFreightTempReq
import com.quatetix.common.entity.req.ResetSelfAddressReq
import com.quatetix.common.entity.shopcart.req.CreditGetGiftReq
import com.quatetix.common.entity.shopcart.req.GetEnergyReq
import com.quatetix.common.entity.shopcart.res.ConfirmOrderEntity
import com.quatetix.common.entity.shopcart.res.PaymentRes

// 确认订单
class ConfirmOrderViewModel : BaseViewModel() {

    /**
     * Shared by all six order-loading methods, so the value reflects whichever response completed
     * last, and subscribeConfirmOrderData hands out this same instance.
     */
    val confirmOrderData = MutableLiveData<ConfirmOrderEntity>()
    /**
     * Set only by doPayment, and only on success.
     */
    val paymentResData = MutableLiveData<PaymentRes>()
    /**
     * Receives failure messages only from getInvoicePage and doPayment; the other requests report
     * through the inherited error field.
     */
    val errorInfoData = MutableLiveData<String>()
    /**
     * Set only by getInvoicePage on success.
     */
    val invoiceListData = MutableLiveData<InvoiceListEntity>()


    /**
     * Built on first use and then reused by every request method except getInvoicePage, which
     * creates its own service per call.
     */
    private val mCartService by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    /**
     * 请求确认订单
     */
    fun getConfirmOrderData(req: ConfimOrderReq) {
        // Callbacks assign value directly, which LiveData allows only on the main thread, so this
        // chain relies on the io_main transformer to deliver results there.
        mCartService.prepareOrder(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable){
                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failed request leaves confirmOrderData unchanged, so the screen keeps
                    // showing the previous order data.
                    error.value = apiThrowable.message
                }
            })
    }

    // 获取发票信息
    fun getInvoicePage(memberNo:String) {
        // Both numeric arguments are fixed, so every call with the same memberNo sends an
        // identical request.
        val req = InvoiceReq(memberNo,1,10)
        // Invoices come from the centre API interface rather than the lazily cached cart service,
        // and a new service instance is created on each call.
        ApiCreate.createIicService(CentreApi::class.java).getMemberInvoicePage(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<InvoiceListEntity>(compositeDisposable){
                override fun onData(t: InvoiceListEntity) {
                    invoiceListData.value = t
                }
                override fun onFailure(apiThrowable: ApiException) {
                    // Invoice failures share errorInfoData with payment failures, so a message
                    // there alone does not tell which request failed.
                    errorInfoData.value = apiThrowable.message
                }
            })
    }

    /**
     * 订阅确认订单数据
     */
    fun subscribeConfirmOrderData(): MutableLiveData<ConfirmOrderEntity> = confirmOrderData

    /**
     * 请求接口，返回能量商品数据
     */
    fun getEnergyConfirmOrderData(req: GetEnergyReq) {
        // Energy product responses land in the same holder as prepareOrder, so observers cannot
        // tell which request produced the current value.
        mCartService.receiveEnergyProduct(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable){
                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }

    /**
     * 积分领取礼品
     */
    fun getGiftConfirmOrderData(req: CreditGetGiftReq) {
        // Credit gift responses also overwrite confirmOrderData, replacing any order data loaded
        // earlier.
        mCartService.receiveCreditGift(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object :ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable){

                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }

            })
    }

    /**
     * 订单支付
     */
    fun doPayment(req: PaymentReq) {
        // doPayment sends createOrder, and its PaymentRes goes to paymentResData rather than the
        // confirmation holder.
        mCartService.createOrder(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<PaymentRes>(compositeDisposable) {
                override fun onData(t: PaymentRes) {
                    paymentResData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    errorInfoData.value = apiThrowable.message
                }
            })
    }


    /**
     * 重置运费
     */
    fun resetFreightTemplate(req: ResetFreightTempReq) {
        // The reset returns a whole ConfirmOrderEntity that replaces the current data rather than
        // patching the freight part of it.
        mCartService.resetFreightTemplate(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable) {
                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t

                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }

    /**
     * 重置自提地址
     */
    fun resetSelfAddress(req: ResetSelfAddressReq) {
        // As with the other resets, the full entity is swapped in on success, and failure keeps
        // the old value.
        mCartService.resetSelfAddress(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable){
                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }


    /**
     * 重置订单地址
     */
    fun resetAddress(req: ResetAddressReq) {
        // Changing the address reloads the whole confirmation entity into the shared holder.
        mCartService.resetAddress(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ConfirmOrderEntity>(compositeDisposable) {
                override fun onData(t: ConfirmOrderEntity) {
                    confirmOrderData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }

            })
    }
}
