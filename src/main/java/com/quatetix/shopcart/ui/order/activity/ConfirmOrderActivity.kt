/*
 * Hosts the order-confirmation screen. It reads a zone code and a parcelable request from the
 * launching Intent, chooses an order type and a request class for that zone, and hands both to a
 * ConfirmOrderFragment placed in the fragments container. The activity itself owns only the bottom
 * bar: the pay button delegates to the fragment, and the ViewModel's confirmOrderData fills in the
 * totals text. Invoice results are forwarded to the same fragment, so the click handler and
 * onActivityResult both depend on initConfig having assigned fragment first.
 */
package com.quatetix.shopcart.ui.order.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.AddInvoiceEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.shopcart.req.CreditGetGiftReq
import com.quatetix.common.entity.shopcart.req.GetEnergyReq
import com.quatetix.common.entity.shopcart.res.ConfirmOrderEntity
import com.quatetix.common.ui.BaseActivity
import app.base.util.ViewAnimator
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PreferenceUtil
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.shopcart.R
import shopcart.order.express.viewmodel.ConfirmOrderViewModel
import shopcart.order.fragment.ConfirmOrderFragment
import java.text.DecimalFormat

@Route(path = "/shopcart/ConfirmOrderActivity")
class ConfirmOrderActivity : BaseActivity() {


    /**
     * Assigned in every branch of initConfig except the missing-parameters fallback, which
     * finishes the activity instead; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: ConfirmOrderFragment
    /**
     * Each launch fills only one of the three request fields below, depending on which zone branch
     * matched.
     */
    private var zoneCode: String? = null
    private var confimOrderReq: ConfimOrderReq? = null
    private var energyOrderReq: GetEnergyReq? = null
    private var creditGiftOrderReq: CreditGetGiftReq? = null


    /**
     * Request code that onActivityResult treats as an invoice being returned.
     */
    private val ADD_INVOICE = 1002

    /**
     * Created lazily, so ViewModelProviders is first consulted when bindData touches it, by which
     * point the activity exists.
     */
    private val viewModel: ConfirmOrderViewModel by lazy { ViewModelProviders.of(this).get(ConfirmOrderViewModel::class.java) }


    override fun setContentId(): Int = R.layout.activity_confirm_order

    /**
     * Suppressed because getString is called with color resource ids; Color.parseColor then turns
     * that text into a color int.
     */
    @SuppressLint("ResourceType")
    override fun bindData() {
        // Every emission rebuilds the whole text as two lines, each with a gray label and a red
        // amount. The 0.00 pattern always shows two decimals, so a totalPayAmount of 12.5 shows as
        // ¥12.50 and 3 as ¥3.00.
        viewModel.confirmOrderData.observe(this, Observer<ConfirmOrderEntity> { response ->
            SpannedText
                    .create(this, "现金：")
                    .setTextColor(Color.parseColor(getString(R.color.bright_gray)))
                    .append("¥" + DecimalFormat("0.00").format(response.totalPayAmount))
                    .setTextColor(Color.parseColor(getString(R.color.red)))
                    .append("\n余额|积分抵扣：")
                    .setTextColor(Color.parseColor(getString(R.color.bright_gray)))
                    .append("¥" + DecimalFormat("0.00").format(response.ticketPayTotalAmount))
                    .setTextColor(Color.parseColor(getString(R.color.red)))
                    .into(findViewById<TextView>(R.id.tv_total_price))
        })
    }

    override fun initConfig() {
        // Pans the window to keep the focused input visible instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        NormalNavigationBar
                .Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.confirm_order)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // Null when the extra is absent; null equals no zone code, so it falls through to the
        // final else branch.
        zoneCode = intent.getStringExtra("ZONE_CODE")

        // The ConfimOrderReq branches stamp orderType values 1 through 6 onto the request before
        // passing it to the fragment.
        if (zoneCode == ZoneCodeEnum.VOUCHERS_EXCHANGE.zoneCode || zoneCode == ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode) {//券兑区
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 1
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        }else if (zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode || zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode//健康优选区
                || zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode||zoneCode==ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode
                || zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {//健康补贴区也是用这个,加上自营超市
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 2
            confimOrderReq?.orderProducts?.let {
                for (product in it) {
                    // Only products with shipmentType 1 get the stored health address; other
                    // products keep the address the request already carried.
                    if(product.orderShipment.shipmentType==1)
                        product.orderShipment.shipmentAddressId = PreferenceUtil.getString(this,"HEALTH_ADDRESS_ID","")//把健康地址id付给提货地址id
                }
            }
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode || zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode
                || zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode || zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode
                || zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode)
        {
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 3
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        } else if (zoneCode == ZoneCodeEnum.SALES_SUBSIDY.zoneCode) {
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 4
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        } else if (zoneCode == ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode) {
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 5
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        }else if (zoneCode == ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode||zoneCode==ZoneCodeEnum.REGIONAL_DISTRIBUTOR_GIFT.zoneCode||zoneCode==ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode) {//健康中心申请赠品
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            confimOrderReq?.orderType = 6
            confimOrderReq?.orderProducts?.let {
                for (product in it) {
                    // Every product is forced to shipmentType 1 and given the warehouse address
                    // id, overriding whatever the caller sent.
                    product.orderShipment.shipmentType = 1
                    product.orderShipment.shipmentAddressId = PreferenceUtil.getString(this,"WAREHOUSE_ADDRESS_ID","")//使用仓库地址id
                }
            }
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        } else if (zoneCode == ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode) {//健康销售管理
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            // Shares orderType 6 with the gift branch above but leaves the shipment data
            // untouched.
            confimOrderReq?.orderType = 6
            fragment = ConfirmOrderFragment.newInstance(zoneCode, confimOrderReq)
        } else if (zoneCode == ZoneCodeEnum.ENERGY_TREASURE.zoneCode) {//能量宝
            // The energy and credit-gift zones use their own request classes and set no orderType.
            energyOrderReq = intent.getParcelableExtra("PARAMS")
            fragment = ConfirmOrderFragment.newInstance(zoneCode, energyOrderReq)
        } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode) {//积分领取礼品
            creditGiftOrderReq = intent.getParcelableExtra("PARAMS")
            fragment = ConfirmOrderFragment.newInstance(zoneCode, creditGiftOrderReq)
        }else {
            // Fallback for an unknown or null zone code: a request is mandatory here, and the
            // fragment receives a null zone.
            confimOrderReq = intent.getParcelableExtra("PARAMS")
            if (confimOrderReq == null) {
                ToastHelper.showShort("缺少参数")
                finish()
                // The early return keeps the transaction below from running while fragment is
                // still unassigned.
                return
            } else {
                confimOrderReq?.orderType = 1
                fragment = ConfirmOrderFragment.newInstance(null, confimOrderReq)

            }
        }

        // Uses replace, so the container ends up holding only this fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragments, fragment).commit()

        ViewAnimator.hide(findViewById<LinearLayout>(R.id.close_bottom_rel))


    }

    override fun injectListener() {
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // Payment itself is carried out by the fragment.
            fragment.doPayment()
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results are ignored, and only the ADD_INVOICE request code is acted on.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ADD_INVOICE -> {
                    // Data may be null, so a null entity can reach addInvoice.
                    val addInvoiceEntity = data?.getParcelableExtra<AddInvoiceEntity>("PARAMS")
                    fragment.addInvoice(addInvoiceEntity)
                }
            }

        }
    }

}
