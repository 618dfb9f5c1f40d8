/*
 * Screen that shows a coloured navigation bar and a two-column goods fragment for one zone.
 * initConfig reads the TITLE and ZONE_CODE intent extras, builds the bar on ll_root, then replaces
 * the fragments container with the fragment. bindData and injectListener do nothing.
 */
package com.quatetix.shopcart.ui.zone

import app.shopcart.zone.TwoColGoodsFragment
import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R

class SimpleProductListActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_simple_product_list
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }

    override fun initConfig() {
        // 获取标题数据
        val title = intent.getStringExtra("TITLE") ?: "商品列表"
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle(title)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        
        // A missing ZONE_CODE extra falls back to the department-store zone code, so the fragment
        // always gets a non-null zone.
        val zoneCode = intent.getStringExtra("ZONE_CODE") ?: ZoneCodeEnum.DEPARTMENT_STORE_AREA.zoneCode
        // 加载Fragment
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragments,
                TwoColGoodsFragment.newInstance(null, null, null, null, zoneCode)
            )
            .commit()
    }
}
