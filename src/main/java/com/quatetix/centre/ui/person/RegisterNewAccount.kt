/*
 * Collects a new account's name, phone, area, address, SMS code and password, checks them, and
 * submits a registration request. A single request object, created in initConfig, is shared state:
 * the area picker fills its province, city and region fields as soon as a choice is made, while
 * doRegister copies the remaining text fields into it just before sending. The code button
 * validates the phone number and then calls getVerification; the register button runs doRegister
 * only after the form passes its checks. A successful registration returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.quatetix.centre.ui.person

import android.app.Activity
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.util.setOnClickWithLock
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.config.AppResources
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.MD5Utils
import app.util.PhoneUtils
import app.util.ToastHelper
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.req.RegisterNewAccountReq
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.SendSmsTextView

class RegisterNewAccount : BaseActivity() {

    /**
     * Late-initialized, so any handler that touches it before initConfig has assigned it throws
     * UninitializedPropertyAccessException. Its area fields persist across picks, and a later pick
     * overwrites the earlier one.
     */
    lateinit var req: RegisterNewAccountReq

    override fun setContentId() = AppResources.LayoutIds.activity_register_new_account

    override fun initConfig() {

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(AppResources.ViewIds.ll_root))
            .setTitleRes(AppResources.StringRes.register_new_account)
            .setTranslucent(true)
            .setTextColor(Color.WHITE)
            .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
            .setBackgroundRes(AppResources.ColorIds.colorPrimary)
            .setTitleColor(ContextCompat.getColor(this@RegisterNewAccount, AppResources.ColorIds.colorPrimary))
            .build()

        // Only the store name is set at creation; every other field is filled later by the area
        // picker or by doRegister.
        req = RegisterNewAccountReq(BaseConfig.storeName)

    }

    override fun bindData() {

    }

    override fun injectListener() {

        //获取验证码
        findViewById<SendSmsTextView>(AppResources.ViewIds.sst_phone_code).setOnClickWithLock {

            // The phone is checked at tap time, so no code request goes out for a malformed
            // number; the toast asks for a correct phone number.
            if (!PhoneUtils.isMobileNumber(findViewById<EditText>(AppResources.ViewIds.et_account_phone).text.toString())) {
                ToastHelper.showShort("请输入正确的手机号")
                return@setOnClickWithLock
            }

            getVerification()

        }

        //地址选择
        findViewById<TextView>(AppResources.ViewIds.tv_area).setOnClickWithLock {

            KeyboardHelper().setKeyboardVisible(this@RegisterNewAccount, false) //隐藏键盘

            PickerHelper().showAddressPicker(this@RegisterNewAccount) { area, areaId ->

                findViewById<TextView>(AppResources.ViewIds.tv_area).text = area

                // areaId holds "provinceId;provinceName;cityId;cityName;regionId;regionName"
                val addressId = areaId.split(";")

                // The split must yield at least six parts, or the first missing index throws
                // IndexOutOfBoundsException. Example: "p1;P;c1;C;r1;R" sets provinceId "p1",
                // provinceName "P", cityId "c1", cityName "C", regionId "r1" and regionName "R".
                req.provinceId = addressId[0]

                req.provinceName = addressId[1]

                req.cityId = addressId[2]

                req.cityName = addressId[3]

                req.regionId = addressId[4]

                req.regionName = addressId[5]

            }

        }

        //注册新账号
        findViewById<Button>(AppResources.ViewIds.btn_register).setOnClickWithLock {

            // Branches are tried top to bottom and only the first true one acts, so a blank field
            // is reported before password strength, and strength before matching. The confirm
            // field is absent from the blank check; an empty confirm after a valid password falls
            // through to the mismatch branch.
            when {
                //客户姓名
                findViewById<EditText>(AppResources.ViewIds.et_account_name).text.isBlank() ||

                        //手机号码
                        findViewById<EditText>(AppResources.ViewIds.et_account_phone).text.isBlank() ||

                        //所在地区
                        findViewById<TextView>(AppResources.ViewIds.tv_area).text.isBlank() ||

                        //详细地址
                        findViewById<EditText>(AppResources.ViewIds.et_detail_address).text.isBlank() ||

                        //手机验证码
                        findViewById<EditText>(AppResources.ViewIds.et_phone_code).text.isBlank() -> {

                    ToastHelper.showShort("您还有未填项，请完善！")

                }

                // Reached only when none of the listed fields is blank; the message asks for 8 to
                // 16 characters mixing digits and letters.
                !PhoneUtils.isValidPassword(
                    findViewById<EditText>(AppResources.ViewIds.et_login_password).text.toString()
                ) -> {

                    ToastHelper.showShort("请输入8--16位有效字符,包含数字和字母")

                }

                //登录密码
                findViewById<EditText>(AppResources.ViewIds.et_login_password).text.toString() !=
                        findViewById<EditText>(AppResources.ViewIds.et_confirm_password).text.toString() -> {

                    ToastHelper.showShort("密码输入不一致")

                }

                else -> {

                    doRegister()

                }

            }

        }

    }

    /**
     * Fields are read at submit time, not while typing, so edits made after a failed attempt are
     * picked up on the next tap. Both passwords pass through MD5Utils.MD5 before being placed in
     * the request.
     */
    private fun doRegister() {

        //客户姓名
        req.name = findViewById<EditText>(AppResources.ViewIds.et_account_name).text.toString()

        //手机号码
        req.mobile = findViewById<EditText>(AppResources.ViewIds.et_account_phone).text.toString()

        //详细地址
        req.address = findViewById<EditText>(AppResources.ViewIds.et_detail_address).text.toString()

        //手机验证码
        req.message = findViewById<EditText>(AppResources.ViewIds.et_phone_code).text.toString()

        //登录密码
        req.password =
            MD5Utils.MD5(findViewById<EditText>(AppResources.ViewIds.et_login_password).text.toString())

        //确认密码
        req.rePassword =
            MD5Utils.MD5(findViewById<EditText>(AppResources.ViewIds.et_confirm_password).text.toString())

        //注册新账号
        ApiCreate.createIicService(AuroraApi::class.java)
            .registerHousemaidMember(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {

                // A true value sets RESULT_OK and finishes so the calling screen can react, while
                // false leaves the form filled for another try. The loading dialog opened on
                // subscribe is closed by doFinally on success and failure alike.
                override fun onData(t: ResponseSuccessEntity) {

                    if (t.value) {

                        ToastHelper.showShort("账号注册成功！")

                        setResult(Activity.RESULT_OK)

                        finish()

                    } else {

                        ToastHelper.showShort("账号注册失败！")

                    }

                }

                // Errors only show the exception's message; the form keeps its values and the
                // screen stays open.
                override fun onFailure(apiThrowable: ApiException) {

                    ToastHelper.showShort(apiThrowable.message)

                }

            })

    }

    /**
     * Public, and it checks nothing itself: the phone validation lives in the click handler, so a
     * direct call sends whatever the phone field holds at that moment.
     */
    fun getVerification() {

        ApiCreate.createIicService(AuroraApi::class.java)
            .getMsgNumber(CodeReq(mobileNumber = findViewById<EditText>(AppResources.ViewIds.et_account_phone)
                .text.toString(), typeKey = "01"))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {

                override fun onData(t: ResponseSuccessEntity) {

                    // A false value means the request completed but the server reported failure;
                    // the user can tap again to retry.
                    if (t.value) {

                        ToastHelper.showShort("获取验证码成功")

                    } else {

                        ToastHelper.showShort("获取验证码失败")

                    }

                }

                override fun onFailure(apiThrowable: ApiException) {

                    ToastHelper.showShort(apiThrowable.message)

                }

            })

    }

}
