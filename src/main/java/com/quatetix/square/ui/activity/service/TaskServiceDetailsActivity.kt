/*
 * Shows one service task as a list of detail sections plus a bottom action bar whose buttons
 * depend on the task's state. bindData builds the adapter and its click listener, then
 * getTaskDetails posts the intent's ids to the contract-deal service. On success it stores the
 * entity, rebuilds the section list and inflates a new bottom bar configured by buttonType.
 * Cancelling goes through a confirm dialog and a status update, then posts a ServiceTaskEvent and
 * closes the screen. Submitting opens TaskAccomplishActivity with request code 0, and an OK result
 * reloads the details.
 */
package com.quatetix.square.ui.activity.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.base.util.ViewAnimator
import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.view.dialog.tip.TipDialogBuilder
import app.common.toolbar.gradient.GradientNavigationBar
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.service.TaskDetailsEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.adapter.service.TaskServiceDetailsAdapter
import app.supply.api.ContractDealApi
import app.event.ServiceTaskEvent
import app.square.wrapper2.TaskServiceDetailsWrapper
import com.quatetix.common.utils.DisplayUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_task_details.*
import org.greenrobot.eventbus.EventBus

class TaskServiceDetailsActivity : BaseActivity() {

    /**
     * Created in bindData before the first request, so both load callbacks always have an adapter
     * to fill; each load replaces its whole list.
     */
    private lateinit var mAdapter: TaskServiceDetailsAdapter

    /**
     * Re-inflated on every successful load, so buttons and listeners from an earlier load are
     * dropped along with the old view.
     */
    private lateinit var mBottomView: View

    /**
     * Assigned only in onData, so it must be read only after a successful load; the goods item
     * that reads it on click is added to the list in that same callback, after the assignment.
     */
    private lateinit var mTaskDetailsEntity: TaskDetailsEntity

    /**
     * The layout supplies ll_root, recyclerView and details_bottom_layout through synthetic view
     * access.
     */
    override fun setContentId(): Int {
        return R.layout.activity_task_details
    }

    /**
     * The status bar is made translucent with alpha 0 and no offset view, then a gradient title
     * bar is attached to ll_root.
     */
    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.infos_supply_details)
            .build()
    }

    /**
     * Left empty because listeners are wired in bindData and in the load callback instead.
     */
    override fun injectListener() {

    }

    override fun bindData() {
        mAdapter =
            TaskServiceDetailsAdapter(
                Support(
                    SimpleImageLoad<String>(this@TaskServiceDetailsActivity),
                    object : ItemEventListener {
                        // Routes item clicks by view id; the contact_business branch does nothing.
                        override fun itemClick(view: View, position: Int) {
                            when (view.id) {
                                R.id.contact_business -> {

                                }
                                R.id.task_goods_conn_layout -> {
                                    // Type 0 opens the product as a web page from productLink; any
                                    // other type opens the in-app goods page by productId. Either
                                    // branch skips navigation when its field is null or empty.
                                    if (mTaskDetailsEntity.type == 0) {
                                        if (!mTaskDetailsEntity.productLink.isNullOrEmpty()) { //H5
                                            ARouter.getInstance().build("/system/WebActivity")
                                                .withString("TITLE", "商品详情")
                                                .withString("WEB_URL", mTaskDetailsEntity.productLink)
                                                .navigation()
                                        }
                                    } else {
                                        if (!mTaskDetailsEntity.productId.isNullOrEmpty()) { //商品
                                            // Passes store name, city and image host from
                                            // BaseConfig as extras, with productId as SOURCE_ID.
                                            ARouter.getInstance().build("/system/GoodsDetailActivity")
                                                .withString("MEMBER_NO", BaseConfig.getStoreName())
                                                .withString("CITY_ID", BaseConfig.getCity())
                                                .withString("PROVINCE_ID", BaseConfig.getImageHost())
                                                .withString("SOURCE_ID", mTaskDetailsEntity.productId)
                                                .navigation()
                                        }
                                    }
                                }
                            }
                        }

                        // Called back from the adapter, for example from the error item, and
                        // repeats the same request.
                        override fun reload() {
                            getTaskDetails()
                        }
                    })
            )
        // Vertical list with default item animations over the task sections.
        recyclerView.layoutManager = LinearLayoutManager(this@TaskServiceDetailsActivity)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        // The first load happens here; later loads come from reload and from onActivityResult.
        getTaskDetails()
    }


    /**
     * Builds the request body from the intent: the "id" extra goes under "id", the "recordId"
     * extra under "recordId", the store name under "memberNo", and "entrance" is fixed at 2.
     */
    private fun getTaskDetails() {
        val map = mutableMapOf<String, Any>()
        val recordId = intent.getStringExtra("id")
        map["id"] = recordId
        val dealId = intent.getStringExtra("recordId")
        map["recordId"] = dealId
        map["memberNo"] = BaseConfig.getStoreName()
        map["entrance"] = 2

        // Scheduling comes from applySchedulers, and the observer registers with
        // compositeDisposable.
        ApiCreate.createIicService(ContractDealApi::class.java)
            .getContractDealById(DataUtils.getRequestBody(map))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<TaskDetailsEntity>(compositeDisposable) {
                override fun onData(entity: TaskDetailsEntity) {
                    mTaskDetailsEntity = entity
                    // The list is rebuilt from scratch on each load: seven sections are always
                    // added in a fixed order, and two more only when the entity has data for them.
                    mAdapter.setDataList(true, mutableListOf<TaskServiceDetailsWrapper.ListVisitable>().also {
                        // The submitted-content section further down is added when message or
                        // recordImage is non-blank. For example, a blank message with a non-blank
                        // recordImage still adds it.
                        it.add(TaskServiceDetailsWrapper.TaskTopDetails(entity))
                        //任务说明
                        it.add(TaskServiceDetailsWrapper.TaskExplain(entity))
                        //点击领取
                        it.add(TaskServiceDetailsWrapper.TeskGet(entity))
                        //绑定联系方式
                        it.add(TaskServiceDetailsWrapper.TaskContactWay(entity))
                        //我的领取信息
                        it.add(TaskServiceDetailsWrapper.TaskResultDetails(entity))
                        //提交任务
                        if (!(entity.message.isNullOrBlank() && entity.recordImage.isNullOrBlank()))
                            it.add(TaskServiceDetailsWrapper.TaskApplyContent(entity))
                        //任务详情
                        it.add(TaskServiceDetailsWrapper.TaskDetails(entity))
                        //商品
                        if (!(entity.productName.isNullOrEmpty() && entity.productPrice.toString() == "null"
                                    && entity.thumbnailApp.isNullOrEmpty() && entity.productLink.isNullOrEmpty() && entity.productId.isNullOrEmpty()))
                            it.add(TaskServiceDetailsWrapper.TaskGoodsConn(entity))
                        //信息表
                        it.add(TaskServiceDetailsWrapper.TaskInfo(entity))
                    })
                    // A fresh bottom bar is inflated on each load; bottomViewInAnimal clears the
                    // previous one from the container.
                    mBottomView = View.inflate(this@TaskServiceDetailsActivity, R.layout.task_details_bottom_layout_1, null)
                    bottomViewInAnimal(mBottomView)
                    // States 0 and 1 wire a cancel action. State 0 also wires submit; state 1
                    // greys the done button and gives it no listener. States 2 to 6 only relabel
                    // the cancel button with no listener and hide the done button. Other values
                    // leave the layout's defaults.
                    when (entity.buttonType) {
                        0 -> {
                            mBottomView.findViewById<Button>(R.id.task_cancel).setBackgroundResource(R.drawable.shape_red_btn)
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "取消任务"
                            mBottomView.findViewById<Button>(R.id.task_cancel).setOnClickListener {
                                cancelTask(entity)
                            }
                            mBottomView.findViewById<Button>(R.id.task_done).text = "提交任务"
                            mBottomView.findViewById<Button>(R.id.task_done).setOnClickListener {
                                val bundle = Bundle()
                                // Both ids are asserted non-null at tap time, so a task missing
                                // either throws when submit is pressed.
                                bundle.putString("RecordId",entity.recordId!!)
                                bundle.putString("DealId",entity.id!!)
                                // Request code 0 is the one onActivityResult checks before
                                // reloading.
                                launchActivityForResult(TaskAccomplishActivity::class.java, 0, bundle)
                            }
                        }
                        1 -> {
                            mBottomView.findViewById<Button>(R.id.task_cancel).setBackgroundResource(R.drawable.shape_red_btn)
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "取消任务"
                            mBottomView.findViewById<Button>(R.id.task_cancel).setOnClickListener {
                                cancelTask(entity)
                            }
                            mBottomView.findViewById<Button>(R.id.task_done).text = "等待审核"
                            mBottomView.findViewById<Button>(R.id.task_done).setBackgroundResource(R.drawable.shape_gray_corner_bg)
                        }
                        2 -> { //任务未达标
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "任务未达标"
                            mBottomView.findViewById<Button>(R.id.task_done).visibility = View.GONE
                        }
                        3 -> { //完成
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "完成"
                            mBottomView.findViewById<Button>(R.id.task_done).visibility = View.GONE
                        }
                        4 -> { //到期
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "到期"
                            mBottomView.findViewById<Button>(R.id.task_done).visibility = View.GONE
                        }
                        5 -> { //取消
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "取消任务"
                            mBottomView.findViewById<Button>(R.id.task_done).visibility = View.GONE
                        }
                        6 -> { //检测结果
                            mBottomView.findViewById<Button>(R.id.task_cancel).text = "等待系统自动检测"
                            mBottomView.findViewById<Button>(R.id.task_done).visibility = View.GONE
                        }
                        else -> {

                        }
                    }
                }


                // On failure the list becomes a single error item carrying the message; the bottom
                // bar from any earlier load stays as it was.
                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.setDataItem(true, TaskServiceDetailsWrapper.Error(apiThrowable.message))
                }
            })
    }

    /**
     * Shows a confirmation dialog; only the "sign" key sends the update, and other keys close it
     * without a request.
     */
    private fun cancelTask(entity: TaskDetailsEntity) {
        TipDialogBuilder(this@TaskServiceDetailsActivity, supportFragmentManager)
            .setPositiveText(R.string.system_tips)
            .setTitle(R.string.is_cancel_task)
            .setContent(R.string.think_again)
            .setDetailRes(R.string.sure)
            .setTextColor(R.color.colorPrimaryDark)
            .setItemListener { key ->
                when (key) {
                    "sign" -> {
                        // The entity's recordId is sent as "id" and its id as "dealId", with
                        // taskStatus 5; both ids are asserted non-null here.
                        val map = mutableMapOf<String, Any>()
                        map["id"] = entity.recordId!!
                        map["dealId"] = entity.id!!
                        map["taskStatus"]=5
                        ApiCreate.createIicService(ContractDealApi::class.java)
                            .updateContractDealRecord(DataUtils.getRequestBody(map))
                            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                            .doOnSubscribe {
                                loadingDialog()
                            }
                            .doFinally {
                                dismissDialog()
                            }
                            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                                override fun onData(t: SimpleEntity) {
                                    // A false value leaves the screen open with no message; only
                                    // true notifies and finishes.
                                    if (t.value) {
                                        // The event is posted before finish so subscribers can
                                        // refresh their task lists.
                                        EventBus.getDefault().post(ServiceTaskEvent())
                                        finish()
                                    }
                                }
                                override fun onFailure(apiThrowable: ApiException) {
                                    ToastHelper.showToast(apiThrowable.message)
                                }
                            })
                    }
                }
            }
            .show()
    }


    /**
     * Replaces whatever the container holds with the given view at full width and a fixed 50dp
     * height, then animates the container in.
     */
    private fun bottomViewInAnimal(view: View) {
        val params = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.dp2px(this@TaskServiceDetailsActivity, 50f)
        )
        details_bottom_layout.removeAllViews()
        details_bottom_layout.addView(view, params)
        ViewAnimator.animateIn(details_bottom_layout)
    }

    /**
     * Only request code 0 with RESULT_OK reloads, so backing out of the submit screen keeps the
     * current data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0)
            getTaskDetails()
    }
}
