/*
 * Collects a consignee, phone number, picked region and detail address, and saves them as a new
 * address through AddressViewModel. The four inputs are merged into one stream so the save button
 * is enabled only while AddressInputChecker reports the form complete. The phone field also gets
 * its own inline error check. The region picker fills the area text and the fields of
 * paramsHelper, and addAddress reads those fields together with the edit texts to build an
 * AddAddressReq. paramsHelper is created in bindData and read by onClick, so bindData must run
 * before any click reaches onClick.
 */
package com.quatetix.centre.ui.address

import android.content.Intent
import app.centre.address.AddressViewModel
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.api.BaseConfig
import com.quatetix.common.entity.req.AddAddressReq
import app.common.helper.EditTextWatcher
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.PhoneUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.Function4

@Route(path = "/centre/AddAddressActivity")
class AddAddressActivity : BaseLifecycleActivity<AddressViewModel>(), View.OnClickListener {

    /**
     * Holds the fields decoded from the region picker and the address type toggle. It is lateinit,
     * so reading it before bindData assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var paramsHelper: AddressParamsHelper

    override fun providerVMClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_add_address

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.create_address)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }

    override fun bindData() {
        paramsHelper = AddressParamsHelper()

        // Shows the loading dialog while the view model reports true and dismisses it on false, so
        // a save started by addAddress covers the screen until it settles.
        mViewModel.loadingState().observe(this, Observer { aBoolean ->
            if (aBoolean) {
                loadingDialog()
            } else
                dismissDialog()
        })
    }

    override fun injectListener() {

        // combineLatest emits only after each of the four sources has emitted once. RxBinding's
        // textChanges emits the current text on subscription, so the save button state is set
        // right away and is then re-evaluated on every edit in any of the fields.
        Observable.combineLatest(
            findViewById<AppCompatEditText>(R.id.aet_egg).textChanges(),
            findViewById<AppCompatEditText>(R.id.aet_egg_psw).textChanges(),
            findViewById<AppCompatTextView>(R.id.atv_area).textChanges(),
            findViewById<AppCompatEditText>(R.id.aet_detail_area).textChanges(),
            AddressInputChecker
        ).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onResult(isIncomplete: Boolean) {
                // For example, a fully filled form with an invalid phone number gives isIncomplete
                // true, which disables save.
                findViewById<AppCompatButton>(R.id.acb_save).isEnabled =
                    !isIncomplete
            }
        })

        findViewById<AppCompatButton>(R.id.acb_save).setOnClickListener(this@AddAddressActivity)
        findViewById<LinearLayout>(R.id.ll_area).setOnClickListener(this@AddAddressActivity)
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this@AddAddressActivity)

        val mEditTextWatcher = EditTextWatcher()
        // This check is separate from the save-button check. It only sets the inline error when
        // the number is invalid and never clears the error itself.
        mEditTextWatcher.watch(findViewById(R.id.aet_egg_psw)) { phone ->
            if (!PhoneUtils.isValidPhone(phone)) {
                findViewById<AppCompatEditText>(R.id.aet_egg_psw).error = getString(R.string.error_phone_number)
            }
        }
    }

    // true while any field is empty or the phone number is invalid
    private object AddressInputChecker : Function4<CharSequence,
            CharSequence,
            CharSequence,
            CharSequence,
            Boolean> {
        override fun apply(consignee: CharSequence,
                           phone: CharSequence,
                           area: CharSequence,
                           detailAddress: CharSequence): Boolean {
            // phone must be non-empty and a valid phone. An empty consignee
            // alone yields true and keeps save disabled.
            return consignee.isEmpty() || phone.isEmpty() || !PhoneUtils.isValidPhone(phone.toString()) || area.isEmpty() || detailAddress.isEmpty()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.acb_save -> {
                addAddress()
            }
            R.id.ll_area -> {
                KeyboardHelper().setKeyboardVisible(this, false)
                // The keyboard is hidden first so the picker is not covered. The callback returns
                // a display string for atv_area and a semicolon-separated id that carries the
                // request fields.
                PickerHelper().showAddressPicker(this) { address: String, id: String ->
                    findViewById<AppCompatTextView>(R.id.atv_area).text = address
                    // Fields are assigned by position only. For example, the id "a;b;c;d;e;f"
                    // gives addressId=a, mobile=b, province=c, name=d, city=e and region=f.
                    val split = id.split(";")
                    paramsHelper.addressId = split[0]
                    paramsHelper.mobile = split[1]
                    paramsHelper.province = split[2]
                    paramsHelper.name = split[3]
                    paramsHelper.city = split[4]
                    paramsHelper.region = split[5]
                }
            }
            R.id.iv_open -> {
                // From 1 the toggle switches to 0 and shows the close icon. From any other value
                // it switches to 1 and shows the open icon. The new value is sent as the request's
                // addressType.
                val addressType = if (paramsHelper.addressType == 1) {
                    findViewById<ImageView>(R.id.iv_open).setImageResource(R.drawable.ic_notification_close)
                    0
                } else {
                    findViewById<ImageView>(R.id.iv_open).setImageResource(R.drawable.ic_notification_open)
                    1
                }
                paramsHelper.addressType = addressType
            }
        }
    }

    private fun addAddress() {
        val egg = findViewById<AppCompatEditText>(R.id.aet_egg).text.toString()
        val eggPhone = findViewById<AppCompatEditText>(R.id.aet_egg_psw).text.toString()
        val detail = findViewById<AppCompatEditText>(R.id.aet_detail_area).text.toString()
        // Only addressId, province and city are checked here. The save is dropped with a short
        // toast before any request is built.
        if (paramsHelper.addressId.isNullOrEmpty() || paramsHelper.province.isNullOrEmpty() || paramsHelper.city.isNullOrEmpty()) {
            ToastHelper.showShort("省市区解析错误")
            return
        }
        // status is always 0 and storeName comes from BaseConfig. The rest combines the edit text
        // contents with the picker fields stored in paramsHelper.
        mViewModel.addAddress(
            AddAddressReq(
                detailAddress = detail,
                status = 0,
                province = paramsHelper.province!!,
                name = paramsHelper.name!!,
                addressType = paramsHelper.addressType,
                storeName = BaseConfig.AppConfig.storeName,
                eggPhone = eggPhone,
                egg = egg,
                addressId = paramsHelper.addressId!!,
                mobile = paramsHelper.mobile!!,
                city = paramsHelper.city!!,
                region = paramsHelper.region!!
            )
        ).observe(this, Observer { isSuccess ->
            if (isSuccess) {
                // Broadcasts REFRESH_ADDRESS through LocalBroadcastManager so in-process receivers
                // can reload, then closes the screen. A failure only shows a toast and keeps the
                // form open for another try.
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_ADDRESS"))
                finish()
            }
            else ToastHelper.showShort("fail")
        })
    }


}
