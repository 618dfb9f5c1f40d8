/*
 * Collects a return address in a form and posts it through the address view model. The area picker
 * fills a six-part list of ids and names. The save button checks every field and that list, builds
 * a form body, and watches the view model's result to either close the screen or show a failure
 * toast. The area list starts empty, so saving fails until the picker has been used.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.supply.address.AddressViewModel
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.square.R

/**
 * 添加退货地址 (ReturnAddManActivity's 添加): contact, phone, area and street of a return address,
 * added through AddressViewModel.addAddress; the screen closes once it is stored.
 */
class AddAddressActivity : BaseLifecycleActivity<AddressViewModel>() {

    // the area picker's ids and names: province, city, district
    private var area: List<String> = emptyList()

    override fun providerVMClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_add_address

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("添加退货地址")
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }

    override fun bindData() {
    }

    override fun injectListener() {
        findViewById<View>(R.id.ll_area).setOnClickListener {
            // Hides the soft keyboard first so it does not sit over the picker.
            KeyboardHelper().setKeyboardVisible(this, false)
            PickerHelper().showAddressPicker(this) { address: String, id: String ->
                findViewById<AppCompatTextView>(R.id.atv_area).text = address
                // The picker's id string is split on semicolons. Saving reads indexes 0 to 5 as
                // province id, province name, city id, city name, region id and region name, so a
                // string with fewer than six parts blocks saving.
                area = id.split(";")
            }
        }
        findViewById<AppCompatButton>(R.id.acb_save).setOnClickListener { addAddress() }
    }

    private fun addAddress() {
        val name = findViewById<AppCompatEditText>(R.id.aet_egg).text.toString()
        val mobile = findViewById<AppCompatEditText>(R.id.aet_egg_psw).text.toString()
        val detail = findViewById<AppCompatEditText>(R.id.aet_detail_area).text.toString()
        // Any empty field, or an area list shorter than six entries, stops here with one shared
        // toast. This check also guards the area indexes read below.
        if (name.isEmpty() || mobile.isEmpty() || detail.isEmpty() || area.size < 6) {
            ToastHelper.showShort("请填写完整的退货地址")
            return
        }
        // completeAddress joins the three area names and the street with no separators. For
        // example, names A, B and C with street 12 give ABC12.
        val body = FormUtils.getRequestBody(mapOf("name" to name, "mobile" to mobile,
            "provinceId" to area[0], "provinceName" to area[1], "cityId" to area[2], "cityName" to area[3],
            "regionId" to area[4], "regionName" to area[5], "address" to detail,
            "completeAddress" to "${area[1]}${area[3]}${area[5]}$detail"))
        mViewModel.addAddress(body).observe(this, Observer { isSuccess ->
            if (isSuccess) finish() else ToastHelper.showShort("添加失败")
        })
    }
}
