/*
 * Shows the balance of the health coupon account. bindData asks for accounts of the
 * ZONE_HEALTH_COUPON type and writes the amount into atv_money, while initConfig makes the status
 * bar transparent and applies the toolbar. No listeners are set.
 */
package com.quatetix.square.ui.activity.voucher

import android.annotation.SuppressLint
import android.graphics.Color

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.ui.BaseActivity

import app.api.ApiCreate
import app.base.util.applyToolBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi
import com.quatetix.square.R

import com.statusbar.util.StatusBarUtils

import java.text.DecimalFormat

/**
 * The route path lets ARouter open this screen by its path.
 */
@Route(path = "/square/ui/activity/voucher/MyVoucherActivity")
class MyVoucherActivity :BaseActivity(){
 //我的健康代金券
    override fun setContentId(): Int =R.layout.activity_my_voucher

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getAccount(AccountReq(accountTypeList = listOf(AccountTypeReq(type = AccountTypeEnum.ZONE_HEALTH_COUPON.values))))
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                override fun onData(t: AccountListEntity) {
                    // Each account overwrites the same text, so the last one in the list is shown;
                    // a null or empty list leaves the text as it was. With a totalAmount of 12.5,
                    // the pattern 0.00 gives ¥12.50.
                    t.accountList?.forEach {
                        findViewById<AppCompatTextView>(R.id.atv_money).text =
                            "¥${DecimalFormat("0.00").format(it.totalAmount)}"
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failed request shows ¥0.00 rather than leaving the field blank.
                    findViewById<AppCompatTextView>(R.id.atv_money).text =
                        "¥${DecimalFormat("0.00").format(0.0)}"
                }

            })
    }
    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null)
        applyToolBar(this)

    }

    override fun injectListener() {

    }

}
