/*
 * Loads health-zone data. The index call fills both the category list and the full zone response,
 * while two product searches feed separate LiveData. getAllProductPage and getHomeProductPage send
 * the same searchProductPage request but store their results in allProduct and mainMoreProduct, so
 * each observer reacts only to the search it started. Every failure writes its message to
 * errorInfo, which all three calls share, so an observer cannot tell from the value alone which
 * request failed.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.SearchProductReq
import com.quatetix.common.entity.shopcart.req.HealthZoneReq
import com.quatetix.common.entity.shopcart.res.HealthZoneRes
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.entity.shopcart.res.SortListApiDTO

class HealthViewModel:BaseViewModel() {
    val typeData = MutableLiveData<MutableList<SortListApiDTO>>()

    val healthZoneData = MutableLiveData<HealthZoneRes>()

    val mainMoreProduct = MutableLiveData<ProductRes>()
    val allProduct = MutableLiveData<ProductRes>()
    val mainData = MutableLiveData<HealthZoneRes>()
    /**
     * Created on first use, so no service is built until one of the load methods runs.
     */
    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }
    val errorInfo = MutableLiveData<String>()
    /**
     * 加载全部商品分页数据
     */
    fun getAllProductPage(req: SearchProductReq) {
        mCartService.searchProductPage(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    allProduct.value = t

                }

                override fun onFailure(apiThrowable: ApiException) {
                    errorInfo.value = apiThrowable.message
                }
            })
    }

    /**
     * 加载首页数据的商品分页数据
     */
    fun getHomeProductPage(req: SearchProductReq) {
        // Same endpoint and request type as getAllProductPage; only the destination LiveData
        // differs.
        mCartService.searchProductPage(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    mainMoreProduct.value = t

                }

                override fun onFailure(apiThrowable: ApiException) {
                    errorInfo.value = apiThrowable.message
                }
            })
    }

    fun getMainTypeData(){
        mCartService.getIndexHealth(HealthZoneReq()).compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object :ResponseDataObserver<HealthZoneRes>(compositeDisposable){
                override fun onData(t: HealthZoneRes) {
                    // typeData is set before healthZoneData, and setting a LiveData value notifies
                    // observers at once. Observers of typeData therefore run first and may read
                    // healthZoneData while it still holds the previous response.
                    typeData.value = t.sortListApiDTOList
                    healthZoneData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    errorInfo.value = apiThrowable.message
                }

            })
    }
}
