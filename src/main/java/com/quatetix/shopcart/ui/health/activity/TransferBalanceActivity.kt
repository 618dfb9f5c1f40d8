/*
 * Shows a transfer screen: it loads an explanatory article into a web view, fetches the user's
 * account list, validates an amount typed by the user and then creates a recharge order whose code
 * is passed to the order payment screen. Both requests in bindData run independently, and the
 * balance response fills accountData, which the confirm click reads; tapping before that response
 * arrives only shows a toast. initConfig also disables the confirm button on the first five days
 * of each month. The transfer itself starts in doTransfer, and only after every check in
 * injectListener passes.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.api2.ConfigApi as CommonApi
import app.api2.ShopService
import app.base.util.clickWithLock
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.LogUtil
import app.util.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.RechargeEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.RechargeReq
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.shopcart.R
import com.tencent.smtt.sdk.WebSettings
import java.text.DecimalFormat
import java.util.Calendar

class TransferBalanceActivity : BaseActivity() {
    override fun setContentId(): Int {
        return R.layout.activity_transfer_balance
    }

    /**
     * Stays null until the account response in bindData contains an account of the requested type,
     * and the click handler refuses to continue while it is null.
     */
    private var accountData: AccountEntity?=null

    override fun bindData() {
        ApiCreate.createIicService(ShopService::class.java)
            .getArticleDetail(ArticleDetailReq(type = "account", topicCode = "account_site", titleKeyword = "回馈收益转到系统余额"))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                override fun onData(t: ArticleDetailEntity) {

                    val webView = findViewById<BridgeWebView>(R.id.wv_system_prompt)
                    // The let guard means nothing is rendered if the layout has no such web view.
                    webView?.let {
                        it.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        it.setBackgroundColor(Color.TRANSPARENT)
                        val webSettings: WebSettings = it.settings
                        // textZoom is a percentage, so article text is drawn at 2.5 times its
                        // default size.
                        webSettings.textZoom = 250

                        // The article body is wrapped in a minimal UTF-8 page with zero body
                        // margin and loaded with no base URL.
                        val data =
                            """<html><head><meta charset="utf-8"><style>
body{
margin: 0;
}
</style>
</head>
<body>
${t.content}</body>
</html>"""
                        it.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
                    }

                }

                // Failures are ignored here, so the web view keeps whatever the layout gave it.
                override fun onFailure(apiThrowable: ApiException) {

                }
            })

        ApiCreate.createIicService(AuroraApi::class.java)
            .getAccount(AccountReq(accountTypes = listOf(AccountTypeReq(values = AccountTypeEnum.WAREHOUSE_SUPERMERBER_FEEDBACK_ACCOUNT.values))))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                // Every account is formatted, but only those whose type matches the requested
                // value update the UI; if several match, the last one in the list is kept in
                // accountData.
                override fun onData(it: AccountListEntity) {
                    LogUtil.info("Centre--accountInfo")
                    it.accountList?.forEach {
                        // The pattern always gives two decimals and at least one integer digit:
                        // 12.5 becomes "12.50" and 0.456 becomes "0.46".
                        val totalAmountStr = DecimalFormat("0.00").format(it.totalAmount)
                        when(it.accountType?.toInt()){
                            AccountTypeEnum.WAREHOUSE_SUPERMERBER_FEEDBACK_ACCOUNT.values -> {
                                accountData=it
                                findViewById<TextView>(R.id.tv_balance).text =
                                    "￥$totalAmountStr"
                                findViewById<EditText>(R.id.et_balance).hint =
                                    "本次最多可转出${totalAmountStr}元"
                            }
                        }

                    }

                }

                // A failed request leaves accountData null, so every later tap ends at the first
                // check in the click handler.
                override fun onFailure(apiThrowable: ApiException) {
                }
            })

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.transferto_mysystem_balance)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // The date is read once, when the screen is configured: on days 1 to 5 the button is
        // disabled and grayed out, and from day 6 it keeps the state set by the layout.
        val rightNow = Calendar.getInstance()
        val day = rightNow.get(Calendar.DAY_OF_MONTH)//获取当前的日
        if(day<= 5){
            findViewById<TextView>(R.id.tv_sure).isEnabled=false
            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.bg_gray_radius_twenty_four)
        }

    }

    override fun injectListener() {
        findViewById<TextView>(R.id.tv_sure).clickWithLock {
            if(accountData==null){
                ToastHelper.showShort("暂未获取到账户余额，请稍后重试")
                return@clickWithLock
            }
            // This runs before the comparison below, so empty or non-numeric input gets a message
            // instead of being compared.
            if(findViewById<EditText>(R.id.et_balance).text.toString().toDoubleOrNull()==null){
                ToastHelper.showShort("请输入转出金额")
                return@clickWithLock
            }
            // Only amounts strictly above the balance are refused, so with a balance of 100.00 an
            // input of 100 goes ahead while 100.01 is stopped.
            if(findViewById<EditText>(R.id.et_balance).text.toString().toDouble()>(accountData?.totalAmount?:0.0)){
                ToastHelper.showShort("本次最多可转出${accountData?.totalAmount?:0.0}元")
                return@clickWithLock
            }
            doTransfer()
        }
    }

    /**
     * Called only after the click checks pass, so the parse below gets text that has already
     * converted to a Double.
     */
    private fun doTransfer() {

        val money =
            findViewById<EditText>(R.id.et_balance).text.toString().toDouble()

        // The entered amount becomes a recharge order, and the order's rechargeCode later
        // identifies it on the payment screen.
        ApiCreate.createIicService(CommonApi::class.java)
            .createRechargeOrder(
                RechargeReq(
                    rechargeAmount = money,
                    payType = 1,
                    transferType = "SMTOBALANCE"

                )
            )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<RechargeEntity>(compositeDisposable) {
                override fun onData(t: RechargeEntity) {

                    // The payment request combines the store name from BaseConfig with the new
                    // recharge code, and it is handed to the payment route as a Parcelable under
                    // the key "PARAMS".
                    val payParams =
                        OrderPayInfoReq(
                            storeCode = BaseConfig.storeName,
                            payType = "PAYORDER_BYCODE",
                            orderParams = OrderPayInfoParams(
                                orderType = "RECHARGECASH",
                                orderCode = t.rechargeCode,
                                null
                            )
                        )

                    //跳转至订单支付页面
                    ARouter.getInstance()
                        .build("/shopcart/OrderPayActivity")
                        .withParcelable("PARAMS",payParams)
                        .navigation()
                }

                override fun onFailure(apiThrowable: ApiException) {

                    // The server's message is shown as a toast, and the user stays on this screen
                    // with the typed amount kept.
                    ToastHelper.showShort(apiThrowable.message)

                }
            })

    }

}
