/*
 * Hosts an ordering screen for one zone and sends the quantities the user changes to the shop cart
 * service. initConfig reads the title and zone code from the intent, builds the toolbar and places
 * HealthZoneOrderFragment in the fragments container. bindData observes the view model's
 * propertyList. Each emitted list is cached per product, so that getOrderProperty can hand it
 * back, and is then passed to addToCart. A successful cart update writes the cart's product type
 * count into tv_order_number. The order button and the record menu item open other screens, and
 * both decisions depend on zoneCode.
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
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.req.AddByProductListApiDTO
import com.quatetix.common.entity.shopcart.req.AddByProductListReq
import com.quatetix.common.entity.shopcart.req.CartShipmentAddress
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import app.base.util.ViewAnimator
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.MutPropertyCallBack
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.fragment.HealthZoneOrderFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel
import kotlinx.android.synthetic.main.activity_agent_order.*

/**
 * @Description 健康专区订货
 */
@Route(path = "/shopcart/CommonProductOrderActivity")
class CommonProductOrderActivity : BaseActivity(),
    MutPropertyCallBack {

    // Holds the last list emitted for each product, keyed by the productId of the list's first
    // entry. A later list for the same product replaces the earlier one.
    private val checkedProduct: MutableMap<String, List<OrderProductPropertyEntity>> = mutableMapOf()

    // Scoped to this activity and created on first access, which happens in bindData.
    val mViewModel: HealthZoneOrderViewModel by lazy {
        ViewModelProviders.of(this).get(HealthZoneOrderViewModel::class.java)
    }

    var title: String = ""
    // Set from the ZONE_CODE extra. It decides both the cart type sent to IndentActivity and
    // whether addToCart sends the user name.
    var zoneCode = ""

    override fun bindData() {
        mViewModel.propertyList.observe(this, Observer {
            // An empty list is not cached, but it is still passed to addToCart, which then returns
            // without a request. A null productId is stored under the empty key.
            if (!it.isEmpty()) {
                val productId = it[0].productId.orEmpty()
                checkedProduct[productId] = it
            }
            addToCart(it)
        })
    }

    // Returns null for any product whose list has not been emitted yet.
    override fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>? {
        return checkedProduct[productId]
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
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, HealthZoneOrderFragment.newInstance(zoneCode, true))
            .commit()
        ViewAnimator.show(rl_action)
    }

    override fun injectListener() {
        // The cart type defaults to NO_CART. Only the HALF_ORDER_GIVE_LIMIT zone switches it to
        // WARE_HOUSE_UPRODUCT_CART, and every other zone keeps the default. Its values field is
        // passed under "TYPE".
        rl_order.setOnClickListener {
            var switch = CartTypeEnum.NO_CART
            val bundle = Bundle()
            when (zoneCode) {
                ZoneCodeEnum.DEPARTMENT_STORE_AREA.zoneCode -> switch = CartTypeEnum.NO_CART
                ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode -> switch = CartTypeEnum.WARE_HOUSE_UPRODUCT_CART
            }
            bundle.putInt("TYPE", switch.values)
            launchActivity(IndentActivity::class.java, bundle)
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_agent_order
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_order_recored, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the order records for the current zone. Any other item falls through to the
        // default handling.
        return if (item.itemId == R.id.order_recored) {
            val bundle = Bundle()
            bundle.putString("ZONE_CODE", zoneCode)
            launchActivity(OrderRecoredActivity::class.java, bundle)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun addToCart(list: ArrayList<OrderProductPropertyEntity>) {
        val addByProductList = mutableListOf<AddByProductListApiDTO>()
        // Only entries flagged isChange become request items. For example, three entries with two
        // changed give two DTOs. A null sourceSkuId is sent as an empty string.
        list.forEach {
            if (it.isChange) {
                val userName =
                    if (zoneCode == ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode)
                        BaseConfig.userName
                    else
                        ""
                addByProductList.add(AddByProductListApiDTO(it.sourceSkuId.orEmpty(), it.buyNum,
                    CartShipmentAddress(
                        1,
                        userName,
                        ""
                    )))
            }
        }
        // When nothing has changed, no request is sent and no loading dialog is shown.
        if (addByProductList.isEmpty()) return
        ApiCreate.createIicService(ShopService::class.java)
            .addByProductList(AddByProductListReq(null, addByProductList, 1, null))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe {
                loadingDialog()
            }
            .doAfterTerminate {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<ShopCartEntity>(compositeDisposable) {
                override fun onData(t: ShopCartEntity) {
                    ToastHelper.showShort("更新订货单成功")
                    // Shows the product type count of the cart returned by the server.
                    val tv = findViewById<TextView>(R.id.tv_order_number)
                    tv.text = t.cartProductTypeNum.toString()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }
}
