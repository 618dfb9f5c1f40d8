/*
 * Lists the stored business's addresses from a single page of up to 100 and lets each status box
 * toggle its address. A click posts the opposite status, then reload fetches the list again
 * whether the update succeeded or failed. After the update, the boxes come back to what the server
 * returns.
 */
package com.quatetix.square.ui.activity.supply.address

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.supply.adapter.AddressManageAdapter
import app.square.wrapper.supply.AddressManageWrapper
import app.supply.api.AddressApi
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.AddressManageEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R

/**
 * 地址管理: the supplier's own shop addresses (self-operated, where buyers pick goods up); an
 * address is switched on or off by its box (checked: status 0, in use).
 */
class AddressManageActivity : BaseActivity(), ItemEventListener {

    private lateinit var mAdapter: AddressManageAdapter

    override fun setContentId() = R.layout.activity_supply_home

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("地址管理")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        mAdapter = AddressManageAdapter(Support(SimpleImageLoad(this), this))
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@AddressManageActivity)
            adapter = mAdapter
        }
    }

    override fun bindData() = reload()

    override fun injectListener() {
    }

    override fun reload() {
        ApiCreate.createIicService(AddressApi::class.java)
            .getAddressPage(FormUtils.getRequestBody(mapOf("businessId" to BaseConfig.businessId, "pageNo" to 1, "pageSize" to 100)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AddressManageEntity>(compositeDisposable) {
                override fun onData(data: AddressManageEntity) {
                    // An empty page adds the adapter's last item instead of address rows; a
                    // non-empty page adds one row per address.
                    if (data.list.isEmpty()) mAdapter.addLastItem()
                    else mAdapter.addItems(data.list.map { AddressManageWrapper.AddressManage(it) }, true)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }
            })
    }

    override fun itemClick(view: View, position: Int) {
        if (view.id != R.id.cb_status) return
        // A row whose entity() is null ignores the click.
        val entity = mAdapter.items[position].entity() ?: return
        ApiCreate.createIicService(AddressApi::class.java)
            .updateAddressStatus(FormUtils.getRequestBody(mapOf("id" to entity.id!!, "status" to if (entity.status == 0) 1 else 0)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) = reload()

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                    // Reloading after a failure returns the box to the stored status, since the
                    // box may already show the clicked state.
                    reload()
                }
            })
    }
}
