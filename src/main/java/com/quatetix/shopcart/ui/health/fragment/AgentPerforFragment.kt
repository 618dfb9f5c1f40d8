/*
 * Shows a paged list of agent performance records for one member number. Each page request sends
 * the page index, a page size of ten and the view model's current query time as the token. Replies
 * are wrapped as visitables and handed to setData, and any new query time triggers a refresh.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import com.quatetix.common.entity.shopcart.req.HealthAgentOrderReq
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.recycler.Visitable
import app.shopcart.health.wrapper.MemberPerforWrapper
import com.quatetix.shopcart.ui.health.viewmodel.AgentPerformViewModel
import java.util.ArrayList

class AgentPerforFragment(val memberNo: String?) :
    CommonSmartRefreshFragment<AgentPerformViewModel>(MemberPerforWrapper.Factory(), enableLoadMore = true) {

    override fun bindLiveData() {

        // A null list still reaches setData, as an empty list. The flag is true only when the base
        // class's current index is 1, not the index of the request.
        viewModel.agentOrderData.observe(this, Observer { it ->
            val visitables: MutableList<Visitable> = ArrayList()
            it.list?.forEach {
                visitables.add(MemberPerforWrapper.AgentPerforVisitable(it))
            }
            setData(visitables, index == 1)
        })
        // Each change of query time calls refresh, and the requests that follow read the new value
        // as their token.
        viewModel.queryTime.observe(this, Observer {
            refresh()
        })
        viewModel.error.observe(this, Observer {
            postError(it)
        })
    }

    override fun requestListSafe(index: Int) {
        viewModel.getAgentOrder(
            HealthAgentOrderReq(
                memberNo = memberNo,
                index = index,
                pageSize = 10,
                token = viewModel.queryTime.value
            )
        )
    }

    // The screen's view model: the month picked there, the totals shown there
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so this fragment gets the instance held by that activity
        // instead of one of its own.
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
    }

    override fun providerVMClass(): Class<AgentPerformViewModel> = AgentPerformViewModel::class.java

    override fun onItemClick(view: View, position: Int) {
    }

    override fun injectListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
