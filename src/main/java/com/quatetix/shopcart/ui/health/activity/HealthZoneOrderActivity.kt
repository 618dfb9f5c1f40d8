/*
 * Runs an ordering screen for health products. It reads either a position tag or a zone code from
 * the launching intent, picks the matching cart type and embeds a HealthZoneOrderFragment built
 * from whichever key was given. Search text typed here is forwarded to that fragment's doSearch.
 * Each time the view model's propertyList emits, the list is stored under its product id, where
 * getOrderProperty can read it back, and the changed entries are posted to the cart service. The
 * returned product-type count is then shown in the order badge.
 */
package com.quatetix.shopcart.ui.health.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders

import app.api2.ShopService
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.entity.shopcart.req.AddByProductListApiDTO
import com.quatetix.common.entity.shopcart.req.AddByProductListReq
import com.quatetix.common.entity.shopcart.req.CartShipmentAddress
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import app.common.helper.KeyboardHelper
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.MutPropertyCallBack
import com.quatetix.common.ui.callback.SearchKeyCallBack
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.base.util.ViewAnimator
import com.quatetix.shopcart.R
import app.health.fragment.HealthZoneOrderFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel

import com.statusbar.util.StatusBarUtils

class HealthZoneOrderActivity : BaseActivity(), SearchKeyCallBack, MutPropertyCallBack {
    var fragment: HealthZoneOrderFragment? = null
    var title = "健康优选订货"
    var cartType: CartTypeEnum? = null
    /**
     * Keyed by product id. Each value is the latest property list emitted for that product and
     * replaces any earlier one.
     */
    private val checkedProduct = mutableMapOf<String, List<OrderProductPropertyEntity>>()
    override fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>? {
        // Yields null for a product that has had no emission yet.
        return checkedProduct["$productId"]
    }

    var positionTag: String? = ""
    var zoneCode: String? = ""

    override fun initConfig() {
        title = intent.getStringExtra("TITLE")
        positionTag = intent.getStringExtra("POSITION_TAG")
        zoneCode = intent.getStringExtra("ZONE_CODE")
        // Exactly one of the two keys must be non-empty. With neither key, or with both, the
        // screen closes before any view is set up.
        if (positionTag.isNullOrEmpty() && zoneCode.isNullOrEmpty()) {
            ToastHelper.showShort("positionTag和zoneCode必须选择传一个")
            finish()
            return
        }
        if (!positionTag.isNullOrEmpty() && !zoneCode.isNullOrEmpty()) {
            ToastHelper.showShort("positionTag和zoneCode二选一")
            finish()
            return
        }
        // After the checks above only one of these branches assigns. A position tag gives
        // HEALTH_PREFERENCE_CART and a zone code gives HEALTH_PREFERENCE_PRESELL_CART.
        if (zoneCode.isNullOrEmpty()) {
            cartType = CartTypeEnum.HEALTH_PREFERENCE_CART
        }
        if (positionTag.isNullOrEmpty()) {
            cartType = CartTypeEnum.HEALTH_PREFERENCE_PRESELL_CART
        }

        findViewById<AppCompatTextView>(R.id.atv_title).text = title
        StatusBarUtils.setStatusBarColor(this, 0, null)
        ViewAnimator.hide(findViewById<RelativeLayout>(R.id.rl_action))
        positionTag?.let {
            fragment = HealthZoneOrderFragment.newInstanceWithPositionTag(it, true)
        }
        // ?.let runs for empty strings too, so the zoneCode block skips an empty code. When
        // positionTag is "" and zoneCode is set, the zoneCode fragment replaces the one built
        // above, because this block runs last.
        zoneCode?.takeIf { it.isNotEmpty() }?.let {
            fragment = HealthZoneOrderFragment.newInstanceWithZoneCode(it, true)
        }
        // The checks guarantee one non-empty key, so one of the two blocks above has set fragment
        // and the !! holds.
        supportFragmentManager.beginTransaction()
            .replace(R.id.product_list_frame, fragment!!)
            .commit()
    }

    /**
     * Created on first access, which happens when injectListener registers the propertyList
     * observer.
     */
    val mViewModel: HealthZoneOrderViewModel by lazy {
        ViewModelProviders.of(this)
            .get(HealthZoneOrderViewModel::class.java)
    }

    /**
     * Reads the field's current text on every call rather than a cached value.
     */
    override fun getSearchKey(): String {
        return findViewById<AppCompatEditText>(R.id.aet_search).text.toString()
    }

    override fun setContentId(): Int {
        return R.layout.activity_health_zone_order
    }


    override fun injectListener() {

        // An emitted list is stored under its first entry's productId, or under "" when that id is
        // null. addToCart runs even for an empty list, which sends a request with no products.
        mViewModel.propertyList.observe(this) {
            if (it.isNotEmpty()) {
                checkedProduct[it[0].productId ?: ""] = it
            }
            addToCart(it)
        }

        val keyboardHelper = KeyboardHelper()
        findViewById<AppCompatImageView>(R.id.aiv_search).setOnClickListener {
            keyboardHelper.showKeyboard(this, false)
            fragment?.doSearch(findViewById<AppCompatEditText>(R.id.aet_search).text.toString())
        }

        findViewById<AppCompatEditText>(R.id.aet_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // A hardware Enter key delivers both a down and an up event. Only ACTION_DOWN runs
                // the search, so one press searches once. The up event still returns true so it is
                // consumed.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@OnEditorActionListener true
                keyboardHelper.showKeyboard(this, false)
                fragment?.doSearch(
                    findViewById<AppCompatEditText>(R.id.aet_search).text.toString()
                )
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        findViewById<RelativeLayout>(R.id.rl_order).setOnClickListener {
            launchActivity(IndentActivity::class.java, Bundle().apply {
                // Falls back to 1 when no cart type was set.
                putInt("TYPE", cartType?.values ?: 1)
            })
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            keyboardHelper.showKeyboard(this, false)
            finish()
        }

        findViewById<AppCompatTextView>(R.id.atv_title).setOnClickListener {
            keyboardHelper.showKeyboard(this, false)
            finish()
        }

    }


    /**
     * Only entries flagged isChange are sent. Each carries its sourceSkuId ("" when null), its
     * buyNum and a shipment address built from the HEALTH_ADDRESS_ID preference ("" when unset).
     */
    private fun addToCart(allProduct: ArrayList<OrderProductPropertyEntity>) {
        val activated = ArrayList<AddByProductListApiDTO>()
        allProduct.forEach {
            if (it.isChange) {
                activated.add(
                    AddByProductListApiDTO(
                        it.sourceSkuId ?: "",
                        it.buyNum,
                        CartShipmentAddress(
                            1,
                            PreferenceUtil.getString(
                                this@HealthZoneOrderActivity,
                                "HEALTH_ADDRESS_ID",
                                ""
                            ),
                            ""
                        )
                    )
                )
            }
        }
        val shopService = ApiCreate.createIicService(ShopService::class.java)
        shopService.addByProductList(
            AddByProductListReq(
            null,
            activated,
            1,
            null
        )
        ).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe{
                // The dialog shown here is dismissed in doOnTerminate on both success and failure.
                loadingDialog()
            }
            .doOnTerminate {
                dismissDialog()
            }.subscribe(object : ResponseDataObserver<ShopCartEntity>(
                compositeDisposable
            ) {
                override fun onFailure(apiThrowable: ApiException) {
                    // Shows the error message only; the badge and the stored property lists are
                    // left unchanged.
                    ToastHelper.showShort(apiThrowable.message)
                }

                override fun onData(data: ShopCartEntity) {
                    ToastHelper.showShort("更新订货单成功")
                    // The badge shows the cart's product-type count taken from the response.
                    findViewById<TextView>(R.id.tv_order_number).text =
                        data.cartProductTypeNum.toString()
                }

            })
    }

    override fun bindData() {}
}
