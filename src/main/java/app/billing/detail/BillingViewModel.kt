/*
 * Exposes the order list and a tip message as LiveData. fetchOrders runs reload with the filter
 * type and returns the same billList instance on every call.
 */
package app.billing.detail

import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel

import com.quatetix.common.entity.ListData

class BillingViewModel : BaseViewModel() {

    /**获取订单列表**/
    var billList = MutableLiveData<List<ListData>>()

    /**交易失败**/
    var tipText = MutableLiveData<String>()

    /**查询订单列表
     * @param type: 0,1,2
     * 0:代表全部，1:微信支付，2:支付宝支付，来进行查询订单**/
    fun fetchOrders(type: Int): MutableLiveData<List<ListData>> {
        reload(type)
        return billList
    }


    private fun reload(type: Int) {
    }

    /**替换为新的提示数据并返回**/
    fun requireCompositeDisposable(): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        // Observers still attached to the previous tipText stop seeing new values.
        tipText = liveData
        return liveData
    }
}
