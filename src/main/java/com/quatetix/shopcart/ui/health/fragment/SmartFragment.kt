/*
 * Shows order records for the ZONE_CODE argument stored by newInstance. The base calls
 * requestListSafe per page, and that call only forwards the index and the code to the view model.
 * bindLiveData feeds the view model's data, empty and error streams back into the base list. Both
 * data and empty replies compare the base's current index with 1.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import app.shopcart.health.viewmodel.OrderRecordViewModel
import app.shopcart.health.wrapper.OrderRecoredWrapper
import com.quatetix.common.ui.CommonSmartRefreshFragment

/**
 * The order records of a zone (or of several, comma-joined), page by page (OrderRecoredActivity).
 */
class SmartFragment : CommonSmartRefreshFragment<OrderRecordViewModel>(OrderRecoredWrapper.Factory(), 1, enableLoadMore = true) {

    companion object {
        fun newInstance(zoneCode: String): SmartFragment {
            val fragment = SmartFragment()
            fragment.arguments = Bundle().apply { putString("ZONE_CODE", zoneCode) }
            return fragment
        }
    }

    override fun providerVMClass(): Class<OrderRecordViewModel> = OrderRecordViewModel::class.java

    override fun bindLiveData() {
        // This index is the base's property, not a parameter; a reply replaces the list only when
        // the request was for page 1.
        viewModel.observableData.observe(this, Observer { replaceData(it, index == 1) })
        // An empty reply for page 1 clears the rows shown; on a later page it adds nothing.
        viewModel.empty.observe(this, Observer { replaceData(emptyList(), index == 1) })
        viewModel.error.observe(this, Observer { postError(it) })
    }

    override fun injectListener() {
    }

    override fun requestListSafe(index: Int) {
        // A missing ZONE_CODE is sent as an empty string.
        viewModel.getData(index, arguments?.getString("ZONE_CODE") ?: "")
    }
}
