/*
 * Decides what the supplier home shows from the member's business record. reload fetches the
 * record by member number; it either sends a record that has not passed to the audit screen and
 * closes, or stores the record's id and loads two account balances into the list. If the record
 * request fails, the material form opens with request code 1, and onActivityResult either closes
 * the home or runs reload again. Clicks on list rows are routed by view id to account, recharge,
 * withdraw, refund and management screens. The adapter is built in initConfig and must exist
 * before reload's callbacks add rows.
 */
package com.quatetix.square.ui.activity.supply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.api.SupplyApi
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.SupplyHomeWrapper
import app.supply.api.SupplyAccountApi
import app.util.FormUtils
import app.util.PreferenceUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.entity.square.supply.BusinessEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.treaty.TreatyRefundActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyServiceActivity

/**
 * 供应端: the member's supplier home. A member without a supplier record fills in the material
 * form first; a record not yet passed (status other than 5) shows its audit state. A passed
 * supplier sees the contract balance, the exchange balance and the menu of the supplier screens
 * (SupplyHomeWrapper), and the business id the supplier screens send is kept (BUSINESS_ID).
 */
@Route(path = "/square/ui/activity/supply/SupplyHomeActivity")
class SupplyHomeActivity : BaseActivity(), ItemEventListener {

    /**
     * Built in initConfig with SupplyHomeWrapper's factory and its loading, empty and error rows;
     * both requests below write into it.
     */
    private lateinit var mAdapter: VisitableListAdapter<SupplyHomeWrapper.ListVisitable>

    override fun setContentId() = R.layout.activity_supply_home

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("供应端")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        mAdapter = object : VisitableListAdapter<SupplyHomeWrapper.ListVisitable>(Support(SimpleImageLoad(this), this),
            SupplyHomeWrapper.Factory()) {
            override fun listLoading(): SupplyHomeWrapper.ListVisitable = SupplyHomeWrapper.Loading()
            override fun listEmpty(): SupplyHomeWrapper.ListVisitable = SupplyHomeWrapper.Empty()
            override fun listError(errorTip: String?): SupplyHomeWrapper.ListVisitable = SupplyHomeWrapper.Error(errorTip)
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SupplyHomeActivity)
            adapter = mAdapter
        }
    }

    /**
     * bindData only starts reload, so the first load and every later return from a child screen go
     * through the same request.
     */
    override fun bindData() = reload()

    override fun injectListener() {
    }

    override fun reload() {
        ApiCreate.createIicService(SupplyApi::class.java)
            .getBusinessByMemberNo(FormUtils.getRequestBody(mapOf("memberNo" to BaseConfig.memberNo)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<BusinessEntity>(compositeDisposable) {
                override fun onData(data: BusinessEntity) {
                    // Any status other than 5, including a null status, goes to the audit screen.
                    // Null fields are passed as -1, so the audit screen gets an int in every case.
                    // This home then finishes instead of staying under the audit screen.
                    if (data.status != 5) {
                        ARouter.getInstance().build("/square/ui/activity/supply/SupplyAuditActivity")
                            .withInt("AUDIT_STATUS", data.status ?: -1)
                            .withInt("IS_AUDIT", data.isIdentity ?: -1)
                            .withInt("SUPPLY_TYPE", data.type ?: -1)
                            .navigation()
                        finish()
                        return
                    }
                    // The same record id goes into both BaseConfig.businessId and
                    // BaseConfig.userId, and into preferences under BUSINESS_ID. The address,
                    // freight and order lists read BaseConfig.businessId, so this must run before
                    // those screens open.
                    BaseConfig.businessId = data.id
                    BaseConfig.userId = data.id
                    PreferenceUtil.putString(this@SupplyHomeActivity, "BUSINESS_ID", data.id)
                    loadAccounts(data)
                }

                // No supplier record yet: the material form makes one
                override fun onFailure(apiThrowable: ApiException) {
                    // Request code 1 links the form's result to the check in onActivityResult;
                    // isEdit false opens the form for a new record.
                    launchActivityForResult(MaterialSettingActivity::class.java, 1, Bundle().apply { putBoolean("isEdit", false) })
                }
            })
    }

    private fun loadAccounts(business: BusinessEntity) {
        // Two accounts are requested under the business id. The first account type is the literal
        // 10; the second comes from AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.
        val accounts = listOf(AccountType(business.id, 10), AccountType(business.id, AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values))
        ApiCreate.createIicService(SupplyAccountApi::class.java)
            .getAccount(AccountBalanceReq(accounts, BaseConfig.memberNo))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                override fun onData(data: AccountBalanceEntity) {
                    // Three rows come from one balance response: the contract account row and the
                    // exchange money row, both built from the same entity, then the second-level
                    // menu. The menu gets the record's identity flag (0 when null) and type (1
                    // when null).
                    mAdapter.addItems(listOf(SupplyHomeWrapper.SupplyHomeAccount(data), SupplyHomeWrapper.SupplyHomeMoney(data),
                        SupplyHomeWrapper.SecondLevel(business.isIdentity ?: 0, business.type ?: 1)), true)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }
            })
    }

    override fun itemClick(view: View, position: Int) {
        val bundle = Bundle()
        // Buttons that open a screen directly return from the when. Withdraw and refund only fill
        // the bundle with Title, Hint and the AccountType to use, then fall through to the single
        // TreatyRefundActivity launch at the end.
        when (view.id) {
            R.id.balance_account_tv -> return launchActivity(AccountLogActivity::class.java)
            R.id.recharge_btn -> return launchActivity(TreatyServiceActivity::class.java)
            R.id.withdraw_deposit_btn -> bundle.apply {
                putString("Title", "提现")
                putString("Hint", "可提现余额：")
                putInt("AccountType", AccountTypeEnum.BUSINESS_SETTLEMENT_ACCOUNT.values)
            }
            R.id.refund_btn -> bundle.apply {
                putString("Title", "退款")
                putString("Hint", "可退款余额：")
                putInt("AccountType", AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values)
            }
            // SupplyHeadManageFragment's tabs: 1 withdrawals, 2 recharges, 3 refunds
            R.id.withdraw_deposit_manage -> return manage("提现管理", 1)
            R.id.recharge_manage -> return manage("充值管理", 2)
            R.id.refund_manage -> return manage("退款管理", 3)
            else -> return
        }
        launchActivity(TreatyRefundActivity::class.java, bundle)
    }

    /**
     * Opens the shared management screen with the title and tab number given by the callers above.
     */
    private fun manage(title: String, type: Int) = launchActivity(WithdrawRechargeRefundActivity::class.java, Bundle().apply {
        putString("Title", title)
        putInt("Type", type)
    })

    /** Back from the material form or the real-name screens: the record is read again (none made: the home closes). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code other than 1 runs reload whatever its result code, and so does an OK
        // result from the form.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) finish() else reload()
    }
}
