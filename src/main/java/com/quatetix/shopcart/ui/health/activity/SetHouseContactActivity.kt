/*
 * Edits a warehouse's contact name, phone, region and street address, then saves them to the
 * server. The screen is filled from the entity passed under "PARAMS". The region picker replaces
 * the six stored province, city and area ids and names. The save click validates the inputs and
 * sends them together with the entity's id and addressId in a ChangeWarehouseInfoReq. On success
 * the screen returns RESULT_OK and closes.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api2.ShopService
import app.base.util.clickWithLock
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers.ApiSchedulers
import app.ui.permission.ShopcartResources
import app.util.PasswordUtils
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.req.ChangeWarehouseInfoReq
import com.quatetix.common.entity.shopcart.res.WareHouseInfoEntity
import com.quatetix.common.ui.BaseActivity

@Suppress("DEPRECATION", "NAME_SHADOWING")
class SetHouseContactActivity : BaseActivity() {

    /**
     * The entity passed in by the caller; its id and addressId go into the save request, and each
     * is sent as "" when the entity or the value is null.
     */
    private var wareHouseInfoEntity: WareHouseInfoEntity? = null

    /**
     * These six region fields start empty, are seeded from the entity in bindData and overwritten
     * by the picker callback; the save request sends them exactly as they stand.
     */
    private var provinceId = ""
    private var cityId = ""
    private var regionId = ""
    private var provinceName = ""
    private var cityName = ""
    private var regionName = ""

    override fun setContentId(): Int {
        return ShopcartResources.LayoutRes.activity_set_contact
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // When the extra is absent the let block is skipped, so the inputs and all six region
        // fields stay empty.
        wareHouseInfoEntity = intent.getParcelableExtra("PARAMS")
        wareHouseInfoEntity?.let {
            findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_consignee).setText(it.realName)
            findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_phone_number).setText(it.memberMobile)
            // The region label joins the three names with single spaces, e.g. "P C A".
            findViewById<TextView>(ShopcartResources.IdRes.tv_region).text = it.provinceName + " " + it.cityName + " " + it.areaName
            findViewById<EditText>(ShopcartResources.IdRes.et_detailed_address).setText(it.streetAddress)

            // Null ids and names become "" so the request always gets non-null values.
            this.provinceId = it.provinceId ?: ""
            this.cityId = it.cityId ?: ""
            this.regionId = it.areaId ?: ""
            this.provinceName = it.provinceName ?: ""
            this.cityName = it.cityName ?: ""
            this.regionName = it.areaName ?: ""
        }
    }

    override fun initConfig() {
        // Pan mode shifts the window to keep the focused input visible instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        NormalNavigationBar.Builder(this, findViewById(ShopcartResources.IdRes.ll_root))
                .setTitleRes(ShopcartResources.StringRes.set_information_implantation_module_contact_information)
                .setTranslucent(true)
                .setTitleGravity(Gravity.CENTER)
                .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, ShopcartResources.ColorRes.colorPrimary))
                .setBackgroundRes(ShopcartResources.ColorRes.colorPrimary)
                .build()
    }

    override fun injectListener() {
        findViewById<LinearLayout>(ShopcartResources.IdRes.ll_region).clickWithLock {
            //选择地区
            KeyboardHelper().setKeyboardVisible(this, false)
            // The keyboard is hidden first so it does not cover the picker.
            PickerHelper().showAddressPicker(this) { area, areaId ->
                findViewById<TextView>(ShopcartResources.IdRes.tv_region).text = area
                // areaId is split into six ";"-separated parts in the order provinceId,
                // provinceName, cityId, cityName, areaId, areaName; e.g. "11;P;1101;C;110101;A"
                // gives provinceId "11", cityName "C" and regionName "A".
                val sid = areaId.split(";")
                provinceId = sid[0]
                provinceName = sid[1]
                cityId = sid[2]
                cityName = sid[3]
                regionId = sid[4]
                regionName = sid[5]
            }
        }

        findViewById<TextView>(ShopcartResources.IdRes.tv_save).clickWithLock {
            // Validation runs before any request is built, so a failed check sends nothing.
            if (checkEmpty()) return@clickWithLock
            // Nothing is sent until subscribe below. The loading dialog opens when the request is
            // subscribed, and doFinally closes it after success or failure.
            val request = ApiCreate.createIicService(ShopService::class.java)
                    .updateWarehouse(
                    ChangeWarehouseInfoReq(
                            realName = findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_consignee).text.toString(),
                            memberMobile = findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_phone_number).text.toString(),
                            provinceId = provinceId,
                            provinceName = provinceName,
                            cityId = cityId,
                            cityName = cityName,
                            areaId = regionId,
                            areaName = regionName,
                            streetAddress = findViewById<EditText>(ShopcartResources.IdRes.et_detailed_address).text.toString(),
                            id = wareHouseInfoEntity?.id ?: "",
                            addressId = wareHouseInfoEntity?.addressId ?: ""
                    )
            ).compose(ApiSchedulers.ioToMain()).doOnSubscribe {
                loadingDialog()
            }.doFinally {
                dismissDialog()
            }
            val disposableRepositories = this.compositeDisposable

            request.subscribe(object : ResponseEntityObserver<Any>(disposableRepositories) {
                override fun onFailure(apiThrowable: ApiException) {
                    // On failure only the message is shown, and the screen stays open so the user
                    // can retry.
                    ToastHelper.showShort(apiThrowable.message)
                }

                override fun onData(t: Any?) {
                    ToastHelper.showShort("保存成功")
                    // Success reports RESULT_OK to the launching screen before this one closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }

    /**
     * Returns true and shows a hint when a required field is missing or invalid.
     */
    private fun checkEmpty(): Boolean {
        // Checks run in the order name, phone, region, street address, and the first failure
        // returns at once, so only one hint is shown per save.
        if (findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_consignee).text.toString().isBlank()) {
            ToastHelper.showShort("请输入您的姓名")
            return true
        }
        if (!PasswordUtils.isValidPhone(findViewById<AppCompatEditText>(ShopcartResources.IdRes.et_phone_number).text.toString())) {
            ToastHelper.showShort("请输入您正确的手机号码")
            return true
        }
        // This checks the visible region label, not the stored ids, so a label filled from the
        // entity counts as a chosen region.
        if (findViewById<TextView>(ShopcartResources.IdRes.tv_region).text.toString().isBlank()) {
            ToastHelper.showShort("请选择您所在地区的省市区")
            return true
        }
        return if (findViewById<EditText>(ShopcartResources.IdRes.et_detailed_address).text.toString().isBlank()) {
            ToastHelper.showShort("请输入您所在地区的详细地址")
            true
        } else {
            false
        }
    }
}
