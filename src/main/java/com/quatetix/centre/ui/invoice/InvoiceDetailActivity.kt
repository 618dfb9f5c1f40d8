/*
 * Shows one invoice record, fetched by the ID passed in the launching intent. The layout comes
 * from setContentId, initConfig builds the coloured navigation bar, and bindData asks
 * InvoiceViewModel for the record and fills the screen each time an entity arrives. Each optional
 * text field is written to its view, and its whole row is hidden when the value is null or blank.
 * Invoice type, status and member type then choose the title text and which sections show.
 */
package com.quatetix.centre.ui.invoice

import android.graphics.Color
import app.invoice.InvoiceViewModel
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quatetix.centre.R
import com.quatetix.common.entity.InvoiceRecordDetailEntity
import com.quatetix.common.entity.req.InvoiceRecordDetailReq
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.SpannedText
import app.common.toolbar.normal.NormalNavigationBar
import java.text.DecimalFormat

class InvoiceDetailActivity : BaseLifecycleActivity<InvoiceViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_invoice_detail
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.invoice_detail)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun injectListener() {

    }

    override fun bindData() {
        // The ID extra is read without a default, so id is null when the launcher put no "ID"
        // string, and it goes into the request as is.
        val id = intent.getStringExtra("ID")
        // The result is observed with the activity as lifecycle owner, so onChanged can run again
        // for each new entity while the screen is active. Each run sets every row's text and
        // visibility again, so no state is kept from an earlier entity.
        mViewModel.detailRecordInvoice(InvoiceRecordDetailReq(id)).observe(this, object : Observer<InvoiceRecordDetailEntity> {
            override fun onChanged(entity: InvoiceRecordDetailEntity) {
                findViewById<AppCompatTextView>(R.id.atv_content).text = entity.invoiceContent
                // This pair of steps, set the text and then hide the row when the value is null or
                // blank, repeats for each optional field below. The text is set even when the row
                // ends up hidden.
                if (entity.invoiceContent.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_invoice_content).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_invoice_content).visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.atv_number).text = entity.invoiceTaxNumber
                if (entity.invoiceTaxNumber.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_duty_number).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_duty_number).visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.atv_address).text = entity.companyAddress
                if (entity.companyAddress.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.atv_phone).text = entity.invoiceMemberPhone
                if (entity.invoiceMemberPhone.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_phone_number).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_phone_number).visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.atv_bank).text = entity.createBank
                if (entity.createBank.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_open_bank).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_open_bank).visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.atv_bank_account).text = entity.bankNumber
                if (entity.bankNumber.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_bank_number).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_bank_number).visibility = View.VISIBLE
                }
                // Email goes into an edit text through setText, unlike the other fields. The
                // visibility set here is only provisional, because the invoice type branch below
                // runs later and sets the email row again.
                findViewById<AppCompatEditText>(R.id.atv_email).setText(entity.invoiceEmail)
                if (entity.invoiceEmail.isNullOrBlank()) {
                    findViewById<LinearLayout>(R.id.ll_receive_email).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_receive_email).visibility = View.VISIBLE
                }
                // Status codes 0, 1 and 2 each map to a fixed label. Any other code leaves this
                // empty, so the title ends in a trailing space; for example, status 5 on type 2
                // gives the type label followed only by a space.
                var invoiceStatus = ""
                // invoice type 2 is a paper invoice, which has no receiving e-mail
                if (entity.invoiceType == 2) {
                    if (entity.invoiceStatus == 0){
                        invoiceStatus = "待开票"
                    } else if (entity.invoiceStatus == 1) {
                        invoiceStatus = "已开票"
                    } else if (entity.invoiceStatus == 2) {
                        invoiceStatus = "开票失败"
                    }
                    findViewById<AppCompatTextView>(R.id.atv_invoice_title).text = "纸质发票 $invoiceStatus"
                    findViewById<LinearLayout>(R.id.ll_receive_email).visibility = View.GONE
                } else {
                    if (entity.invoiceStatus == 0){
                        invoiceStatus = "待开票"
                    } else if (entity.invoiceStatus == 1) {
                        invoiceStatus = "已开票"
                    } else if (entity.invoiceStatus == 2) {
                        invoiceStatus = "开票失败"
                    }
                    // Every type other than 2 takes this branch, so here the email row is shown
                    // even when invoiceEmail is blank.
                    findViewById<AppCompatTextView>(R.id.atv_invoice_title).text = "电子发票 $invoiceStatus"
                    findViewById<LinearLayout>(R.id.ll_receive_email).visibility = View.VISIBLE
                }
                // Member type 1 shows the company section and type 2 hides it. Any other value
                // leaves the section as the layout or the previous update left it.
                if (entity.invoiceMemberType == 1) {
                    findViewById<LinearLayout>(R.id.ll_company).visibility = View.VISIBLE
                } else if (entity.invoiceMemberType == 2) {
                    findViewById<LinearLayout>(R.id.ll_company).visibility = View.GONE
                }
                findViewById<AppCompatTextView>(R.id.atv_order_number).text = entity.sourceCode
                findViewById<AppCompatTextView>(R.id.atv_time).text = entity.invoiceTime
                // The amount is formatted with exactly two decimals after a currency sign, so 12.5
                // shows as ￥12.50 and 3 as ￥3.00. DecimalFormat rounds half-even by default, so
                // 0.125 shows as ￥0.12.
                SpannedText.create(this@InvoiceDetailActivity, "￥").append(
                    DecimalFormat("0.00").format(
                        entity.invoiceMoney
                    )).into(findViewById<AppCompatTextView>(R.id.atv_money))
                findViewById<AppCompatTextView>(R.id.atv_invoice_rise).text = entity.invoiceName
            }
        })
    }

    override fun providerVMClass(): Class<InvoiceViewModel> {
        return InvoiceViewModel::class.java
    }
}
