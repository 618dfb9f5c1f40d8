/*
 * Fetches one page of order records for a zone and publishes them wrapped for a list. getData
 * chooses a status filter from the zone code and builds a HealthOrdersReq. A non-empty result
 * replaces observableData, and an empty or null one sets empty instead. Failures write the message
 * to error.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.health.wrapper.OrderRecoredWrapper
import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.req.HealthOrdersReq

class OrderRecordViewModel : BaseViewModel() {
    var observableData = MutableLiveData<ArrayList<OrderRecoredWrapper.OrderRecoredVisitable>>()

    fun getData(page:Int,zoneCode:String) {
        // Example: the ENERGY_TREASURE or SENIOR_GIFT_ZONE code yields [2,3,4,7,8,9]. Any other
        // string, including one that joins codes with commas, yields null, so the request carries
        // no such filter.
        val list = when (zoneCode) {
            ZoneCodeEnum.ENERGY_TREASURE.zoneCode,ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode ->{listOf(2,3,4,7,8,9)}
            else -> {null}
        }
        ApiCreate.createIicService(ShopService::class.java)
        .getOrderList(HealthOrdersReq(null,list,null,null,zoneCode.split(","),page))
        .compose(RxSchedulers.ApiSchedulers())
                .subscribe(object :ResponseDataObserver<OrderListEntity>(compositeDisposable){

                    override fun onData(data: OrderListEntity) {
                        // A null or empty orders list sets empty to true and leaves the previous
                        // observableData value in place.
                        data.orders.takeUnless { it.isNullOrEmpty() }?.apply {
                            observableData.value = this.map { OrderRecoredWrapper.OrderRecoredVisitable(it) } as ArrayList<OrderRecoredWrapper.OrderRecoredVisitable>?
                        }?:let {
                            empty.value = true
                        }
                    }

                    override fun onFailure(param: ApiException) {
                        error.value = param.message
                    }

                })


    }
}
