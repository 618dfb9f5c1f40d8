/*
 * Lists the business's freight templates from page 1, up to 100, and turns two row controls into
 * updates. The set-default text posts the template id, and the status box posts the opposite
 * status. Both updates share one observer that reloads the list on success and also on failure
 * (after a toast), so the rows show the stored state again.
 */
package com.quatetix.square.ui.activity.supply.freight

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
import app.square.supply.adapter.FreightListAdapter
import app.square.wrapper.supply.FreightManageWrapper
import app.supply.api.FreightApi
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.FreightManageListEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R

/**
 * 运费模板: the supplier's freight templates; one is made the default, a template is switched on
 * or off by its box (checked: status 0, in use).
 */
class FreightManageActivity : BaseActivity(), ItemEventListener {

    private lateinit var mAdapter: FreightListAdapter

    override fun setContentId() = R.layout.activity_supply_home

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("运费模板")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        mAdapter = FreightListAdapter(Support(SimpleImageLoad(this), this))
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@FreightManageActivity)
            adapter = mAdapter
        }
    }

    override fun bindData() = reload()

    override fun injectListener() {
    }

    override fun reload() {
        ApiCreate.createIicService(FreightApi::class.java)
            .getFreightTemplatePage(FormUtils.getRequestBody(mapOf("businessId" to BaseConfig.businessId, "pageNo" to 1, "pageSize" to 100)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<FreightManageListEntity>(compositeDisposable) {
                override fun onData(data: FreightManageListEntity) {
                    // An empty list adds only the adapter's last item; otherwise each template
                    // becomes one row.
                    if (data.list.isEmpty()) mAdapter.addLastItem()
                    else mAdapter.addItems(data.list.map { FreightManageWrapper.FreightManage(it) }, true)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }
            })
    }

    override fun itemClick(view: View, position: Int) {
        // A row whose entity() is null ignores every click, whichever view was tapped.
        val entity = mAdapter.getItems()[position].entity() ?: return
        val api = ApiCreate.createIicService(FreightApi::class.java)
        // Only the default text and the status box build a request; any other view returns before
        // anything is sent.
        val call = when (view.id) {
            // Making a template the default sends only its id.
            R.id.setting_tpl_tv -> api.updateIsDefault(FormUtils.getRequestBody(mapOf("id" to entity.id!!)))
            // Same toggle as the address screen: status 0 sends 1, and anything else, including
            // null, sends 0.
            R.id.cb_status -> api.updateStatus(FormUtils.getRequestBody(mapOf("id" to entity.id!!, "status" to if (entity.status == 0) 1 else 0)))
            else -> return
        }
        call.compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) = reload()

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                    reload()
                }
            })
    }
}
