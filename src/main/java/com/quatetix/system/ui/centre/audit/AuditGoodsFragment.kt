/*
 * Shows a paged list of products awaiting audit, filtered by a type passed in the fragment
 * arguments and by an optional name and sort id. requestList builds a CheckProductListReq for a
 * page and request sends it, wrapping each returned product in an AuditGoodsVisitable. Page 1
 * replaces the list or shows the empty state, while later pages append or end the load-more.
 * search and a local broadcast both trigger a fresh load with the current filters. The receiver is
 * registered in bindLiveData and unregistered in onDestroy, and tapping an item opens
 * AuditDetailActivity.
 */
package com.quatetix.system.ui.centre.audit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.AuroraApi
import com.quatetix.common.entity.CheckProductEntity
import com.quatetix.common.entity.CheckProductListEntity
import com.quatetix.common.entity.SupplySortEntity
import com.quatetix.common.entity.req.CheckProductListReq
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.system.R
import com.quatetix.system.ui.centre.audit.detail.AuditDetailActivity
import app.audit.detail.AuditDetailViewModel
import app.audit.supply.AuditWrapper

class AuditGoodsFragment :
    SmartRefreshFragment<AuditWrapper.AuditVisitable, AuditDetailViewModel>(isSingleLoad = true) {

    /**
     * Set from the arguments on each requestList call and reused in onItemClick, so it stays 0
     * until the first request runs.
     */
    private var type: Int = 0

    /**
     * Both start null and only search changes them; each request copies their current values.
     */
    private var productName: String? = null
    private var productSortId: String? = null

    init {
        // onData treats index 1 as the first page, so this starting value makes the first load
        // replace the list.
        setPage(1)
    }

    companion object {

        /**
         * Stores type under "TYPE", the key requestList reads back.
         */
        fun newInstance(type: Int): AuditGoodsFragment {

            val bundle = Bundle()
            bundle.putInt("TYPE", type)

            val fragment = AuditGoodsFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun requestList(index: Int) {

        // Missing arguments fall back to 0.
        type = arguments?.getInt("TYPE") ?: 0

        // Type 0 leaves the request's type at its default, 1 sends 1, and any other value sends 2,
        // so a type of 5 is requested as 2.
        val req: CheckProductListReq = if (type == 0) {
            CheckProductListReq(productName = productName, productSortId = productSortId, page = index)
        } else if (type == 1) {
            CheckProductListReq(type = 1, productName = productName, productSortId = productSortId, page = index)
        } else {
            CheckProductListReq(type = 2, productName = productName, productSortId = productSortId, page = index)
        }

        request(req, index)
    }

    private fun request(req: CheckProductListReq, index: Int) {

        ApiCreate.createIicService(AuroraApi::class.java)
            .getProductVerifyPage(req)
            .compose(RxSchedulers.ioMain())
            .subscribe(object : ResponseDataObserver<CheckProductListEntity>(compositeDisposable()) {

                override fun onData(t: CheckProductListEntity) {

                    val list = t.list

                    // On the first page, data is set with true so it replaces the list; later
                    // pages pass false to append.
                    if (index == 1) {

                        if (list != null && !list.isNullOrEmpty()) {

                            val visitables: MutableList<AuditWrapper.AuditVisitable> =
                                ArrayList(list.size)

                            list.forEach {

                                visitables.add(AuditWrapper.AuditGoodsVisitable(type, it))
                            }
                            setData(visitables, true)

                        } else {
                            // An empty or null first page shows the empty state instead of data.
                            emptyWithDefaults()
                        }

                    } else {

                        if (list != null && !list.isNullOrEmpty()) {

                            val visitables: MutableList<AuditWrapper.AuditVisitable> =
                                ArrayList(list.size)

                            list.forEach {

                                visitables.add(AuditWrapper.AuditGoodsVisitable(type, it))
                            }
                            setData(visitables, false)
                        } else {
                            // An empty later page adds nothing and only ends the load-more.
                            finishLoadMore()
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {

                    postError(apiThrowable.message)

                    // Runs after the error is posted, so the failed page's index is stepped back.
                    decrementIndex()
                }

            })
    }

    /**
     * Returning null gives the list no item decoration.
     */
    override fun onItemDecoration(context: Context): Nothing? = null

    override fun initLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(requireContext())

    override fun setAdapter(support: Support): AuditAdapter =
        AuditAdapter(support)

    override fun onItemClick(view: View, position: Int) {

        // The entity may be null, and then the click does nothing.
        val enTity =
            adapter.items[position].entity()

        if (view.id == R.id.atv_audit_goods) {

            enTity?.let {

                val bundle = Bundle()
                bundle.putString("BUSINESS_ID", it.businessId)
                bundle.putString("ID", it.productId)
                bundle.putString("SOURCE_ID", it.sourceId)
                bundle.putInt("TYPE", type)
                // The detail screen gets the same type this list used, plus a FLAG of 0.
                bundle.putInt("FLAG", 0)
                launchActivity(AuditDetailActivity::class.java, bundle)
            }
        }
    }

    override fun providerVMClass(): Class<AuditDetailViewModel> =
        AuditDetailViewModel::class.java

    fun search(search: String?, it: SupplySortEntity?) {

        // A null sort keeps the previous sort id. A sort whose name matches this literal clears
        // the filter, and any other sort filters by its id.
        if (it != null) {

            if (it.name == "全部") {

                this.productSortId = null

            } else {
                this.productSortId = it.id
            }
        }

        // The name is always replaced, even with null, which drops an earlier name filter.
        this.productName = search
        adapter.reload()

        resolveViewModelClass()
    }

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Only this action reloads, and it always loads page 1 with the current filters.
            when (intent.action) {
                "REFRESH_AUDIT_PRODUCT" -> {
                    //待审核商品刷新
                    requestList(1)
                }
            }
        }
    }

    override fun bindLiveData() {

        LocalBroadcastManager.getInstance(requireContext()).apply {
            // Paired with the unregister in onDestroy so the receiver does not stay registered
            // after the fragment is gone.
            registerReceiver(receiver, IntentFilter().apply {
                addAction("REFRESH_AUDIT_PRODUCT")
            })
        }

    }

    override fun injectListener() {}

    override fun onDestroy() {
        // Unregisters before super.onDestroy, while requireContext still returns a context.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(receiver)

        super.onDestroy()
    }
}
