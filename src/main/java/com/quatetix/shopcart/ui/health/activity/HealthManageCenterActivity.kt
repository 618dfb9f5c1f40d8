/*
 * Shows the health management center for a warehouse: it loads the warehouse record, fills the
 * contact lines and offers two icon menus and an add-member dialog, each leading to another
 * screen. Loading is a chain: queryWarehouseInfo stores the record and calls showTip, whose
 * TipCallback fetches a tip article and then looks up the logged-in user. The reminder dialog
 * appears only when that user's isHealthCenterTip flag is true. Menu taps are dispatched by the
 * tapped entry's icon resource, not its position. Editing contact details comes back through
 * onActivityResult with request code 200, which reloads the record and so runs the tip chain
 * again.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.SimpleMenuEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.UserEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.res.WareHouseInfoEntity
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.mysystem.center.implantation.AddMemberActivity
import com.quatetix.mysystem.center.implantation.FinancialVerificationActivity
import app.common.toolbar.normal.NormalNavigationBar
import app.base.recycler.Support
import app.base.recycler.ItemClickListener
import com.quatetix.common.recycler.ListCallback
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import app.dialog.edit.ConfirmNotTipDialogFragment
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.adapter.HealthManageCenterBottomMenuAdapter
import com.quatetix.shopcart.ui.health.adapter.HealthManageCenterMenuAdapter
import com.quatetix.shopcart.ui.health.adapter.ImplantationMemberAdapter
import app.net.observer.ApiThrowable
import app.net.observer.OnNextFlowable
import app.net.observer.OnRequestNext
import app.net.observer.RxSchedulers
import app.ui.decoration.DividerDecoration2
import app.util.DensityUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.widget.TipDialog
import app.base.util.clickWithLock
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * 功能描述：健康管理中心
 *
 */
@Route(path = "/shopcart/HealthManageCenterActivity")
class HealthManageCenterActivity : BaseActivity(), ListCallback {

    private lateinit var support: Support
    /**
     * Set once in initConfig from the "isFromLogin" intent extra; onDestroy reads it.
     */
    var isFromLogin: Boolean = false

    /**
     * Holds the last record whose runStatus was not 0. It stays null until the first such load,
     * and the edit-contact screen receives it as is, null included.
     */
    var wareHouseInfoEntity: WareHouseInfoEntity? = null

    var pageNo: Int = 0
    val pageSize: Int = 20
    /**
     * How many family health gift members may still be added, taken from addNum with null mapped
     * to 0. It appears in the add-member dialog label and gates its second option.
     */
    var addHealthPerson: Int = 0

    private var menuAdapter: HealthManageCenterMenuAdapter? = null
    private var bottomMenuAdapter: HealthManageCenterBottomMenuAdapter? = null
    private var memberAdapter: ImplantationMemberAdapter? = null

    private val menuData: ArrayList<SimpleMenuEntity> = ArrayList()
    private val menuBottomData: ArrayList<SimpleMenuEntity> = ArrayList()
    private val memberData: ArrayList<WarehouseMemberEntity> = ArrayList()

    /**
     * Rebuilt from empty on every tap of the add-member row, so repeated taps never pile up
     * duplicate entries.
     */
    private val addMemberDialogData = ArrayList<DialogListWrapper.DialogListVisitable>()

    /**
     * Paired by index with menuIcons. initConfig walks menuTitles.indices and reads menuIcons[i],
     * so the icon array must be at least as long or menu building throws.
     */
    private val menuTitles = arrayOf(
        "服务员管理",
        "操作员管理",
        "录入员管理",
        "经销商管理",
        "健康礼包订货",
        "半成品订货",
        "半成品植入",
        "赠送额度"
    )
    /**
     * These drawable ids also act as the keys for the click dispatch in initConfig, so each id
     * must stay unique within this array.
     */
    private val menuIcons = arrayOf<Int>(
        R.drawable.ic_service_personnel_management,
        R.drawable.ic_operator_management,
        R.drawable.ic_entry_member_management,
        R.drawable.ic_dealer,
        R.drawable.ic_health_gift_order,
        R.drawable.ic_semi_finished_product_order,
        R.drawable.ic_semi_finished_product_implant,
        R.drawable.ic_semi_finished_product_subsidy
    )
    /**
     * Paired by index with menuBottomIcons under the same length rule as the top menu.
     */
    private val menuBottomTitles =
        arrayOf("会员卡管理", "家庭健康礼包会员管理", "自营管理", "大宗管理", "财务对账")
    private val menuBottomIcons = arrayOf<Int>(
        R.drawable.ic_member_card_manage,
        R.drawable.ic_health_gift_manage,
        R.drawable.ic_self_manage,
        R.drawable.ic_bulk_manage,
        R.drawable.ic_financial_verification
    )

    private fun queryWarehouseInfo() {
        // Requests the warehouse record with an empty AuroraCodeReq and handles the result on the
        // scheduler RxSchedulers.transformer applies; the subscription is tied to
        // compositeDisposable.
        ApiCreate.getIicService(ShopService::class.java)
            .queryWarehouseInfo(AuroraCodeReq())
            .compose(RxSchedulers.transformer())
            .subscribe(object : OnRequestNext<WareHouseInfoEntity>(compositeDisposable) {
                @SuppressLint("SetTextI18n")
                override fun success(t: WareHouseInfoEntity) {
                    // A runStatus of 0 means the center is not open. A non-cancelable dialog is
                    // shown whose listener finishes the activity, and nothing is stored or
                    // displayed.
                    if (t.runStatus == 0) {
                        TipDialog.Builder(this@HealthManageCenterActivity, supportFragmentManager)
                            .setConfirmRes(R.string.system_tip)
                            .setTitleRes(R.string.health_center_not_open_tip)
                            .setContent("取消")
                            .setTip("确认")
                            .setCancelable(false)
                            .setItemListener { finish() }
                            .show()
                        // Returning here also skips showTip, so a closed center never reaches the
                        // tip article or the user lookup.
                        return
                    }
                    this@HealthManageCenterActivity.wareHouseInfoEntity = t
                    this@HealthManageCenterActivity.addHealthPerson = t.addNum ?: 0
                    // Copies the warehouse id, address id and responsible person's mobile into the
                    // process-wide BaseConfig fields, and keeps the address id in preferences
                    // under WAREHOUSE_ADDRESS_ID.
                    BaseConfig.storeName = t.id ?: ""
                    BaseConfig.userName = t.addressId ?: ""
                    PreferenceUtil.putString(
                        this@HealthManageCenterActivity,
                        "WAREHOUSE_ADDRESS_ID",
                        t.addressId ?: ""
                    )
                    BaseConfig.realName = t.memberMobile ?: ""
                    findViewById<TextView>(R.id.tv_contact).text =
                        "负责人：" + (t.realName ?: "")
                    findViewById<TextView>(R.id.tv_contact_phone).text =
                        "联系电话：" + (t.memberMobile ?: "")
                    // Null address parts collapse to empty strings, so the line still renders.
                    // With only a province and a street set, it reads the prefix followed by
                    // province then street, with no separator between them.
                    findViewById<TextView>(R.id.tv_contact_address).text =
                        "联系地址：" + (t.provinceName ?: "") + (t.cityName ?: "") + (t.areaName
                            ?: "") + (t.streetAddress ?: "")
                    // Runs only after the record is stored and the labels are filled, so the
                    // reminder appears over a populated screen.
                    showTip()
                }

                // Any request failure shows the error message and closes the screen; onDestroy may
                // then route to the main screen.
                override fun fail(apiThrowable: ApiThrowable) {
                    ToastHelper.showShort(apiThrowable.message)
                    finish()
                }
            })
    }


    /**
     * Fetches the tip article identified by the fixed "tips" / "tips_house" pair; its content
     * becomes the reminder title.
     */
    private fun showTip() {
        ApiCreate.getIicService(ShopService::class.java)
            .getArticleDetail(
                ArticleDetailReq(
                    "tips",
                    "tips_house",
                    "健康管理中心提示"
                )
            )
            .compose(RxSchedulers.transformer())
            .subscribe(TipCallback(compositeDisposable))
    }

    /**
     * Inner class so its callbacks can reach the activity's fragment manager, compositeDisposable
     * and resources.
     */
    inner class TipCallback(b: CompositeDisposable) :
        OnRequestNext<ArticleDetailEntity>(b) {
        override fun success(t: ArticleDetailEntity) {
            // Looks up the stored user for BaseConfig.memberNo and hands both the article and the
            // lookup result to TipLoginCallback.
            UserService().queryUser(BaseConfig.memberNo, TipLoginCallback(t, compositeDisposable))
        }

        override fun fail(apiThrowable: ApiThrowable) {
        }

        /**
         * Receives the user lookup result and decides whether to show the reminder, and persists
         * the choice when the user opts out.
         */
        inner class TipLoginCallback(
            private val article: ArticleDetailEntity,
            b: CompositeDisposable
        ) : OnNextFlowable<List<LoginEntity>>(b) {
            override fun onNext(t: List<LoginEntity>?) {
                // Cancelling before anything else means this callback acts on a single emission
                // only, even if the source emits again later, for instance after the write below.
                cancelSubscription()
                // Goes on only when exactly one user record matches; an empty, null or ambiguous
                // result shows nothing.
                if (t.isNullOrEmpty() || t.size != 1) {
                    return
                }
                val data = t.first()
                // Treats a null flag like false, so the reminder shows only when the flag is
                // explicitly true.
                if (data.isHealthCenterTip != true) {
                    return
                }
                // The title falls back to the implant_tank_reminder string when the article has no
                // content.
                ConfirmNotTipDialogFragment.Builder(
                    this@HealthManageCenterActivity,
                    supportFragmentManager
                )
                    .setTitle(
                        article.content
                            ?: getString(R.string.implant_tank_reminder)
                    )
                    .setItemListener { t ->
                        if (t == "true") {
                            // Flips the flag on the same entity that is serialized below, so the
                            // stored JSON carries false.
                            data.isHealthCenterTip = false
                            // Persist the updated login entity so the tip is not shown again
                            Observable.create<Int>() {
                                // Builds the Moshi adapter with no custom adapters registered, so
                                // LoginEntity is encoded with Moshi's default reflective rules.
                                val adapter = Moshi.Builder().build().adapter(LoginEntity::class.java)
                                val json = adapter.toJson(data)
                                // Writes the JSON under the member number as a UserEntity; the
                                // write happens inside the Observable, on whatever scheduler the
                                // transformer applies.
                                AppDataBase.getInstance()
                                    .userDao
                                    .insertUser(UserEntity(data.memberNo, json))
                                // Emits a single dummy value so the subscriber below runs once the
                                // write has finished.
                                it.onNext(1)
                                it.onComplete()
                            }.compose(RxSchedulers.transformer())
                                .subscribe {
                                    // Calls TipLoginCallback's cancelSubscription again after the
                                    // write; this subscription's own disposable is not kept.
                                    cancelSubscription()
                                }
                        }
                    }.show()
            }
        }
    }

    override fun bindData() {
        // Starts the load chain: warehouse record first, then the tip article, then the user
        // lookup.
        queryWarehouseInfo()
    }

    override fun initConfig() {
        // Defaults to false when the extra is absent.
        isFromLogin = intent.getBooleanExtra("isFromLogin", false)
        NormalNavigationBar.Builder(
            this,
            findViewById<LinearLayout>(R.id.ll_root)
        )
            .setTitleRes(R.string.health_manage_center)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // Shared by the adapters built below, with this activity as their list callback.
        support = Support(SimpleImageLoad<String>(this), this)
        memberAdapter = ImplantationMemberAdapter(support, memberData)
        // For example, index 4 pairs the health gift order title with ic_health_gift_order, and a
        // tap on that entry then takes the ARouter branch in the click handler.
        for (i in menuTitles.indices) {
            menuData.add(
                SimpleMenuEntity(
                    menuTitles[i],
                    menuIcons[i],
                    null
                )
            )
        }

        for (i in menuBottomTitles.indices) {
            menuBottomData.add(
                SimpleMenuEntity(
                    menuBottomTitles[i],
                    menuBottomIcons[i],
                    null
                )
            )
        }

        // Clicks are dispatched on data.ico, so reordering menuTitles and menuIcons together
        // changes the layout without changing what any entry opens.
        menuAdapter = HealthManageCenterMenuAdapter(support, menuData).apply {
            setOnItemClickListener(object : ItemClickListener<SimpleMenuEntity> {
                override fun onClick(i: Int, data: SimpleMenuEntity) {
                    when (data.ico) {
                        R.drawable.ic_health_gift_order -> {
                            ARouter.getInstance()
                                .build("/shopcart/HealthCenterGiftOrderActivity")
                                .withString("TITLE", "健康管理中心订货")
                                .withString("ZONE_CODE", ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode)
                                .navigation()
                        }
                        R.drawable.ic_service_personnel_management -> {
                            // Several targets share HealthCenterPersonManageActivity and are told
                            // apart only by TYPE: 2 here, 3 for entry staff, 4 for dealers, and 1,
                            // 6 and 0 from the bottom menu.
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "服务人员管理")
                                    putInt("TYPE", 2)
                                }
                            )
                        }
                        R.drawable.ic_operator_management -> {
                            // TYPE 4 here goes to AddMemberActivity, a different screen from the
                            // dealer branch that also passes TYPE 4.
                            launchActivity(
                                AddMemberActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "操作人员管理")
                                    putInt("TYPE", 4)
                                }
                            )
                        }
                        R.drawable.ic_entry_member_management -> {
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "录入人员管理")
                                    putInt("TYPE", 3)
                                }
                            )
                        }
                        R.drawable.ic_dealer -> {
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "区域经销商管理")
                                    putInt("TYPE", 4)
                                }
                            )
                        }
                        R.drawable.ic_semi_finished_product_implant -> {
                            // Passes the current member number from BaseConfig with TYPE 3.
                            launchActivity(
                                HealthCenterOrderRecordActivity::class.java,
                                Bundle().apply {
                                    putString("MEMBER_NO", BaseConfig.memberNo)
                                    putInt("TYPE", 3)
                                }
                            )
                        }
                        R.drawable.ic_semi_finished_product_order -> {
                            // This entry only shows a toast; no screen opens.
                            ToastHelper.showShort("系统升级中...")
                        }
                        R.drawable.ic_semi_finished_product_subsidy -> {
                            //  半成品额度
                            ARouter.getInstance().build("/shopcart/HealthCenterGiftOrderActivity")
                                .withString("TITLE", "半成品订货等额赠送额度")
                                .withString("ZONE_CODE", ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode)
                                .navigation()
                        }
                    }
                }
            })
        }

        // Each of the five bottom icons has a branch; an icon matching none of them would do
        // nothing on tap.
        bottomMenuAdapter = HealthManageCenterBottomMenuAdapter(support, menuBottomData).apply {
            setOnItemClickListener(object : ItemClickListener<SimpleMenuEntity> {
                override fun onClick(i: Int, data: SimpleMenuEntity) {
                    when (data.ico) {
                        R.drawable.ic_member_card_manage -> {
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "会员卡管理")
                                    putInt("TYPE", 1)
                                }
                            )
                        }
                        R.drawable.ic_health_gift_manage -> {
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "家庭健康礼包会员卡管理")
                                    putInt("TYPE", 6)
                                }
                            )
                        }
                        R.drawable.ic_self_manage -> {
                            launchActivity(ProprietaryEntryOrderActivity::class.java)
                        }
                        R.drawable.ic_bulk_manage -> {
                            launchActivity(
                                HealthCenterPersonManageActivity::class.java,
                                Bundle().apply {
                                    putString("TITLE", "大宗商品管理")
                                    putInt("TYPE", 0)
                                }
                            )
                        }
                        R.drawable.ic_financial_verification -> {
                            launchActivity(
                                FinancialVerificationActivity::class.java,
                                Bundle().apply {
                                    // FinancialVerificationActivity receives PARAMS 0.
                                    putInt("PARAMS", 0)
                                }
                            )
                        }
                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.rv_menu).adapter = menuAdapter
        findViewById<RecyclerView>(R.id.rv_recored).adapter = bottomMenuAdapter

        // The divider is 0.5 dp converted to pixels for the current screen density, drawn between
        // the bottom menu rows only.
        findViewById<RecyclerView>(R.id.rv_recored).addItemDecoration(
            DividerDecoration2(
                this@HealthManageCenterActivity,
                DividerItemDecoration.VERTICAL,
                DensityUtils.dpToPx(this@HealthManageCenterActivity, 0.5f),
                ContextCompat.getColor(this@HealthManageCenterActivity, R.color.divider_color)
            )
        )
    }


    override fun injectListener() {
        findViewById<TextView>(R.id.tv_edit_information).clickWithLock {
            // Request code 200 must match the check in onActivityResult; otherwise a saved edit
            // would not reload the record.
            launchActivityForResult(
                SetHouseContactActivity::class.java,
                200,
                Bundle().apply {
                    putParcelable("PARAMS", wareHouseInfoEntity)
                }
            )
        }
        findViewById<RelativeLayout>(R.id.rl_add_member).clickWithLock {
            addMemberDialogData.clear()
            DialogEntity(
                "1",
                "会员卡会员",
                false
            ).let {
                // The dialog lists three items in order (member card member, family health gift
                // member, cancel), so the positions seen in itemClick are 0, 1 and 2.
                addMemberDialogData.add(DialogListWrapper.ItemSimple(it))
            }
            // The label embeds the current addHealthPerson value, for example "当前可添加3人" when
            // addNum was 3. It is fixed when the dialog is built.
            DialogEntity(
                "2",
                "家庭健康礼包会员（当前可添加${this@HealthManageCenterActivity.addHealthPerson}人）",
                false
            ).let {
                addMemberDialogData.add(DialogListWrapper.ItemSimple(it))
            }
            DialogEntity(
                "-1",
                "取消",
                true
            ).let {
                addMemberDialogData.add(DialogListWrapper.ItemSimple(it))
            }

            DialogListFragment.Builder(
                supportFragmentManager,
                Support(
                    SimpleImageLoad<String>(this@HealthManageCenterActivity),
                    object : ListCallback {
                        // Position 2, the cancel entry, matches no branch, so tapping it starts
                        // nothing.
                        override fun itemClick(view: View, i: Int) {
                            when (i) {
                                0 -> {
                                    launchActivity(
                                        AddMemberActivity::class.java,
                                        Bundle().apply {
                                            // TYPE 1 opens AddMemberActivity for a member card
                                            // member.
                                            putInt("TYPE", 1)
                                        }
                                    )
                                }
                                1 -> {
                                    // With no remaining quota (0), this entry starts nothing and
                                    // shows no message; with a positive quota it opens
                                    // AddMemberActivity with TYPE 0.
                                    if (addHealthPerson > 0) {
                                        launchActivity(
                                            AddMemberActivity::class.java,
                                            Bundle().apply {
                                                putInt("TYPE", 0)
                                            }
                                        )
                                    }
                                }
                            }
                        }

                        override fun reload() {
                        }

                    }))
                .setShadowMode(Gravity.BOTTOM)
                .addItemDecoration(CommonMarginItemDecoration(this@HealthManageCenterActivity))
                .setList(addMemberDialogData)
                .build().safeShow(supportFragmentManager)

        }
    }

    override fun itemClick(view: View, position: Int) {
    }

    override fun reload() {
    }

    override fun setContentId(): Int {
        return R.layout.activity_health_manage_center
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only on RESULT_OK for request 200. A cancelled edit leaves the screen as it was,
        // while a saved one refreshes the labels and runs showTip again.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            queryWarehouseInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy when the screen came from login, including finish() after a closed
        // center or a failed query, and opens the main screen via its route.
        if (isFromLogin) {
            ARouter.getInstance().build("/system/MainActivity").navigation()
        }
    }
}
