/*
 * Loads three product lists for pre-sell display and exposes each one as LiveData, paired with a
 * LiveData for its failure message. Each public method sends one request through the shared cart
 * service, applies the scheduler transformer and subscribes with an observer built on
 * compositeDisposable. A success replaces the list value. A failure sets only the message and
 * leaves the previous list in place. The calls are independent and may run in any order.
 */
package app.shopcart.ui.active.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService as CartApi
import com.quatetix.common.entity.req.CountDownProductReq
import com.quatetix.common.entity.req.NewBookingProductReq
import com.quatetix.common.entity.req.PreSellProductsReq
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import app.base.BaseViewModel

class PreSellViewModel : BaseViewModel() {

    val newBookingProductData = MutableLiveData<List<ProductEntity>>()
    val newBookingProductMsg = MutableLiveData<String>()

    val countDownProductData = MutableLiveData<List<ProductEntity>>()
    val countDownProductMsg = MutableLiveData<String>()

    val hotPreSellProductData = MutableLiveData<List<ProductEntity>>()
    val hotProductMsg = MutableLiveData<String>()

    /**
     * Created when the first fetch uses it, then shared by all three requests.
     */
    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    fun getNewBookingProduct() {
        mCartService.getNewBookingProductPage(NewBookingProductReq())
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    newBookingProductData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    newBookingProductMsg.value = apiThrowable.message
                }
            })
    }

    fun getCountDownProduct() {
        mCartService.getCountDownProductSkuPage(CountDownProductReq())
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    countDownProductData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    countDownProductMsg.value = apiThrowable.message
                }
            })
    }

    /**
     * Only this list is paged and filtered by name, which may be null; the other two requests use
     * default-constructed arguments. Each call replaces the whole list, so a caller that appends
     * pages must keep the earlier pages itself.
     */
    fun getHotPreSellProduct(name: String?, pageNo: Int, pageSize: Int) {
        mCartService.getPreSellProductPage(PreSellProductsReq("Z0009", name, null, null, pageNo, pageSize))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    hotPreSellProductData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    hotProductMsg.value = apiThrowable.message
                }
            })
    }
}
