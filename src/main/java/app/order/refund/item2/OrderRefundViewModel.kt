package app.order.refund.item2

import androidx.lifecycle.MutableLiveData

/**
 * The after-sale view model under the names its screens read: RefundViewModel's live data as
 * properties.
 */
class OrderRefundViewModel : RefundViewModel() {

    val chooseState: MutableLiveData<Boolean>
        get() = subscribeChooseState()

    val products: MutableLiveData<ArrayList<RefundVisitable>>
        get() = subscribeProducts()

    val refundErrorState: MutableLiveData<String>
        get() = subscribeRefundErrorState()
}
