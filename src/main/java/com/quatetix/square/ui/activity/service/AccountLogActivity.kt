/*
 * Shows the balances and transaction logs of two related accounts, chosen by the integer TYPE
 * intent extra. initConfig maps TYPE 0, 1 or 2 to a title, two labels, a member number, an extra
 * identify and a pair of AccountTypeEnum values, then requests both balances. bindData reuses the
 * same fields to build two AccountLogFragment pages in a ViewPager with tab titles. Each account
 * in the balance response is matched to the first or second enum by its accountType code, and its
 * amount is written to one of two TextViews with the integer part enlarged.
 */
package com.quatetix.square.ui.activity.service

import android.view.View

import androidx.fragment.app.Fragment

import app.common.adapter.FragmentListPagerAdapter
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.util.applyToolBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.square.R
import app.supply.api.SupplyAccountApi
import app.account.log.AccountLogFragment

import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.ui.BaseActivity

import com.jaeger.library.StatusBarUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_server_account_log.*

/**
 * 账户日志
 */
class AccountLogActivity : BaseActivity() {

    // Read from the TYPE extra and defaults to 0; a value outside 0 to 2 matches no branch, so the
    // fields keep their initial values and bindData sets no tab titles.
    private var type: Int = 0
    private var accountExtraIdentify: String? = null
    private var memberNo: String? = null

    // These defaults equal the type 0 pair, so an unmatched type still yields valid account codes
    // for the request and the fragments.
    private var firstAccountTypeEnum = AccountTypeEnum.SERVER_ACCOUNT
    private var secondAccountTypeEnum = AccountTypeEnum.SERVER_SETTLEMENT_ACCOUNT

    override fun setContentId(): Int {
        return R.layout.activity_server_account_log
    }

    override fun initConfig() {
        type = intent.getIntExtra("TYPE", 0)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        applyToolBar(this)

        when (type) {
            0 -> {
                accountExtraIdentify = null
                // Type 0 uses the stored member number with a null extra identify, while types 1
                // and 2 use the stored extra identify with a fixed member number.
                memberNo = BaseConfig.getMemberNo()
                tv_title.text = "账户日志"

                tv_left_title.setText("账户金额")
                tv_right_title.setText("结算账户")

                firstAccountTypeEnum = AccountTypeEnum.SERVER_ACCOUNT
                secondAccountTypeEnum = AccountTypeEnum.SERVER_SETTLEMENT_ACCOUNT
            }
            1 -> {
                accountExtraIdentify = BaseConfig.getExtraIdentify()
                memberNo = "10000000001"
                tv_title.text = "现金账户日志"

                tv_left_title.setText("收款账户")
                tv_right_title.setText("结算账户")

                firstAccountTypeEnum = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_RECEIPT_ACCOUNT
                secondAccountTypeEnum = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT
            }
            2 -> {
                accountExtraIdentify = BaseConfig.getExtraIdentify()
                memberNo = "10000000001"
                tv_title.text = "权益凭证账户日志"

                tv_left_title.setText("收款账户")
                tv_right_title.setText("结算账户")

                firstAccountTypeEnum = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT
                secondAccountTypeEnum =
                    AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_SETTLEMENT_ACCOUNT
            }
        }

        // Called only after the branch above, because the request is built from the fields it has
        // just set.
        getAccountBalance()
    }

    override fun injectListener() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    // This relies on initConfig having already set the enums and identifiers; page 0 shows the
    // first account and page 1 the second.
    override fun bindData() {
        val listFragment = arrayListOf<Fragment>()
        listFragment.add(
            AccountLogFragment.newInstance(
                firstAccountTypeEnum.values,
                accountExtraIdentify,
                memberNo
            )
        )
        listFragment.add(
            AccountLogFragment.newInstance(
                secondAccountTypeEnum.values,
                accountExtraIdentify,
                memberNo
            )
        )

        val adapter = FragmentListPagerAdapter(supportFragmentManager, listFragment)
        view_pager.adapter = adapter

        // Types 1 and 2 share one tab title array and type 0 uses another.
        when (type) {
            0 -> {
                tab_layout.setViewPager(view_pager, resources.getStringArray(R.array.supply_account_log_tab))
            }
            1, 2 -> {
                tab_layout.setViewPager(view_pager, resources.getStringArray(R.array.server_group_account_log_tab))
            }
        }
    }

    /**
     * 账户余额
     */
    private fun getAccountBalance() {
        // Both accounts are requested in one call with the same extra identify, and a null
        // memberNo is sent as an empty string.
        val accountList = listOf(
            AccountType(accountExtraIdentify, firstAccountTypeEnum.values),
            AccountType(accountExtraIdentify, secondAccountTypeEnum.values)
        )
        ApiCreate.create(SupplyAccountApi::class.java)
            .getAccount(AccountBalanceReq(accountList, memberNo ?: ""))
            .compose(RxSchedulers.applySchedulers())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    loadingDialog()
                }
            })
            .doFinally(object : Action {
                override fun run() {
                    dismissDialog()
                }

            })
            .subscribe(
                object : ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                    override fun onData(t: AccountBalanceEntity) {
                        // A null or empty account list leaves both balance TextViews unchanged.
                        if (t.accountList != null && t.accountList.isNotEmpty()) {
                            fillData(t)
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }

                })

    }

    private fun fillData(entity: AccountBalanceEntity) {
        for (item in entity.accountList!!) {
            // A null totalAmount prints as "null", so that case is formatted as 0.0. For example,
            // if formatTwoDecimals turns 1234.5 into "1234.50", the text becomes "￥", then "1234"
            // at 1.6 times size, then ".50" at normal size.
            val amount = FormUtils.instance.formatTwoDecimals(
                if (item.totalAmount.toString() != "null") item.totalAmount!! else 0.0
            )

            // Entries whose accountType equals neither enum value are skipped.
            when (item.accountType) {
                firstAccountTypeEnum.values -> {
                    SpannedText
                        .create(this@AccountLogActivity, "￥")
                        .append(amount.substring(0, amount.indexOf(".")))
                        .setRelativeSize(1.6f)
                        .append(amount.substring(amount.indexOf("."), amount.length))
                        .into(account_balance_tv)
                }
                secondAccountTypeEnum.values -> {
                    SpannedText
                        .create(this@AccountLogActivity, "￥")
                        .append(amount.substring(0, amount.indexOf(".")))
                        .setRelativeSize(1.6f)
                        .append(amount.substring(amount.indexOf("."), amount.length))
                        .into(settlement_accounts_tv)
                }
            }
        }
    }
}
