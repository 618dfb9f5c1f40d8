package com.quatetix.shopcart.ui.order.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base.recycler.Visitable
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.shopcart.res.OrderPayInfoEntity
import com.quatetix.common.entity.shopcart.res.PayInfoAccountEntity
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.order.wrapper.OrderPayWrapper
import shopcart.order.express.viewmodel.OrderPayViewModel

/**
 * The pay accounts of an order (OrderPayActivity): the amount of each coin type and its accounts,
 * one of which is checked per coin type. It asks through the screen's view model, which the screen
 * reads the pay info and the result from.
 */
class OrderPayFragment : CommonSmartRefreshFragment<OrderPayViewModel>(OrderPayWrapper.Factory(), 0) {

    companion object {
        fun newInstance(req: OrderPayInfoReq?): OrderPayFragment {
            val fragment = OrderPayFragment()
            fragment.arguments = Bundle().apply { putParcelable("PARAMS", req) }
            return fragment
        }
    }

    private val payViewModel: OrderPayViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(OrderPayViewModel::class.java)
    }

    private var payInfo: OrderPayInfoEntity? = null

    override fun providerVMClass(): Class<OrderPayViewModel> = OrderPayViewModel::class.java

    override fun bindLiveData() {
        payViewModel.payInfoData.observe(this, Observer { info ->
            payInfo = info
            val data = mutableListOf<Visitable>()
            info.payInfos?.forEach { group ->
                data.add(OrderPayWrapper.SholdPayVisitable(group.coinType ?: 1, group.payAmount ?: 0.0))
                group.accounts?.forEach {
                    data.add(if (group.coinType == 2) OrderPayWrapper.VoucherVisitable(it) else OrderPayWrapper.CashVisitable(it))
                }
            }
            data.add(OrderPayWrapper.PayTipVisitable())
            replaceData(data, true)
        })
        payViewModel.error.observe(this, Observer { postError(it) })
    }

    override fun injectListener() {
    }

    override fun requestListSafe(index: Int) {
        arguments?.getParcelable<OrderPayInfoReq>("PARAMS")?.let { payViewModel.getPayInfo(it) }
    }

    fun requestData(index: Int) {
        this.index = index
        requestListSafe(index)
    }

    /**
     * A tapped account becomes the only checked one of its coin type.
     */
    override fun onItemClick(view: View, position: Int) {
        val account = view.getTag(R.id.tag_first) as? PayInfoAccountEntity ?: return
        payInfo?.payInfos?.firstOrNull { it.accounts?.contains(account) == true }?.accounts?.forEach {
            it.isChecked = it === account
        }
        adapter.notifyDataSetChanged()
    }
}
