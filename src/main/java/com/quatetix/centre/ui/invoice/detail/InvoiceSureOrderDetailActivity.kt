/*
 * Inflates the invoice order detail layout; the configuration, listener and data hooks are left
 * empty.
 */
package com.quatetix.centre.ui.invoice.detail

import app.core.centre.R
import com.quatetix.common.ui.BaseActivity

class InvoiceSureOrderDetailActivity : BaseActivity() {
    override fun setContentId(): Int = R.layout.activity_invoice_sure_order_detail

    override fun initConfig() {

    }

    override fun injectListener() {

    }

    override fun bindData() {

    }

}
