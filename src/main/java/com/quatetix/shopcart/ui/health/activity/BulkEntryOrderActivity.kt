/*
 * Screen for entering a batch of order lines for one member, or editing a batch passed in, and
 * submitting them as a single JSON string. initConfig reads the intent extras and fills the shared
 * entries list. In edit mode it uses the passed rows; otherwise it starts with one blank row. It
 * then hands that same list to the adapter. injectListener wires two buttons that read entries.
 * One adds a row only when every existing row is complete. The other checks each row, serializes
 * the whole list with Moshi, and calls either the update or the insert endpoint depending on
 * editMode.
 */
package com.quatetix.shopcart.ui.health.activity

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.req.EntryHealthOrderReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity

import app.api.ApiCreate
import app.api2.ShopService
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.base.util.lockClick
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.adapter.BulkEntryOrderAdapter
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types

import kotlinx.android.synthetic.main.activity_proprietary_entry_order.*

class BulkEntryOrderActivity:BaseActivity(), ListCallback {
    private var memberNo:String? = ""
    private var entryId:String? = ""
    // The adapter receives this list by reference, and both click handlers validate and serialize
    // it. It is therefore the one collection whose contents get submitted.
    private val entries = ArrayList<EntryOrderDetailEntity>()
    lateinit var adapter: BulkEntryOrderAdapter
    lateinit var support: Support
    // Chooses two things: whether to preload rows passed in or start with a blank one, and whether
    // to call update or insert.
    private var editMode = false
    override fun bindData() {
    }
    override fun setContentId(): Int {
        return R.layout.activity_proprietary_entry_order
    }

    override fun initConfig() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val llContainer = findViewById<LinearLayout>(R.id.ll_root)
        NormalNavigationBar.Builder(this,llContainer)
                .setTitleRes(R.string.input_bulk_commodity_orders)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this,R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
        // memberNo and entryId stay null when the extras are missing. entryId is only sent on the
        // update path.
        memberNo = intent.getStringExtra("MEMBER_NO")
        entryId = intent.getStringExtra("ID")
        editMode = intent.getBooleanExtra("IS_EDIT",false)
        if (editMode){
            entries.addAll(intent.getParcelableArrayListExtra("PARAMS"))
            tv_entry_order.text = "修改完成"
        }else{
            // One blank row means the list is never empty when first shown.
            entries.add(EntryOrderDetailEntity())
            tv_entry_order.text = "完成录入"
        }

        support = Support(SimpleImageLoad<String>(this), this)
        adapter = BulkEntryOrderAdapter(support, entries)
        rv_entry_order.adapter = adapter
        rv_entry_order.itemAnimator = DefaultItemAnimator()
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_transparent_divider_twelve)!!)
        rv_entry_order.addItemDecoration(divider)
    }
    override fun reload() {
    }


    override fun itemClick(view: View, position: Int) {
    }

    override fun injectListener() {
        tv_add_entry.lockClick {
            // A new row is refused while any row lacks a name, a positive quantity or a price. For
            // example, if the second row has productNumber 0, the toast names row 2 (index 1 + 1)
            // and nothing is added.
            for ((index,entry) in entries.withIndex()){
                if (entry.productName.isNullOrBlank() || entry.productNumber <= 0 || entry.productPrice.isNullOrBlank()){
                    ToastHelper.showShort("请先完成第${index+1}个订单录入")
                    return@lockClick
                }
            }
            entries.add(EntryOrderDetailEntity())
            // The new row is always appended last. For example, when the size becomes 3, position
            // 2 is inserted and scrolled to.
            adapter.notifyItemInserted(entries.size -1)
            rv_entry_order.layoutManager?.scrollToPosition(entries.size-1)
        }
        tv_entry_order.lockClick {
            // Rows are checked in order, and fields within a row in the order name, quantity,
            // price. Only the first missing field found is reported.
            for ((index, entry) in entries.withIndex()) {
                if (entry.productName.isNullOrBlank()) {
                    ToastHelper.showShort("请录入第${index + 1}个录入订单-品名")
                    return@lockClick
                }
                if (entry.productNumber <= 0) {
                    ToastHelper.showShort("请录入第${index + 1}个录入订单-数量")
                    return@lockClick
                }
                if (entry.productPrice.isNullOrBlank()) {
                    ToastHelper.showShort("请录入第${index + 1}个录入订单-金额")
                    return@lockClick
                }
            }
            // The parameterized type tells Moshi to serialize a list of EntryOrderDetailEntity.
            // KotlinJsonAdapterFactory lets it read the Kotlin class by reflection. The result is
            // one JSON array string sent as the orderInfos field.
            val jsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(Types.newParameterizedType(MutableList::class.java, EntryOrderDetailEntity::class.java))
            val orderInfos = jsonAdapter.toJson(entries)
            // Update sends entryId so the existing batch is targeted, while insert omits it.
            if (editMode){
                ApiCreate.createIicService(ShopService::class.java)
                        .updateBulkCardOrder(EntryHealthOrderReq(memberNo,orderInfos = orderInfos,id = entryId))
                        .compose(RxSchedulers.io())
                        .doOnSubscribe { loadingDialog() }
                        .doFinally { dismissDialog() }
                        .subscribe(object:ResponseEntityObserver<Any>(compositeDisposable){
                            // Runs only on a successful response. The loading dialog is shown on
                            // subscribe and dismissed in doFinally whether the call succeeds or
                            // fails.
                            override fun onData(t: Any?) {
                                ToastHelper.showShort("修改成功")
                                // Only the edit path reports RESULT_OK to the caller. The insert
                                // path just closes.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            override fun onFailure(apiThrowable: ApiException) {
                                // On failure the screen stays open with the entries intact, so the
                                // user can submit again.
                                ToastHelper.showShort(apiThrowable.message)
                            }
                        })
            }else{
                ApiCreate.createIicService(ShopService::class.java)
                        .insertBulkCardOrder(EntryHealthOrderReq(memberNo,orderInfos = orderInfos))
                        .compose(RxSchedulers.io())
                        .doOnSubscribe { loadingDialog() }
                        .doFinally { dismissDialog() }
                        .subscribe(object:ResponseEntityObserver<Any>(compositeDisposable){
                            override fun onData(t: Any?) {
                                ToastHelper.showShort("录入成功")
                                finish()
                            }
                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message)
                            }
                        })
            }
        }
    }
}
