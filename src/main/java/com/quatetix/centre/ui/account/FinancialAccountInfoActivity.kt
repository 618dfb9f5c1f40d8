/*
 * Shows the balance of the financial account and routes the user to recharge, detail and log
 * screens. bindData asks the view model for accounts filtered to the FINANCIAL_ACCOUNT type,
 * observes the result, renders the matching account's total as a yuan amount and keeps that
 * account in mEntity. A local "REFRESH_BALANCE" broadcast and reload() both run bindData again, so
 * the balance can be refreshed from elsewhere in the app or after a failed load. The receiver is
 * registered in initConfig and must be unregistered in onDestroy. Tapping the amount only works
 * once mEntity has been set by a successful fetch.
 */
package com.quatetix.centre.ui.account

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.billing.ui.AccountViewModel
import app.config.AppResources
import com.quatetix.centre.ui.account.detail.RechargeListActivity
import com.quatetix.centre.ui.recharge.RechargeActivity
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.SpannedText
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Route(path = "/centre/FinancialAccountInfoActivity")
class FinancialAccountInfoActivity : BaseLifecycleActivity<AccountViewModel>(), View.OnClickListener,
        ListCallback {
    /**
     * Holds the last financial account received; it stays null until the first fetch succeeds, and
     * the amount click is ignored while it is null.
     */
    private var mEntity: AccountEntity? = null
    /**
     * Only the "REFRESH_BALANCE" action re-fetches the balance; a null intent or any other action
     * is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "REFRESH_BALANCE" -> {
                        bindData()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun setContentId(): Int {
        return AppResources.LayoutIds.activity_financial_account
    }

    /**
     * Builds a request for the single financial account type and renders whatever the view model
     * returns; it is also the refresh path for the broadcast and reload().
     */
    override fun bindData() {
        val list = arrayListOf(
                AccountTypeReq(
                        accountType = AccountTypeEnum.FINANCIAL_ACCOUNT.values
                )
        )

        mViewModel.fetchAccount(
                AccountReq(
                        accountTypes = list))
                .observe(this, Observer {
                    // The list is filtered again on the client; accountType is converted to Int
                    // before comparing, and a null accountList renders nothing. If several
                    // accounts match, the last one wins for both the text and mEntity.
                    it.accountList?.forEach { account ->
                        if (account.accountType?.toInt()
                                        == AccountTypeEnum.FINANCIAL_ACCOUNT.values) {
                            // US symbols force '.' as the decimal separator, which the
                            // indexOf(".") split below depends on. The "0.00" pattern has no
                            // grouping, so for example 1234.5 becomes "1234.50", giving "￥",
                            // "1234" at 1.2x size and ".50" at normal size.
                            val stringBuilder = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
                            val replaceFirst = stringBuilder.format(account.totalAmount)
                            // Integer part is shown enlarged, the decimal part at normal size
                            SpannedText.create(this, "￥")
                                    .append(replaceFirst.substring(0, replaceFirst.indexOf(".")))
                                    .setRelativeSize(1.2f)
                                    .append(replaceFirst.substring(replaceFirst.indexOf("."),
                                            replaceFirst.length))
                                    .into(findViewById<AppCompatTextView>(AppResources.ViewIds.atv_money))
                            // Stored only after rendering, so the log screen receives the same
                            // account that is displayed.
                            this.mEntity = account
                        }
                    }
                })

        // Messages published by the view model, such as fetch failures, are shown as short toasts.
        mViewModel.messageEntity.observe(this, Observer {
            ToastHelper.showShort(it)
        })
    }

    @SuppressLint("CheckResult")
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(AppResources.ViewIds.ll_root))
                .setTitleRes(AppResources.StringRes.growth_support_account_balance)
                .setTranslucent(true)
                .setTitleColor(ContextCompat.getColor(this,
                        AppResources.ColorIds.colorAccent))
                .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
                .setBackgroundRes(AppResources.ColorIds.colorAccent)
                .setTextColor(Color.WHITE)
                .build()
        // The receiver goes through LocalBroadcastManager, so only broadcasts sent in-process
        // reach it; the matching unregister is in onDestroy.
        val intentFilter = IntentFilter()
        intentFilter.addAction("REFRESH_BALANCE")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_recharge)
                .setOnClickListener(this)
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_consume_detail)
                .setOnClickListener(this)
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_money)
                .setOnClickListener(this)
    }

    /**
     * The recharge and detail screens receive the account type as an Int under "TYPE". The log
     * screen receives the whole parcelable entity under "PARAMS".
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            AppResources.ViewIds.atv_recharge -> {
                val bundle = Bundle()
                bundle.putInt("TYPE", AccountTypeEnum.FINANCIAL_ACCOUNT.values)
                launchActivity(RechargeActivity::class.java, bundle)
            }
            AppResources.ViewIds.atv_consume_detail -> {
                val bundle = Bundle()
                bundle.putInt("TYPE", AccountTypeEnum.FINANCIAL_ACCOUNT.values)
                launchActivity(RechargeListActivity::class.java, bundle)
            }
            AppResources.ViewIds.atv_money -> {
                // Does nothing until an account has been loaded.
                mEntity?.let {
                    val bundle = Bundle()
                    bundle.putParcelable("PARAMS", it)
                    launchActivity(AccountLogActivity::class.java, bundle)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no refresh broadcast can call bindData on a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun providerVMClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    /**
     * List item clicks are not handled on this screen.
     */
    override fun itemClick(view: View, position: Int) {
    }

    /**
     * Retry re-runs the same fetch used for the initial load and for broadcasts.
     */
    override fun reload() {
        bindData()
    }
}
