/*
 * Shows the details of one invoice application, fetched by the order code passed in the launching
 * intent's "id" extra. Loading is asynchronous: getInvoiceApplyRecord posts the code to the
 * invoice API with a loading dialog shown while the request runs, and on success it stores the
 * entity and passes it to fillData. fillData turns numeric type and status codes into labels,
 * shows or hides the email, address and tax-number rows, and writes a labelled span into each text
 * view. The stored entity is shared with the click listener on the service-count row, which opens
 * OpenInvoiceDetails with the invoice id and its withdraw entries only after a load has succeeded.
 */
package com.quatetix.square.ui.activity.supply.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils as DataUtils
import app.util.SpannedText
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.entity.square.supply.InvoiceDetailsEntity
import com.quatetix.common.entity.square.supply.InvoiceEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import app.supply.api.InvoiceApi

class InvoiceDetailsActivity : BaseActivity() {
    /**
     * Assigned only in onData, so it stays uninitialized while the request is running or after it
     * fails; the click listener checks isInitialized before reading it.
     */
    private lateinit var mInvoiceDetailsEntity: InvoiceDetailsEntity
    override fun bindData() {
        // No field is filled until this request succeeds, because all displayed values come from
        // its response.
        getInvoiceApplyRecord()
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("发票详情")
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
        findViewById<LinearLayout>(R.id.service_uumber_layout).setOnClickListener {
            // 详情未加载成功时不跳转
            if (!::mInvoiceDetailsEntity.isInitialized) return@setOnClickListener
            // The bundle carries the invoice id under "InvoiceId" and the withdraw entries under
            // "DATA".
            val bundle = Bundle()
            bundle.putString("InvoiceId",mInvoiceDetailsEntity.id)
            // The entries are copied into a java.util.ArrayList because putParcelableArrayList
            // only accepts an ArrayList of Parcelable items.
            val list = java.util.ArrayList<InvoiceEntity>()
            for (item in mInvoiceDetailsEntity.withdrawDTOList) {
                list.add(item)
            }
            bundle.putParcelableArrayList("DATA", list)
            launchActivity(OpenInvoiceDetails::class.java,bundle)
        }
    }

    @SuppressLint("CheckResult")
    private fun getInvoiceApplyRecord() {
        // DataUtils.getRequestBody turns this map into the request body; orderCode is the only
        // key.
        val params: MutableMap<String, Any> = LinkedHashMap()
        // getStringExtra returns null when the launching intent has no "id" extra.
        val id = intent.getStringExtra("id")
        params["orderCode"] = id
        // doOnSubscribe shows the loading dialog when the subscription starts, and doFinally
        // dismisses it after success, failure or disposal. The observer is tied to
        // compositeDisposable.
        ApiCreate.createService(InvoiceApi::class.java).getOrderInvoiceDetails(
            DataUtils.getRequestBody(params)
        ).compose(RxSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<InvoiceDetailsEntity>(compositeDisposable) {
                // On failure only a toast is shown, so the entity stays unset and taps on the
                // service-count row keep being ignored.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }

                override fun onData(entity: InvoiceDetailsEntity) {
                    // The entity is stored before the views are filled, so the click listener can
                    // use it from this point on.
                    mInvoiceDetailsEntity=entity
                    fillData(entity)
                }

            })
    }

    private fun fillData(entity: InvoiceDetailsEntity) {
        // Type 1 shows the email row and hides the address row, and type 2 does the reverse. Any
        // other code leaves the label empty and keeps both rows as the layout set them.
        var invoiceType = ""
        when (entity.invoiceType) {
            1 -> {
                invoiceType = "电子发票"
                findViewById<LinearLayout>(R.id.ll_email).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
            }
            2 -> {
                invoiceType = "纸质发票"
                findViewById<LinearLayout>(R.id.ll_email).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            }
        }
        // Status 0, 1 and 2 map to pending, approved and rejected, and any other code leaves the
        // text empty. For example, type 1 with status 2 shows "电子发票审核拒绝".
        var ResponseStatus = ""

        when (entity.invoiceStatus) {
            0 -> ResponseStatus = "未审核"
            1 -> ResponseStatus = "审核通过"
            2 -> ResponseStatus = "审核拒绝"
        }

        findViewById<AppCompatTextView>(R.id.check_status).text =
            "$invoiceType$ResponseStatus"
        // Each row follows the same pattern: a fixed label followed by the value in the given
        // colour. A null or empty value is replaced by a placeholder, and the trailing ?: "" only
        // satisfies the nullable type.
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "电子邮箱："
        )
            .append(if (entity.invoiceEmail.isNullOrEmpty())
            "暂无邮箱" else entity.invoiceEmail ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.receive_email))
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "收件人："
        )
            .append(if (entity.consignee.isNullOrEmpty())
            "暂无收件人" else entity.consignee ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.receive_person))

        SpannedText.create(
            this@InvoiceDetailsActivity,
            "联系电话："
        )
            .append(if (entity.invoiceMemberPhone.isNullOrEmpty())
            "暂无联系电话" else entity.invoiceMemberPhone ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.receive_phone))

        SpannedText.create(
            this@InvoiceDetailsActivity,
            "联系地址："
        )
            .append(if (entity.companyAddress.isNullOrEmpty())
            "暂无联系地址" else entity.companyAddress ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.receive_address))

        // A null amount is passed to DataUtils.formatTwoDecimals as 0.0, and the amount is
        // coloured light blue instead of the dark text colour.
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "发票金额："
        )
            .append(DataUtils.formatTwoDecimals(entity.invoiceMoney ?: 0.0))
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.light_blue))
            .into(findViewById<AppCompatTextView>(R.id.invoice_money))
        var businessType = ""
        // Member type 1 (company) shows the tax-number row and type 2 (personal) hides it. The
        // tax-number text is still written below in both cases.
        when (entity.invoiceMemberType) {
            1 -> {
                businessType = "公司"
                findViewById<AppCompatTextView>(R.id.tax_number).visibility =
                    View.VISIBLE
            }
            2 -> {
                businessType = "个人"
                findViewById<AppCompatTextView>(R.id.tax_number).visibility =
                    View.GONE
            }
        }
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "发票类型："
        )
            .append(businessType)
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.invoice_type))

        // The title and the tax number have no placeholder, so a null value shows as an empty
        // value after the label.
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "发票抬头："
        )
            .append(entity.invoiceName ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.invoice_head))

        SpannedText.create(
            this@InvoiceDetailsActivity,
            "税        号："
        )
            .append(entity.invoiceTaxNumber ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.tax_number))

        SpannedText.create(
            this@InvoiceDetailsActivity,
            "发票内容："
        )
            .append(if (entity.invoiceContent.isNullOrEmpty())
            "暂无内容" else entity.invoiceContent ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.invoice_content))

        SpannedText.create(
            this@InvoiceDetailsActivity,
            "备        注："
        )
            .append(if (entity.remark.isNullOrEmpty()) "无备注" else entity.remark ?: "")
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.color_333333))
            .into(findViewById<AppCompatTextView>(R.id.remark))

        // The count is placed between two fixed pieces of text; for example, containCount 3 reads
        // "一张发票，包含3笔服务费". Tapping the row's parent layout opens the entry list.
        SpannedText.create(
            this@InvoiceDetailsActivity,
            "一张发票，包含"
        )
            .append(entity.containCount.toString())
            .setTextColor(ContextCompat.getColor(this@InvoiceDetailsActivity, R.color.light_blue))
            .append("笔服务费")
            .into(findViewById<AppCompatTextView>(R.id.service_uumber))
    }

    override fun setContentId(): Int {
        return R.layout.activity_invoice_details
    }
}
