/*
 * Collects a list of production order entries, each with a product name, texture, length, weight
 * and frequency, and submits them all in one request. bindData fetches the option lists into
 * propertyDate, and initConfig binds the shared data list, which starts with one blank entry, to
 * the RecyclerView. Row clicks arrive in itemClick, which stores choicePosition: the name is
 * picked in another activity and comes back through onActivityResult, while the other fields are
 * picked from bottom dialog lists built from propertyDate. Every pick writes into
 * data[choicePosition] and refreshes that row. A successful submit resets the list to one blank
 * entry and opens the records screen.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import cn.jmessage.support.google.gson.Gson

import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.req.ImplantSelfOrderReq
import com.quatetix.common.entity.shopcart.res.ImplantationPropertyRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity

import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseEntityObserver
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.util.ToastHelper
import com.quatetix.shopcart.R
import app.health.adapter.ProprietaryEntryOrderAdapter
import app.api.ApiCreate
import app.api2.ShopService
import app.base.util.setViewLock
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper

import java.util.ArrayList

/**
 * Acts as the ListCallback for the entry adapter, so row clicks from the list come back to
 * itemClick with the row's position.
 */
class ProprietaryEntryOrderActivity : BaseActivity(),
        ListCallback{

    /**
     * Set in initConfig. The add and submit listeners, row callbacks and onActivityResult all use
     * it, so they throw UninitializedPropertyAccessException if they run before initConfig.
     */
    lateinit var adapter: ProprietaryEntryOrderAdapter

    /**
     * Holds the image loader and this activity as callback. Each picker dialog reuses its
     * imageLoad, but each dialog gets its own callback.
     */
    lateinit var support: Support

    /**
     * The single source of entries shared with the adapter. The code here only adds, clears and
     * edits it in place, so the adapter sees every change after a notify call.
     */
    private val data:ArrayList<EntryOrderDetailEntity> = ArrayList()

    override fun setContentId(): Int {
        return R.layout.activity_proprietary_entry_order
    }

    /**
     * Null until getCategoryList succeeds. Every picker except the name checks it first and shows
     * a retry toast while it is still null.
     */
    var propertyDate:ImplantationPropertyRes ?= null
    /**
     * The row of the most recent click. The picker callbacks and onActivityResult write into data
     * at this index, so a later click on another row moves where the next result lands.
     */
    var choicePosition:Int = 0

    /**
     * Loads the option lists. A loading dialog is shown on subscribe and dismissed after success
     * or failure, and the observer is tied to compositeDisposable.
     */
    override fun bindData() {
        ApiCreate.createIicService(ShopService::class.java)
                .getCategoryList()
                .compose(ApiSchedulers.apiThread())
                .doOnSubscribe { loadingDialog() }
                .doAfterTerminate { dismissDialog() }
                .subscribe(object :ResponseDataObserver<ImplantationPropertyRes>(compositeDisposable){
                    @SuppressLint("SetTextI18n")
                    override fun onData(t: ImplantationPropertyRes) {
                     // Stored only. Nothing is redrawn, because the lists are read when a picker
                     // is opened.
                     propertyDate = t
                    }

                    // On failure propertyDate stays null, so the texture, length, weight and
                    // frequency pickers keep refusing until a later load succeeds.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                })
    }

    override fun initConfig() {

        val llRoot = findViewById<LinearLayout>(R.id.ll_root)
        NormalNavigationBar.Builder(this,llRoot)
                .setTitleRes(R.string.self_ordered_production)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        //隐藏键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Seeds one blank entry, so the list is never empty when the add button reads
        // data[data.size-1].
        data.add(EntryOrderDetailEntity())


         support = Support(SimpleImageLoad(this), this)

         adapter = ProprietaryEntryOrderAdapter(support,data)




        // Inside with, a bare adapter would mean the RecyclerView's own property, so the
        // activity's field is named through this@.
        with(findViewById<RecyclerView>(R.id.rv_entry_order)){
            adapter = this@ProprietaryEntryOrderActivity.adapter


        }

        with(findViewById<RecyclerView>(R.id.rv_entry_order)){
            itemAnimator = DefaultItemAnimator()

        }
        // The divider drawable replaces the default one. The !! throws if the resource cannot be
        // loaded.
        DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
                .apply {
                    val divider = ContextCompat.getDrawable(this@ProprietaryEntryOrderActivity, R.drawable.shape_transparent_divider_twelve)
                    setDrawable(divider!!)
                }
                .apply { findViewById<RecyclerView>(R.id.rv_entry_order).addItemDecoration(this) }

    }

    /**
     * setViewLock wraps both button actions. return@setViewLock leaves only the current click's
     * lambda.
     */
    override fun injectListener() {
        with(findViewById<TextView>(R.id.tv_add_entry)){
            setViewLock {


                // Only the last entry must be complete before another can be added. Earlier
                // entries are checked again at submit.
                val entry = data[data.size-1]
                if (entry.productName.isNullOrBlank()
                        ||entry.productTexture.isNullOrBlank()
                        ||entry.productLength.isNullOrBlank()
                        ||entry.productWeight.isNullOrBlank()
                        ||entry.productFrequency.isNullOrBlank()){
                    ToastHelper.showShort("请先完成上一项的录入")
                    return@setViewLock
                }
                // The new blank row goes at the end. For example, with 2 rows the list grows to 3,
                // and the insert notice and the scroll both target position 2.
                data.add(EntryOrderDetailEntity())
                adapter.notifyItemInserted(data.size-1)
                // The layout manager is null-safe here: if none is set, the row is still added but
                // the list does not scroll.
                this@ProprietaryEntryOrderActivity.findViewById<RecyclerView>(R.id.rv_entry_order).layoutManager?.scrollToPosition(data.size-1)

            }
        }

        with(findViewById<TextView>(R.id.tv_entry_order)){
            setViewLock {

                // Checks each entry in list order and each field in the order name, texture,
                // length, weight, frequency, then stops at the first blank one. For example, if
                // the 2nd entry lacks a length, only the 2nd-entry length toast shows and no
                // request is sent.
                data.forEachIndexed { index, entryOrderDetailEntity ->
                  //非法数据校验
                  if (entryOrderDetailEntity.productName.isNullOrBlank()){
                      ToastHelper.showShort("请录入第${index+1}个录入订单-品名")
                      return@setViewLock
                  }
                    if (entryOrderDetailEntity.productTexture.isNullOrBlank()){
                        ToastHelper.showShort("请录入第${index+1}个录入订单-材质")
                        return@setViewLock
                    }
                    if (entryOrderDetailEntity.productLength.isNullOrBlank()){
                        ToastHelper.showShort("请录入第${index+1}个录入订单-长度")
                        return@setViewLock
                    }
                    if (entryOrderDetailEntity.productWeight.isNullOrBlank()){
                        ToastHelper.showShort("请录入第${index+1}个录入订单-重量")
                        return@setViewLock
                    }
                    if (entryOrderDetailEntity.productFrequency.isNullOrBlank()){
                        ToastHelper.showShort("请录入第${index+1}个录入订单-频率")
                        return@setViewLock
                    }
                }




                // The whole list, including the bargain flags and productId, is turned into one
                // JSON string and sent as the potentialLtemList field rather than as nested
                // objects.
                val entryList = Gson().toJson(data)
                ImplantSelfOrderReq(potentialLtemList = entryList).let {
                    ApiCreate.createIicService(ShopService::class.java)
                            .insertAccountImplantOrder(it)
                            .compose(ApiSchedulers.apiThread())
                            .doOnSubscribe { loadingDialog() }
                            .doAfterTerminate { dismissDialog() }
                            .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable){
                                override fun onFailure(apiThrowable: ApiException) {
                                    ToastHelper.showShort(apiThrowable.message)
                                }

                                @SuppressLint("SetTextI18n")
                                override fun onData(data: Any?) {
                                    // The parameter named data shadows the field, so the list is
                                    // named through the activity. It is reset to one blank entry
                                    // so the add button keeps finding a last element.
                                    this@ProprietaryEntryOrderActivity.data.clear()
                                    this@ProprietaryEntryOrderActivity.data.add(EntryOrderDetailEntity())
                                    adapter.notifyDataSetChanged()
                                    // Opens the same records screen as the menu item, with TYPE 2.
                                    launchActivity(QuantumSpaceRecodedActivity::class.java, Bundle().apply {
                                        putInt("TYPE",2)
                                    })
                                }

                            })
                }
            }
        }
    }

    /**
     * Which field is edited depends on the clicked view's id, and clicks on other views only
     * update choicePosition.
     */
    override fun itemClick(view: View, position: Int) {
        choicePosition = position
        when(view.id){

            R.id.rl_goods_name -> {

                // The product name comes back in onActivityResult under request code 1000.
                launchActivityForResult(SelectImplantGoodsActivity::class.java,1000, Bundle())
            }
            R.id.rl_texture -> {

                if (propertyDate == null){
                    ToastHelper.showShort("未获取到数据源，请稍后重试")
                    return
                }

                val list :ArrayList<DialogListWrapper.DialogListVisitable> = ArrayList()

                // Builds one dialog item per materialList element in the same order, so the dialog
                // position matches the list index used in the callback. A null intervalRange shows
                // as an empty label.
                propertyDate?.materialList?.forEach {
                    DialogEntity(it.intervalRange?:"",it.intervalRange?:"").run {
                        list.add(DialogListWrapper.ItemSimple(this))
                    }
                }
                DialogListFragment.Builder(supportFragmentManager, Support(support.imageLoad, object : ListCallback {
                    override fun reload() {

                    }

                    override fun itemClick(view: View, position: Int) {

                        // Reads the same list again by the clicked position. The row is
                        // data[choicePosition] as it stands when the item is picked.
                        data[choicePosition].productTexture = propertyDate?.materialList?.get(position)?.intervalRange
                        // Only the exact string "Y" sets the flag. Null or any other value clears
                        // it.
                        data[choicePosition].isTextureBargain = propertyDate?.materialList?.get(position)?.isBargain == "Y"
                        adapter.notifyItemChanged(choicePosition)
                    }

                })).apply {
                    setShadowMode(Gravity.BOTTOM)
                    addItemDecoration(CommonMarginItemDecoration(this@ProprietaryEntryOrderActivity))
                    setList(list)
                }.build().safeShow(supportFragmentManager)
            }
            // Same flow as texture, but it uses lengthList and sets productLength and
            // isLengthBargain.
            R.id.rl_length -> {
                if (propertyDate == null){
                    ToastHelper.showShort("未获取到数据源，请稍后重试")
                    return
                }

                val list :ArrayList<DialogListWrapper.DialogListVisitable> = ArrayList()

                propertyDate?.lengthList?.forEach {
                    DialogEntity(it.intervalRange?:"",it.intervalRange?:"").run {
                        list.add(DialogListWrapper.ItemSimple(this))
                    }
                }
                DialogListFragment.Builder(supportFragmentManager, Support(support.imageLoad, object : ListCallback {
                    override fun reload() {

                    }

                    override fun itemClick(view: View, position: Int) {

                        data[choicePosition].productLength = propertyDate?.lengthList?.get(position)?.intervalRange
                        data[choicePosition].isLengthBargain = propertyDate?.lengthList?.get(position)?.isBargain == "Y"
                        adapter.notifyItemChanged(choicePosition)
                    }

                })).apply {
                    setShadowMode(Gravity.BOTTOM)
                    addItemDecoration(CommonMarginItemDecoration(this@ProprietaryEntryOrderActivity))
                    setList(list)
                }.build().safeShow(supportFragmentManager)
            }
            // Same flow, but it uses weightList and sets productWeight and isWeightBargain.
            R.id.rl_weight -> {
                if (propertyDate == null){
                    ToastHelper.showShort("未获取到数据源，请稍后重试")
                    return
                }

                val list :ArrayList<DialogListWrapper.DialogListVisitable> = ArrayList()

                propertyDate?.weightList?.forEach {
                    DialogEntity(it.intervalRange?:"",it.intervalRange?:"").run {
                        list.add(DialogListWrapper.ItemSimple(this))
                    }
                }
                DialogListFragment.Builder(supportFragmentManager, Support(support.imageLoad, object : ListCallback {
                    override fun reload() {

                    }

                    override fun itemClick(view: View, position: Int) {

                        data[choicePosition].productWeight = propertyDate?.weightList?.get(position)?.intervalRange
                        data[choicePosition].isWeightBargain = propertyDate?.weightList?.get(position)?.isBargain == "Y"
                        adapter.notifyItemChanged(choicePosition)
                    }

                })).apply {
                    setShadowMode(Gravity.BOTTOM)
                    addItemDecoration(CommonMarginItemDecoration(this@ProprietaryEntryOrderActivity))
                    setList(list)
                }.build().safeShow(supportFragmentManager)
            }
            // Same flow, but it uses frequencyList and sets productFrequency and
            // isFrequencyBargain.
            R.id.rl_frequency -> {
                if (propertyDate == null){
                    ToastHelper.showShort("未获取到数据源，请稍后重试")
                    return
                }

                val list :ArrayList<DialogListWrapper.DialogListVisitable> = ArrayList()

                propertyDate?.frequencyList?.forEach {
                    DialogEntity(it.intervalRange?:"",it.intervalRange?:"").run {
                        list.add(DialogListWrapper.ItemSimple(this))
                    }
                }
                DialogListFragment.Builder(supportFragmentManager, Support(support.imageLoad, object : ListCallback {
                    override fun reload() {

                    }

                    override fun itemClick(view: View, position: Int) {

                        data[choicePosition].productFrequency = propertyDate?.frequencyList?.get(position)?.intervalRange
                        data[choicePosition].isFrequencyBargain = propertyDate?.frequencyList?.get(position)?.isBargain == "Y"
                        adapter.notifyItemChanged(choicePosition)
                    }

                })).apply {
                    setShadowMode(Gravity.BOTTOM)
                    addItemDecoration(CommonMarginItemDecoration(this@ProprietaryEntryOrderActivity))
                    setList(list)
                }.build().safeShow(supportFragmentManager)
            }
        }


    }

    override fun reload() {

    }

    /**
     * The parameter named data shadows the entry list, so the list is named through the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes and cancelled picks. If the result Intent is null, both the
        // name and the id become null, and submit will then flag that row's name.
        if (requestCode==1000&&resultCode== Activity.RESULT_OK){
           this@ProprietaryEntryOrderActivity.data[choicePosition].productName = data?.getStringExtra("PRODUCT_NAME")
            this@ProprietaryEntryOrderActivity.data[choicePosition].productId = data?.getStringExtra("ID")
            adapter.notifyItemChanged(choicePosition)

        }
    }

    /**
     * The recored item opens the records screen with TYPE 2. Any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.recored){
                launchActivity(QuantumSpaceRecodedActivity::class.java, Bundle().apply {
                    putInt("TYPE",2)
                })
            true
        }else super.onOptionsItemSelected(item)
    }

    /**
     * Returning true makes the inflated records menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_implantation_recored, menu)
        return true
    }
}
