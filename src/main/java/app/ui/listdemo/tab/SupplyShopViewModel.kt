/*
 * Backs a supplier shop page with LiveData for shop details, follow and unfollow results, search
 * text and the loading dialog. Each public fetch method starts its Rx request on the io scheduler
 * and returns a LiveData right away. The result arrives later on the main thread through ioToMain.
 * Every subscription is registered with compositeDisposable.
 */
package app.ui.listdemo.tab

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.HomeApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.util.ToastHelper
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ShopEntity
import com.quatetix.common.entity.req.FollowReq
import com.quatetix.common.entity.req.RemoveFollowReq
import com.quatetix.common.entity.req.ShopReq
import io.reactivex.disposables.Disposable

/**
 * 供应商店铺主页导航
 */
class SupplyShopViewModel : BaseViewModel() {
    /**
     * Every fetchShopInfo call returns this same instance, and each successful response overwrites
     * its value.
     */
    private var entity: MutableLiveData<ShopEntity> = MutableLiveData()

    /**
     * Exposes the base class's showDialog, which postDialog toggles around removeFollow.
     */
    fun loadingState(): MutableLiveData<Boolean> = showDialog

    val search: MutableLiveData<String> = MutableLiveData()

    fun getSharedData(): MutableLiveData<String> = search
    /**
     * setValue delivers to observers at once but must be called on the main thread; calling with
     * no argument sets the value to null.
     */
    fun postSearch(value: String? = null) {
        search.setValue(value)
    }


    private var collectState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The returned LiveData may still hold the previous shop until the new response arrives, and a
     * failure leaves it unchanged.
     */
    fun fetchShopInfo(req: ShopReq): MutableLiveData<ShopEntity> {
        loadShopInfo(req)
        return entity
    }

    //获取店铺基本信息
    private fun loadShopInfo(orgNo: ShopReq) {
        ApiCreate.createIicService(HomeApi::class.java).getBusinessDetail(orgNo)
            .compose(
                RxSchedulers.ApiSchedulers.ioToMain()
            )
            .subscribe(object : ResponseDataObserver<ShopEntity>(compositeDisposable) {

                override fun onData(data: ShopEntity) {
                    entity.setValue(data)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // The localized message is preferred, and the plain message is used when it is
                    // null.
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }


    /**
     * Returns the base class's state LiveData, which is fed by createStateObserver rather than by
     * collectState.
     */
    fun addFollow(addInvoiceReq: FollowReq): MutableLiveData<Boolean> {
        requestAddFollow(addInvoiceReq)
        return state
    }

    private fun requestAddFollow(orgNo: FollowReq) {
        ApiCreate.createIicService(HomeApi::class.java).addBusinessNotice(orgNo)
            .compose(
                RxSchedulers.ApiSchedulers.ioToMain()
            )
            .subscribe(createStateObserver())
    }


    fun removeFollow(addInvoiceReq: RemoveFollowReq): MutableLiveData<Boolean> {
        requestRemoveFollow(addInvoiceReq)
        return collectState
    }

    private fun requestRemoveFollow(orgNo: RemoveFollowReq) {
        ApiCreate.createIicService(HomeApi::class.java).removeBusinessNotice(orgNo)
            .compose(
                RxSchedulers.ApiSchedulers.ioToMain()
            )
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                // The dialog is shown as soon as the request is subscribed, and both onData and
                // onFailure hide it again.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    postDialog(true)
                }

                override fun onData(data: ResponseSuccessEntity) {
                    // collectState gets the server's value only on success; on failure a toast is
                    // shown and collectState keeps its previous value.
                    collectState.setValue(data.value)
                    postDialog(false)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postDialog(false)
                    ToastHelper.showShort(apiThrowable.localizedMessage)
                }
            })
    }

}
