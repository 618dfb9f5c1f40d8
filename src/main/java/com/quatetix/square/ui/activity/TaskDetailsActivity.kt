/*
 * Loads one task record by the id passed in the intent, shows it as a list of sections in a
 * RecyclerView, and runs a bottom bar with a claim button and a share link. bindData builds the
 * adapter and starts the first load. initConfig inflates the bottom bar and wires the claim
 * button. A successful load rebuilds the list, attaches the bottom bar and sets the claim button
 * from the record's finishedType and start time. The button's selected flag decides whether a
 * click sends a claim, and mTaskDetailsEntity holds the last loaded record for every click
 * handler.
 */
package com.quatetix.square.ui.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.base.util.ViewAnimator
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.service.TaskDetailsEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.net.observer.ApiThrowable
import app.net.observer.OnRequestNext
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.DateUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.dialog.edit.BaseDialogFragment
import app.dialog.edit.ShareDialogFragment
import app.common.toolbar.gradient.GradientNavigationBar
import com.quatetix.square.R
import com.quatetix.square.adapter.TaskDetailsAdapter
import app.supply.api.ContractDealApi
import app.square.wrapper.TaskDetailsWrapper
import app.util.DensityUtils
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_task_details.*

class TaskDetailsActivity : BaseActivity() {
    private lateinit var mAdapter: TaskDetailsAdapter
    // Stays null until the first successful load, so the item and button handlers do nothing
    // before that.
    private var mTaskDetailsEntity: TaskDetailsEntity? = null
    // Set in initConfig and read by every successful load, so initConfig must run before the first
    // response arrives.
    private lateinit var mBottomView: View
    override fun bindData() {
        // The adapter gets an image loader and one listener, and itemClick tells the clicked child
        // apart by its view id.
        mAdapter = TaskDetailsAdapter(Support(SimpleImageLoad(this),
                object : ItemEventListener {
                    override fun itemClick(v: View, position: Int) {
                        when (v.id) {
                            // A null businessPhone is passed on as an empty string.
                            R.id.contact_business -> mTaskDetailsEntity?.let {
                                callPhone(it.businessPhone ?: "")
                            }
                            R.id.task_goods_conn_layout -> mTaskDetailsEntity?.let {
                                // 内链
                                if (it.type != 0) {
                                    if (!it.productId.isNullOrEmpty())
                                        ARouter.getInstance().build("/system/GoodsDetailActivity").withString("MEMBER_NO", BaseConfig.getMemberNo()).withString("CITY_ID", BaseConfig.getCityId()).withString("PROVINCE_ID", BaseConfig.getProvinceId()).withString("SOURCE_ID", it.productId).navigation()
                                    // 外链
                                } else {
                                    if (!it.productLink.isNullOrEmpty())
                                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", "商品详情").withString("WEB_URL", it.productLink).navigation()
                                }
                            }
                        }
                    }

                    // The adapter's reload hook sends the details request again.
                    override fun reload() {
                        getTaskDetails()
                    }

                }))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        // First load. Later loads come from reload, a successful claim and onActivityResult.
        getTaskDetails()
    }

    // Each call rebuilds the whole list and attaches the bottom bar again, so calling it more than
    // once is expected. The request body carries the intent's "id", entrance 0 and the member
    // number, and the subscription is tied to compositeDisposable.
    private fun getTaskDetails() {
        val mapJson = mutableMapOf<String, Any>()
        mapJson["id"] = intent.getStringExtra("id")
        mapJson["entrance"] = 0
        mapJson["memberNo"] = BaseConfig.getMemberNo()
        ApiCreate.createIicService(ContractDealApi::class.java).getContractDealById(DataUtils.getRequestBody(mapJson)).compose(RxSchedulers.apiSchedulers())
                .subscribe(object : OnRequestNext<TaskDetailsEntity>(compositeDisposable) {
                    override fun success(entity: TaskDetailsEntity) {
                        mTaskDetailsEntity = entity
                        // The sections are added in a fixed order: top, explanation, claim info,
                        // contact, board details, the optional goods link, then the info list.
                        val listVisitable = mutableListOf<TaskDetailsWrapper.ListVisitable>()
                        //显示顶部信息
                        listVisitable.add(TaskDetailsWrapper.TaskTopDetails(entity))
                        //显示说明信息
                        listVisitable.add(TaskDetailsWrapper.TaskExplain(entity))
                        //任务领取信息
                        listVisitable.add(TaskDetailsWrapper.TeskGet(entity))
                        listVisitable.add(TaskDetailsWrapper.TaskContactWay(entity))
                        //任务详情，看板信息
                        listVisitable.add(TaskDetailsWrapper.TaskDetails(entity))
                        //判断商品字段，如果都为空则不展示商品关联控件
                        val productNameBoolean = entity.productName.isNullOrEmpty() && entity.productPrice.toString() == "null" && entity.thumbnailApp.isNullOrEmpty() && entity.productLink.isNullOrEmpty() && entity.productId.isNullOrEmpty()
                        if (productNameBoolean.not()) listVisitable.add(TaskDetailsWrapper.TaskGoodsConn(entity))
                        //列表详情
                        listVisitable.add(TaskDetailsWrapper.TaskInfo(entity))
                        // Hands the adapter the full list rebuilt above.
                        mAdapter.updateList(true, listVisitable)
                        //将底部view滑动显示
                        bottomViewInAnimal(mBottomView)
                        val nowDate = entity.nowDate
                        // Maps finishedType to the button. 0 and 3 select the button and label it
                        // claimable, which lets a click send a claim. 1 shows claimed and 2 shows
                        // finished, both unselected. Any other value leaves the button as it was.
                        val set: () -> Unit = {
                            val task = findViewById<AppCompatButton>(R.id.get_task_btn)
                            when (entity.finishedType) {
                                0 -> {
                                    task.isSelected = true
                                    task.text = getString(R.string.get_task)
                                }
                                1 -> {
                                    task.isSelected = false
                                    task.setText(R.string.already_get_task)
                                }
                                2 -> {
                                    task.isSelected = false
                                    task.setText(R.string.finish_task)
                                }
                                3 -> {
                                    task.isSelected = true
                                    task.text = getString(R.string.get_task)
                                }
                            }
                        }
                        // When the record carries nowDate, startTime is asserted non-null, and
                        // DateUtils.isEndAfterBegin(startTime, nowDate) picks the branch. If that
                        // is true, the finishedType mapping is skipped.
                        if (nowDate.isNullOrEmpty().not()) {
                            if (DateUtils.isEndAfterBegin(entity.startTime!!, entity.nowDate!!)) {
                                val task = findViewById<AppCompatButton>(R.id.get_task_btn)
                                // Deselecting the button makes the claim click a no-op while it
                                // shows the start time.
                                task.isSelected = false
                                task.text = "任务将于${entity.startTime}开始"
                            } else {
                                set.invoke()
                            }
                        } else {
                            set.invoke()
                        }
                        // This listener is set again on every load and keeps that load's entity,
                        // so the share rules always follow the latest finishedType. Only state 1
                        // can share, and only after sharePermissions reports true. The other
                        // states show a toast.
                        mBottomView.findViewById<AppCompatTextView>(R.id.share_tv)
                                .setOnClickListener {
                                    when (entity.finishedType) {
                                        0 -> ToastHelper.showShort("任务未领取不能分享")
                                        1 -> {
                                            mTaskDetailsEntity?.let { detail ->
                                                sharePermissions {
                                                    if (it) {
                                                        // A null id is sent to the share dialog as an empty
                                                        // string.
                                                        val dialogFragment: BaseDialogFragment<String> = ShareDialogFragment(detail.id
                                                                ?: "", 5)
                                                        dialogFragment.show(supportFragmentManager, ShareDialogFragment.TAG)
                                                    }
                                                }
                                            }
                                        }
                                        2 -> {
                                            ToastHelper.showShort("${getString(R.string.finish_task)}不能分享")
                                        }
                                        3 -> ToastHelper.showShort("已完成不能分享")
                                    }
                                }
                    }

                    // On a failed load, the adapter shows the error message in the list.
                    override fun fail(apiThrowable: ApiThrowable) {
                        mAdapter.showError(apiThrowable.message)
                    }
                })
    }

    override fun setContentId(): Int = R.layout.activity_task_details
    override fun injectListener() {

    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        // The gradient navigation bar is built on the ll_root view with the details title.
        GradientNavigationBar.Builder(this, findViewById(R.id.ll_root))
                .setTitleRes(R.string.infos_supply_details)
                .build()
        // Inflated with no parent. Its layout params are given later in bottomViewInAnimal.
        mBottomView = View.inflate(this, R.layout.task_details_bottom_layout_2, null)

        mBottomView.findViewById<AppCompatButton>(R.id.get_task_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The click is ignored until a record has loaded. After that, the selected
                        // flag set by the last load or claim is the only gate.
                        mTaskDetailsEntity?.apply {
                            val task = findViewById<AppCompatButton>(R.id.get_task_btn)
                            if (task.isSelected) {
                                // An empty stored MEMBER_NO sends the user to login with request
                                // code 201. Coming back reloads the details through
                                // onActivityResult.
                                val userInfo = PreferenceUtil.getString(this@TaskDetailsActivity, "MEMBER_NO", "")
                                if (userInfo.isNullOrEmpty()) {
                                    ARouter.getInstance().build("/centre/LoginActivity")
                                            .withInt("INTERCEPTOR", 100)
                                            .navigation(this@TaskDetailsActivity,
                                                    201)
                                    return
                                }
                                val mapJson = mutableMapOf<String, Any>()
                                mapJson["dealId"] = id.toString()
                                // Requires the loaded record's type to be non-null, or this throws
                                // before any request is sent.
                                mapJson["type"] = type!!
                                mapJson["memberNo"] = BaseConfig.getMemberNo()
                                ApiCreate.createIicService(ContractDealApi::class.java).addContractDealRecord(
                                        DataUtils.getRequestBody(mapJson))
                                        .compose(RxSchedulers.apiSchedulers())
                                        .doOnSubscribe {
                                            loadingDialog()
                                        }.doFinally {
                                            dismissDialog()
                                        }.subscribe(object : OnRequestNext<SimpleEntity>(compositeDisposable) {
                                            override fun success(entity: SimpleEntity) {
                                                // When the server reports true, the button switches
                                                // to claimed at once, which also blocks a second
                                                // claim. The reload then gets the server's own
                                                // state.
                                                if (entity.value) {
                                                    val task = findViewById<AppCompatButton>(R.id.get_task_btn)
                                                    // Checking again stops a repeated success from
                                                    // changing the button or reloading twice.
                                                    if (task.isSelected) {
                                                        task.setText(R.string.already_get_task)
                                                        task.isSelected = false
                                                        getTaskDetails()
                                                    }
                                                }
                                            }

                                            override fun fail(apiThrowable: ApiThrowable) {
                                                ToastHelper.showShort(apiThrowable.message!!)
                                            }

                                        })
                            }
                        }
                    }
                })
    }

    // Reloads for every request and result code, which covers the return from the login screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTaskDetails()

    }

    // Clearing the container first keeps repeated loads from stacking copies of the bottom bar.
    // The bar fills the width at a height of 50dp, converted to pixels, and then plays its entry
    // animation.
    private fun bottomViewInAnimal(v: View) {
        val params = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 50f))
        details_bottom_layout.removeAllViews()
        details_bottom_layout.addView(v, params)
        ViewAnimator.playInAnimation(details_bottom_layout)
    }

}
