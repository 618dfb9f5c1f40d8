/*
 * Lets the user add, modify or complete a delivery address, with the mode taken from the "TYPE"
 * intent extra (0, 1 or 2). initConfig reads the extras and sets the title, bindData prefills the
 * fields and hides widgets by mode, and injectListener wires the region picker, the
 * verification-code button and save. Save checks the fields for the current mode, then calls
 * addAddress for most modes or updateAddress for 1 and 2. Both fill the shared addAddressReq and
 * post it through ShopService behind a loading dialog.
 */
package com.quatetix.shopcart.ui.health.activity

import android.view.View
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.api2.ShopService
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.ui.permission.ShopcartResources
import app.util.PhoneUtils
import app.util.ToastHelper
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.shopcart.req.AddHealthAddressReq
import com.quatetix.common.ui.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_health_address.*

class HealthAddressActivity:BaseActivity() {
    // Set from the "TYPE" extra, which defaults to 0 when absent. Any value other than 1 or 2 is
    // saved through addAddress; values outside 0..2 also skip the area checks and hide no widgets.
    private var type:Int? = null
    private var name:String? = null
    private var mobile:String? = null
    private var addressId:String? = null
    // Shared request created in bindData, partly filled by the region picker callback and finished
    // on save. While it is null, addAddress sends nothing.
    private var addAddressReq:AddHealthAddressReq? = null

    override fun setContentId(): Int {
        return  ShopcartResources.LayoutRes.activity_health_address
    }

    // Holds the activity so it can close it after a successful add. A false value keeps the screen
    // open with a failure toast, and onFailure shows the exception message.
    class AddAddressCallback(compositeDisposable: CompositeDisposable, private val activity:HealthAddressActivity) : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
        override fun onData(t: ResponseSuccessEntity) {
            if(t.value){
                ToastHelper.showShort("收货地址信息新增成功");
                activity.finish()
            } else {
                ToastHelper.showShort("收货地址信息新增失败");
            }
        }

        override fun onFailure(apiThrowable: ApiException) {
            ToastHelper.showShort(apiThrowable.message)
        }
    }

    // Copies only the address, name and mobile into the request; the region fields come from the
    // picker. Unlike updateAddress, it sets no memberNo, type, id or verification code. The dialog
    // opens on subscribe and doFinally closes it on success, error or disposal.
    private fun addAddress() {
        addAddressReq?.let {
            it.address = et_detail_address.text.toString()
            it.name = et_name.text.toString()
            it.mobile = et_phone.text.toString()

            ApiCreate.createIicService(ShopService::class.java).addMemberAddress(it)
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissDialog() }
                .subscribe(AddAddressCallback(compositeDisposable, this@HealthAddressActivity))
        }
    }

    // Fills the id from the intent extra, memberNo from BaseConfig and the entered code as
    // message. It always sends type 2, whatever the screen mode, while the toasts below follow the
    // screen's own type.
    private fun updateAddress(){
        addAddressReq?.id = addressId
        addAddressReq?.memberNo = BaseConfig.memberNo
        addAddressReq?.type = 2
        addAddressReq?.name = et_name.text.toString()
        addAddressReq?.mobile = et_phone.text.toString()
        addAddressReq?.message = et_code.text.toString()
        addAddressReq?.address = et_detail_address.text.toString()

        ApiCreate.createIicService(ShopService::class.java).updateMemberAddress(addAddressReq!!)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    if (t.value) {
                        if (type == 1){
                            ToastHelper.showShort("收货地址信息修改成功")
                        } else if (type == 2){
                            ToastHelper.showShort("完善收货地址信息成功")
                        }
                        finish()
                    } else {
                        if (type == 1){
                            ToastHelper.showShort("收货地址信息修改失败")
                        } else if (type == 2){
                            ToastHelper.showShort("完善收货地址信息失败")
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    // Requests an SMS code for the phone text as currently entered, passing the literal "11" as
    // the second CodeReq argument.
    private fun getCode(){
        ApiCreate.createIicService(AuroraApi::class.java).getMsgNumber(
            CodeReq(
                et_phone.text.toString(),
                "11"))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog()}
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable){
                override fun onData(t: ResponseSuccessEntity) {
                    if (t.value) {
                        ToastHelper.showShort("验证码发送成功")
                    } else {
                        ToastHelper.showShort("验证码发送失败")
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }

            })
    }

    override fun initConfig() {
        type = intent.getIntExtra("TYPE",0)
        var title = ""
        when(type){
            0 -> title = "设置地址"
            1-> title = "修改信息"
            2-> title ="完善地址"
            else-> title ="不支持"
        }
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(title)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this,ShopcartResources.ColorRes.color_333333))
            .setTitleColor(ContextCompat.getColor(this,ShopcartResources.ColorRes.white))
            .setBackgroundRes(ShopcartResources.ColorRes.white)
            .setTitleCentered(true)
            .build()

        name = intent.getStringExtra("USER_NAME")
        mobile = intent.getStringExtra("PHONE")
        addressId = intent.getStringExtra("HEALTH_ADDRESS_ID")
        // Modes 1 and 2 edit an existing address, so a missing or empty id shows a toast and
        // closes the screen.
        if (addressId.isNullOrEmpty() && (type == 1 || type == 2)){
            ToastHelper.showShort("未获取到用户地址信息")
            finish()
        }
    }

    override fun bindData() {
        et_name.setText(name)
        et_phone.setText(mobile)
        // Created here so that picker results and save both have an object to write into.
        addAddressReq = AddHealthAddressReq()
        when(type){
            1,2->{
                if (mobile.isNullOrEmpty()){
                    tv_system_prompt.visibility = View.GONE
                } else{
                    // mask the middle digits of the bound phone number
                    var phoneString = mobile
                    // Keeps the first 3 and last 4 characters. For example, "13812345678" (11
                    // chars) becomes replaceRange(3, 7, "***") = "138***5678". Numbers of 7
                    // characters or fewer are shown in full.
                    if (phoneString != null && phoneString.length > 7){
                        phoneString = phoneString.replaceRange(3, phoneString.length - 4, "***").toString()
                    }
                    if (phoneString == null)phoneString = ""
                    tv_system_prompt.text = "系统提示：您的账号已绑定手机${phoneString}，继续操作将替换"
                }

                // Modify mode hides the region and detail rows, which matches save skipping the
                // area checks for type 1.
                if(type == 1){
                    ll_region.visibility = View.GONE
                    ll_detail.visibility = View.GONE
                }
            }

            // Add mode hides the prompt and code rows, because save asks for a code only in modes
            // 1 and 2.
            0->{
                tv_system_prompt.visibility = View.GONE
                sstv_verification_code.visibility = View.GONE
                ll_code.visibility = View.GONE
            }

        }

    }

    override fun injectListener() {
        ll_region.setOnClickListener {
            val pickerHelper = PickerHelper()

            pickerHelper.showAddressPicker(this) { strAddress: String, strAddressId: String ->
                tv_area.text = strAddress
                // The picker id string is split on ";" into id/name pairs for province, city and
                // region at indices 0 to 5. It must have at least six parts, or the indexing
                // throws.
                val addressId = strAddressId.split(";")
                addAddressReq?.let { it ->
                    it.provinceId = addressId[0]
                    it.provinceName = addressId[1]
                    it.cityId = addressId[2]
                    it.cityName = addressId[3]
                    it.regionId = addressId[4]
                    it.regionName = addressId[5]
                }
            }
        }

        sstv_verification_code.setOnClickListener {
            // The countdown starts and a code is sent only for a number that PhoneUtils accepts;
            // any other number is ignored with no message.
            if (PhoneUtils.isMobile(et_phone.text.toString())){
                sstv_verification_code.startCountdown()
                getCode()
            }
        }

        // Checks run in a fixed order: name, code (modes 1 and 2), phone, then area and detail
        // address (modes 0 and 2). The first failure shows its toast and stops the save.
        tv_save.setOnClickListener {
            if (et_name.text.toString().isEmpty()){
                ToastHelper.showShort("请填写收货人姓名")
                return@setOnClickListener
            }
            if ((type == 1 || type ==2) && et_code.text.toString().isEmpty()){
                ToastHelper.showShort("请填写验证码")
                return@setOnClickListener
            }
            if (!PhoneUtils.isMobile(et_phone.text.toString())){
                ToastHelper.showShort("请填写正确的手机号")
                return@setOnClickListener
            }
            if ((type == 0 || type == 2) && tv_area.text.toString().isEmpty()){
                ToastHelper.showShort("请填写收货地区")
                return@setOnClickListener
            }
            if ((type == 0 || type == 2) && et_detail_address.text.toString().isEmpty()){
                ToastHelper.showShort("请填写收货详细地址")
                return@setOnClickListener
            }
            // Modes 1 and 2 update an existing address by its id; every other mode creates a new
            // one.
            if (type == 1 || type == 2){
                updateAddress()
            } else {
                addAddress()
            }
        }

    }
}
