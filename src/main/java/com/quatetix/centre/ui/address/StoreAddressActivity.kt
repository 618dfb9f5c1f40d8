/*
 * Lets the user enter a store's contact name, phone, area and detailed address, then submits them.
 * Picking an area fills both the area text and the fields of paramsHelper, while the four text
 * fields feed one combined check that turns the save button on or off. Saving builds an
 * AddHealthAddressReq from the typed text and the picked fields and passes it to the view model. A
 * true result sends a local refresh broadcast, stores a preference flag and closes the screen.
 */
package com.quatetix.centre.ui.address

import android.content.Intent
import app.centre.address.AddressViewModel
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatetix.centre.R
import com.quatetix.common.entity.shopcart.req.AddHealthAddressReq
import app.base.util.throttleClick
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.PhoneUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.Function4
import kotlinx.android.synthetic.main.activity_store_address.*

class StoreAddressActivity : BaseLifecycleActivity<AddressViewModel>(),
    View.OnClickListener {

    // Holds the values from the area picker; they stay unset until the picker returns, and
    // setAddress reads them.
    private lateinit var paramsHelper: AddressParamsHelper

    override fun setContentId(): Int = R.layout.activity_store_address

    // Shows the loading dialog while the view model's loading value is true and dismisses it when
    // it turns false.
    override fun bindData() {
        mViewModel.loading.observe(this, Observer<Boolean> {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.store_address)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // Created here so that the picker callback and setAddress share one instance.
        paramsHelper = AddressParamsHelper()
    }

    override fun injectListener() {
        ll_area.setOnClickListener(this)

        acb_save.throttleClick {
            setAddress()
        }

        // combineLatest emits only after all four sources have emitted once; each textChanges
        // source emits its current text on subscribe, so the button state is set right away and
        // then again on every edit.
        Observable.combineLatest(
            RxTextView.textChanges(aet_name),
            RxTextView.textChanges(aet_phone),
            RxTextView.textChanges(atv_province),
            RxTextView.textChanges(aet_address),
            Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { name: CharSequence, phone: CharSequence, area: CharSequence,
                                                                                       address: CharSequence ->
                var isNameValid = false
                // The phone is checked only when the name is valid: with the name "A" (length 1),
                // the phone stays invalid and gets no error message, so save stays off.
                var isPhoneValid = false
                var isAreaValid = false
                var isAddressValid = false

                //姓名必须大于1个字符
                if (name.length > 1) {
                    isNameValid = true

                    //手机号码必须大于1个字符且格式有效，姓名有效时才校验
                    if (phone.length > 1 && PhoneUtils.isPhoneNumber(phone.toString())) {
                        isPhoneValid = true
                    } else if (phone.length > 1) {
                        aet_phone.error = getString(R.string.error_phone_number)
                    }
                }

                //详细地址必须大于1个字符
                if (address.length > 1) {
                    isAddressValid = true
                }
                //地区必须大于1个字符
                if (area.length > 1) {
                    isAreaValid = true
                }

                // Save needs all four checks; an area text set by the picker is what makes
                // isAreaValid true.
                return@Function4 isNameValid && isPhoneValid && isAreaValid && isAddressValid
            }).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onNext(t: Boolean) {
                acb_save.isEnabled = t
            }
        })
    }

    // Only the name is trimmed; the phone and the detail text are sent as typed.
    private fun setAddress() {
        val selectName = aet_name.text.toString().trim()
        val selectPhone = aet_phone.text.toString()
        val selectDetail = aet_address.text.toString()
        val isDefault = 1
        val addressId = paramsHelper.addressId
        val mobile = paramsHelper.mobile
        val province = paramsHelper.province
        val name = paramsHelper.name
        val city = paramsHelper.city
        val region = paramsHelper.region
        val id = 99

        // The request is built from positional arguments, so their order must match the
        // constructor of AddHealthAddressReq.
        val req = AddHealthAddressReq(
            null,
            null,
            selectDetail,
            province,
            name,
            null,
            null,
            selectPhone,
            selectName,
            addressId,
            mobile,
            city,
            region,
            isDefault,
            id,
            null
        )
        // Only a true result is acted on; any other result leaves the screen open so the user can
        // save again.
        mViewModel.resetStoreAddress(req).observe(this, Observer<Boolean> {
            if (it) {
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_STORE_ADDRESS"))
                PreferenceUtil.putInt(this@StoreAddressActivity, "SETTING_STORE_ADDRESS", 1)
                ToastHelper.showShort("店铺地址设置成功")
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_area -> {
                KeyboardHelper().toggleSoftInput(this, false)
                // The keyboard is hidden first so that it does not cover the picker.
                PickerHelper().showAddressPicker(this@StoreAddressActivity) { area, areaId ->
                    atv_province.text = area
                    // areaId must hold at least six ';'-separated parts, because indexes 0 to 5
                    // are read directly from the split result.
                    val split = areaId.split(";")
                    paramsHelper.addressId = split[0]
                    paramsHelper.mobile = split[1]
                    paramsHelper.province = split[2]
                    paramsHelper.name = split[3]
                    paramsHelper.city = split[4]
                    paramsHelper.region = split[5]
                }
            }
        }
    }

    // Tells the base class which view model type to create as mViewModel.
    override fun providerVMClass(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }
}
