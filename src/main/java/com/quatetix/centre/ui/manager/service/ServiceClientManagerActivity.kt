/*
 * Registers this screen under a router path; it only inflates its layout, and its data,
 * configuration and listener hooks do nothing.
 */
package com.quatetix.centre.ui.manager.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

@Route(path = "/centre/ServiceClientManagerActivity")
class ServiceClientManagerActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_service_client_manager

    override fun bindData() {
    }

    override fun initConfig() {
    }

    override fun injectListener() {
    }

}
