/*
 * Shows one order's details as a refreshable list. onCreate reads the order code from the
 * arguments, and each refresh asks the view model to load that order. The observer then rebuilds
 * three rows from the result: address, products and order info. It also pushes the order status to
 * the host, which must be an OrderDetailActivity or the cast throws. The last loaded order stays
 * in orderDetail for the click handlers, and an error clears it and resets the status to 0.
 */
package app.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.recycler.Visitable
import app.common.helper.ClipHelper
import app.shopcart.health.viewmodel.OrderDetailViewModel
import app.shopcart.health.wrapper.OrderDetailWrapper
import com.quatetix.shopcart.R
import app.util.ToastHelper
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.entity.AddressEntity
import com.quatetix.shopcart.ui.health.activity.OrderDetailActivity

class OrderDetailFragment : CommonSmartRefreshFragment<OrderDetailViewModel>(OrderDetailWrapper.Factory(), 1,true) {
    /**
     * Null before the first load and after any error, so the click handlers must treat it as
     * optional.
     */
    var orderDetail: OrderDetailEntity? = null
    var type: Int = 0
    var code: String = ""

    companion object {

        /**
         * Puts type and code into the arguments so they survive fragment recreation; onCreate
         * reads them back under the same keys.
         */
        fun newInstance(type: Int,code: String) =
            OrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                    putString("CODE", code)
                }
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("TYPE") ?: 0
        code = arguments?.getString("CODE") ?: ""
    }



    override fun bindLiveData() {
        viewModel.orderDetail.observe(this, Observer<OrderDetailEntity> {
            // A missing orderStatus is sent to the host as 0, the same value the error path uses.
            orderDetail = it
            (activity as OrderDetailActivity).updataOrderStatus(orderDetail?.orderStatus
                ?: 0)
            // The row order here is the order shown on screen: address first, then products, then
            // order info.
            val list = ArrayList<Visitable>()

            // 收货信息
            val storeAddress = if (it.shipmentType == 1) {
                // 物流配送
                it.shipmentParams.shipmentAddress
            } else {
                // 到店取货
                it.shipmentParams.storeAddress
            }

            // Null or empty receiver, phone and address all become "", so the row never gets null;
            // shipmentType 1 takes the shipment address, and any other value, such as 2, takes the
            // store address.
            val address = AddressEntity(
                    if (it.shipmentReceiver.isNullOrEmpty()) "" else it.shipmentReceiver!!,
                    if (it.shipmentPhone.isNullOrEmpty()) "" else it.shipmentPhone!!,
                    if (storeAddress.isNullOrEmpty()) "" else storeAddress
            )
            list.add(OrderDetailWrapper.AddressVisitable(address))

            // 订单信息
            list.add(OrderDetailWrapper.OrderProductVisitable(it))
            list.add(OrderDetailWrapper.OrderInfoVisitable(it))

            // Every load passes true, so each result rebuilds the list instead of adding to it.
            replaceData(list, true)

        })

        // Clearing orderDetail stops the copy and call buttons from acting on an order that failed
        // to reload.
        viewModel.error.observe(this, Observer<String> {
            (activity as OrderDetailActivity).updataOrderStatus(0)
            orderDetail = null
            postError(it)
        })
    }

    override fun requestListSafe(index: Int) {
        // The index is ignored because there is a single order, always looked up by code.
        viewModel.loadOrderDetail(OrderReq(null, code, null))
    }

    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.atv_evaluate_evaluate_order_number_copy -> {
                if (orderDetail?.orderCode.isNullOrEmpty()) {
                    ToastHelper.showShort("暂无订单编号")
                } else {
                    ClipHelper().copy(requireContext(), orderDetail?.orderCode ?: "")
                }
            }
            R.id.atv_evaluate_contact_server -> {
                ToastHelper.showShort("联系客服")
            }
            // Nothing happens when the order has no phone; the host must be a BaseActivity for the
            // call.
            R.id.atv_evaluate_call_phone -> {
                val phone = orderDetail?.phone
                if (phone != null) {
                    (activity as BaseActivity).callPhone(phone)
                }
            }
        }
    }
    override fun injectListener() {
        // One order means no further pages, so load-more is turned off.
        disableLoadMore()
    }

    override fun providerVMClass()=OrderDetailViewModel::class.java
}
