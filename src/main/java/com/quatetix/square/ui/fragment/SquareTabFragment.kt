/*
 * Loads one tab of a paged square deal list from ContractSquareApi and shows it in the list that
 * LazyResumeSmartRefreshFragment provides. onCreate reads the tab type and role code from the
 * arguments. requestList turns the tab type into optional province and city filters, and
 * getSquareTabList sends them with the page number, then hands the results to updateList, setIndex
 * or finishWithNoMore. A local broadcast receiver, registered in bindLiveData and unregistered in
 * onDestroyView, resets roleCode from preferences when user info changes. Tapping a row opens
 * TaskDetailsActivity with that row's id.
 */
package com.quatetix.square.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import com.quatetix.common.entity.square.SquareEntity
import com.quatetix.common.entity.square.req.SquareReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.Support
import app.base.BaseViewModel
import com.quatetix.common.ui.LazyResumeSmartRefreshFragment
import app.util.PreferenceUtil
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import com.quatetix.square.adapter.SquareListAdapter
import app.supply.api.ContractSquareApi
import com.quatetix.square.ui.activity.TaskDetailsActivity
import app.square.wrapper.SquareListWrapper

/**
 * @Describe : 广场tab fragment
 */

@Route(path = "/square/ui/fragment/SquareTabFragment")
class SquareTabFragment : LazyResumeSmartRefreshFragment<SquareListWrapper.ListVisitable, BaseViewModel>(1) {
    /**
     * Tab selector sent as tabType; requestList sends a request only for 0, 1 and 2.
     */
    var mTabType = 0
    /**
     * Role code sent with every page request; it starts from the arguments and refreshRole
     * replaces it.
     */
    var roleCode = ""

    override fun providerVMClass() = BaseViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to tab 0 and an empty role code.
        mTabType = arguments?.getInt("tabType") ?: 0
        roleCode = arguments?.getString("roleCode") ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in bindLiveData, so the receiver stops getting broadcasts
        // once the view is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setAdapter(support: Support): SquareListAdapter {
        return SquareListAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        openActivity(TaskDetailsActivity::class.java, Bundle().apply {
            // The detail screen receives the tapped row's entity id under the key "id".
            putString("id", list[position].entity()!!.id)
        })
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return DividerDecoration().apply {
            this.setColor(ContextCompat.getColor(activity!!, R.color.floral_white))
            this.setDividerWidth(1)
        }
    }


    override fun requestList(index: Int) {
        // Any other tab value sends no request at all.
        when (mTabType) {
            0 -> {
                // Tabs 0 and 1 differ only in the tabType they send, and neither sends a location
                // filter.
                getSquareTabList(mTabType, null, null, index)
            }
            1 -> {
                getSquareTabList(mTabType, null, null, index)
            }
            // filtered by the saved province and city
            2 -> {
                getSquareTabList(
                    mTabType,
                    PreferenceUtil.getString(requireContext(), "PROVINCE_ID"),
                    PreferenceUtil.getString(requireContext(), "CITY_ID"),
                    index
                )
            }
        }
    }


    private fun getSquareTabList(entrance: Int, provinceId: String?, cityId: String?, pageNo: Int) {
        ApiCreate.createIicService(ContractSquareApi::class.java)
            .getContractSquareDealPage(
                SquareReq(
                    roleCode = roleCode,
                    tabType = entrance,
                    provinceId = provinceId,
                    cityId = cityId,
                    pageNo = pageNo
                )
            )
            .compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object : ResponseDataObserver<SquareEntity>(compositeDisposable) {
                override fun onData(t: SquareEntity) {
                    // Page 1 and later pages are handled apart: an empty page 1 calls setIndex,
                    // while an empty later page calls finishWithNoMore. A non-empty page goes to
                    // updateList, with true only for page 1.
                    if (pageNo != 1) {
                        if (t.list.isNullOrEmpty()) {
                            finishWithNoMore()
                        } else {
                            // Each entity is wrapped by SquareListWrapper.squareList before it
                            // reaches the list.
                            updateList(t.list!!.map { SquareListWrapper.squareList(it) }, false)
                        }
                    } else {
                        val list = t.list
                        if (list.isNullOrEmpty()) {
                            setIndex()
                        } else {
                            updateList(t.list!!.map { SquareListWrapper.squareList(it) }, true)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Every failure, whatever the page, calls rollbackIndex before the message is
                    // shown.
                    rollbackIndex()
                    showError(apiThrowable.message)
                }
            })
    }

    override fun bindLiveData() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter()
            .apply {
                // Only this action is delivered, and it is the only one the receiver handles.
                addAction("REFRESH_USERINFO")
            }
        )
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when bindLiveData
     * registers it, even though it is declared below that method.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "REFRESH_USERINFO" -> {
                    refreshRole()
                }
            }
        }
    }

    override fun injectListener() {
        ARouter.getInstance().inject(this)
    }

    private fun refreshRole() {
        // The IS_SERVER preference, which defaults to false, picks one of two fixed role codes.
        roleCode =
            if (PreferenceUtil.getBoolean(requireContext(), "IS_SERVER", false)) "R00005" else "R00000"
        when {
            // The view model is resolved again only while the fragment is marked visible to the
            // user; a hidden tab just keeps the new roleCode for its next request.
            userVisibleHint -> {
                resolveViewModelClass()
            }
        }
    }
}
