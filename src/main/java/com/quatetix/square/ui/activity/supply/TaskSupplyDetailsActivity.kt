/*
 * Loads one information contract by the intent's id and the member number. It keeps the response
 * in entity and turns it into a fixed sequence of list rows; the goods row is added only when the
 * contract names goods or a link. Clicks on the goods row read the kept entity, so they do nothing
 * until a request has succeeded.
 */
package com.quatetix.square.ui.activity.supply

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
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.TaskSupplyDetailsWrapper
import app.supply.api.ContractDealApi2
import app.util.FormUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.square.supply.RecordEntity
import com.quatetix.common.entity.square.supply.TaskDetailsEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R

/**
 * 信息合约详情: one of the supplier's information contracts ("id"), as TaskSupplyDetailsWrapper
 * shows it: the reward, the explanation, the places taken, the details, the linked goods, the
 * information and the participants' counts.
 */
class TaskSupplyDetailsActivity : BaseActivity(), ItemEventListener {

    private lateinit var mAdapter: VisitableListAdapter<TaskSupplyDetailsWrapper.ListVisitable>
    /**
     * The last loaded contract. It stays null until the first successful load, and until then
     * itemClick ignores clicks.
     */
    private var entity: TaskDetailsEntity? = null

    /**
     * Reuses the supplier home layout, which provides ll_root and recycler_view.
     */
    override fun setContentId() = R.layout.activity_supply_home

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(getString(R.string.infos_supply_details))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        mAdapter = object : VisitableListAdapter<TaskSupplyDetailsWrapper.ListVisitable>(Support(SimpleImageLoad(this), this),
            TaskSupplyDetailsWrapper.Factory()) {
            override fun listLoading(): TaskSupplyDetailsWrapper.ListVisitable = TaskSupplyDetailsWrapper.Loading()
            override fun listEmpty(): TaskSupplyDetailsWrapper.ListVisitable = TaskSupplyDetailsWrapper.Empty()
            override fun listError(errorTip: String?): TaskSupplyDetailsWrapper.ListVisitable = TaskSupplyDetailsWrapper.Error(errorTip)
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@TaskSupplyDetailsActivity)
            adapter = mAdapter
        }
    }

    override fun bindData() = reload()

    override fun injectListener() {
    }

    override fun reload() {
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .getContractDealById(FormUtils.getRequestBody(mapOf("id" to (intent.getStringExtra("id") ?: ""), "memberNo" to BaseConfig.memberNo)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<TaskDetailsEntity>(compositeDisposable) {
                override fun onData(data: TaskDetailsEntity) {
                    entity = data
                    val rows = mutableListOf(TaskSupplyDetailsWrapper.TaskTopDetails(data), TaskSupplyDetailsWrapper.TaskExplain(data),
                        TaskSupplyDetailsWrapper.TeskGet(data), TaskSupplyDetailsWrapper.TaskDetails(data))
                    // The goods row is skipped only when both the product name and the link are
                    // empty; either one alone adds it.
                    if (data.productName.isNotEmpty() || data.productLink.isNotEmpty()) rows.add(TaskSupplyDetailsWrapper.TaskGoodsConn(data))
                    rows.add(TaskSupplyDetailsWrapper.TaskInfo(data))
                    // The participants row is a one-entry list built from the contract's own check
                    // count, record count and surplus.
                    rows.add(TaskSupplyDetailsWrapper.TaskParticipator(arrayListOf(RecordEntity(data.checkCount, data.recordCount, data.surplus))))
                    // All rows go in with one addItems call after the list is complete, so the
                    // optional goods row keeps its place between the details and the information
                    // rows.
                    mAdapter.addItems(rows, true)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }
            })
    }

    /** The linked goods: a link (type 0) in the web screen, else the goods screen. */
    override fun itemClick(view: View, position: Int) {
        val data = entity ?: return
        // Only the goods row reacts; clicks on any other view end here.
        if (view.id != R.id.task_goods_conn_layout) return
        // Type 0 with an empty link, or any other type with an empty product id, opens nothing.
        if (data.type == 0) {
            if (data.productLink.isNotEmpty()) ARouter.getInstance().build("/system/WebActivity")
                .withString("TITLE", "商品详情").withString("WEB_URL", data.productLink).navigation()
        } else if (data.productId.isNotEmpty()) {
            ARouter.getInstance().build("/system/GoodsDetailActivity")
                .withString("MEMBER_NO", BaseConfig.getStoreName()).withString("SOURCE_ID", data.productId).navigation()
        }
    }
}
