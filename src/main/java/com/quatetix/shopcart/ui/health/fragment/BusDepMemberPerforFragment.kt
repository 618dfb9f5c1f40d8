/*
 * Shows a paged list of member performance records in one group, for a member number that may be
 * null. Requests carry the group id, member number, page index, a page size of ten and the current
 * query time as the token. Each reply's entries become BusdepMemberPerforVisitable items passed to
 * setData, and any change of query time refreshes the list.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import com.quatetix.common.entity.shopcart.req.BusDepMemberDetailReq
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.recycler.Visitable
import app.shopcart.health.wrapper.MemberPerforWrapper
import app.shopcart.health.viewmodel.BusDepMemberPerformViewModel
import java.util.ArrayList

class BusDepMemberPerforFragment(val memberNo: String?, val groupId: String) :
    CommonSmartRefreshFragment<BusDepMemberPerformViewModel>(MemberPerforWrapper.Factory(), enableLoadMore = true) {

    override fun bindLiveData() {

        // Entries keep their reply order, and a null list gives an empty page. The flag is true
        // only when the base class's current index is 1.
        viewModel.busDepMemberDetail.observe(this, Observer {
            val visitables: MutableList<Visitable> = ArrayList()
            it.list?.forEach {

                visitables.add(MemberPerforWrapper.BusdepMemberPerforVisitable(it))
            }
            setData(visitables, index == 1)

        })
        viewModel.queryTime.observe(this, Observer {
            refresh()
        })
        viewModel.error.observe(this, Observer {
            postError(it)
        })
    }

    override fun requestListSafe(index: Int) {
        // The token is null until queryTime holds a value, since LiveData.value is nullable.
        viewModel.getBusDepDetails(
            BusDepMemberDetailReq(
                groupId = groupId,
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
        // The instance comes from the host activity's scope, not this fragment's, so it is the one
        // held by that activity.
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
    }

    override fun providerVMClass(): Class<BusDepMemberPerformViewModel> =
        BusDepMemberPerformViewModel::class.java

    override fun onItemClick(view: View, position: Int) {
    }

    override fun injectListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
