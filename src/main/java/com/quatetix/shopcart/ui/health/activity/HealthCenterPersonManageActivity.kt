/*
 * Hosts a list screen for members or staff whose labels, visible sections and add action are
 * chosen by the integer TYPE extra. initConfig reads TITLE and TYPE, builds the navigation bar,
 * shows or hides the top balance view and the dealer row, and puts a
 * HealthCenterPersonManageFragment built with the same type into R.id.fragments. bindData observes
 * the count from mViewModel.requireCompositeDisposable() for types 4, 6 and 7 and writes it into
 * the add button label. For type 7 it also loads the feedback account and shows its balance.
 * Searching stores the query in mViewModel.errorInfo and then refreshes the fragment, and any
 * RESULT_OK coming back from a launched screen refreshes it as well.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter

import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.mysystem.center.implantation.AddMemberActivity
import com.quatetix.mysystem.center.implantation.FinancialVerificationActivity
import com.quatetix.mysystem.center.implantation.ServicePersonnelActivity

import app.api2.AuroraApi
import app.base.util.setOnSafeClick
import app.common.helper.KeyboardHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api.ApiCreate
import app.util.LogUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.fragment.HealthCenterPersonManageFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthCenterPersonManageViewModel

import java.text.DecimalFormat

/**
 * 健康中心客户管理activity
 */
class HealthCenterPersonManageActivity : BaseLifecycleActivity<HealthCenterPersonManageViewModel>() {

    /**
     * Assigned only in initConfig; the search, add and result handlers call it, so if they ran
     * before that assignment Kotlin would throw UninitializedPropertyAccessException.
     */
    lateinit var fragment: HealthCenterPersonManageFragment
    /**
     * Screen mode from the TYPE extra, 0 to 7; any other value leaves the default labels and makes
     * the add button do nothing.
     */
    private var type = 0
    /**
     * Filled only by the type 7 account request; while it stays null, the detail link shows a
     * toast instead of opening the log.
     */
    private var accountData: AccountEntity? = null
    private var title: String = "未知标题"

    override fun setContentId(): Int = R.layout.activity_health_center_person_manage

    override fun initConfig() {
        // A missing TITLE extra keeps the default text.
        title = intent.getStringExtra("TITLE") ?: title

        // With no TYPE extra the screen behaves as type 0.
        type = intent.getIntExtra("TYPE", 0)
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root)).setTitle(title)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)//获取资源id
            .build()
        //充值会员顶部view
        findViewById<ConstraintLayout>(R.id.cons_top_view).visibility = View.GONE
        //区域经销商采购订单
        findViewById<RelativeLayout>(R.id.rl_dealer).visibility = View.GONE
        if (type == 0) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加会员"
        }
        //区域经销商管理
        if (type == 1) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加会员"
        }
        //服务人员
        if (type == 2) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加服务人员"
        }
        //录入员
        if (type == 3) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加录入员"
        }
        //健康优选经销商
        if (type == 4) {
            //区域经销商采购订单
            findViewById<RelativeLayout>(R.id.rl_dealer).visibility = View.VISIBLE
            // Shows 0 until the observer in bindData sets the real count.
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加区域经销商（可添加0人）"
            //区域经销商采购订单
            findViewById<RelativeLayout>(R.id.rl_dealer).setOnSafeClick {
                // Opens the gift order screen for the regional distributor gift zone, so the user
                // can raise the count that gates adding dealers.
                ARouter.getInstance()
                    .build("/shopcart/HealthCenterGiftOrderActivity")
                    .withString("TITLE", "订购区域经销商礼包")
                    .withString("ZONE_CODE", ZoneCodeEnum.REGIONAL_DISTRIBUTOR_GIFT.zoneCode)
                    .navigation()
            }
        }
        //选择负责人
        if (type == 5) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "确定"
        }
        //充值会员
        if (type == 6) {
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加家庭健康礼包卡会员"
        }
        //充值会员
        if (type == 7) {
            // Only type 7 shows the balance header that bindData fills and that the detail and
            // balance links sit in.
            findViewById<ConstraintLayout>(R.id.cons_top_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_implant_member).text = "添加回馈会员（可添加0人）"
        }
        // The fragment gets the same type, so the list it shows matches the mode picked here.
        fragment = HealthCenterPersonManageFragment(type)

        // replace rather than add, so R.id.fragments holds only this one fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, fragment)
            .commit()
    }

    override fun providerVMClass(): Class<HealthCenterPersonManageViewModel> = HealthCenterPersonManageViewModel::class.java

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        //健康优选经销商
        if (type == 4) {
            // Each new count rewrites the label; for example an emitted 3 gives "添加区域经销商（可添加3人）".
            mViewModel.requireCompositeDisposable().observe(this) {
                findViewById<TextView>(R.id.tv_add_implant_member).text = "添加区域经销商（可添加${it}人）"
            }
        }
        //充值会员
        if (type == 6) {
            mViewModel.requireCompositeDisposable().observe(this) {
                findViewById<TextView>(R.id.tv_add_implant_member).text = "添加家庭健康礼包卡会员（可添加${it}人）"
            }
        }
        //回馈会员
        if (type == 7) {
            mViewModel.requireCompositeDisposable().observe(this) {
                findViewById<TextView>(R.id.tv_add_implant_member).text = "添加回馈会员（可添加${it}人）"
            }

            // Asks only for the feedback account type, so at most that kind of entry is expected
            // back.
            val accountInfo = AccountReq(
                accountTypeReqList = listOf(
                    AccountTypeReq(
                        accountType = AccountTypeEnum.WAREHOUSE_SUPERMERBER_FEEDBACK_ACCOUNT.values
                    )
                )
            )
            // The request is bound to compositeDisposable through the observer, and the result is
            // handled through ApiSchedulers.
            ApiCreate.create(AuroraApi::class.java).getAccount(accountInfo)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                    override fun onData(it: AccountListEntity) {
                        LogUtil.debug("Centre--accountInfo")
                        // Every entry is checked; if several have the feedback type, the last one
                        // processed sets both accountData and the shown amount.
                        it.accountList?.forEach { accountData ->
                            val decimalPlace = DecimalFormat("0.00").format(accountData.totalAmount)
                            // A null accountType becomes null, which never equals the enum value,
                            // so that entry is skipped.
                            val type = if (accountData.accountType != null) {
                                Integer.parseInt(accountData.accountType ?: "")
                            } else {
                                null
                            }

                            if (type == AccountTypeEnum.WAREHOUSE_SUPERMERBER_FEEDBACK_ACCOUNT.values) {
                                // The qualified name is needed because the lambda parameter
                                // accountData shadows the activity field.
                                this@HealthCenterPersonManageActivity.accountData = accountData
                                findViewById<AppCompatTextView>(R.id.atv_money).text =
                                    decimalPlace
                            }
                        }
                    }

                    // On failure nothing is set, so the balance label keeps its layout text and
                    // accountData stays null.
                    override fun onFailure(apiThrowable: ApiException) {
                    }
                })
        }
    }

    override fun injectListener() {
        // Passes the loaded account as a Parcelable so the log screen can open for that account.
        findViewById<AppCompatTextView>(R.id.atv_get_detail).setOnSafeClick {
            if (accountData != null) {
                ARouter.getInstance()
                    .build("/centre/AccountLogActivity")
                    .withParcelable("PARAMS", accountData)
                    .navigation()
            } else {
                ToastHelper.show("暂未获取到账户信息")
            }
        }
        findViewById<AppCompatTextView>(R.id.atv_balance).setOnSafeClick {
            launchActivity(TransferBalanceActivity::class.java)
        }

        // Keyboard submit and the search icon both run the same steps: hide the keyboard, store
        // the query, refresh.
        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener { v, keyCode, event ->
            if (keyCode == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // An Enter key sends both a down and an up event; only the down event searches,
                // and the up event is consumed so it does nothing.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                KeyboardHelper().setSoftInputVisible(
                    this@HealthCenterPersonManageActivity, false,
                    findViewById<AppCompatEditText>(R.id.et_search)
                )

                // The query is stored before refresh() is called.
                mViewModel.errorInfo.setValue(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
                fragment.refresh()
                true
            } else {
                false
            }
        }
        findViewById<ImageView>(R.id.iv_search).setOnSafeClick {
            KeyboardHelper().setSoftInputVisible(
                this@HealthCenterPersonManageActivity, false,
                findViewById<AppCompatEditText>(R.id.et_search)
            )
            mViewModel.errorInfo.setValue(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
            fragment.refresh()
        }
        //添加会员
        findViewById<RelativeLayout>(R.id.rl_add_implant_member).setOnSafeClick {
            // Every launch uses request code 100; onActivityResult ignores the code and refreshes
            // on any RESULT_OK.
            when (type) {
                //添加会员
                0 -> {
                    // Type 0 opens AddMemberActivity with TYPE 5, not 0; each branch sends its own
                    // code.
                    val data = Bundle()
                    data.putInt("TYPE", 5)
                    launchActivityForResult(AddMemberActivity::class.java, 100, data)
                }
                //添加会员
                1 -> {
                    val bundle = Bundle()
                    bundle.putInt("TYPE", 1)
                    launchActivityForResult(AddMemberActivity::class.java, 100, bundle)
                }
                //添加服务人员
                2 -> {
                    val bundle = Bundle()
                    // Types 2 and 3 open the same screen and differ only by ServiceType, 0 or 2.
                    bundle.putInt("ServiceType", 0)
                    launchActivityForResult(
                        ServicePersonnelActivity::class.java,
                        100,
                        bundle
                    )
                }
                //添加录入员
                3 -> {
                    val bundle = Bundle()
                    bundle.putInt("ServiceType", 2)
                    launchActivityForResult(
                        ServicePersonnelActivity::class.java,
                        100,
                        bundle
                    )
                }
                //添加区域经销商
                4 -> {
                    //区域经销商管理的可添加总数
                    val level = mViewModel.requireCompositeDisposable().value
                    // A count that has not been emitted yet counts as 0, so tapping before the
                    // first value arrives shows the toast.
                    if ((level ?: 0) <= 0) {
                        ToastHelper.show("您当前可添加人数为0,请先订购健康优选经销商礼包...")
                    } else {
                        val data = Bundle()
                        data.putInt("TYPE", 8)
                        launchActivityForResult(AddMemberActivity::class.java, 100, data)
                    }
                }
                //选择负责人
                5 -> {
                    // Type 5 is a picker: it returns the fragment's checked person under PARAMS
                    // and closes, without opening another screen.
                    val intent = Intent().putExtra("PARAMS", fragment.getCheckedServerPerson())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                //添加会员
                6 -> {
                    //可添加总数
                    val level = mViewModel.requireCompositeDisposable().value
                    // The same gate as type 4, for example a count of 2 opens AddMemberActivity
                    // with TYPE 0.
                    if ((level ?: 0) <= 0) {
                        ToastHelper.show("您当前可添加人数为0,请先订购健康礼包...")
                    } else {
                        val data = Bundle()
                        data.putInt("TYPE", 0)
                        launchActivityForResult(AddMemberActivity::class.java, 100, data)
                    }
                }
                //添加回馈会员
                7 -> {
                    //可添加总数
                    val level = mViewModel.requireCompositeDisposable().value
                    // The same check for type 7, which opens AddMemberActivity with TYPE 7.
                    if ((level ?: 0) <= 0) {
                        ToastHelper.show("您当前可添加人数为0")
                    } else {
                        val data = Bundle()
                        data.putInt("TYPE", 7)
                        launchActivityForResult(AddMemberActivity::class.java, 100, data)
                    }
                }
            }
        }
    }

    /**
     * Called after a screen started from this one finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed return leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            fragment.refresh()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only the service personnel mode gets the statistics menu; returning true for other types
        // shows an empty menu.
        if (type == 2) {
            menuInflater.inflate(R.menu.menu_performance_statistics, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens FinancialVerificationActivity with PARAMS set to 1; other items fall through to
        // the base class.
        return if (item.itemId == R.id.performance_statistics) {
            val data = Bundle()
            data.putInt("PARAMS", 1)
            launchActivity(FinancialVerificationActivity::class.java, data)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
