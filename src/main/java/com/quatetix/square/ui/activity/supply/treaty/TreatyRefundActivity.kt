/*
 * Shows a screen for drawing money out of one account, whose type comes from the "AccountType"
 * intent extra, as a refund or a withdrawal. bindData starts three separate requests: an HTML tip
 * shown in a web view, the personal or company payee details, and the account balance, which fills
 * mTotalAmount. Each edit of the amount field updates the submit button's selected state, and only
 * a selected button starts the submit chain. That chain checks that a payment password is set,
 * checks whole hundreds for accounts other than type 4, asks for the password, and then creates
 * the withdraw order. When the order comes back with a withdraw code, the screen sets RESULT_OK
 * and closes.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter

import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.entity.square.supply.SupplyProveInfoEntity
import com.quatetix.common.entity.square.supply.SupplyWithdrawEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.BridgeWebView

import app.api.ApiCreate
import app.api.BaseConfig as AppConfig
import app.api.SupplyApi
import app.api2.AuroraApi as MemberApi
import app.api2.ShopService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.square.R
import app.supply.api.SupplyAccountApi
import app.util.FormUtils as DataUtils
import app.util.MD5Utils
import app.util.SpannedText
import app.util.ToastHelper
import app.dialog.edit.PasswordDialogFragment
import app.common.toolbar.normal.NormalNavigationBar

/**
 * 功能描述：置换合约退款、供应端退款界面
 **/
class TreatyRefundActivity : BaseActivity() {
    /**
     * The balance as display text. Only fillAccountBalance sets it, and only when the response has
     * a non-empty account list, so every reader checks isInitialized first; it holds "0.00" when
     * the account total is null.
     */
    private lateinit var mTotalAmount: String

    /**
     * Stays -1 until initConfig copies the intent extra; the type checks in getTip, the text
     * watcher and isSettingPayPass all read this field, so they see -1 if they run before that
     * copy.
     */
    var accountType = -1

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(intent.getStringExtra("Title"))
            .setTitleCentered(true)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        // Account types other than the two enum values keep the hint and button text from the
        // layout.
        this.accountType = intent.getIntExtra("AccountType", -1)
        if (accountType == AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values) {//置换合约
            findViewById<AppCompatEditText>(R.id.refund_money_et).hint = "请输入退款金额"
            findViewById<AppCompatTextView>(R.id.full_refund_tv).text = "全部退款"
        } else if (accountType == AccountTypeEnum.BUSINESS_SETTLEMENT_ACCOUNT.values) {//业务结算
            findViewById<AppCompatEditText>(R.id.refund_money_et).hint = "请输入提现金额"
            findViewById<AppCompatTextView>(R.id.full_refund_tv).text = "全部提现"
        }
    }

    /**
     * 开始数据绑定;
     */
    override fun bindData() {
        // The three requests are independent and their responses can arrive in any order; only the
        // balance response affects whether an amount is accepted.
        getTip()
        getSupplyProveInfo()
        getAccountBalance()
    }

    /**
     * 注入触发，比如控件的点击，长按等等；
     */
    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.full_refund_tv).setOnClickListener {
            // Before the balance arrives the tap does nothing; afterwards, setting the text fires
            // the watcher below, so the button state is worked out again for the full amount.
            if (::mTotalAmount.isInitialized) findViewById<AppCompatEditText>(R.id.refund_money_et).setText(mTotalAmount)
        }
        findViewById<AppCompatEditText>(R.id.refund_money_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A null Editable turns into the text "null", which is not empty and does not
                // parse, so the button ends up deselected.
                val string = editable.toString()
                if (string.isEmpty()) {
                    findViewById<AppCompatButton>(R.id.affirm_submit_btn).isSelected = false
                } else {
                    // Type 4 accepts any numeric amount. Other types need an amount from 100 up
                    // to the loaded balance. For example, a balance of 250.00 accepts 100 to 250
                    // and rejects 99.5 or 260.
                    if (accountType == 4) {
                        findViewById<AppCompatButton>(R.id.affirm_submit_btn).isSelected = string.toDoubleOrNull() != null
                    } else {
                        // Text that does not parse counts as 0.0 and so fails the lower bound;
                        // while the balance has not loaded the button stays deselected whatever is
                        // typed.
                        findViewById<AppCompatButton>(R.id.affirm_submit_btn).isSelected = this@TreatyRefundActivity::mTotalAmount.isInitialized && (string.toDoubleOrNull() ?: 0.0).let { it >= 100 && it <= mTotalAmount.toDouble() }
                    }
                }
            }
        })
        findViewById<AppCompatButton>(R.id.affirm_submit_btn).setOnClickListener {
            // The selected state set by the watcher is the only gate, so no request is made for an
            // amount the watcher rejected.
            if (findViewById<AppCompatButton>(R.id.affirm_submit_btn).isSelected) {
                isSettingPayPass()
            }
        }
    }

    /**
     * 层级布局，基本上所有的activity，都要返回一个布局对象；
     */
    override fun setContentId(): Int {
        return R.layout.activity_treaty_refund
    }

    /**
     * 获取账户余额
     **/
    private fun getAccountBalance() {
        // If the text watcher is already attached, clearing the field fires it with an empty
        // string and deselects the submit button until a new amount is typed.
        findViewById<AppCompatEditText>(R.id.refund_money_et).setText(null)
        // Reads the type from the intent again rather than from the accountType field; the request
        // asks about that one account only.
        val accountList = listOf(AccountType(accountType = intent.getIntExtra("AccountType", -1)))
        ApiCreate.createIicService(SupplyAccountApi::class.java).getAccount(AccountBalanceReq(accountList = accountList))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                override fun onData(t: AccountBalanceEntity) {
                    fillAccountBalance(t)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * 获取银行卡信息
     **/
    private fun getSupplyProveInfo() {
        // The payee lookup sends only the current user id; the loading dialog shown on subscribe
        // is closed in doFinally, on success and on failure alike.
        val linkedHashMap = LinkedHashMap<String, Any>().apply {
            put("id", AppConfig.getUserId())
        }
        val requestBody = DataUtils.getRequestBody(linkedHashMap)
        ApiCreate.createIicService(SupplyApi::class.java).getIdentityCheckInfo(requestBody)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SupplyProveInfoEntity>(compositeDisposable) {
                override fun onData(t: SupplyProveInfoEntity) {
                    fillBankInfo(t)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * 获取温馨提示
     **/
    private fun getTip() {
        // Both known types ask for the same page and source and differ only in the article name;
        // any other type sends empty fields.
        val name: String
        val pageResourceId: String
        val articleSource: String
        if (accountType == AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values) {
            name = "置换合约退款"
            pageResourceId = "account_site"
            articleSource = "account"
        } else if (accountType == AccountTypeEnum.BUSINESS_SETTLEMENT_ACCOUNT.values) {
            name = "供应端提现"
            pageResourceId = "account_site"
            articleSource = "account"
        } else {
            name = ""
            pageResourceId = ""
            articleSource = ""
        }
        ApiCreate.createIicService(ShopService::class.java).getArticleDetail(ArticleDetailReq(articleSource, pageResourceId, name))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                override fun onData(t: ArticleDetailEntity) {
                    findViewById<BridgeWebView>(R.id.tv_tip)?.apply {
                        // Renders in software with a transparent background, and textZoom 250
                        // draws the article text at 250 percent of normal size; a failed request
                        // is ignored, so the tip area stays blank.
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        setBackgroundColor(Color.TRANSPARENT)
                        settings.textZoom = 250
                        loadDataWithBaseURL(null, t.content, "text/html", "utf-8", null)
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {

                }
            })
    }

    /**
     * 检查是否设置了支付密码
     **/
    private fun isSettingPayPass() {
        // The dialog is dismissed by hand in onData and onFailure instead of doFinally, so the
        // password dialog or the toast appears after it has closed.
        ApiCreate.createIicService(MemberApi::class.java).checkSetPayPassword(MemberReq())
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog(false) }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    dismissDialog()
                    // A false value means no payment password exists yet, so the user is routed to
                    // the reset screen with TYPE 0 instead of being asked for one.
                    if (t.value!!) {
                        if (accountType == 4) {
                            PasswordDialogFragment.Builder().setTip("请输入支付密码")
                                .setListener { password -> supplyWithdraw(password) }
                                .show(supportFragmentManager)
                        } else {
                            //判断金额是否为100的倍数
                            val prepareDoorAmount = findViewById<AppCompatEditText>(R.id.refund_money_et).text.toString().toDouble() % 100
                            // Double remainder decides this: 300 gives 0.0 and goes on, 250 gives
                            // 50.0 and 300.5 gives 0.5, and both show the toast. With the watcher
                            // this means non-type-4 amounts must be whole hundreds between 100 and
                            // the balance.
                            if (prepareDoorAmount == 0.0) {
                                PasswordDialogFragment.Builder().setTip("请输入支付密码")
                                    .setListener { password -> supplyWithdraw(password) }
                                    .show(supportFragmentManager)
                            } else {
                                ToastHelper.showShort(getString(R.string.integral_multiple_100))
                            }
                        }
                    } else {
                        ARouter.getInstance().build("/centre/ResetPwdActivity")
                            .withInt("TYPE", 0)
                            .navigation()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    dismissDialog()
                }
            })
    }

    /**
     * 提交参数
     * @param password 支付密码
     */
    private fun supplyWithdraw(password: String) {
        val linkedHashMap = LinkedHashMap<String, Any>().apply {
            put("memberNo", AppConfig.getMemberNo())
            put("accountExtraIdentify", AppConfig.getUserId())
            put("accountType", intent.getIntExtra("AccountType", -4))
            put("withdrawAmount", findViewById<AppCompatEditText>(R.id.refund_money_et).text.toString().toDouble())
            // The amount is read from the field again when the password dialog returns, and the
            // password is MD5-hashed before it goes into the request body.
            put("payPassword", MD5Utils.MD5(password))
        }
        val requestBody = DataUtils.getRequestBody(linkedHashMap)
        ApiCreate.createIicService(SupplyAccountApi::class.java).createWithdrawOrder(requestBody)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SupplyWithdrawEntity>(compositeDisposable) {
                override fun onData(t: SupplyWithdrawEntity) {
                    // Only a non-empty withdraw code counts as success; a response without one
                    // leaves the screen open and shows no message.
                    if (!t.withdrawCode.isNullOrEmpty()) {
                        ToastHelper.showShort("提交申请成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * 账户余额
     * @param entity 账户余额
     */
    private fun fillAccountBalance(entity: AccountBalanceEntity) {
        if (!entity.accountList.isNullOrEmpty()) {
            val accountMember = entity.accountList[0]
            // A null total turns into the text "null", which is how this detects it; a non-null
            // total is formatted by DataUtils.formatTwoDecimals. Only the first account in the
            // list is used.
            mTotalAmount = if (accountMember.totalAmount.toString() != "null") {
                DataUtils.formatTwoDecimals(accountMember.totalAmount!!)
            } else {
                "0.00"
            }
            // Builds the balance label from the "Hint" extra followed by the amount and the yuan
            // suffix; an empty account list leaves both the label and mTotalAmount untouched.
            SpannedText.create(this, intent.getStringExtra("Hint"))
                .append(mTotalAmount + "元")
                .setTextColor(ContextCompat.getColor(this, R.color.light_blue))
                .into(findViewById(R.id.account_balance_tv))
        }
    }

    /**
     * 供应端业务结算账户银行卡填充
     */
    private fun fillBankInfo(entity: SupplyProveInfoEntity) {
        // Type 1 reads the personal record and any other type reads the company record; if the
        // chosen record is null, the payee views keep their current text.
        if (entity.type == 1) {//个人
            entity.memberIdentityCheckDTO?.apply {
                findViewById<AppCompatTextView>(R.id.cardholder_tv).text = getString(R.string.cardholder)
                findViewById<AppCompatTextView>(R.id.cardholder_name_tv).text = realName//持卡人
                findViewById<AppCompatTextView>(R.id.card_no_tv).text = account//卡号
                // An empty bank name is replaced with null, which clears the view instead of
                // showing an empty string.
                findViewById<AppCompatTextView>(R.id.bank_name).text = if (bankName.isNullOrEmpty()) null else bankName!!
            }
        } else {//企业
            entity.companyIdentityCheckDTO?.apply {
                findViewById<AppCompatTextView>(R.id.cardholder_tv).text = getString(R.string.company_name)
                findViewById<AppCompatTextView>(R.id.cardholder_name_tv).text = companyName//持卡人
                findViewById<AppCompatTextView>(R.id.card_no_tv).text = account//卡号
                findViewById<AppCompatTextView>(R.id.bank_name).text = if (bankName.isNullOrEmpty()) null else bankName!!
            }
        }
    }
}
