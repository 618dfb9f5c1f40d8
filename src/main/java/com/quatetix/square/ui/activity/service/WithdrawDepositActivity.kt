/*
 * Runs a screen for withdrawing an account balance to a bank card. On bind it starts three
 * independent requests: a tip article shown as HTML, the member's bank card details, and the
 * balance. The balance response sets mTotalAmount, which the "full amount" tap and the amount text
 * watcher need before they can act. A confirm tap checks whether a pay password exists. If it does
 * and the amount is a multiple of 100, a password dialog hands its input to supplyWithdraw, which
 * posts the order and closes the screen when a withdraw code comes back.
 */
package com.quatetix.square.ui.activity.service

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.entity.square.service.ServiceInfoEntity
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.entity.square.supply.SupplyWithdrawEntity
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import app.api2.AuroraApi as MemberApi
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.MD5Utils
import app.util.SpannedText
import app.util.ToastHelper
import app.dialog.edit.PasswordDialogFragment
import app.common.toolbar.gradient.GradientNavigationBar
import com.quatetix.square.R
import app.supply.api.MemberIdentityApi
import app.supply.api.SupplyAccountApi
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_server_withdraw_deposit.*

class WithdrawDepositActivity : BaseActivity(), View.OnClickListener {

    // Set only by fillAccountBalance when the account list is non-empty, so readers check
    // isInitialized first; the text watcher also parses it back to a number as the upper bound.
    private lateinit var mTotalAmount: String

    override fun setContentId(): Int = R.layout.activity_server_withdraw_deposit

    // The three requests run concurrently and their responses may arrive in any order; each fills
    // its own views.
    override fun bindData() {
        getTip()
        getServiceVipAuditInfo()
        getAccountBalance()
    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        GradientNavigationBar.Builder(this, ll_root).setTitleRes(R.string.deposit).build()
    }

    override fun injectListener() {
        affirm_withdraw_deposit.setOnClickListener(this)
        full_refund_tv.setOnClickListener {
            // Taps before the balance arrives do nothing; reading the lateinit field uninitialized
            // would throw.
            if (::mTotalAmount.isInitialized) money_et.setText(mTotalAmount)
        }
        money_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val amount = s.toString().toDoubleOrNull()
                if (amount != null && ::mTotalAmount.isInitialized) {
                    affirm_withdraw_deposit.isSelected =
                            amount >= 100 && amount <= mTotalAmount.toDouble()
                } else {
                    affirm_withdraw_deposit.isSelected = false
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.affirm_withdraw_deposit -> {
                // Taps while unselected are ignored without any message.
                if (affirm_withdraw_deposit.isSelected) isSettingPayPass()
            }
        }
    }

    /**
     * Loads the withdrawal tip article into the web view.
     */
    private fun getTip() {
        // Looks up the article by three fixed keys; onFailure is empty, so on error the web view
        // stays blank.
        ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(ArticleDetailReq("account", "account_site", "服务端提现"))
                .compose(ApiSchedulers.transformer())
                .subscribe(
                        object :
                                ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                            override fun onData(t: ArticleDetailEntity) {
                                // The safe call skips rendering if the view is gone by the time
                                // the response arrives.
                                tv_tip?.let {
                                    // Software layer plus transparent background lets the layout
                                    // behind the web view show through; text is then zoomed to 250
                                    // percent.
                                    it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                    it.setBackgroundColor(Color.TRANSPARENT)
                                    val settings = it.settings
                                    settings.textZoom = 250
                                    // Renders the returned HTML string directly with no base URL,
                                    // so relative links in the content have nothing to resolve
                                    // against.
                                    it.loadDataWithBaseURL(
                                            null,
                                            t.content,
                                            "text/html",
                                            "utf-8",
                                            null
                                    )
                                }
                            }

                            override fun onFailure(apiThrowable: ApiException) {

                            }
                        })
    }

    /**
     * Clears the amount input and loads the account balance.
     */
    private fun getAccountBalance() {
        // Clearing the text fires the watcher with an empty string, which deselects the confirm
        // button until a new amount is typed.
        money_et.setText(null)
        // Requests only the account with type code 19, the same code supplyWithdraw sends.
        val params = listOf(AccountType(null, 19))
        val requestBody = AccountBalanceReq(params)
        ApiCreate.createIicService(SupplyAccountApi::class.java)
                .getAccount(requestBody)
                .compose(ApiSchedulers.transformer())
                .subscribe(
                        object :
                                ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                            override fun onData(entity: AccountBalanceEntity) {
                                fillAccountBalance(entity)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message!!)
                            }
                        })
    }

    /**
     * Loads the member's bank card information.
     */
    private fun getServiceVipAuditInfo() {
        // The member is identified by BaseConfig.storeName, also used as memberNo when
        // withdrawing.
        val map = mutableMapOf<String, Any>()
        map["memberNo"] = BaseConfig.storeName
        ApiCreate.createIicService(MemberIdentityApi::class.java)
                .getMemberIdentityByMemberNo(DataUtils.getRequestBody(map))
                .compose(ApiSchedulers.transformer())
                .subscribe(
                        object :
                                ResponseDataObserver<ServiceInfoEntity>(compositeDisposable) {
                            override fun onData(entity: ServiceInfoEntity) {
                                fillBankInfo(entity)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message!!)
                            }
                        })
    }

    /**
     * Asks for the pay password if one is set, otherwise opens the page to set it.
     */
    private fun isSettingPayPass() {
        // The non-cancelable loading dialog opened on subscribe is dismissed in every branch of
        // onData and in onFailure.
        ApiCreate.createIicService(MemberApi::class.java)
                .checkSetPayPassword(MemberReq())
                .compose(ApiSchedulers.transformer())
                .doOnSubscribe { loadingDialog(false) }
                .subscribe(object :
                        ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                    override fun onData(t: ResponseSuccessEntity) {
                        if (t.value) {
                            dismissDialog()
                            val number = money_et.text.toString().toDouble()
                            // Only whole hundreds pass: 300 gives a remainder of 0.0 and opens the
                            // dialog, while 250 leaves 50.0 and shows a toast instead.
                            if (number % 100 == 0.0) {
                                PasswordDialogFragment.Builder().setTip("请输入支付密码")
                                        .setListener { supplyWithdraw(it) }
                                        .show(supportFragmentManager)
                            } else {
                                ToastHelper.showShort(getString(R.string.integral_multiple_100))
                            }
                        } else {
                            // With no pay password set, the user is routed to the reset-password
                            // screen with TYPE 0 rather than to the withdrawal.
                            ARouter.getInstance().build("/centre/ResetPwdActivity")
                                    .withInt("TYPE", 0)
                                    .navigation()
                            dismissDialog()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        dismissDialog()
                    }
                })
    }

    /**
     * Shows the balance of the first account.
     */
    private fun fillAccountBalance(entity: AccountBalanceEntity) {
        // Only the first account is shown; an empty or null list leaves mTotalAmount
        // uninitialized.
        val list = entity.accountList
        if (list.isNullOrEmpty()) return
        val item = list.first()

        // A null totalAmount prints as "null", so it maps to "0.00"; otherwise the value is
        // non-null and the !! cannot throw.
        mTotalAmount = if (item.totalAmount.toString() == "null") "0.00" else DataUtils.formatTwoDecimals(item.totalAmount!!)

        SpannedText.create(this, "账户余额：")
                .append("${mTotalAmount}元")
                .setTextColor(ContextCompat.getColor(this, R.color.money_integral))
                .into(account_balance_tv)
    }

    /**
     * Shows the cardholder, card number and bank name.
     */
    @SuppressLint("SetTextI18n")
    private fun fillBankInfo(entity: ServiceInfoEntity) {
        cardholder_name_tv.text =
                "持卡人： ${entity.realName}"
        // Empty strings are turned into null so the views show nothing rather than an empty value.
        bank_card_tv.text = if (entity.account.isNullOrEmpty()) null else entity.account
        bank_name_tv.text = if (entity.bankName.isNullOrEmpty()) null else entity.bankName
    }

    /**
     * Submits the withdrawal with the hashed pay password.
     */
    private fun supplyWithdraw(password: String) {
        // The amount is read again from the input at submit time, so it reflects whatever the
        // field holds when the password is confirmed.
        val map = mutableMapOf<String, Any>()
        map["memberNo"] = BaseConfig.storeName
        map["accountType"] = 19
        map["withdrawAmount"] = money_et.text.toString().toDouble()
        // Only the MD5 hash of the entered password is put in the request body.
        map["payPassword"] = MD5Utils.MD5(password)

        ApiCreate.createIicService(SupplyAccountApi::class.java)
                .createWithdrawOrder(DataUtils.getRequestBody(map))
                .compose(ApiSchedulers.transformer())
                .doOnSubscribe {
                    // doFinally dismisses the loading dialog after success, error or disposal
                    // alike.
                    loadingDialog()
                }
                .doFinally {
                    dismissDialog()
                }
                .subscribe(
                        object :
                                ResponseDataObserver<SupplyWithdrawEntity>(compositeDisposable) {
                            override fun onData(entity: SupplyWithdrawEntity) {
                                // The screen closes only when a non-empty withdraw code returns;
                                // otherwise it stays open with no message.
                                if (!entity.withdrawCode.isNullOrEmpty()) finish()
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message!!)
                            }
                        })
    }
}
