/*
 * Shows a paged list that comes from one of two AuroraApi endpoints, chosen by the "PARAMS"
 * argument: "AURORA" loads subsidy records, and anything else loads sale records. Both paths turn
 * each row into either an AuroraSubsidyAuditVisitable or an AuroraSubsidyUnAuditVisitable for
 * CreditSubsidyAdapter. Page 1 replaces the data or shows the empty state; later pages append rows
 * or just end load-more. A local "REFRESH_BALANCE" broadcast, registered in bindLiveData and
 * unregistered in onDestroyView, reloads page 1. Clicks on a row open one of two activities,
 * depending on the row type and the view that was tapped.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.centre.R
import com.quatetix.common.entity.CreditSaleProductListEntity
import com.quatetix.common.entity.CreditSubsidyEntity
import com.quatetix.common.entity.CreditSubsidyListEntity
import com.quatetix.common.entity.req.CreditSaleProductReq
import com.quatetix.common.entity.req.CreditSubsidyReq
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.credit.subsidy.CreditSubsidyWrapper

class CreditAuroraSubsidyManagerFragment :
    SmartRefreshFragment<CreditSubsidyWrapper.CreditSubsidyVisitable, BaseViewModel>(isVisibleRequest = true) {

    /**
     * Cached from the arguments on each requestList call and forwarded by onItemClick, so it stays
     * null until the first request runs.
     */
    private var params: String? = null

    /**
     * The receiver is registered here and unregistered in onDestroyView; keep the two calls
     * paired.
     */
    override fun bindLiveData() {
        val manager = LocalBroadcastManager.getInstance(requireContext())
        val intentFilter = IntentFilter()
        intentFilter.addAction("REFRESH_BALANCE")
        manager.registerReceiver(receiver, intentFilter)
    }

    /**
     * The index is the page number; any params value other than "AURORA", including null, routes
     * to the sales list.
     */
    override fun requestList(index: Int) {
        params = arguments?.getString("PARAMS")

        if (params == "AURORA") {
            realSubsidy(index)
        } else {
            realSale(index)
        }
    }

    /**
     * Starts paging at 1, the index that onData treats as the first page.
     */
    init {
        setPage(1)
    }

    /**
     * Sale rows are rebuilt as CreditSubsidyEntity with a null id replaced by "". isApply "N"
     * gives an audit row with status 2, and any other value, including null, gives an unaudit row
     * with status 1.
     */
    private fun realSale(index: Int) {
        ApiCreate
            .createIicService(AuroraApi::class.java)
            .getSaleProductList(CreditSaleProductReq(index = index))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CreditSaleProductListEntity>(compositeDisposable()) {
                override fun onData(t: CreditSaleProductListEntity) {
                    // Page 1 replaces the list with setData(..., true), while later pages call
                    // setData(..., false).
                    when (index) {
                        1 -> {
                            val list = t.queryAllowanceDtoList
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                val newList = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size)
                                list.forEach {
                                    // The 2/1 status passed here matches the subsidyStatus == 2
                                    // test in realSubsidy, so both sources sort rows into the two
                                    // types the same way.
                                    val visable = if (it.isApply == "N") {
                                        CreditSubsidyWrapper.AuroraSubsidyAuditVisitable(
                                            CreditSubsidyEntity(
                                                it.orderNo,
                                                it.id ?: "",
                                                it.createDate,
                                                it.productCount,
                                                2
                                            )
                                        )
                                    } else {
                                        CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable(
                                            CreditSubsidyEntity(
                                                it.orderNo,
                                                it.id ?: "",
                                                it.createDate,
                                                it.productCount,
                                                1
                                            )
                                        )
                                    }
                                    newList.add(visable)
                                }
                                setData(newList, true)
                            }
                        }
                        else -> {
                            val list = t.queryAllowanceDtoList
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                val newList = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size)
                                list.forEach {
                                    val visable = if (it.isApply == "N") {
                                        CreditSubsidyWrapper.AuroraSubsidyAuditVisitable(
                                            CreditSubsidyEntity(
                                                it.orderNo,
                                                it.id ?: "",
                                                it.createDate,
                                                it.productCount,
                                                2
                                            )
                                        )
                                    } else {
                                        CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable(
                                            CreditSubsidyEntity(
                                                it.orderNo,
                                                it.id ?: "",
                                                it.createDate,
                                                it.productCount,
                                                1
                                            )
                                        )
                                    }
                                    newList.add(visable)
                                }
                                setData(newList, false)
                            }
                        }
                    }
                }

                // Failures post the message and call decrementIndex, the same handling realSubsidy
                // uses.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    /**
     * Subsidy entities are wrapped as they are. subsidyStatus 2 gives an audit row, and null or
     * any other status gives an unaudit row; for example, status 1 or null both give
     * AuroraSubsidyUnAuditVisitable.
     */
    private fun realSubsidy(index: Int) {
        ApiCreate
            .createIicService(AuroraApi::class.java)
            .getSubsidyList(CreditSubsidyReq(index = index))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CreditSubsidyListEntity>(compositeDisposable()) {
                override fun onData(t: CreditSubsidyListEntity) {
                    when (index) {
                        1 -> {
                            val list = t.creditSubsidyList
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                val newList = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size)
                                list.forEach {
                                    val visable = if (it.subsidyStatus != null && it.subsidyStatus == 2) {
                                        CreditSubsidyWrapper.AuroraSubsidyAuditVisitable(it)
                                    } else {
                                        CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable(it)
                                    }
                                    newList.add(visable)
                                }
                                setData(newList, true)
                            }
                        }
                        else -> {
                            val list = t.creditSubsidyList
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                val newList = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size)
                                list.forEach {
                                    val visable = if (it.subsidyStatus != null && it.subsidyStatus == 2) {
                                        CreditSubsidyWrapper.AuroraSubsidyAuditVisitable(it)
                                    } else {
                                        CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable(it)
                                    }
                                    newList.add(visable)
                                }
                                setData(newList, false)
                            }
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    companion object {
        /**
         * Stores the type under "PARAMS", the key requestList reads back from the arguments.
         */
        fun newInstance(type: String): CreditAuroraSubsidyManagerFragment {
            val bundle = Bundle()
            bundle.putString("PARAMS", type)
            val fragment = CreditAuroraSubsidyManagerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun injectListener() {}

    /**
     * Reacts only to the "REFRESH_BALANCE" action; a null intent or any other action is ignored.
     * requestList(1) reloads the first page, replacing the current rows.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "REFRESH_BALANCE" -> requestList(1)
            }
        }
    }

    /**
     * Unregistering after super.onDestroyView still uses requireContext, which needs the fragment
     * to be attached at this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    /**
     * The adapter renders both visitable types; onItemClick reads rows back from mAdapter.mList by
     * position.
     */
    override fun setAdapter(support: Support): AbsBaseAdapter<CreditSubsidyWrapper.CreditSubsidyVisitable, AbsWrapper.BaseViewHolder> {
        return CreditSubsidyAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Dispatch goes by the id of the tapped view, so the child ids set by the adapter decide which
     * branch runs.
     */
    override fun onItemClick(view: View, position: Int) {
        val params = Bundle()
        when (view.id) {
            // Taps on atv_logistics do nothing.
            R.id.atv_logistics -> {
            }
            // Only audit rows respond. They pass subsidyProductNum as a double under "NUM", the
            // subsidy code and the cached params to CreditAuroraSubsidyActivity.
            R.id.atv_immediate_logistics -> {
                val visable = mAdapter.mList[position]
                if (visable is CreditSubsidyWrapper.AuroraSubsidyAuditVisitable) {
                    params.putDouble("NUM", visable.subsidy.subsidyProductNum)
                    params.putString("SUBSIDY_CODE", visable.subsidy.subsidyCode)
                    params.putString("PARAMS", this.params)
                    launchActivity(CreditAuroraSubsidyActivity::class.java, params)
                }
            }
            else -> {
                // Taps anywhere else open AuroraSubsidyDetailActivity with the whole entity as a
                // Parcelable, but only for unaudit rows; taps on audit rows are ignored.
                val visable = mAdapter.mList[position]
                when (visable) {
                    is CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable -> {
                        params.putParcelable("PARAMS", visable.subsidy)
                        launchActivity(AuroraSubsidyDetailActivity::class.java, params)
                    }
                }
            }
        }
    }

    /**
     * The return type Nothing? allows only null, so this override can never supply an item
     * decoration.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }
}
