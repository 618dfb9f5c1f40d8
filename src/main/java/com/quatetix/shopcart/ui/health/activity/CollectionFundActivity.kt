/*
 * Lets a user take a device payment: it shows the current member's code, name and phone, lets them
 * pick an area, and turns an entered amount and note into a cash order. On load, bindData fetches
 * the member record and fills the three member views. Pressing the confirm button validates the
 * amount, creates a cash order through ShopService, and forwards the returned cash code to the
 * order payment screen through ARouter. The area picker writes the six location fields below and
 * the area text view.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.shopcart.req.CreateCashOrderReq
import com.quatetix.common.entity.shopcart.res.CreateCashOrderRes
import com.quatetix.common.ui.BaseActivity
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi as AccountService
import app.api2.ShopService
import app.base.util.setLockedClick
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.ui.permission.ShopcartResources
import app.util.ToastHelper

/**
 * 设备收款
 */

class CollectionFundActivity : BaseActivity() {
    /**
     * Stay null until the area picker returns a selection; only the picker callback assigns them.
     */
    var provinceId: String? = null
    var provinceName: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var regionId: String? = null
    var regionName: String? = null

    override fun setContentId(): Int {
        return ShopcartResources.LayoutRes.activity_collection_fund
    }

    override fun initConfig() {
        // The bar is attached to the ll_root layout, so that view must exist in the layout
        // returned by setContentId.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ShopcartResources.IdRes.ll_root))
                .setTitleRes(ShopcartResources.StringRes.equipment_collection)
                .setTranslucent(true)
                .setTitleGravity(Gravity.START)
                .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, ShopcartResources.ColorRes.colorPrimary))
                .setBackgroundRes(ShopcartResources.ColorRes.colorPrimary)
                .build()
    }

    override fun injectListener() {
        findViewById<TextView>(ShopcartResources.IdRes.tv_area).setLockedClick {
            PickerHelper().showAddressPicker(this) { _, areaId ->
                // areaId: provinceId;provinceName;cityId;cityName;regionId;regionName
                val areaItem = areaId.split(";")
                provinceId = areaItem[0]
                provinceName = areaItem[1]
                cityId = areaItem[2]
                cityName = areaItem[3]
                regionId = areaItem[4]
                regionName = areaItem[5]

                // Shows only the names joined by single spaces, for example province, city and
                // region names "A", "B" and "C" become "A B C".
                findViewById<TextView>(ShopcartResources.IdRes.tv_area).text = "$provinceName $cityName $regionName"
            }
        }

        findViewById<TextView>(ShopcartResources.IdRes.tv_determine).setLockedClick {
            when {
                findViewById<EditText>(ShopcartResources.IdRes.et_payment_amount).text.toString().isBlank() || findViewById<EditText>(ShopcartResources.IdRes.et_payment_amount).text.toString().toDoubleOrNull() == null -> {
                    ToastHelper.showShort(ShopcartResources.StringRes.input_pay_money)
                }
                else -> {
                    val req = CreateCashOrderReq(
                            memberNo = null,
                            payAmount = findViewById<EditText>(ShopcartResources.IdRes.et_payment_amount).text.toString().toDouble(),
                            remark = findViewById<EditText>(ShopcartResources.IdRes.et_note).text.toString(),
                            extend = emptyMap()
                    )
                    // The transformer applies the project's API schedulers, and the observer is
                    // built with the activity's compositeDisposable.
                    ApiCreate.createIicService(ShopService::class.java).createCashOrder(req)
                            .compose(RxSchedulers.ApiSchedulers.transformer())
                            .subscribe(object : ResponseDataObserver<CreateCashOrderRes>(compositeDisposable) {
                                override fun onData(t: CreateCashOrderRes) {
                                    // Shadows the outer req; this request pays by code, using the
                                    // store name from BaseConfig and the cash code returned by the
                                    // order call.
                                    val req = OrderPayInfoReq(
                                            hsNo = BaseConfig.storeName,
                                            action = "PAYORDER_BYCODE",
                                            parms = OrderPayInfoParams("CASH", t.cashCode, null),
                                            extend = HashMap<String, String?>()
                                    )
                                    // The target activity must read the request from the "PARAMS"
                                    // extra under this route path.
                                    ARouter.getInstance()
                                            .build("/shopcart/OrderPayActivity")
                                            .withParcelable("PARAMS", req)
                                            .navigation()
                                }

                                override fun onFailure(apiThrowable: ApiException) {
                                    ToastHelper.showShort(apiThrowable.message)
                                }
                            })
                }
            }
        }
    }

    override fun bindData() {
        // Requests the member with a default MemberReq and no member number set, then fills the
        // member views from the response.
        ApiCreate.createIicService(AccountService::class.java).getMemberByMemberNo(MemberReq()).compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<LoginEntity>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                    override fun onData(t: LoginEntity) {
                        findViewById<TextView>(ShopcartResources.IdRes.tv_member_code).text = t.memberNo
                        findViewById<TextView>(ShopcartResources.IdRes.tv_member_name).text = t.realName
                        findViewById<TextView>(ShopcartResources.IdRes.tv_member_phone).text = t.mobile
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(ShopcartResources.MenuRes.menu_pay_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks pay_detail as handled, so the superclass does not process it.
            // Every other item falls through to the default handling.
            ShopcartResources.IdRes.pay_detail -> true
            else -> super.onOptionsItemSelected(item)
        }
    }
}
