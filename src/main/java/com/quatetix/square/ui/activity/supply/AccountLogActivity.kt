/*
 * Shows two account balances at the top of the screen and a tabbed pager of two log lists below
 * them. initConfig makes the status bar translucent, sets the header text and starts the balance
 * request. bindData builds one SupplyLogFragment for each of the account types 10 and 20 and binds
 * them to the tab strip, whose titles come in order from a string array. The balance response goes
 * to fillData, which writes each account's amount into the text view picked by its account type.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.adapter.FragmentListPagerAdapter
import app.api.ApiCreate
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.square.R
import app.supply.api.SupplyAccountApi
import app.evaluate.ui.SupplyLogFragment
import com.flyco.tablayout.SlidingTabLayout
import com.statusbar.util.StatusBarUtils

/**
 * 账户余额
 */
class AccountLogActivity : BaseActivity(), View.OnClickListener {

    override fun setContentId() = R.layout.activity_supply_account_log

    override fun initConfig() {
        StatusBarUtils.setTranslucent(this, 0, null)
        val headTitle = findViewById<AppCompatTextView>(R.id.head_title)
        headTitle.text = "账户余额"

        getAccountBalance()
    }

    override fun bindData() {
        val fragmentList = arrayListOf<Fragment>(
            SupplyLogFragment.newInstance(10),
            SupplyLogFragment.newInstance(20)
        )
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tab_layout)
        // Tab titles are matched to pages by position, so the order of the string array has to
        // follow the fragment list above.
        tabLayout.setViewPager(findViewById(R.id.view_pager), resources.getStringArray(R.array.supply_account_log_tab))
    }

    override fun injectListener() {
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_layout -> finish()
            else -> return
        }
    }

    private fun getAccountBalance() {
        // Asks for the same two account types that the tabs show, 10 and 20, in one request.
        val accountTypeReqList = mutableListOf<AccountType>()
        accountTypeReqList.add(
            AccountType(
                accountType = 10))
        accountTypeReqList.add(
            AccountType(
                accountType = 20))

        val request = AccountBalanceReq(accountTypeReqList)
        ApiCreate.createIicService(SupplyAccountApi::class.java)
            .getAccount(request)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe {
                // The loading dialog opens when the request is subscribed, and doFinally closes it
                // after success, failure or disposal.
                loadingDialog()
            }
            .doFinally {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                override fun onData(t: AccountBalanceEntity) {
                    val accountList = t.accountList
                    // fillData is reached only with a non-empty list, which its non-null assertion
                    // on accountList relies on. An empty response leaves both balance views
                    // unchanged.
                    if (!accountList.isNullOrEmpty()) {
                        fillData(t)
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    private fun fillData(entity : AccountBalanceEntity) {
        for (item in entity.accountList!!) {
            val formatTwoDecimals = FormUtils.formatTwoDecimals(
                if (item.totalAmount.toString() != "null") {
                    item.totalAmount!!
                } else { 0.0 })

            // Entries with any other account type match no branch and are skipped.
            when(item.accountType) {
                10 -> {
                    // Splits the formatted amount at its decimal point, drawing the whole part at
                    // 1.6 times the size and the rest at normal size. For example, "1234.50"
                    // becomes "￥", a large "1234" and ".50".
                    SpannedText
                        .create(this, "￥")
                        .append(formatTwoDecimals.substring(0,formatTwoDecimals.indexOf("."))).setRelativeSize(1.6f)
                        .append(formatTwoDecimals.substring(formatTwoDecimals.indexOf("."), formatTwoDecimals.length))
                        .into(findViewById<AppCompatTextView>(R.id.account_balance_tv))
                }
                20 -> {
                    SpannedText
                        .create(this, "￥")
                        .append(formatTwoDecimals.substring(0,formatTwoDecimals.indexOf("."))).setRelativeSize(1.6f)
                        .append(formatTwoDecimals.substring(formatTwoDecimals.indexOf("."), formatTwoDecimals.length))
                        .into(findViewById<AppCompatTextView>(R.id.settlement_accounts_tv))
                }
            }
        }
    }

}
