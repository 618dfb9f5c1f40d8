/*
 * Shows the payout card and the amount a member may claim as a growth-support sales subsidy, and
 * sends the claim request. bindData starts two independent requests: the withdraw-info request
 * fills info and money, and the article request fills the tip WebView. The click handlers set up
 * in injectListener read info and money, so they only work once the info request has succeeded.
 * doWithdraw posts the entered amount together with the card details from info, then closes the
 * screen on success. The options menu opens ApplySubsidyRecordActivity.
 */
package com.quatetix.centre.ui.renrenix

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.api2.ShopService
import app.base.util.clickWithLock
import app.centre.R
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.edit.TipDialogFragment
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import app.util.PhoneUtils
import app.util.ToastHelper
import app.util.formatGroups
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.GrowPlanWithdrawReq
import com.quatetix.common.entity.GrowSupWithdrawInfoEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_apply_subsidy.*

// Opened from the member centre's role menu (growth-support sales subsidy).
@Route(path = "/centre/ApplySubsidyActivity")
class ApplySubsidyActivity : BaseActivity() {


    // Upper limit for a claim, taken as the smaller of balance and quota. It stays 0.0 until the
    // info request succeeds, so tapping the full-amount button before then fills in a formatted
    // 0.0.
    var money = 0.0
    // Stays null until the info request succeeds. The submit handler refuses to send while it is
    // null, and doWithdraw reads the card fields from it.
    var info: GrowSupWithdrawInfoEntity? = null

    override fun setContentId() = R.layout.activity_apply_subsidy


    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.apply_sell_subsidy)
            .setTranslucent(true)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setBackgroundRes(R.color.colorAccent)
            .setTextColor(Color.WHITE)
            .build()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_apply_record, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_apply_record) {
            launchActivity(ApplySubsidyRecordActivity::class.java)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // The two requests run in parallel and neither waits for the other. Only the info request
    // shows and dismisses the loading dialog.
    override fun bindData() {
        (ApiCreate.create(AuroraApi::class.java).queryGrowWithdrawInfo(AuroraCodeReq())
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe {
                    loadingDialog()
                }.doFinally {
                    dismissDialog()
                })
                .subscribe(object : ResponseDataObserver<GrowSupWithdrawInfoEntity>(this.compositeDisposable) {
                    @SuppressLint("SetTextI18n")
                    override fun onData(data: GrowSupWithdrawInfoEntity) {
                        info = data
                        cardholder_name_tv.text = "持卡人　${data.cardName}"
                        bank_card_tv.text = data.bankCode.formatGroups()
                        bank_name_tv.text = data.bankName
                        // The amount that can be applied for is capped by both the balance and the quota
                        val balance = data.uabBalance ?: 0.0
                        val quota = data.ubaQuota ?: 0.0
                        money = if (balance < quota) balance else quota
                        account_balance_tv.text = formatDouble(money)
                    }

                    // On failure info stays null, so every later submit attempt only shows the
                    // not-yet-loaded toast.
                    override fun onFailure(apiThrowable: ApiException) {
                        TipDialogFragment.Builder(this@ApplySubsidyActivity, supportFragmentManager)
                                .setTitle(apiThrowable.message ?: "数据请求失败")
                                .setPositiveText("系统提示")
                                .setContent("知道了")
                                .setTextColor(getColorCompat(R.color.light_red))
                                .setHideDestroy(true)
                                .show()
                    }
                })
        (ApiCreate.create(ShopService::class.java)
                .getArticleDetail(ArticleDetailReq("account", "account_site", "成长扶持计划销售补贴"))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers()))
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(this.compositeDisposable) {
                    override fun onData(data: ArticleDetailEntity) {
                        // tv_tip is used as a WebView. The null check skips rendering when the
                        // view is not available.
                        val bridgeWebView = tv_tip
                        if (null != bridgeWebView) {
                            // The software layer and transparent background are set before the
                            // content loads, so the page is drawn over the screen's own
                            // background.
                            bridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            bridgeWebView.setBackgroundColor(Color.TRANSPARENT)
                            val settings = bridgeWebView.settings
                            // textZoom is a percentage, so 250 draws the article text at two and a
                            // half times its default size.
                            settings.textZoom = 250
                            // Wraps the article's HTML fragment in a full UTF-8 page whose body
                            // margin is zero. The base URL is null.
                            bridgeWebView.loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\"><style>\n" +
                                    "body{\n" +
                                    "margin: 0;\n" +
                                    "}\n" +
                                    "</style>\n" +
                                    "</head>\n" +
                                    "<body>\n" +
                                    data.content + "</body>\n" +
                                    "</html>", "text/html", "utf-8", null)
                        }
                    }

                    // Failure is ignored, so the tip area simply stays empty.
                    override fun onFailure(apiThrowable: ApiException) {
                    }
                })

    }

    override fun injectListener() {
        // Copies the current cap into the amount field as a shortcut for claiming the full amount.
        full_refund_tv.clickWithLock(compositeDisposable) {
            money_et.setText(formatDouble(money))
        }
        // The checks run in order: info is loaded, the text passes isValidMoney, and the amount
        // does not exceed money. For example, with a cap of 100, an entry of 100.01 is rejected
        // with a toast.
        affirm_withdraw_deposit.clickWithLock(compositeDisposable) {
            if (null == info) {
                ToastHelper.showShort("暂未获取到信息")
                return@clickWithLock
            }
            if (!PhoneUtils.isValidMoney(money_et.text.toString())) {
                ToastHelper.showShort("请输入正确的金额")
                return@clickWithLock
            }
            // The text is parsed only after isValidMoney has accepted it.
            if (money_et.text.toString().toDouble() > money) {
                ToastHelper.showShort("请输入正确的金额")
                return@clickWithLock
            }
            doWithdraw()
        }

    }

    // Sends BaseConfig.storeName, the entered text exactly as typed, and the card name, bank name
    // and bank code from info, using empty strings where info is missing. Success shows a toast
    // and finishes the screen. Failure shows the server message and leaves the screen open so the
    // user can retry.
    private fun doWithdraw() {
        (ApiCreate.create(AuroraApi::class.java)
                .applyWithdraw(GrowPlanWithdrawReq(BaseConfig.storeName, money_et.text.toString(), info?.cardName
                        ?: "", info?.bankName
                        ?: "", info?.bankCode ?: ""))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe {
                    loadingDialog()
                }.doFinally {
                    dismissDialog()
                })
                .subscribe(object : ResponseEntityObserver<Any>(this.compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                    override fun onData(data: Any?) {
                        ToastHelper.showShort("申请补贴成功")
                        finish()
                    }
                })
    }
}
