/*
 * Wraps two network calls for the category page: header data via HomeApi and product pages via
 * ShopService. Each call runs on an IO thread and delivers on the main thread through ioToMain. A
 * result is posted to that call's own LiveData, while a failure from either call goes to the
 * shared error LiveData. Each observer gets compositeDisposable, so it is tied to that container.
 */
package app.home.list

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.HomeApi
import app.api2.ShopService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.home.SecondTypeEntity
import com.quatetix.common.entity.req.SearchSortProductReq
import com.quatetix.common.entity.req.SecondTypeReq
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import app.base.BaseViewModel

class SecondTypeViewModel : BaseViewModel() {
    /**
     * Set only by getSecondTypeProduct.
     */
    var secondTypeEntity = MutableLiveData<SecondTypeEntity>()
    /**
     * Set only by getProductPage; every response replaces the last value, including responses for
     * later pages.
     */
    var mList = MutableLiveData<ArrayList<ProductEntity>>()
    fun getProductPage(req: SearchSortProductReq) {
        ApiCreate.createIicService(ShopService::class.java)
            .searchSortProductPage(req)
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    // The response list is cast to ArrayList, the type that mList holds.
                    mList.value = t.list as ArrayList<ProductEntity>
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Shares the error LiveData with getSecondTypeProduct, so observers cannot
                    // tell which call failed.
                    error.value = apiThrowable.message
                }
            })
    }

    fun getSecondTypeProduct(req: SecondTypeReq) {
        ApiCreate.createIicService(HomeApi::class.java)
            .getProductPageBySort(req)
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<SecondTypeEntity>(compositeDisposable) {
                override fun onData(t: SecondTypeEntity) {
                    secondTypeEntity.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }

}
