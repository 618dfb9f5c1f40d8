/*
 * A paged order list on top of SmartRefreshFragment. The base class calls requestList with a page
 * index; status 56 uses the return-application endpoint and every other status uses the order
 * endpoint, and show or fail report the page back. The status is read from the arguments before
 * the base setup runs. A keyword posted by the host activity's view model is kept and sent with
 * every later page request.
 */
package com.quatetix.square.ui.activity.supply.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.OrderManageWrapper
import app.supply.api.ReturnOrderApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.BusReturnListRes
import com.quatetix.common.entity.square.supply.OrderManageEntity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.treaty.OrderDetailActivity

/**
 * 合约订单: the buyers' orders of the supplier's goods in one state (STATUS: 0 all, 2 to ship, 3
 * shipped) with their goods, or (56) the buyers' return and refund applications. A search screen
 * in the same activity (ContractOrderViewModel) narrows the list to an order code or goods name.
 */
class OrderManageFragment : SmartRefreshFragment<OrderManageWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {

    /**
     * Set from the STATUS argument in onViewCreated; 0 until then.
     */
    private var status = 0
    /**
     * Latest search text; null or blank sends no keyword.
     */
    private var keyword: String? = null

    companion object {
        fun newInstance(status: Int, title: String) = OrderManageFragment().apply {
            arguments = Bundle().apply {
                putInt("STATUS", status)
                putString("TITLE", title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before calling super, so the status is set before the base class's setup runs.
        status = arguments?.getInt("STATUS") ?: 0
        super.onViewCreated(view, savedInstanceState)
    }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initLayoutManager() = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration = DividerDecoration().apply {
        setColor(ContextCompat.getColor(context, R.color.main_bg))
        setDividerWidth(30)
    }

    override fun setAdapter(support: Support) = object : VisitableListAdapter<OrderManageWrapper.ListVisitable>(support, OrderManageWrapper.Factory()) {
        override fun listLoading(): OrderManageWrapper.ListVisitable = OrderManageWrapper.Loading()
        override fun listEmpty(): OrderManageWrapper.ListVisitable = OrderManageWrapper.Empty()
        override fun listError(errorTip: String?): OrderManageWrapper.ListVisitable = OrderManageWrapper.Error(errorTip)
    }

    override fun bindLiveData() {
        // On the search screen the posted search text reloads the list
        (activity as? com.quatetix.common.ui.BaseLifecycleActivity<*>)?.mViewModel?.let { vm ->
            if (vm is app.supply.back.StringBackViewModel) vm.getBackData().observe(this, androidx.lifecycle.Observer {
                keyword = it
                // The keyword is stored before the refresh, so the requests the refresh starts
                // include it.
                autoRefresh()
            })
        }
    }

    override fun injectListener() {
    }

    override fun requestList(index: Int) {
        // Page size is 10; index is the page number the base class passes, where 1 is the first
        // page.
        val map = mutableMapOf<String, Any>("businessId" to BaseConfig.businessId, "pageNo" to index, "pageSize" to 10)
        keyword?.takeIf { it.isNotBlank() }?.let { map["keyword"] = it }
        val api = ApiCreate.createIicService(ReturnOrderApi::class.java)
        // Status 56 sends no orderStatus. For the order list, 0 sends no orderStatus, and any
        // other value, such as 2 or 3, is sent as orderStatus.
        if (status == 56) {
            api.getBusReturnApplyList(FormUtils.getRequestBody(map)).compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<BusReturnListRes>(compositeDisposable()) {
                    override fun onData(data: BusReturnListRes) = show(index, data.list.map { OrderManageWrapper.BusReturnVisitable(it) })

                    override fun onFailure(apiThrowable: ApiException) = fail(apiThrowable)
                })
        } else {
            if (status != 0) map["orderStatus"] = status
            api.getOrderList(FormUtils.getRequestBody(map)).compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<OrderManageEntity>(compositeDisposable()) {
                    override fun onData(data: OrderManageEntity) = show(index, data.orders.map { OrderManageWrapper.OrderManage(it) })

                    override fun onFailure(apiThrowable: ApiException) = fail(apiThrowable)
                })
        }
    }

    private fun show(index: Int, rows: List<OrderManageWrapper.ListVisitable>) = when {
        // A non-empty page is set, with the first-page flag true only for index 1. An empty first
        // page shows the empty state, and an empty later page only ends load-more; for example,
        // index 3 with no rows just finishes the footer.
        rows.isNotEmpty() -> setData(rows, index == 1)
        index == 1 -> emptyWithDefaults()
        else -> finishLoadMore()
    }

    private fun fail(apiThrowable: ApiException) {
        // The page counter is stepped back before the error is posted.
        decrementIndex()
        postError(apiThrowable.message)
    }

    override fun onItemClick(view: View, position: Int) {
        // a goods line of an order reports its place in the order (GoodsOrderAdapter): the row is the order that holds it
        val row = list[recycler()?.findContainingViewHolder(view)?.adapterPosition ?: position]
        // Order rows give the code through entity() and return rows through busReturnEntity; a row
        // with neither opens nothing.
        val orderCode = row.entity()?.orderCode ?: (row as? OrderManageWrapper.BusReturnVisitable)?.busReturnEntity?.orderCode ?: return
        launchActivity(OrderDetailActivity::class.java, Bundle().apply {
            putString("Title", "订单详情")
            putString("orderCode", orderCode)
        })
    }
}
