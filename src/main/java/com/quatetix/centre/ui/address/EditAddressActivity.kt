/*
 * Edits one saved address whose id comes from the "PARAMS" extra. bindData loads that address into
 * the form and into paramsHelper. The area picker overwrites the same six paramsHelper fields, and
 * the switch icon toggles addressType. save checks the form and sends the text fields together
 * with paramsHelper to updateAddress. A successful save or delete ends in done.
 */
package com.quatetix.centre.ui.address

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.BaseConfig
import app.centre.address.AddressViewModel
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PhoneUtils
import app.util.ToastHelper
import com.quatetix.centre.R
import com.quatetix.common.entity.req.AddAddressDReq
import com.quatetix.common.entity.req.AddAddressReq
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 编辑收货地址 (an address of the list, PARAMS is its id): the address loaded into AddAddressActivity's
 * form, saved, made the default or deleted; the lists reload on "REFRESH_ADDRESS".
 */
class EditAddressActivity : BaseLifecycleActivity<AddressViewModel>(), View.OnClickListener {

    /**
     * Carries the picked area and the default flag from loading, through any later picker choice,
     * to the update request.
     */
    private val paramsHelper = AddressParamsHelper()

    /**
     * Read once on first use; the same id, or null when the extra is missing, goes to the detail,
     * delete and update requests.
     */
    private val id by lazy { intent.getStringExtra("PARAMS") }

    override fun providerVMClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_edit_address

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
                .setTitle("编辑收货地址")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
    }

    override fun bindData() {
        // The view model's loading flag shows the loading dialog while it is true and dismisses it
        // when it is false.
        mViewModel.loadingState().observe(this, Observer { if (it) loadingDialog() else dismissDialog() })
        // A null result leaves the form empty and paramsHelper unchanged.
        mViewModel.addressDetail(AddAddressDReq(id)).observe(this, Observer { entity ->
            entity ?: return@Observer
            findViewById<AppCompatEditText>(R.id.aet_egg).setText(entity.name)
            findViewById<AppCompatEditText>(R.id.aet_egg_psw).setText(entity.mobile)
            findViewById<AppCompatTextView>(R.id.atv_area).text = "${entity.provinceName}  ${entity.cityName}  ${entity.regionName}"
            findViewById<AppCompatEditText>(R.id.aet_detail_area).setText(entity.address)
            // the picker's order: province id and name, city id and name, district id and name
            paramsHelper.addressId = entity.provinceId
            // The field names do not match their contents: mobile holds the province name,
            // province the city id, name the city name, city the district id and region the
            // district name. save sends them under these same names.
            paramsHelper.mobile = entity.provinceName
            paramsHelper.province = entity.cityId
            paramsHelper.name = entity.cityName
            paramsHelper.city = entity.regionId
            paramsHelper.region = entity.regionName
            // A missing isDefault counts as 0, so the switch shows closed.
            paramsHelper.addressType = entity.isDefault ?: 0
            showDefault()
        })
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.acb_save).setOnClickListener(this)
        findViewById<View>(R.id.ll_area).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<View>(R.id.atv_delete).setOnClickListener(this)
    }

    /**
     * Only an addressType of 1 shows the open icon; any other value shows the closed one.
     */
    private fun showDefault() {
        findViewById<ImageView>(R.id.iv_open).setImageResource(
                if (paramsHelper.addressType == 1) R.drawable.ic_notification_open else R.drawable.ic_notification_close)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.acb_save -> save()
            R.id.ll_area -> {
                // Closes the soft keyboard before the picker dialog opens.
                KeyboardHelper().setKeyboardVisible(this, false)
                PickerHelper().showAddressPicker(this) { address: String, code: String ->
                    findViewById<AppCompatTextView>(R.id.atv_area).text = address
                    // The code has to have at least six parts, or the indexing below throws.
                    // Example: "11;A;12;B;13;C" sets addressId 11, mobile A, province 12, name B,
                    // city 13 and region C.
                    val split = code.split(";")
                    paramsHelper.addressId = split[0]
                    paramsHelper.mobile = split[1]
                    paramsHelper.province = split[2]
                    paramsHelper.name = split[3]
                    paramsHelper.city = split[4]
                    paramsHelper.region = split[5]
                }
            }
            R.id.iv_open -> {
                // Flips between 1 and 0; any value other than 1 becomes 1.
                paramsHelper.addressType = if (paramsHelper.addressType == 1) 0 else 1
                showDefault()
            }
            // The screen closes only when the view model reports true; a failed delete leaves it
            // open.
            R.id.atv_delete -> mViewModel.deleteAddress(AddAddressDReq(id)).observe(this, Observer { if (it) done() })
        }
    }

    private fun save() {
        val egg = findViewById<AppCompatEditText>(R.id.aet_egg).text.toString()
        val eggPhone = findViewById<AppCompatEditText>(R.id.aet_egg_psw).text.toString()
        val detail = findViewById<AppCompatEditText>(R.id.aet_detail_area).text.toString()
        // An empty name, an invalid phone or an empty detail all show the same error_phone_number
        // message, and no request is sent.
        if (egg.isEmpty() || !PhoneUtils.isValidPhone(eggPhone) || detail.isEmpty()) {
            ToastHelper.showShort(getString(R.string.error_phone_number))
            return
        }
        // status is always sent as 0, and the shop name comes from BaseConfig rather than from the
        // form.
        mViewModel.updateAddress(AddAddressReq(
                id = id,
                detailAddress = detail,
                status = 0,
                province = paramsHelper.province,
                name = paramsHelper.name,
                addressType = paramsHelper.addressType,
                storeName = BaseConfig.storeName,
                eggPhone = eggPhone,
                egg = egg,
                addressId = paramsHelper.addressId,
                mobile = paramsHelper.mobile,
                city = paramsHelper.city,
                region = paramsHelper.region
        )).observe(this, Observer { if (it) done() })
    }

    /**
     * The broadcast is local, so only receivers in this app's process see it; finish then follows
     * straight away.
     */
    private fun done() {
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_ADDRESS"))
        finish()
    }
}
