/*
 * Walks the user down a goods category tree one level at a time and hands the chosen leaf category
 * to AddGoodsActivity. Each level is a TabLayout tab: clicking a list item posts its id as
 * parentId to getProductSortList, and a non-empty reply adds a new tab holding the children, while
 * an empty reply marks the clicked item as the leaf and enables confirm_btn. Selecting an earlier
 * tab trims the later tabs and redisplays that level from the classifyDatas cache, with no network
 * call. When type is 0, confirmed picks are kept as a Moshi-serialized history under
 * "GOODS_CLASSIFY" and shown as chips that open AddGoodsActivity directly.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.entity.square.Classify
import com.quatetix.common.entity.square.ClassifyEntity
import com.quatetix.common.entity.square.ClassifyInterface
import com.quatetix.common.entity.square.supply.ClassifyCacheEntity
import com.quatetix.common.entity.square.supply.GoodsClassify
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import app.square.adapter.ClassifyAdapter
import app.supply.api.ProductApi
import app.square.ResourceIds
import app.square.util.UIUtils as PayPasswordListener
import app.square.widget.dialog.callback.OnDialogButtonListener
import com.google.android.material.tabs.TabLayout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.android.synthetic.main.activity_classify.*

/**
 *发布商品之分类列表
 */
class ClassifyActivity : BaseActivity(), View.OnClickListener {

    // Position of the deepest tab, which is also the number of levels descended so far. It is the
    // key into classifyDatas, and onTabSelected compares tab positions against it.
    private var tabIndex = 0

    lateinit var classifyAdapter: ClassifyAdapter

    // Read from the "TYPE" extra. 0 turns on the history cache, and 1 adds the "subject" filter to
    // every category request.
    private var type = 0

    // The list the adapter is showing right now. Item clicks index into it by position, so it must
    // always be the same list last passed to setData.
    private var datas: ArrayList<ClassifyInterface>? = null

    // Id of the item picked on the first tab (level 0). It is passed on to AddGoodsActivity and
    // stored with each history entry.
    private var firstClassifyId: String? = null

    // Wrapper that is serialized as the history JSON. Its list is mutated in place on confirm and
    // then written back.
    private lateinit var mClassifyCacheEntity: ClassifyCacheEntity

    /**
     * 分类数据
     */
    private lateinit var mClassifyList: ArrayList<GoodsClassify>

    private lateinit var mMoshi: Moshi
    private lateinit var mJsonAdapter: JsonAdapter<ClassifyCacheEntity>
    // Request body that is reused across requests. Each descent overwrites "parentId", but the key
    // is never removed, so it keeps the last clicked id.
    private lateinit var mMapJson: MutableMap<String, Any>

    private lateinit var mClassifyMap: MutableMap<Int, List<Classify>>

    private var mStartPosition: Int = 0

    // Set only when a clicked category turns out to have no children. onClick reads these fields
    // only while confirm_btn.isSelected is true, and that flag is set in the same branch that
    // assigns them.
    private lateinit var mClassifyId: String
    private lateinit var mClassifyName: String

    // Cache of each level's list, keyed by tab position. Going back to an earlier tab restores
    // from here instead of refetching, and deeper entries are overwritten on the next descent.
    private var classifyDatas = mutableMapOf<Int, ArrayList<ClassifyInterface>>()

    private var ClassifyData: ArrayList<Classify> = ArrayList()

    override fun setContentId(): Int {
        return R.layout.activity_classify
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("商品分类")
            .setShowBackButton(true)
            .setTitleCentered(true)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_left_black)

            .setTitleColor(ContextCompat.getColor(this, R.color.color_333333))

            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        type = intent.getIntExtra("TYPE", 0)
        mMapJson = mutableMapOf()
        mClassifyMap = mutableMapOf()
        mClassifyList = arrayListOf()
        // confirm_btn.isSelected acts as the "leaf chosen" flag, and the button colour is kept in
        // step with it: gray means not chosen, light blue means chosen.
        confirm_btn.isSelected = false
        confirm_btn.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.gray_bg
            )
        )
        // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection,
        // with no generated adapters.
        mMoshi = Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
        mJsonAdapter = mMoshi.adapter(ClassifyCacheEntity::class.java)
        // Starts with an empty history that shares mClassifyList. bindData may replace it with the
        // parsed cache.
        mClassifyCacheEntity = ClassifyCacheEntity(mClassifyList)
        val decoration = DividerDecoration().apply {
            setColor(
                ContextCompat.getColor(
                    this@ClassifyActivity,
                    R.color.floral_white
                )
            )
            setDividerWidth(1)
        }
        rv_classify.addItemDecoration(decoration)

        rv_classify.itemAnimator = DefaultItemAnimator()
        rv_classify.overScrollMode = View.OVER_SCROLL_NEVER
        rv_classify.layoutManager = LinearLayoutManager(this)
        classifyAdapter = ClassifyAdapter()
        // Renames the current tab to the clicked item, then asks for that item's children. The
        // reply decides whether a new level opens or the item becomes the confirmed leaf.
        classifyAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabIndex == 0) {
                // Only the level-0 pick counts as the first classify; deeper clicks leave it
                // unchanged.
                firstClassifyId = datas?.get(position)?.classifyId
            }
            val tab: TabLayout.Tab? = tb_classity.getTabAt(tabIndex)
            if (tab != null) {
                tab.setText(datas?.get(position)?.classifyName)
            }
            request(datas?.get(position)?.classifyId, datas?.get(position)?.classifyName)
        }
        rv_classify.adapter = classifyAdapter
        tb_classity.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // Also fires for tabs added in onData. tabIndex is raised before tab.select(), so
                // the new tab's position equals tabIndex and the listener returns here without
                // trimming anything.
                if (tab.position >= tabIndex) return
                // drop every tab after the selected one
                while (tab.position < tabIndex) {
                    tb_classity.removeTabAt(tabIndex)
                    tabIndex--
                }
                // The selected tab becomes the open level again, so its earlier pick is cleared
                // from the label, the selection flags and the confirm state.
                tab.setText("请选择")
                datas = classifyDatas[tabIndex]
                datas?.forEach {
                    it.isSelected = false
                }
                classifyAdapter.setData(datas)
                // Empty strings, not unset values, so the lateinit fields stay initialized once
                // any tab has been reselected.
                mClassifyId = ""
                mClassifyName = ""
                confirm_btn.isSelected = false
                confirm_btn.setBackgroundColor(
                    ContextCompat.getColor(
                        this@ClassifyActivity,
                        R.color.gray_bg
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun bindData() {
        // History chips are built only for type 0. An empty or missing cache hides the history
        // section.
        if (type == 0) {
            val json = ResourceIds.getString(this , "GOODS_CLASSIFY")
            if (!json.isNullOrEmpty()) {
                // Non-empty JSON is expected to parse. The parsed entity replaces the initial one,
                // so later confirms append to the stored list.
                mClassifyCacheEntity = mJsonAdapter.fromJson(json)!!
                if (!(mClassifyCacheEntity.list).isNullOrEmpty()) {
                    flow_layout.removeAllViews()
                    for (classify in mClassifyCacheEntity.list) {
                        val view =
                            View.inflate(this, R.layout.classify_item_layout, null)
                        val textView = view.findViewById<TextView>(R.id.classify_name)
                        textView.text = classify.classifyName
                        view.setOnClickListener(
                            ClassifyFalgListener(
                                firstClassifyId = classify.firstClassifyId ?: "",
                                classifyId = classify.classifyId ?: "",
                                classifyName = classify.classifyName ?: ""
                            )
                        )
                        flow_layout.addView(view)
                    }
                }
            } else {
                history_record_layout.visibility = View.GONE
            }
        }
        // Loads the top level. With a null parent the reply resets the tabs rather than adding
        // one.
        request(null, null)
    }

    private fun request(parentId: String?, parentName: String?) {
        // Both keys are added only when present. "subject" is written again on every call when
        // type is 1.
        if (type == 1) {
            mMapJson["subject"] = "Z0005"
        }
        parentId?.let {
            mMapJson["parentId"] = it
        }
        val entitySingle = ApiCreate.createIicService(ProductApi::class.java).getProductSortList(
            DataUtils.getRequestBody(mMapJson)
        )
        entitySingle.compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object :
                ResponseDataObserver<ClassifyEntity>(this@ClassifyActivity.compositeDisposable) {
                override fun onData(entity: ClassifyEntity) {
                    if (entity.list.isNotEmpty()) {
                        // Non-null parent with children: open a new level. tabIndex is incremented
                        // before select so onTabSelected ignores this tab, and the confirm button
                        // is disabled because the clicked item is not a leaf.
                        if (parentId != null && parentName != null) {
                            tabIndex++
                            val tab = tb_classity.newTab()
                            tab.text = "请选择"
                            tb_classity.addTab(tab)
                            tab.select()
                            confirm_btn.isSelected = false
                            confirm_btn.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ClassifyActivity,
                                    R.color.gray_bg
                                )
                            )
                            datas = entity.list as ArrayList<ClassifyInterface>
                            classifyDatas[tabIndex] = datas!!
                            classifyAdapter.setData(datas)
                        } else {
                            // Top-level reply: rebuild the tab strip from scratch. Because
                            // tabIndex is already 0, the auto-selection of the first added tab
                            // passes the position check in onTabSelected and returns without
                            // effect.
                            tabIndex = 0
                            datas = entity.list as ArrayList<ClassifyInterface>
                            classifyDatas[tabIndex] = datas!!
                            val tab = tb_classity.newTab()
                            tab.text = "请选择"
                            tb_classity.removeAllTabs()
                            tb_classity.addTab(tab)
                            classifyAdapter.setData(datas)
                        }
                    } else {
                        // No children under a clicked parent means that parent is a leaf, so it
                        // becomes the selection and confirm is enabled. An empty top level leaves
                        // confirm disabled.
                        if (parentId != null && parentName != null) {
                            mClassifyId = parentId
                            mClassifyName = parentName
                            confirm_btn.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ClassifyActivity,
                                    R.color.light_blue
                                )
                            )
                            confirm_btn.isSelected = true
                        } else {
                            confirm_btn.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ClassifyActivity,
                                    R.color.gray_bg
                                )
                            )
                            confirm_btn.isSelected = false
                        }
                    }
                }

                // Any failed request disables confirm, even if a leaf had been chosen before.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                    confirm_btn.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ClassifyActivity,
                            R.color.gray_bg
                        )
                    )
                    confirm_btn.isSelected = false
                }
            })
    }

    private fun requestSelfShopClassify() {
        mMapJson.clear()
        mMapJson["subject"] = "Z0005"
        val entitySingle = ApiCreate.createIicService(ProductApi::class.java).getProductSortList(
            DataUtils.getRequestBody(mMapJson)
        )
        entitySingle.compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object :
                ResponseDataObserver<ClassifyEntity>(this@ClassifyActivity.compositeDisposable) {
                override fun onData(entity: ClassifyEntity) {
                    if (entity.list.isNotEmpty()) {
                        ClassifyData.clear()
                        ClassifyData.addAll(entity.list)
                        classifyAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    override fun injectListener() {
        confirm_btn.setOnClickListener(this)
        empty_classify_image.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.confirm_btn) {
            // The tap is ignored with a toast until a leaf has been reached.
            if (confirm_btn.isSelected) {
                val bundle = Bundle()
                bundle.putString("FirstClassifyId", firstClassifyId)
                bundle.putString("ClassifyId", mClassifyId)
                bundle.putString("ClassifyName", mClassifyName)
                bundle.putString("Title", getString(R.string.release_custom_treaty))
                bundle.putInt("Type", type)
                launchActivity(AddGoodsActivity::class.java, bundle)
                // The history update runs after launching AddGoodsActivity and only for type 0.
                // Entries are deduplicated by classifyId.
                if (type == 0) {
                    val list: ArrayList<GoodsClassify> = mClassifyCacheEntity.list as ArrayList<GoodsClassify>
                    if (list.size == 0) {
                        list.add(GoodsClassify(firstClassifyId, mClassifyId, mClassifyName))
                    } else {
                        var flag = false
                        for (goodsClassify in list) {
                            if (goodsClassify.classifyId == mClassifyId) {
                                flag = true
                            }
                        }
                        if (!flag) {
                            list.add(GoodsClassify(firstClassifyId, mClassifyId, mClassifyName))
                        }
                        // Caps the history at 15 by dropping the oldest entry. Example: 15 stored
                        // plus one new id gives 16, and removeAt(0) brings it back to 15. The
                        // check runs only when the list was non-empty before the add.
                        if (list.size > 15) {
                            list.removeAt(0)
                        }
                    }
                    // Writes the whole history back, so the list shown on the next bindData
                    // matches this one.
                    val json = mJsonAdapter.toJson(mClassifyCacheEntity)
                    ResourceIds.putString(this , "GOODS_CLASSIFY", json)
                }
            } else {
                ToastHelper.showShort("请选择分类")
            }
        } else if (v.id == R.id.empty_classify_image) {
            val cancel = getString(R.string.cancel)
            val confirm = getString(R.string.confirm)
            PayPasswordListener.showBlueAlertDialog(
                this@ClassifyActivity,
                "是否清空所有商品分类！",
                cancel,
                confirm,
                object : OnDialogButtonListener {
                    override fun onPositiveClick(v: View, dialog: AlertDialog) {
                        dialog.dismiss()
                    }

                    // The negative callback is the one that wipes the history: the cached JSON is
                    // blanked, the entity is reset to the cleared mClassifyList, and the chips are
                    // removed and hidden.
                    override fun onNegativeClick(v: View, dialog: AlertDialog) {
                        ResourceIds.putString(this@ClassifyActivity, "GOODS_CLASSIFY", "")
                        mClassifyList.clear()
                        mClassifyCacheEntity = ClassifyCacheEntity(mClassifyList)
                        flow_layout.removeAllViews()
                        history_record_layout.visibility = View.GONE
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    // Click handler for a history chip. It reopens AddGoodsActivity with the stored ids without
    // walking the tree, and it sends no "Type" extra and does not touch the history.
    inner class ClassifyFalgListener(var firstClassifyId: String, var classifyId: String, var classifyName: String) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val bundle = Bundle()
            bundle.putString("FirstClassifyId", firstClassifyId)
            bundle.putString("ClassifyId", classifyId)
            bundle.putString("ClassifyName", classifyName)
            bundle.putString("Title", getString(R.string.release_custom_treaty))
            launchActivity(AddGoodsActivity::class.java, bundle)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
