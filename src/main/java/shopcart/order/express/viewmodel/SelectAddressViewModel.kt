/*
 * Loads the member's saved addresses from the centre API and publishes just the list portion to
 * addressListData, reporting failures through the inherited error field.
 */
package shopcart.order.express.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi as CentreApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.AddressEntity
import com.quatetix.common.entity.ResponseAddressList
import com.quatetix.common.entity.req.AddressLReq

class SelectAddressViewModel: BaseViewModel() {

    val addressListData = MutableLiveData<List<AddressEntity>>()

    private val mService by lazy {
        ApiCreate.createIicService(CentreApi::class.java)
    }

    /**
     * 获取收货地址列表
     */
    fun getAddressList(req: AddressLReq) {
        mService.getMemberAddressPage(req = req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ResponseAddressList>(compositeDisposable) {
                override fun onData(t: ResponseAddressList) {
                    // Only the list field of the page response is kept; any other fields of
                    // ResponseAddressList are dropped here.
                    addressListData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure addressListData keeps its previous value.
                    error.value = apiThrowable.message
                }
            })
    }
}
