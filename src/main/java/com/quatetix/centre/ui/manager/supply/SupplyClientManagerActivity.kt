/*
 * Registers this screen under a router path; it only inflates its layout, and its data,
 * configuration and listener hooks do nothing.
 */
package com.quatetix.centre.ui.manager.supply

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

@Route(path = "/centre/SupplyClientManagerActivity")
class SupplyClientManagerActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_supply_client

    override fun bindData() {
    }

    override fun initConfig() {
    }

    override fun injectListener() {
    }

}
