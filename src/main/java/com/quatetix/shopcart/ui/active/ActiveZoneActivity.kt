package com.quatetix.shopcart.ui.active

import com.quatetix.common.ui.BaseActivity
import app.shopcart.presell.PreSellFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.shopcart.R

/**
 * The pre-sale zone of the home page: the screen that holds PreSellFragment (its top, count-down
 * and hot lists, whose back buttons close this screen).
 */
@Route(path = "/shopcart/ActiveZoneActivity")
class ActiveZoneActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_active_zone

    override fun initConfig() {
        if (supportFragmentManager.findFragmentById(R.id.fl_active_zone) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_active_zone, PreSellFragment()).commitNow()
        }
    }

    override fun injectListener() {
    }

    override fun bindData() {
    }
}
