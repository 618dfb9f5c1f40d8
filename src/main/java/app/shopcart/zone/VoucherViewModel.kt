/*
 * Loads the hot label list from the cart service and publishes it through LiveData. getHotLabList
 * sends a default HotLabReq and, on success, posts the response list to hotLabData; on failure, it
 * posts the error message to the inherited error LiveData.
 */
package app.shopcart.zone

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.HotLabReq
import com.quatetix.common.entity.shopcart.res.HotLabEntity
import com.quatetix.common.entity.shopcart.res.HotLabRes

class VoucherViewModel : BaseViewModel() {

    /**
     * The service is created on first use, not when the view model is constructed.
     */
    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    val hotLabData: MutableLiveData<List<HotLabEntity>> = MutableLiveData()

    fun getHotLabList() {
        mCartService.getHotLabList(HotLabReq())
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<HotLabRes>(compositeDisposable) {
                override fun onData(t: HotLabRes) {
                    hotLabData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }

}
