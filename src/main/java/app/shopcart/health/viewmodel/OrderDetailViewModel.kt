/*
 * Drives an order detail screen through the CentreApi service: it loads one order and can cancel
 * it, delete it or confirm its receipt. Each request runs through RxSchedulers.ApiSchedulers, and
 * its observer is registered with compositeDisposable. Each request publishes its result to its
 * own LiveData field. The three action methods set showDialog around the request and send failures
 * to errorInfo. loadOrderDetail shows no dialog and reports failures through postError instead.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi as CentreApi
import app.base.BaseViewModel
import app.base.recycler.CommonWrapper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.req.OrderReq

class OrderDetailViewModel : BaseViewModel() {

    var orderDetail: MutableLiveData<OrderDetailEntity> = MutableLiveData()
    var cancelResult = MutableLiveData<Boolean>()
    var sureResult = MutableLiveData<Boolean>()
    var deleteResult = MutableLiveData<Boolean>()
    /**
     * The cancel, delete and receipt calls all share this field, so an observer cannot tell from
     * it alone which action failed.
     */
    var errorInfo = MutableLiveData<String>()
    /**
     * This class declares this list but never assigns it.
     */
    var observableData = MutableLiveData<ArrayList<CommonWrapper.CommonVisitable>>()
    /**
     * Created once on first use and reused by the cancel, delete and receipt calls;
     * loadOrderDetail builds a fresh service on every call instead.
     */
    private val mService by lazy {
        ApiCreate.createIicService(CentreApi::class.java)
    }

    fun cancelOrder(req: OrderReq) {
        mService.cancelOrder(req)
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe {
                // Set to true on subscribe and back to false in doFinally, so the dialog clears on
                // success, on failure and when the subscription is disposed.
                showDialog.value = true

            }
            .doFinally {
                showDialog.value = false
            }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(data: ResponseSuccessEntity) {
                    // The server's flag is passed on as it is, so a false reply arrives here as
                    // data and never reaches errorInfo.
                    cancelResult.value = data.value
                }

                override fun onFailure(param: ApiException) {
                    errorInfo.value = param.message
                }

            })
    }

    fun deleteOrder(req: OrderReq) {
        mService.deleteOrder(req)
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe {
                showDialog.value = true

            }
            .doFinally {
                showDialog.value = false
            }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(data: ResponseSuccessEntity) {
                    // Same pattern as the cancel call: the response flag goes to deleteResult
                    // unchanged.
                    deleteResult.value = data.value
                }

                override fun onFailure(param: ApiException) {
                    errorInfo.value = param.message
                }

            })
    }


    fun loadOrderDetail(req: OrderReq) {
        ApiCreate.createIicService(CentreApi::class.java)
            .getOrderDetail(req)
            .compose(RxSchedulers.ApiSchedulers())
            .subscribe(object : ResponseDataObserver<OrderDetailEntity>(compositeDisposable) {
                override fun onData(data: OrderDetailEntity) {
                    orderDetail.value = data
                }

                override fun onFailure(param: ApiException) {
                    // Uses the localized message when one exists and falls back to the plain
                    // message when it is null.
                    postError(param.localizedMessage ?: param.message)
                }

            })
    }


    fun orderSure(req: OrderReq) {
        mService.receiveOrder(req)
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe {
                showDialog.value = true

            }
            .doFinally {
                showDialog.value = false
            }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(data: ResponseSuccessEntity) {
                    // Carries the receipt confirmation flag from the receiveOrder response.
                    sureResult.value = data.value
                }

                override fun onFailure(param: ApiException) {
                    errorInfo.value = param.message
                }

            })
    }
}
