/*
 * Shows the return-process records for one return code as a paged list. The code comes from the
 * view model's returnCodeData. Each new value is stored and followed by autoRefresh, and
 * requestList then asks for that page of records and wraps each one as an OrderRefundRecord. No
 * request is made until a code has arrived.
 */
package com.quatetix.centre.ui.order

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable
import com.quatetix.centre.ui.order.detail.OrderDetailViewModel
import app.api.ApiCreate
import com.quatetix.common.entity.OrderReturnProcessEntity
import com.quatetix.common.entity.req.OrdersReturnProcessListReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.Support
import app.api2.AuroraApi as ApiService
import app.base.SmartRefreshFragment

/**
 * 退款记录
 */
class RefundFlowRecordFragment :
    SmartRefreshFragment<CentreOrderVisitable, OrderDetailViewModel>(1, true) {
    /**
     * Stays null until returnCodeData emits, and requestList checks it before building any
     * request.
     */
    private var returnCode: String? = null

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null
    override fun setAdapter(support: Support): CentreOrderAdapter = CentreOrderAdapter(support)
    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun bindLiveData() {
        viewModel.returnCodeData.observe(this, Observer {
            returnCode = it
            // The field is set before autoRefresh, so the request built in requestList carries the
            // new code.
            autoRefresh()
        })
    }

    override fun requestList(index: Int) {
        // With no code yet the method returns without calling setData, finishLoadMore or
        // postError.
        returnCode?.run {
            val service = ApiCreate.createIicService(ApiService::class.java)
            val businessType = 0
            // The return code is the second argument, the first is null, and businessType is fixed
            // at 0.
            val ordersReturnProcessListReq = OrdersReturnProcessListReq(null, this, businessType, index)
            service.getReturnProcessList(ordersReturnProcessListReq).compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<OrderReturnProcessEntity>(requireCompositeDisposable()) {
                    override fun onData(t: OrderReturnProcessEntity) {
                        val list = t.orderReturnItemList
                        // Same paging rule as the wait-send list: page 1 replaces the list or
                        // shows the empty state, and later pages append or stop load-more. For
                        // example, index 2 returning an empty list only finishes load-more.
                        if (index != 1) {
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                setData(list.map {
                                    CentreOrderWrapper.OrderRefundRecord(it)
                                }, false)
                            }
                        } else {
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                setData(list.map {
                                    CentreOrderWrapper.OrderRefundRecord(it)
                                }, true)
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Falls back to message when localizedMessage is null.
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                        decrementIndex()
                    }
                })

        }
    }

    override fun onItemClick(view: View, position: Int) {

    }

    override fun injectListener() {
    }


}
