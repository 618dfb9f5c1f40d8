/*
 * Registers a routable screen whose only behaviour is supplying the optimization home layout as
 * its content view through the base activity's setContentId hook.
 */
package com.quatetix.centre.ui.optimization

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

@Route(path = "/centre/OptimizationManagerActivity")
class OptimizationManagerActivity : BaseActivity() {
    override fun bindData() {
    }

    override fun injectListener() {
    }

    override fun initConfig() {
    }

    override fun setContentId(): Int {
        return R.layout.activity_centre_optimization_home
    }
}
