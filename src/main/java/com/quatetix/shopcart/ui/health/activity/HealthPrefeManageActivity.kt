/*
 * Drives a health account management screen. Each reload asks the view model for the account, and
 * the account observer stores the address and status fields, then requests the operation menu. The
 * menu observer filters and labels the menu entries, builds the list groups in order and hands
 * them to the adapter. The account observer also picks which dialog, if any, stands in front of
 * the screen. Clicks from the adapter arrive in itemClick, which checks the saved address id
 * before opening the operation, activity and pre-sale entries. Screens opened with request code
 * 1000 and a local REFRESH_BALANCE broadcast both lead back to reload, so the whole sequence runs
 * again.
 */
package com.quatetix.shopcart.ui.health.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.MenuEnum
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.HealthActiveEnterBean
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.res.HealthAccountInfo
import com.quatetix.common.entity.shopcart.res.SignContractEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.CommonWrapperAdapter
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.api2.ShopService
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.dialog.edit.ContactServiceDialogFragment
import app.dialog.edit.ShareDialogFragment
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.shopcart.health.model.HealthMenuData as HealthManageParamsHelper
import com.quatetix.shopcart.ui.health.viewmodel.HealthManageViewModel
import app.shopcart.health.wrapper.HealthPrefeManageWrapper
import app.widget.TipDialog
import kotlinx.android.synthetic.main.activity_health_manage.*

@Route(path = "/shopcart/HealthPrefeManageActivity")
class HealthPrefeManageActivity : BaseLifecycleActivity<HealthManageViewModel>(), ListCallback {

    // Contact details from the account's address DTO, cached by the account observer and passed as
    // the PHONE and USER_NAME extras whenever the address screen is opened.
    private var mobile: String? = null
    private var name: String? = null
    private var parentMenuId: String? = null
    // Last account result, read by the menu observer and the click handlers. The account observer
    // stores it before requesting the menu list, so the menu observer sees the current account.
    var healthAccountInfo: HealthAccountInfo? = null
    private lateinit var mAdapter: CommonWrapperAdapter

    // Holds the filtered menu entries and the ordered groups handed to the adapter. itemClick
    // indexes healthMenus by position, so that list must keep the order in which the operation
    // block shows it.
    private var paramsHelper = HealthManageParamsHelper()

    // Stays -1 until an account result arrives, and also becomes -1 when the result has no user
    // DTO. The share menu item acts only on 0, and any other value after loading brings up the
    // frozen-account dialog.
    private var agentStatus = -1


    // Listens for REFRESH_BALANCE on the local broadcast manager and reloads the screen 1.5
    // seconds later. Every other action is ignored.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                when (it) {
                    "REFRESH_BALANCE" -> {
                        // A Handler built without arguments uses the current thread's looper.
                        // Local broadcasts are handled on the main thread, so bindData runs there
                        // after the 1500 ms delay.
                        Handler().postDelayed({
                            bindData()
                        }, 1500)
                    }
                    else -> {}
                }
            }
        }

    }

    // Requests the menu list for the parent menu id read from the intent. A missing extra is
    // passed on as null.
    private fun getOperationMenu() {
        mViewModel.getMenuList(parentMenuId)
    }


    // Delegates to reload, so the first bind and every later refresh take the same path.
    override fun bindData() {
        reload()
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.health_optimization_manage)
            .setShowBackButton(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("REFRESH_BALANCE")
        })
        // Clears any address id left from an earlier visit. The account observer writes the
        // current one; until then, the click handlers that read this key refuse with a toast.
        PreferenceUtil.putString(this, "HEALTH_ADDRESS_ID", "")
        // Used only by getOperationMenu once an account result arrives.
        parentMenuId = intent.getStringExtra("PARENT_MENU_ID")
        // mAdapter is lateinit, so any use of it before this assignment throws. This includes
        // reload and every observer that touches the adapter.
        mAdapter = CommonWrapperAdapter(Support(SimpleImageLoad<String>(this), this),
            HealthPrefeManageWrapper.Factory())
        rv_health_manage.adapter = mAdapter
    }


    override fun injectListener() {
        // Rebuilds healthMenus from empty, then appends to groups, which the account observer
        // cleared just before requesting the menu. The groups end up as account info, operations,
        // then either a hint or the activity and pre-sale blocks. Example: a non-rebuying agent
        // whose menu holds ordering and sales management keeps only the ordering entry and gets
        // the groups info, operations, hint.
        mViewModel.menuLiveData().observe(this, Observer {
            paramsHelper.healthMenus.clear()
            // Ordering entries are always shown; the other menus only for rebuying agents
            val isBuy = healthAccountInfo?.healthUserDTO?.agentIsRebuy == 1
            // The display name and icon are written onto each entity itself. An entry whose alias
            // matches no branch keeps its own values, and like most aliases it is added only when
            // isBuy is true.
            it.menuDTOList?.forEach { healthMenuEntity ->
                var isAdd = isBuy
                when (healthMenuEntity.menuAlias) {
                    MenuEnum.HEALTH_I_WANT_TO_ORDER.values -> {
                        isAdd = true
                        healthMenuEntity.localName = "我要订货"
                        healthMenuEntity.icon = R.drawable.ic_health_want_order
                    }
                    MenuEnum.HEALTH_MY_RECORDED_ORDER.values -> {
                        isAdd = true
                        healthMenuEntity.localName = "我记录的订货"
                        healthMenuEntity.icon = R.drawable.ic_health_my_order_history
                    }
                    // From this branch on, isAdd keeps the value of isBuy, so these entries appear
                    // only for rebuying agents.
                    MenuEnum.HEALTH_SALES_MANAGEMENT.values -> {
                        healthMenuEntity.localName = "销售管理"
                        healthMenuEntity.icon = R.drawable.ic_health_sell_manage
                    }
                    MenuEnum.HEALTH_INVESTMENT_DEPARTMENT_MANAGEMENT.values -> {
                        healthMenuEntity.localName = "招商部管理"
                        healthMenuEntity.icon = R.drawable.ic_health_business_department
                    }
                    MenuEnum.HEALTH_VOUCHER_MANAGEMENT.values -> {
                        healthMenuEntity.localName = "代金券管理"
                        healthMenuEntity.icon = R.drawable.ic_health_voucher_manage
                    }
                    MenuEnum.HEALTH_EXCLUSIVE_AREA_FOR_AGENTS.values -> {
                        healthMenuEntity.localName = "代理商专享专区"
                        healthMenuEntity.icon = R.drawable.ic_health_agents_exclusive
                    }
                    MenuEnum.HEALTH_APOCALYPTIC_ACTIVITIES.values -> {
                        healthMenuEntity.localName = "天启活动"
                        healthMenuEntity.icon = R.drawable.ic_health_oracle_active
                    }
                    MenuEnum.HEALTH_SHARE_SHOP.values -> {
                        healthMenuEntity.localName = "分享店铺"
                        healthMenuEntity.icon = R.drawable.ic_health_share_shop

                    }
                }
                if (isAdd) {
                    paramsHelper.healthMenus.add(healthMenuEntity)
                }
            }

            // The account summary block comes first, and only when an account has been stored.
            healthAccountInfo?.let {
                paramsHelper.groups.add(
                    HealthPrefeManageWrapper.BaseBusDepInfoVisitable(
                        it
                    )
                )
            }

            // The operations block is added even when healthMenus is empty.
            paramsHelper.groups.add(HealthPrefeManageWrapper.OperationVisitable(paramsHelper.healthMenus))

            // Agents without rebuy status get a hint built from the user DTO instead of the
            // activity and pre-sale blocks. Without a user DTO, they get neither.
            if (!isBuy) {
                healthAccountInfo?.healthUserDTO?.let {
                    paramsHelper.groups.add(HealthPrefeManageWrapper.HintVisitable(it))
                }
            }

            if (isBuy) {
                // This order fixes the positions itemClick uses for tv_active_name: 0 opens the
                // subsidy screen and 1 opens the self-operated zone.
                val list = listOf(
                    HealthActiveEnterBean("招商部代理商补贴活动", "0"),
                    HealthActiveEnterBean("各区域供应端自营产品专区", "1")
                )
                paramsHelper.groups.add(HealthPrefeManageWrapper.ActiveVisitable(list))
                paramsHelper.groups.add(HealthPrefeManageWrapper.PreSellVisitable())
            }

            // The adapter receives the complete group list in one call once the menu has been
            // processed.
            mAdapter.replaceItems(paramsHelper.groups)
        })

        // Closes any loading dialog still open, for example the one from the confirm-money click,
        // and shows the error text as a toast.
        mViewModel.errorLiveData().observe(this, Observer {
            dismissDialog()
            ToastHelper.showShort(it)
        })
        // Clears the groups first so the menu observer starts from an empty list. The band code is
        // saved to BaseConfig and to preferences, and the address id is saved too. The contact
        // details and the account are cached before getOperationMenu runs, so the menu observer
        // and the click handlers see this result.
        mViewModel.accountLiveData().observe(this, Observer {
            paramsHelper.groups.clear()
            agentStatus = it.healthUserDTO?.agentStatus ?: -1
            BaseConfig.district = it.healthUserDTO?.bandCode ?: ""
            // An absent address DTO stores an empty id, so the address-gated clicks refuse until
            // an address is set and the screen reloads.
            PreferenceUtil.putString(this, "HEALTH_ADDRESS_ID", it.healthAddressDTO?.addressId ?: "")
            PreferenceUtil.putString(this, "HEALTH_BAND_CODE", it.healthUserDTO?.bandCode ?: "")
            mobile = it.healthAddressDTO?.mobile
            name = it.healthAddressDTO?.name
            healthAccountInfo = it
            getOperationMenu()
            // The checks run in a fixed order and only the first one that matches shows a dialog:
            // a non-zero agent status, then identity status 0, then contract status 0. The
            // contract review and the address are checked only when none of these match.
            if (agentStatus != 0) {
                // Cancel closes the screen. The sign key opens the customer-service dialog, calls
                // the chosen item through callPhone, and closes this screen once that dialog is
                // dismissed.
                TipDialog.Builder(this, supportFragmentManager)
                    .setConfirmRes(R.string.system_tips)
                    .setTitleRes(R.string.account_frozen_tip)
                    .setContentRes(R.string.think_again)
                    .setTipRes(R.string.sure)
                    .setContentColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        when (it) {
                            "cancel" -> {
                                finish()
                            }
                            "sign" -> {
                                val phoneDig =
                                    ContactServiceDialogFragment.Builder(
                                        this,
                                        supportFragmentManager
                                    ).build()
                                phoneDig.bindItemCallBack {
                                    callPhone(it)
                                }
                                phoneDig.dismissCallback = {
                                    finish()
                                }
                            }
                        }
                    }
                    .show()
            } else if (it.memberIdentityStatus == 0) {
                TipDialog.Builder(this, supportFragmentManager)
                    .setConfirmRes(R.string.system_tips)
                    .setTitleRes(R.string.not_auth_tip)
                    .setContentRes(R.string.think_again)
                    .setTipRes(R.string.to_auth)
                    .setContentColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        when (it) {
                            "cancel" -> {
                                finish()
                            }
                            "sign" -> {
                                // Opened with request code 1000, so returning from identity
                                // verification triggers reload through onActivityResult.
                                ARouter.getInstance().build("/centre/IdentityAuthenticationActivity")
                                    .navigation(this, 1000)
                            }
                        }
                    }
                    .show()
            } else if (it.signContractStatus == 0) {
                TipDialog.Builder(this, supportFragmentManager)
                    .setConfirmRes(R.string.system_tips)
                    .setCancelRes(R.string.apply_sign)
                    .setContentRes(R.string.think_again)
                    .setTipRes(R.string.to_sign)
                    .setContentColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        when (it) {
                            "cancel" -> {
                                finish()
                            }
                            "sign", "我的系统健康优选协议" -> {
                                // The agreement-title key opens the signing screen as well, with
                                // an empty bundle, and its return reloads the screen.
                                launchActivityForResult(SigningContentActivity::class.java, 1000, Bundle())
                            }
                        }
                    }
                    .show()
            } else {
                // The contract review is fetched asynchronously, with a loading dialog shown on
                // subscribe and closed when the request finishes. The address check below runs
                // straight away, so its dialog can appear before or alongside the review dialog.
                ApiCreate.createIicService(ShopService::class.java)
                    .getSignContract(MemberNoReq())
                    .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                    .doOnSubscribe { loadingDialog() }
                    .doFinally { dismissDialog() }
                    .subscribeWith(object : ResponseDataObserver<SignContractEntity>(compositeDisposable) {
                        // verifyStatus 1 shows nothing. A status of 0 shows the in-review dialog,
                        // where both keys close the screen. Any other value, such as 2, shows the
                        // failure reason and lets the user sign again, passing the returned
                        // contract entity as PARAMS.
                        override fun onData(data: SignContractEntity) {
                            if (data.verifyStatus == 1) return
                            if (data.verifyStatus != 0) {
                                TipDialog.Builder(this@HealthPrefeManageActivity, supportFragmentManager)
                                    .setConfirmRes(R.string.system_tips)
                                    .setTitle("签署协议审核失败,原因：${data.reason}")
                                    .setContentRes(R.string.cancel)
                                    .setTip("重新签署")
                                    .setContentColor(R.color.colorPrimaryDark)
                                    .setItemListener {
                                        when (it) {
                                            "cancel" -> {
                                                this@HealthPrefeManageActivity.finish()
                                            }
                                            "sign" -> {
                                                val bundle = Bundle()
                                                bundle.putParcelable("PARAMS", data)
                                                launchActivityForResult(
                                                    SigningContentActivity::class.java,
                                                    1000,
                                                    bundle
                                                )
                                            }
                                        }
                                    }
                                    .show()
                            } else {
                                TipDialog.Builder(this@HealthPrefeManageActivity, supportFragmentManager)
                                    .setConfirmRes(R.string.system_tips)
                                    .setTitle("签署协议审核中...")
                                    .setContentRes(R.string.cancel)
                                    .setTipRes(R.string.sure)
                                    .setContentColor(R.color.colorPrimaryDark)
                                    .setItemListener {
                                        when (it) {
                                            "cancel" -> {
                                                this@HealthPrefeManageActivity.finish()
                                            }
                                            "sign" -> {
                                                this@HealthPrefeManageActivity.finish()
                                            }
                                        }
                                    }
                                    .show()
                            }
                        }

                        // A failed review request shows the error message, or an empty title when
                        // there is none, and either key closes the screen.
                        override fun onFailure(apiThrowable: ApiException) {
                            TipDialog.Builder(this@HealthPrefeManageActivity, supportFragmentManager)
                                .setConfirmRes(R.string.system_tips)
                                .setTitle(apiThrowable.message ?: "")
                                .setContentRes(R.string.cancel)
                                .setTipRes(R.string.sure)
                                .setContentColor(R.color.colorPrimaryDark)
                                .setItemListener {
                                    when (it) {
                                        "cancel" -> {
                                            this@HealthPrefeManageActivity.finish()
                                        }
                                        "sign" -> {
                                            this@HealthPrefeManageActivity.finish()
                                        }
                                    }
                                }
                                .show()

                        }
                    })
                // A non-zero addressStatus leads to the completeness check, while 0 leads to the
                // not-set dialog in the else branch.
                if (it.addressStatus != 0) {
                    // The address must carry an id and a full province / city / region
                    if (it.healthAddressDTO == null || it.healthAddressDTO!!.addressId.isNullOrBlank()
                        || it.healthAddressDTO!!.provinceId.isNullOrBlank()
                        || it.healthAddressDTO!!.cityId.isNullOrBlank()
                        || it.healthAddressDTO!!.regionId.isNullOrBlank()
                    ) {
                        TipDialog.Builder(this, supportFragmentManager)
                            .setConfirmRes(R.string.system_tips)
                            .setTitleRes(R.string.address_not_right)
                            .setContentRes(R.string.think_again)
                            .setTipRes(R.string.to_complete)
                            .setContentColor(R.color.colorPrimaryDark)
                            .setItemListener {
                                when (it) {
                                    "cancel" -> {
                                        finish()
                                    }
                                    "sign" -> {
                                        // Opens the address screen with the saved id, the cached
                                        // contact details and TYPE 2, using request code 1000 so
                                        // its return reloads the screen.
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "HEALTH_ADDRESS_ID",
                                            PreferenceUtil.getString(
                                                this,
                                                "HEALTH_ADDRESS_ID",
                                                ""
                                            )
                                        )
                                        bundle.putString("PHONE", mobile)
                                        bundle.putString("USER_NAME", name)
                                        bundle.putInt("TYPE", 2)
                                        launchActivityForResult(
                                            HealthAddressActivity::class.java,
                                            1000,
                                            bundle
                                        )
                                    }
                                }
                            }
                            .show()
                    }
                } else {
                    TipDialog.Builder(this, supportFragmentManager)
                        .setConfirmRes(R.string.system_tips)
                        .setTitleRes(R.string.not_set_address_tip)
                        .setContentRes(R.string.think_again)
                        .setTipRes(R.string.to_add)
                        .setContentColor(R.color.colorPrimaryDark)
                        .setItemListener {
                            when (it) {
                                "cancel" -> {
                                    finish()
                                }
                                "sign" -> {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "HEALTH_ADDRESS_ID",
                                        PreferenceUtil.getString(
                                            this,
                                            "HEALTH_ADDRESS_ID",
                                            ""
                                        )
                                    )
                                    bundle.putString("PHONE", mobile)
                                    bundle.putString("USER_NAME", name)
                                    // In this branch the stored account's addressStatus is 0, so
                                    // TYPE is 0 here, unlike the 2 sent for an incomplete address.
                                    bundle.putInt(
                                        "TYPE",
                                        healthAccountInfo?.addressStatus ?: 0
                                    )
                                    launchActivityForResult(
                                        HealthAddressActivity::class.java,
                                        1000,
                                        bundle
                                    )
                                }
                            }
                        }
                        .show()
                }
            }

        })

        // Result of confirmMoney: true reloads the whole screen, and false shows a toast. The
        // loading dialog opened by the click is closed in both cases.
        mViewModel.confirmLiveData().observe(this, Observer {
            dismissDialog()
            if (it) {
                reload()
            } else {
                ToastHelper.showShort("确认金额失败")
            }
        })


        // Address results are appended to the adapter directly, outside paramsHelper.groups.
        mViewModel.addressLiveData().observe(this, Observer {
            mAdapter.addItem(it)
        })
    }

    // Dispatches on the clicked view's id. The operation branch uses position as an index into
    // healthMenus and the activity branch reads it as 0 or 1, so the wrappers must report
    // positions within their own block.
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.tv_advance_log -> {
                launchActivity(AdvanceLogActivity::class.java)
            }
            R.id.tv_to_advance -> {
                // Opens the recharge screen for the health account type. No result is awaited, so
                // the balance refresh relies on the REFRESH_BALANCE broadcast.
                ARouter.getInstance()
                    .build("/centre/RechargeActivity")
                    .withInt("TYPE", AccountTypeEnum.HEALTH_ACCOUNT.values)
                    .navigation()
            }
            // Sends the same extras as the address dialogs, with TYPE taken from the stored
            // addressStatus, or 0 when no account is stored.
            R.id.tv_setting_address -> {
                val bundle = Bundle()
                bundle.putString(
                    "HEALTH_ADDRESS_ID",
                    PreferenceUtil.getString(this, "HEALTH_ADDRESS_ID", "")
                )
                bundle.putString("PHONE", mobile)
                bundle.putString("USER_NAME", name)
                bundle.putInt("TYPE", healthAccountInfo?.addressStatus ?: 0)
                launchActivityForResult(HealthAddressActivity::class.java, 1000, bundle)
            }
            R.id.ll_operation_item -> {
                // Refuses with a toast until an address id has been saved by the account observer.
                if (PreferenceUtil.getString(
                        this,
                        "HEALTH_ADDRESS_ID",
                        ""
                    ).isNullOrBlank()
                ) {
                    ToastHelper.showShort("请先设置地址")
                    return
                }
                // Dispatches on the icon assigned in the menu observer, so changing an icon there
                // changes which screen opens. An entry whose icon matches no branch does nothing.
                when ((paramsHelper.healthMenus[position]).icon) {
                    R.drawable.ic_health_want_order -> {
                        launchActivity(HealthOrderMainActivity::class.java)
                    }
                    R.drawable.ic_health_my_order_history -> {
                        val bundle = Bundle()
                        // Three zone codes joined with commas; for example, codes A, B and C
                        // become "A,B,C".
                        bundle.putString(
                            "ZONE_CODE", "${ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode},"
                                    + "${ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode},"
                                    + ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode
                        )
                        launchActivity(OrderRecoredActivity::class.java, bundle)
                    }
                    R.drawable.ic_health_business_department -> {
                        // Only a user with memberType 3 and a non-blank group id can open this
                        // screen. The group id is passed along as GROUP_ID, and everyone else gets
                        // a no-permission toast.
                        if (healthAccountInfo?.healthUserDTO?.memberType == 3
                            && !healthAccountInfo?.healthUserDTO?.groupId.isNullOrBlank()
                        ) {
                            val bundle = Bundle()
                            bundle.putString("GROUP_ID", healthAccountInfo?.healthUserDTO?.groupId)
                            launchActivity(BusDepartManageActivity::class.java, bundle)
                        } else {
                            ToastHelper.showShort("暂无权限")
                        }
                    }
                    R.drawable.ic_health_sell_manage -> {
                        launchActivity(SellManageActivity::class.java)
                    }
                    R.drawable.ic_health_voucher_manage -> {
                        ARouter.getInstance().build("/square/ui/activity/VoucherManageActivity")
                            .navigation()
                    }
                    R.drawable.ic_health_agents_exclusive -> {
                        val bundle = Bundle()
                        bundle.putString("ZONE_CODE", ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode)
                        bundle.putString("TITLE", "代理商专享区")
                        launchActivity(AgentOrderActivity::class.java, bundle)
                    }
                    R.drawable.ic_health_oracle_active -> {
                        launchActivity(GetEnergyActivity::class.java)
                    }
                    R.drawable.ic_health_share_shop -> {
                        val shareDia = ShareDialogFragment("", 13)
                        shareDia.show(supportFragmentManager)
                    }

                }

            }

            // Shows a loading dialog that the confirm or error observer closes. A missing band
            // code is sent as an empty string.
            R.id.bt_confim_money -> {
                loadingDialog()
                mViewModel.confirmMoney(
                    healthAccountInfo?.healthUserDTO?.bandCode ?: ""
                )
            }

            R.id.tv_active_name -> {
                // Applies the same address gate as the operation entries before either activity
                // opens.
                if (PreferenceUtil.getString(
                        this,
                        "HEALTH_ADDRESS_ID",
                        ""
                    ).isNullOrBlank()
                ) {
                    ToastHelper.showShort("请先设置地址")
                    return
                }

                when (position) {
                    0 -> {
                        ARouter.getInstance().build("/square/ui/activity/subsidy/AgentSubsidyActivity")
                            .navigation()
                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putString("ZONE_CODE", ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode)
                        bundle.putString("TITLE", "各区域供应端自营产品专区")
                        launchActivity(AgentOrderActivity::class.java, bundle)
                    }

                }
            }

            R.id.iv_pre_sell_zone -> {
                // Applies the same address gate, then opens the pre-sale zone with a fixed zone
                // code and title.
                if (PreferenceUtil.getString(
                        this,
                        "HEALTH_ADDRESS_ID",
                        ""
                    ).isNullOrBlank()
                ) {
                    ToastHelper.showShort("请先设置地址")
                    return
                }
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", "Z0008")
                bundle.putString("TITLE", "健康优选预售专区")
                launchActivity(HealthZoneOrderActivity::class.java, bundle)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every screen this class opens for a result uses 1000, so any return reruns reload,
        // whatever the result code.
        if (requestCode == 1000) {
            reload()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_health_manage, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initConfig. Broadcasts sent after this no longer reach
        // the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.share_register -> {
                // Sharing works only when agentStatus is 0, so nothing happens before the first
                // account result. The item is consumed either way and never reaches the base
                // class.
                if (agentStatus == 0) {
                    val shareDia = ShareDialogFragment("", 7)
                    shareDia.show(supportFragmentManager)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Tells the base class which view model to create for mViewModel.
    override fun providerVMClass(): Class<HealthManageViewModel> {
        return HealthManageViewModel::class.java
    }

    // Resets the adapter and queries the account. The menu request and every dialog follow from
    // the account observer.
    override fun reload() {
        mAdapter.reload()
        mViewModel.queryAccount(MemberNoReq())
    }

    override fun setContentId(): Int {
        return R.layout.activity_health_manage
    }
}
