/*
 * Shows a paged list of supply records for audit, fetched from the API and filtered by a tab type,
 * an optional product name and an industry string. The TYPE argument decides which request is
 * built, and each returned record is wrapped with that type before being handed to the base
 * fragment's setData. The first page is passed with true and later pages with false. A local
 * "REFRESH_AUDIT_SUPPLY" broadcast asks for page 1 again; the receiver is registered in
 * injectListener and unregistered in onDestroy. Tapping an item's button opens the detail screen
 * with the record id and type.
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
import app.api2.AuroraApi as ApiService
import com.quatetix.common.entity.AuditSupplyEntity
import com.quatetix.common.entity.AuditSupplyListEntity
import com.quatetix.common.entity.SupplySortEntity
import com.quatetix.common.entity.req.AuditSupplyListReq
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.system.R
import app.audit.supply.AuditWrapper.AuditSupplyVisitable
import app.audit.supply.AuditWrapper.AuditVisitable
import com.quatetix.system.ui.centre.audit.detail.AuditDetailActivity
import app.audit.detail.AuditDetailViewModel

class AuditSupplyFragment : SmartRefreshFragment<AuditVisitable, AuditDetailViewModel>(enableRefresh = false) {
    /**
     * Re-read from the arguments on every request, then copied into each item wrapper and passed
     * on to the detail screen.
     */
    private var type = 0
    /**
     * Null means no product filter; set or cleared only through search.
     */
    private var productName: String? = null
    private var industry: String? = null

    init {
        // Sets the base class's page counter so that the first load starts at page 1.
        page = 1
    }

    // Reloads the first page on a REFRESH_AUDIT_SUPPLY broadcast
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "REFRESH_AUDIT_SUPPLY" -> {
                        requestList(1)
                    }
                }
            }
        }
    }

    override fun injectListener() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("REFRESH_AUDIT_SUPPLY")
        // Pairs with the unregisterReceiver call in onDestroy; without it the receiver would stay
        // registered after the fragment is gone.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, intentFilter)
    }

    override fun requestList(index: Int) {
        // For example, newInstance(1) gives type 1 and sends exerciseEtpState = 1, while type 0
        // omits it. Any other value, such as 5, falls into the else branch and sends 2.
        type = arguments?.getInt("TYPE") ?: 0
        val req = when (type) {
            0 -> {
                AuditSupplyListReq(
                    qualificationType = industry,
                    productTypeName = productName,
                    page = index
                )
            }
            1 -> {
                AuditSupplyListReq(
                    qualificationType = industry,
                    exerciseEtpState = 1,
                    productTypeName = productName,
                    page = index
                )
            }
            else -> {
                AuditSupplyListReq(
                    qualificationType = industry,
                    exerciseEtpState = 2,
                    productTypeName = productName,
                    page = index
                )
            }
        }
        println("------------->$req")

        ApiCreate.createIicService(ApiService::class.java)
            .getBusinessPage(req)
            .compose(RxSchedulers.apiSchedulers())
            .subscribe(object : ResponseDataObserver<AuditSupplyListEntity>(
                requireCompositeDisposable()
            ) {
                override fun onData(t: AuditSupplyListEntity) {
                    val data = t.businessDTOList
                    // An empty first page shows the empty state. An empty later page only ends the
                    // load-more, so rows already shown stay.
                    if (index == 1) {
                        if (data.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(
                                data.map { auditSupplyEntity ->
                                    AuditSupplyVisitable(
                                        type,
                                        auditSupplyEntity
                                    )
                                },
                                true
                            )
                        }
                    } else {
                        if (data.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(
                                data.map { auditSupplyEntity ->
                                    AuditSupplyVisitable(
                                        type,
                                        auditSupplyEntity
                                    )
                                },
                                false
                            )
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun initLayoutManager() = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun setAdapter(support: Support) = AuditAdapter(support)

    override fun providerVMClass() = AuditDetailViewModel::class.java

    /**
     * A null sort entity leaves productName unchanged, but industry is always overwritten, even
     * with null. After that, the adapter is reloaded and resolveViewModelClass is called.
     */
    fun search(search: String?, it: SupplySortEntity?) {
        if (it != null) {
            // When the name matches this literal, the product filter is cleared rather than set to
            // the name.
            if (it.name.equals("全部")) {
                this.productName = null
            } else {
                this.productName = it.name
            }
        }
        this.industry = search
        mAdapter.reload()
        resolveViewModelClass()
    }

    override fun bindLiveData() {

    }

    override fun onDestroy() {
        // Unregisters before the base class tears down, so a later broadcast cannot reach this
        // fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onItemClick(view: View, position: Int) {
        // The cast holds because requestList only ever puts AuditSupplyVisitable items into the
        // list.
        val wrapper = mAdapter.mList[position] as AuditSupplyVisitable
        when (view.id) {
            R.id.abtn_audit_supply -> {
                val data = wrapper.supplyEntity
                val bundle = Bundle()
                bundle.putString("BUSINESS_ID", data.id)
                bundle.putInt("TYPE", type)
                // FLAG is always 1 from this screen, whatever the type.
                bundle.putInt("FLAG", 1)
                launchActivity(AuditDetailActivity::class.java, bundle)
            }
        }
    }

    companion object {
        /**
         * Stores the type under "TYPE", the key that requestList reads; a fragment built without
         * this has no arguments and falls back to type 0.
         */
        fun newInstance(type: Int): AuditSupplyFragment {
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            val fragment = AuditSupplyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
