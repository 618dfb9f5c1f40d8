/*
 * Shows the details of one withdrawal. It posts the code read from the launching intent to the
 * invoice API and writes the returned entity into the layout's text views. bindData starts the
 * request, which shows a loading dialog while it runs and closes it on success or failure.
 * fillData then formats the amounts and fills each labelled row, while a failure only shows a
 * toast with the error message.
 */
package com.quatetix.square.ui.activity.supply.invoice

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import com.quatetix.common.entity.square.supply.InvoiceWithdrawDetailsEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.SpannedText
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.supply.api.InvoiceApi

class InvoiceShowDetailsActivity : BaseActivity() {
    override fun setContentId(): Int = R.layout.activity_invoice_show_details

    /**
     * Builds a navigation bar inside the root LinearLayout with a centred title, a back icon, a
     * shadow and a white background.
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("提现详情")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()
    }

    override fun injectListener() {
    }

    override fun bindData() {
        getInvoiceWithdrawDetails()
    }

    private fun getInvoiceWithdrawDetails() {
        // A LinkedHashMap keeps keys in insertion order when DataUtils turns it into the request
        // body; here it carries only the withdrawCode.
        val mapJson = LinkedHashMap<String, Any>()
        // This is the same key OpenInvoiceDetails puts into the bundle it launches this screen
        // with.
        val stringExtra = intent.getStringExtra("withdrawCode")
        mapJson["withdrawCode"] = stringExtra
        val api = ApiCreate.createIicService(InvoiceApi::class.java)
        val body = DataUtils.getRequestBody(mapJson)
        // doFinally closes the loading dialog after both onData and onFailure. Passing
        // compositeDisposable adds the subscription to the activity's disposables.
        api.getInvoiceWithdrawDetail(body)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissDialog() }
                .subscribe(object : ResponseDataObserver<InvoiceWithdrawDetailsEntity>(compositeDisposable) {
                    override fun onData(entity: InvoiceWithdrawDetailsEntity) {
                        fillData(entity)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }
                })
    }

    private fun fillData(entity: InvoiceWithdrawDetailsEntity) {
        // The formatted string is reused for the header and the applied-amount row, so both show
        // the same two-decimal text.
        val formatTwoDecimals = DataUtils.formatTwoDecimals(entity.withdrawAmount!!)

        // This splits the formatted amount at the decimal point. For "128.50", the part "128" is
        // bold and 1.7 times larger, and ".50" keeps the normal size after the currency sign.
        SpannedText.create(this, "￥")
                .append(formatTwoDecimals.substring(0, formatTwoDecimals.indexOf(".")))
                .setRelativeSize(1.7f)
                .setBold()
                .append(formatTwoDecimals.substring(formatTwoDecimals.indexOf("."), formatTwoDecimals.length))
                .into(findViewById(R.id.head_amount))

        when (entity.processType) {
            1, 2, 3 -> {
            }
        }

        // The status text comes straight from processDesc, not from processType.
        findViewById<TextView>(R.id.process_type).text = entity.processDesc

        SpannedText.create(this, "申请时间：")
                .append(entity.createTime!!)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .into(findViewById(R.id.details_info))

        SpannedText.create(this, "申请金额：")
                .append("${formatTwoDecimals}元")
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .into(findViewById(R.id.applied_amount))

        // No setTextColor is applied here, so the charge value keeps the default colour, unlike
        // the other labelled rows.
        SpannedText.create(this, "提现服务费：")
                .append("${DataUtils.formatTwoDecimals(entity.serviceCharge!!)}元")
                .into(findViewById(R.id.service_charge))

        findViewById<TextView>(R.id.account_name).text = entity.account

        // The received amount is computed rather than read from the entity. For example,
        // withdrawAmount 100.0 minus serviceCharge 2.0 gives 98.0, which is then formatted to two
        // decimals.
        SpannedText.create(this, "到账金额：")
                .append("${DataUtils.formatTwoDecimals(entity.withdrawAmount!! - entity.serviceCharge!!)}元")
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .into(findViewById(R.id.arrival_amount))

        SpannedText.create(this, "交易单号：")
                .append(entity.withdrawCode!!)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .into(findViewById(R.id.transaction_number))
    }
}
