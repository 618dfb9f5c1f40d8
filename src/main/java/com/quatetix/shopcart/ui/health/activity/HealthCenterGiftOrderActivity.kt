/*
 * Shows a gift-order screen for one zone: the embedded order fragment lists products, and the
 * activity keeps each product's chosen properties, shows a running total, and forwards the
 * selection to order confirmation. Selections arrive through the view model's propertyList and are
 * stored in checkedProduct, which both the price summary and the pay button read. The fragment can
 * read a product's current selection back through getOrderProperty. The pay button and the
 * order-record menu item both send zoneCode, which initConfig reads from the intent.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.api.BaseConfig
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.req.ConfimShipment
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import app.base.util.ViewAnimator
import app.base.util.setLockedClickListener
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.MutPropertyCallBack
import app.util.SpannedText
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.fragment.HealthZoneOrderFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel
import java.text.DecimalFormat

@Route(path = "/shopcart/HealthCenterGiftOrderActivity")
class HealthCenterGiftOrderActivity : BaseActivity(), MutPropertyCallBack {

    /**
     * Keyed by product id. Each value is the full property list last emitted for that product and
     * replaces whatever was stored before.
     */
    private val checkedProduct = mutableMapOf<String, List<OrderProductPropertyEntity>>()
    val mViewModel by lazy { ViewModelProviders.of(this).get(HealthZoneOrderViewModel::class.java) }
    var title = ""

    var zoneCode = ""


    override fun setContentId(): Int = R.layout.activity_health_center_gift_order

    override fun bindData() {
        // Draws the zero total before any selection arrives.
        caculatePrice() //初始化时选中数量为0
        mViewModel.propertyList.observe(this, Observer {
            // An empty emission carries no product id, so the map stays as it is, though the
            // summary is still redrawn.
            if(!it.isEmpty()){
                checkedProduct[it[0].productId?:""] = it
            }
            caculatePrice()
        })
    }

    override fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>? {
        return checkedProduct[productId]
    }


    /**
     * Sums the quantity, and the sale price times the quantity, over every stored entry; a null
     * price counts as 0. For example, entries priced 12.5 with quantity 2 and 3 with quantity 1
     * show ￥28.00 and 3 items.
     */
    private fun caculatePrice() {
        var price = 0.0
        var buyNum = 0
        checkedProduct.entries.forEach { map ->
            map.value.forEach {
                buyNum += it.buyNum
                price += (it.salePrice?.toDouble() ?: 0.0) * it.buyNum //计算总的购买价格
            }
        }
        SpannedText.create(this, "商品总价：")
                .append("￥${DecimalFormat("0.00").format(price)}")
                .setTextColor(ContextCompat.getColor(this, R.color.bright_red))
                .append("\n已选${buyNum}件")
                .setTextColor(ContextCompat.getColor(this, R.color.bright_gray))
                .into(findViewById(R.id.tv_price))
    }

    override fun initConfig() {
        title = intent.getStringExtra("TITLE")
        zoneCode = intent.getStringExtra("ZONE_CODE")
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
                .setTitle(title)
                .setTranslucent(true)
                .setTitleGravity(Gravity.START)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
        // Loads the order fragment for this zone, passing the true flag through unchanged.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragments, HealthZoneOrderFragment.newInstance(zoneCode, true))
                .commit()
        ViewAnimator.show(findViewById(R.id.rl_action)) //显示Action bar
    }


    override fun injectListener() {
        findViewById<TextView>(R.id.tv_go_pay).setLockedClickListener(compositeDisposable) {
            val list = mutableListOf<ConfimProduct>()
            checkedProduct.values.forEach {
                it.forEach {
                    // Entries with zero quantity are dropped, so a product kept in the map with
                    // nothing chosen adds no line.
                    if(it.buyNum>0)
                        // A missing sku id is sent as an empty string. Each line gets a shipment
                        // built from 1 and the current user name.
                        list.add(ConfimProduct(it.productSkuId?:"",it.buyNum,ConfimShipment(1,BaseConfig.userName)))
                }
            }

            if (list.isEmpty()) {
                ToastHelper.showShort("请先选择商品")
            } else {
                val request = ConfimOrderReq(
                        storeid = BaseConfig.storeName,
                        ordertype = "DEFAULT",// 订单类型
                        couponId = -1,
                        shippingAmount = 0,
                        products = list
                )
                // The confirm screen receives the request as the PARAMS parcelable, plus the zone
                // code.
                ARouter.getInstance().build("/shopcart/ConfirmOrderActivity")
                        .withParcelable("PARAMS", request)
                        .withString("ZONE_CODE", zoneCode)
                        .navigation()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_order_recored, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the order-record item is handled here; other items go to the default handling.
        return if (item.itemId == R.id.order_recored) {
            val bundle = Bundle()
            bundle.putString("ZONE_CODE", zoneCode)
            launchActivity(OrderRecoredActivity::class.java, bundle)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
