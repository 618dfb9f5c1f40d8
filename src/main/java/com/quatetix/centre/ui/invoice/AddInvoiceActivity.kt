/*
 * Builds a form for adding an invoice entry, with a company tab and a person tab, and submits it
 * through InvoiceViewModel. injectListener wires seven text fields into one combined check that
 * enables the save button, while separate watchers flag a bad email or phone on their own fields.
 * onClick switches tabs by storing tabIndex on the shared helper, showing or hiding the company
 * section and re-running the check. addInvoice reads every field plus that tabIndex into one
 * request. On a result it broadcasts a refresh, then either just closes or returns the new entry
 * to the caller, depending on the FROM_PAGER extra.
 */
package com.quatetix.centre.ui.invoice

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.entity.req.AddInvoiceReq
import app.enums.Edge
import app.invoice.InvoiceTabParams as InvoiceParamsHelper
import app.invoice.InvoiceViewModel
import app.base.util.ViewAnimator
import app.base.util.drawableIcon
import app.common.helper.EditTextWatcher
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.PhoneUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.Function7

@Route(path = "/centre/AddInvoiceActivity")
class AddInvoiceActivity : BaseLifecycleActivity<InvoiceViewModel>(), View.OnClickListener {

    /**
     * Created in bindData and read by onClick and addInvoice to carry the chosen tab; because it
     * is lateinit, reading it before bindData has run throws.
     */
    private lateinit var mHelper: InvoiceParamsHelper

    override fun initConfig() {
        // Builds the white-on-primary navigation bar inside the ll_root layout.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.add_invoice)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(color = Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun providerVMClass(): Class<InvoiceViewModel> = InvoiceViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_add_invoice

    override fun bindData() {
        mHelper = InvoiceParamsHelper()
        // The view model's loading flag drives the dialog: true shows it and false dismisses it.
        mViewModel.showDialog.observe(this, Observer {
            if (it) loadingDialog()
            else dismissDialog()
        })
        // Any error message from the view model is shown as a short toast.
        mViewModel.error.observe(this, Observer { ToastHelper.showShort(it) })
    }

    override fun injectListener() {
        // Flags the field as soon as its text is not an email; this only sets an error and does
        // not touch the save button, which the combined check below controls.
        EditTextWatcher().watch(findViewById<AppCompatEditText>(R.id.adt_invoice_address)) {
            if (!PhoneUtils.isEmail(it)) {
                findViewById<AppCompatEditText>(R.id.adt_invoice_address)
                    .error = getString(R.string.error_email_number)
            }
        }
        EditTextWatcher().watch(findViewById<AppCompatEditText>(R.id.adt_company_phone)) {
            if (!PhoneUtils.isPhone(it)) {
                findViewById<AppCompatEditText>(R.id.adt_company_phone)
                    .error = getString(R.string.error_phone_number)
            }
        }
        // combineLatest re-runs the check whenever any of the seven fields changes, always using
        // the latest text of all seven; textChanges emits each field's current text on subscribe,
        // so the button state is set right away.
        Observable.combineLatest(
            findViewById<AppCompatEditText>(R.id.aet_rise_invoice).textChanges(),
            findViewById<AppCompatEditText>(R.id.aet_tfn_invoice).textChanges(),
            findViewById<AppCompatEditText>(R.id.adt_company_address).textChanges(),
            findViewById<AppCompatEditText>(R.id.adt_company_phone).textChanges(),
            findViewById<AppCompatEditText>(R.id.adt_bank_name).textChanges(),
            findViewById<AppCompatEditText>(R.id.aet_bank_account).textChanges(),
            findViewById<AppCompatEditText>(R.id.adt_invoice_address).textChanges(),
            Function7<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence,
                    CharSequence, CharSequence, Boolean> { riseInvoice, tfnInvoice, companyAddress, companyPhone, bankName, bankAccount, invoiceAddress ->
                // The company fields are only required while the company section is shown
                if (findViewById<LinearLayout>(R.id.ll_company).visibility == View.GONE) {
                    riseInvoice.isNotEmpty() && PhoneUtils.isEmail(invoiceAddress.toString())
                } else {
                    // Example: with the company section visible and every field filled, a phone
                    // that PhoneUtils rejects yields false, so save stays disabled.
                    riseInvoice.isNotEmpty() && tfnInvoice.isNotEmpty() && companyAddress.isNotEmpty()
                            && PhoneUtils.isPhone(companyPhone.toString()) && bankName.isNotEmpty()
                            && bankAccount.isNotEmpty() && PhoneUtils.isEmail(invoiceAddress.toString())
                }
            }).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
                override fun onSuccess(t: Boolean) {
                    // The save button mirrors the latest result of the check.
                    findViewById<AppCompatButton>(R.id.acb_save).isEnabled = t
                }
            })
        findViewById<AppCompatTextView>(R.id.atv_company).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.atv_person_unit).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.acb_save).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Clicks from any view other than the three registered ones are ignored.
        when (v.id) {
            R.id.atv_company -> {
                // Tab 1 marks a company invoice, and this value becomes invoiceType in the
                // request.
                mHelper.tabIndex = 1
                findViewById<AppCompatTextView>(R.id.atv_company)
                    .drawableIcon(R.drawable.ic_invoice_check, location = Edge.LEFT)
                findViewById<AppCompatTextView>(R.id.atv_person_unit)
                    .drawableIcon(R.drawable.ic_invoice_normal, location = Edge.LEFT)
                // Visibility is set before the text is re-set below, so the check sees the section
                // as shown and requires the company fields.
                findViewById<LinearLayout>(R.id.ll_company).visibility = View.VISIBLE
                ViewAnimator.show(findViewById<LinearLayout>(R.id.ll_company))
                // Re-set the title text so the field check runs again with the company fields
                // required.
                val riseView = findViewById<AppCompatEditText>(R.id.aet_rise_invoice)
                riseView.setText(riseView.text)
            }

            R.id.atv_person_unit -> {
                // Tab 2 marks the person tab; here the company section is hidden through
                // ViewAnimator rather than by setting its visibility directly.
                mHelper.tabIndex = 2
                findViewById<AppCompatTextView>(R.id.atv_company)
                    .drawableIcon(R.drawable.ic_invoice_normal, location = Edge.LEFT)
                findViewById<AppCompatTextView>(R.id.atv_person_unit)
                    .drawableIcon(R.drawable.ic_invoice_check, location = Edge.LEFT)
                ViewAnimator.hide(findViewById<LinearLayout>(R.id.ll_company))
                // Re-set the title text so the field check runs again without the company fields.
                val riseView = findViewById<AppCompatEditText>(R.id.aet_rise_invoice)
                riseView.setText(riseView.text)
            }

            R.id.acb_save -> addInvoice()
        }
    }


    private fun addInvoice() {
        // Defaults to 0 when the caller passed no FROM_PAGER extra, which means a plain close
        // after saving.
        val pager = intent.getIntExtra("FROM_PAGER", 0)
        val riseInvoice = findViewById<AppCompatEditText>(R.id.aet_rise_invoice).text.toString()
        val tfnInvoice = findViewById<AppCompatEditText>(R.id.aet_tfn_invoice).text.toString()
        val companyAddress = findViewById<AppCompatEditText>(R.id.adt_company_address).text.toString()
        val companyPhone = findViewById<AppCompatEditText>(R.id.adt_company_phone).text.toString()
        val bankName = findViewById<AppCompatEditText>(R.id.adt_bank_name).text.toString()
        val bankAccount = findViewById<AppCompatEditText>(R.id.aet_bank_account).text.toString()
        val invoiceAddress = findViewById<AppCompatEditText>(R.id.adt_invoice_address).text.toString()
        // The company fields are sent whatever the tab, so on the person tab they carry whatever
        // text is left in them.
        mViewModel.addInvoice(
            AddInvoiceReq(
                invoiceType = mHelper.tabIndex, riseInvoice = riseInvoice, tfnInvoice = tfnInvoice,
                companyAddress = companyAddress, companyPhone = companyPhone, bankName = bankName,
                bankAccount = bankAccount, invoiceAddress = invoiceAddress
            )
        ).observe(this, Observer {
            // Tells local receivers listening for REFRESH_INVOICE to reload before this screen
            // closes.
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("REFRESH_INVOICE"))
            ToastHelper.showShort("添加成功")
            // When opened for picking an invoice, hand the new entry back to the caller
            if (pager == 0)
                finish()
            else {
                val intent = Intent().apply {
                    // The value delivered by the view model's LiveData is handed back under PARAMS
                    // for the calling screen's result handler.
                    putExtra("PARAMS", it)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
