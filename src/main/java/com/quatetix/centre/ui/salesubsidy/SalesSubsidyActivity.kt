/*
 * Inflates the sales subsidy layout; its config, data-binding and listener hooks are all empty.
 */
package com.quatetix.centre.ui.salesubsidy

import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

class SalesSubsidyActivity : BaseActivity() {
    override fun setContentId(): Int = R.layout.activity_sales_subsidy

    override fun initConfig() {

    }

    override fun bindData() {

    }

    override fun injectListener() {

    }
}
