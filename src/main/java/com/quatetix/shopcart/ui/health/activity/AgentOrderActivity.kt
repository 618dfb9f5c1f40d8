/*
 * Hosts a zone-specific order list and pushes product selections to the cart. The zone code and
 * title come from the intent and decide which fragment is placed, which menu is shown, what the
 * toasts say and which cart screen opens. The shared view model's propertyList sends product
 * property lists here. Each list is cached per product for the MutPropertyCallBack lookup and its
 * changed entries are posted to the cart API. The response refreshes the order-count badge.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.MutPropertyCallBack
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.base.util.ViewAnimator
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.fragment.HealthZoneOrderFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel
import kotlinx.android.synthetic.main.activity_agent_order.*
import java.util.ArrayList

/**
 * 代理区下单页面
 */
@Route(path = "/shopcart/AgentOrderActivity")
class AgentOrderActivity : BaseActivity(), MutPropertyCallBack {

    /**
     * Latest property list per product id, filled from the view model and read back through
     * getOrderProperty; a new emission for the same product replaces the earlier list.
     */
    private val checkedProduct = mutableMapOf<String, List<OrderProductPropertyEntity>>()

    /**
     * Assigned only in the self-operated store branch of initConfig, and used by the filtrate menu
     * action, whose menu is inflated only for that same zone.
     */
    lateinit var fragment: HealthZoneOrderFragment

    /**
     * Zone code from the intent, compared against ZoneCodeEnum values to pick the fragment, menu,
     * toast text and cart destination.
     */
    var zoneCode: String = ""

    /**
     * Activity-scoped view model, created on first access.
     */
    val mViewModel: HealthZoneOrderViewModel by lazy {
        ViewModelProviders.of(this).get(HealthZoneOrderViewModel::class.java)
    }

    var title = ""

    override fun bindData() {
        // Every emission is sent to addToCart; an empty list is not cached but still triggers a
        // request, with an empty product list.
        mViewModel.propertyList.observe(this, Observer {
            if (it.isNotEmpty()) {
                // Keyed by the first entry's productId, with orEmpty() used when it is null.
                checkedProduct[it[0].productId.orEmpty()] = it
            }
            addToCart(it)
        })
    }

    /**
     * 添加商品到购物车
     */
    private fun addToCart(propertyList: ArrayList<OrderProductPropertyEntity>) {
        // Only entries flagged isChange are sent; for example, three properties with one changed
        // give one DTO. A null sourceSkuId is replaced, and the address id comes from the
        // HEALTH_ADDRESS_ID preference.
        val cartProductList: MutableList<AddByProductListApiDTO> = ArrayList()
        propertyList.forEach {
            if (it.isChange) {
                val buyNum = it.buyNum
                cartProductList.add(
                    AddByProductListApiDTO(
                        it.sourceSkuId ?: "",
                        buyNum,
                        CartShipmentAddress(
                            1,
                            PreferenceUtil.getString(this, "HEALTH_ADDRESS_ID", ""),
                            ""
                        )
                    )
                )
            }
        }
        // The loading dialog opens on subscribe and closes in doFinally after success or error;
        // the subscription is registered with compositeDisposable.
        ApiCreate.createIicService(ShopService::class.java).addByProductList(
            AddByProductListReq(
                null,
                cartProductList, 1, null
            )
        )
            .compose(RxSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ShopCartEntity>(compositeDisposable) {
                override fun onData(t: ShopCartEntity) {
                    // The self-operated store zone reports a cart update; every other zone reports
                    // an order-list update.
                    if (zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {
                        ToastHelper.showShort("更新购物车成功")
                    } else {
                        ToastHelper.showShort("更新订货单成功")
                    }
                    val tvOrderNumber = tv_order_number
                    // The badge shows the number of product types returned in the cart response.
                    tvOrderNumber.text = t.cartProductTypeNum.toString()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Failures only show the API message; the badge keeps its previous value.
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    /**
     * Returns null when no list has been cached for the product.
     */
    override fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>? {
        return checkedProduct[productId]
    }

    override fun initConfig() {
        // Both extras are read first because the toolbar title and the fragment choice below
        // depend on them.
        title = intent.getStringExtra("TITLE")
        zoneCode = intent.getStringExtra("ZONE_CODE")
        NormalNavigationBar.Builder(this@AgentOrderActivity, ll_root)
            .setTitle(title)
            .setTranslucent(true).setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(
                ContextCompat.getColor(
                    this@AgentOrderActivity,
                    R.color.colorPrimary
                )
            )
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // The four recognised zones each place a HealthZoneOrderFragment with the same arguments
        // in R.id.fragments. An unrecognised code places none, but the action bar is still shown.
        if (zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments, HealthZoneOrderFragment.newInstance(zoneCode, true)).commit()
        } else if (zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments, HealthZoneOrderFragment.newInstance(zoneCode, true)).commit()
        } else if (zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {
            fragment = HealthZoneOrderFragment.newInstance(zoneCode, true)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments, fragment).commit()
        } else if (zoneCode == ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments, HealthZoneOrderFragment.newInstance(zoneCode, true)).commit()
        }
        val rlAction = rl_action
        ViewAnimator.show(rlAction)
    }

    override fun injectListener() {
        rl_order.setOnClickListener {
            // Maps the zone to a cart type. IndentActivity receives it as the int "TYPE" via
            // cartType.values, the self-operated store opens SelfSupportCartActivity without
            // extras, and an unmatched zone does nothing.
            var cartType = CartTypeEnum.NO_CART
            when {
                zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode -> {
                    cartType = CartTypeEnum.HEALTH_AGENT_CART
                    launchActivity(
                        IndentActivity::class.java,
                        Bundle().apply { putInt("TYPE", cartType.values) }
                    )
                }
                zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode -> {
                    cartType = CartTypeEnum.HEALTH_SUBSIDY_CART
                    launchActivity(
                        IndentActivity::class.java,
                        Bundle().apply { putInt("TYPE", cartType.values) }
                    )
                }
                zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode -> {
                    cartType = CartTypeEnum.HEALTH_REGION_SELF_SUPPORT_CART
                    launchActivity(SelfSupportCartActivity::class.java)
                }
                zoneCode == ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode -> {
                    cartType = CartTypeEnum.MANAGE_CENTER_SALES_SUBSIDY_CART
                    launchActivity(
                        IndentActivity::class.java,
                        Bundle().apply { putInt("TYPE", cartType.values) }
                    )
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The self-operated store gets the filter menu; every other zone gets the order-record
        // menu.
        if (zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {
            menuInflater.inflate(R.menu.menu_product_filtrate, menu)
        } else {
            menuInflater.inflate(R.menu.menu_order_recored, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.order_recored -> {
                // The order-record screen receives the current zone code.
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", zoneCode) })
                true
            }
            R.id.filtrate -> {
                // Cities from all address entries are flattened into parallel name and id lists,
                // so picker index i maps to idList[i]; for example, choosing the third name
                // searches by the third id.
                val nameList = mutableListOf<String>()
                val idList = mutableListOf<String>()
                BaseConfig.addressList.forEach {
                    it.region.forEach { cityEntity ->
                        nameList.add(cityEntity.cityName)
                        idList.add(cityEntity.cityId)
                    }
                }
                val pickerHelper = PickerHelper()
                pickerHelper.showSimpleSinglePickerView(this, "地区选择", nameList) { _, i ->
                    ToastHelper.showShort(idList[i])
                    // Runs the city product search on the fragment kept in initConfig.
                    fragment.doCityProductSearch(idList[i])
                }
                true
            }
            else -> {
                // Other items fall through to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun setContentId(): Int {
        return R.layout.activity_agent_order
    }
}
