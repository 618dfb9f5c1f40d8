/*
 * Fetches the courier and freight list for a FreightPriceReq and publishes it through
 * expressListData. The request is composed with RxSchedulers.io_main and subscribed with the view
 * model's compositeDisposable. A failure sends its message to postError, and the LiveData is left
 * as it was.
 */
package shopcart.order.express.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.FreightPriceReq
import com.quatetix.common.entity.shopcart.res.FreightTempRes
import com.quatetix.common.entity.shopcart.res.OrderExpressEntity

// 选择快递
class SelectExpressViewModel : BaseViewModel() {

    /**
     * The list is nullable because the response's list may be null.
     */
    val expressListData = MutableLiveData<List<OrderExpressEntity>?>()

    /**
     * 获取快递及运费列表
     */
    fun getExpressList(req: FreightPriceReq) {
        ApiCreate.createIicService(CartApi::class.java).getFreightPriceList(req)
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<FreightTempRes>(compositeDisposable) {
                override fun onData(t: FreightTempRes) {
                    // A null list reaches observers as null, not as an empty list.
                    expressListData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }
}
