/*
 * Shows the order products passed in its arguments as selectable refund rows and keeps
 * OrderRefundViewModel's product list in step with them. requestList reads the bundle written by
 * newInstance, keeps only eligible rows and displays them. Row clicks and each chooseState value
 * change row state, and the current list is sent to the view model after each change.
 */
package app.order.refund.item2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.OrderProduct

class ApplyRefundProductFragment : SmartRefreshFragment<RefundWrapper.RefundVisitable, OrderRefundViewModel>(
    enableLoadMore = true
) {

    init {
        // Set in the constructor, so the mode is in place before any view is created.
        // The list stands alone on its screen (no pager makes it visible): it loads when created.
        setSingleLoad(true)
    }

    override fun bindLiveData() {
        // On each chooseState value, every product row gets that value as its multi-select state,
        // keyed by SKU id; rows of other types are left alone.
        viewModel.chooseState.observe(this, Observer {
            val size = list.size
            for (index in 0 until size) {
                val item = list[index]
                if (item is RefundWrapper.RefundBatchVisitable) {
                    mSmartSupport.setMultiState(item.product.productSkuId, it)
                }
            }
            // The whole list is redrawn because any number of rows may have changed.
            adapter.notifyDataSetChanged()
            viewModel.setProducts(list)
        })
    }

    override fun requestList(index: Int) {
        // index is not used, so each call rebuilds the rows from the same bundle.
        val products = arguments?.getParcelableArrayList<OrderProduct>("PARAMS")
        // A missing bundle entry or an empty list shows the empty state, but a list whose products
        // are all filtered out still goes through setData with no rows.
        if(!products.isNullOrEmpty()) {
            val newDataList = ArrayList<RefundWrapper.RefundBatchVisitable>(products.size)
            for (product in products) {
                // 只保留退换状态为 0 或 1 的商品
                when (product.returnStatus) {
                    0, 1 -> {
                        val direct = RefundWrapper.RefundBatchVisitable(product)
                        newDataList.add(direct)
                    }
                    // Statuses outside 0 to 4 match no branch and are dropped as well; statuses
                    // [0, 2, 1] give two rows.
                    2, 3, 4 -> {
                        // do nothing
                    }
                }
            }
            setData(newDataList, true)
            // Sends list after setData, so the view model sees the rows actually displayed.
            viewModel.setProducts(list)
        } else {
            emptyWithDefaults()
        }
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun providerVMClass(): Class<OrderRefundViewModel> {
        return OrderRefundViewModel::class.java
    }

    override fun onItemDecoration(context: Context): CommonMarginItemDecoration {
        return CommonMarginItemDecoration(requireContext())
    }

    override fun setAdapter(support: Support): RefundProductsAdapter {
        return RefundProductsAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        // Redraws only the clicked row, then sends the updated list to the view model.
        partialRefresh(position)
        viewModel.setProducts(list)
    }

    override fun injectListener() {

    }

    companion object {
        /**
         * Stores products under the PARAMS key that requestList reads back.
         */
        fun newInstance(products: ArrayList<OrderProduct>): ApplyRefundProductFragment {
            val args = Bundle().apply {
                putParcelableArrayList("PARAMS", products)
            }
            val fragment = ApplyRefundProductFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
