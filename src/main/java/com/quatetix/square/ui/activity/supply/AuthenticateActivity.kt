package com.quatetix.square.ui.activity.supply

import android.content.Intent
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api.SupplyApi
import app.api2.ConfigApi as CommonApi
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.square.R
import app.supply.api.CompanyApi
import app.square.util.UIUtils
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.SupplyInfoEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.BaseLinearLayout
import com.quatetix.square.widget.SingleLineInputView
import com.luck.picture.lib.entity.LocalMedia
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quatetix.common.utils.DisplayUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_authenticate.*
import okhttp3.RequestBody

/**
 * 企业实名认证
 */
class AuthenticateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Countdown for the verification-code button. It is created in injectListener, started on each
     * send, and cancelled in onDestroy only if it was assigned.
     */
    private lateinit var mTime: CountDownTimer
    /**
     * Account-number input built in fillData. It sits in group_account_infos, so realNameAudit
     * checks it and collectParams collects it with the other account rows.
     */
    private lateinit var mAccountNumber: SingleLineInputView
    /**
     * Contact-name input built in fillData after the business lookup returns. Submit can be tapped
     * before that, so realNameAudit checks isInitialized before reading it.
     */
    private lateinit var mLinkmanName: SingleLineInputView
    /**
     * Contact-phone input, prefilled from the entity's managerPhone. Its content is both the
     * number a code is sent to and the managerPhone submit field.
     */
    private lateinit var mLinkmanPhone: SingleLineInputView
    /**
     * Server path of the uploaded hand-held certificate photo, taken from the first upload result.
     * While it is still empty, the photo counts as missing on submit.
     */
    private var mHandPapersImage: String = ""

    /**
     * Switches the code button between enabled with a blue background and disabled with a gray
     * one, and sets its label. Both the click handler and the countdown call it.
     */
    private fun showCodeText(isEnabled: Boolean, txt: String) {
        if (isEnabled) {
            get_verification_code.setBackgroundResource(R.drawable.shape_blue_corner_bg)
        } else {
            get_verification_code.setBackgroundResource(R.drawable.shape_gray_corner_bg)
        }
        get_verification_code.isEnabled = isEnabled
        get_verification_code.text = txt
    }

    /**
     * Loading starts with the business lookup. Every input view on the page is built only after it
     * returns, in fillData.
     */
    override fun bindData() {
        supplyInfo()
    }

    /**
     * Builds a map from each required label to whether it is filled. DataUtils shows the toast for
     * missing entries, and the form is posted only when that call returns true.
     */
    private fun realNameAudit() {
        // 检测必填项
        val requiredFields = mutableMapOf<String, Boolean>()
        requiredFields["法人手持企业证件原件拍照"] = mHandPapersImage.isNotEmpty()
        // Every child of group_account_infos is cast to BaseLinearLayout and its indicate label
        // becomes a map key. So each account row added in fillData (name, bank, account number) is
        // required.
        for (i in 0 until group_account_infos.childCount) {
            val child = group_account_infos.getChildAt(i)
            val singleLineInputView = child as BaseLinearLayout<*>
            requiredFields[singleLineInputView.indicate!!] =
                !singleLineInputView.value.isNullOrEmpty()
        }
        // isInitialized covers a tap before the lookup returned, when mLinkmanName has never been
        // assigned.
        requiredFields["联系人姓名"] = ::mLinkmanName.isInitialized && !mLinkmanName.content.isNullOrEmpty()
        requiredFields["验证码"] = verification_code_et.text.toString().isNotEmpty()
        if (DataUtils.showRequiredToast(this, requiredFields)) {
            // collectParams reads the account rows into a mutable map. The business id, uploaded
            // photo path, typed code, contact name and contact phone are then added on top.
            val mapJson = (DataUtils.collectParams(group_account_infos) as MutableMap<String, Any>).apply {
                put("id", BaseConfig.AppConfig.getBusinessId())
                put("legalCertificate", mHandPapersImage)
                put("authCode", verification_code_et.text.toString())
                put("manager", mLinkmanName.content)
                put("managerPhone", mLinkmanPhone.content)
            }
            ApiCreate.ApiClient
                .createService(CompanyApi::class.java)
                .checkCompanyIdentity(DataUtils.getRequestBody(mapJson))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissDialog() }
                .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                    // Only a true value ends the screen with RESULT_OK for the caller; a false
                    // value keeps the form open.
                    override fun onData(entity: SimpleEntity) {
                        if (entity.value) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }

                    // Shows the server's message as a toast.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                        dismissDialog()
                    }
                })
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_authenticate
    }

    /**
     * Cancels the countdown so its ticks stop touching the button once the activity goes away. The
     * check covers a timer that was never created.
     */
    override fun onDestroy() {
        if (::mTime.isInitialized) {
            mTime.cancel()
        }
        super.onDestroy()
    }


    /**
     * Fetches the business by the stored business id. On success fillData builds the page; on
     * failure only a toast appears and the input groups stay empty.
     */
    private fun supplyInfo() {
        val mapJson = mutableMapOf<String, Any>()
        mapJson["id"] = BaseConfig.AppConfig.getBusinessId()
        ApiCreate.ApiClient
            .createService(SupplyApi::class.java)
            .getBusinessById(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SupplyInfoEntity>(compositeDisposable) {
                override fun onData(entity: SupplyInfoEntity) {
                    fillData(entity)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this@AuthenticateActivity, ll_root)
            .setTitle("企业实名认证")
            .setShowBackButton(true)
            .setTitleCentered(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this@AuthenticateActivity, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .setTranslucent(true)
            .build()
    }

    /**
     * Registers the three click targets and creates a 60-second timer that ticks each second.
     * onClick calls mTime.start(), so the timer must exist before the code button is tapped.
     */
    override fun injectListener() {
        legal_picture.setOnClickListener(this)
        get_verification_code.setOnClickListener(this)
        affirm_submit_btn.setOnClickListener(this)

        mTime = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                // When the countdown ends, the button is re-enabled with its original label.
                Observable.just("获取验证码")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<String> {
                        override fun accept(t: String) {
                            showCodeText(true, t)
                        }
                    })
            }

            // Each tick shows the remaining whole seconds. For example, millisUntilFinished of
            // 45800 gives 45800 / 1000 = 45, because integer division drops the fraction, so the
            // label shows 45s.
            override fun onTick(millisUntilFinished: Long) {
                // The value is re-emitted on the main thread before the view is updated.
                Observable.just(millisUntilFinished)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long) {
                            showCodeText(false, "重新发送(" + t / 1000 + "s)")
                        }

                    })
            }
        }
    }

    /**
     * Request code 1 matches the picker call in onClick. The first picked image's compressPath is
     * shown with 4dp rounded corners, and then the picked files are uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            val handPapersImage = PictureSelector.obtainMultipleResult(data)
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this, 4f))))
                .load(handPapersImage[0].compressPath)
                .placeholder(R.drawable.ic_default_aurora)
                .error(R.drawable.ic_default_placeholder)
                .fallback(R.drawable.ic_default_placeholder)
                .into(legal_picture)

            // buildFileParts turns the picked media into named request bodies for the multipart
            // upload call.
            val params = DataUtils.buildFileParts(handPapersImage as ArrayList<LocalMedia>)
            uploadFile(params)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.legal_picture -> {
                // Opens the picker for a single image, with request code 1 so the result reaches
                // onActivityResult.
                val pictureHelper = PickerHelper()
                pictureHelper.showMatisse(
                    this@AuthenticateActivity,
                    maxSelectNum = 1,
                    chooseMode = PictureMimeType.ofImage(),
                    requestCode = 1
                )
            }
            R.id.get_verification_code -> {
                // 发送验证码
                val content = if (::mLinkmanPhone.isInitialized) mLinkmanPhone.content else null
                // The button is disabled and the countdown started before the request goes out, so
                // repeat taps are blocked for the next 60 seconds whatever the request returns.
                if (!content.isNullOrEmpty()) {
                    showCodeText(false, "60秒")
                    mTime.start()
                    getVerificationCode(content)
                } else {
                    ToastHelper.showShort("请输入联系人电话号码")
                }
            }
            R.id.affirm_submit_btn -> {
                realNameAudit()
            }
        }
    }

    /**
     * Uploads the picked image parts without a loading dialog. The first returned path replaces
     * mHandPapersImage, so a later pick overrides an earlier one.
     */
    private fun uploadFile(images: ArrayMap<String, RequestBody>) {
        ApiCreate.ApiClient
            .createService(CommonApi::class.java)
            .uploadFiles(images)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object :
                ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(t: List<String>) {
                    mHandPapersImage = t[0]
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * Asks the server to send a code to the given phone, with a fixed type value of 12. The
     * response body is ignored and only failures are shown.
     */
    private fun getVerificationCode(phone: String) {
        val mapJson = mutableMapOf<String, Any>()
        mapJson["phone"] = phone
        mapJson["type"] = 12
        ApiCreate.ApiClient
            .createService(CompanyApi::class.java)
            .getMessageNumber(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<Any>(compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                    dismissDialog()
                }

                override fun onData(entity: Any) {
                }
            })
    }

    /**
     * Builds the page from the entity in order: four read-only company rows, operation dates,
     * license images, then the account and contact inputs. Any null text field becomes an empty
     * string.
     */
    private fun fillData(entity: SupplyInfoEntity) {
        // The first row of each group is added without layout params, and the rows after it use
        // UIUtils.getParamsNormal.
        SingleLineInputView.createWithContent(
            this@AuthenticateActivity,
            "企业名称", "name", entity.companyName ?: ""
        ).apply {
            setIndicateColor(R.color.color_333333)
            group_aptitude_infos.addView(this)
        }
        SingleLineInputView.createWithContent(
            this@AuthenticateActivity,
            "企业地址", "address", entity.companyAddress ?: ""
        ).apply {
            setIndicateColor(R.color.color_333333)
            group_aptitude_infos.addView(this, UIUtils.getParamsNormal(this@AuthenticateActivity))
        }
        SingleLineInputView.createWithContent(
            this@AuthenticateActivity,
            "法人代表", "referee", entity.legalRepresentative ?: ""
        ).apply {
            setIndicateColor(R.color.color_333333)
            group_aptitude_infos.addView(this, UIUtils.getParamsNormal(this@AuthenticateActivity))
        }
        SingleLineInputView.createWithContent(
            this@AuthenticateActivity,
            "社会信用代码", "code", entity.socialCreditCode ?: ""
        ).apply {
            setIndicateColor(R.color.color_333333)
            group_aptitude_infos.addView(this, UIUtils.getParamsNormal(this@AuthenticateActivity))
        }
        run_begin_time.text = entity.operationStartDate ?: ""
        run_end_time.text = entity.operationEndDate ?: ""
        // Each license thumbnail is one third of the screen width minus 22dp, and 100dp tall. On a
        // 1080px screen at 3x density that is 360 - 66 = 294px wide.
        val imageWidth = DisplayUtils.getScreenWidth(this) / 3 - DisplayUtils.dp2px(this, 22f)
        val layoutParams = LinearLayout.LayoutParams(
            imageWidth,
            DisplayUtils.dp2px(this, 100f)
        )
        // license holds comma-separated URLs. Each URL gets its own inflated rounded image in
        // flow_layout, and all of them share one layoutParams instance.
        if (!entity.license.isNullOrEmpty()) {
            entity.license!!.split(",").forEach { url ->
                View.inflate(this@AuthenticateActivity, R.layout.pure_rounded_image_layout, null).apply {
                    Glide.with(this@AuthenticateActivity)
                        .asBitmap()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this@AuthenticateActivity, 4f))))
                        .load(url)
                        .placeholder(R.drawable.ic_default_aurora)
                        .error(R.drawable.ic_default_placeholder)
                        .fallback(R.drawable.ic_default_placeholder)
                        .into(findViewById<AppCompatImageView>(R.id.rounded_image_view))
                    flow_layout.addView(this, layoutParams)
                }
            }
        }
        // Account rows start empty with hints, and their key names become the keys collectParams
        // sends. The final flag is true only for the account-number row.
        SingleLineInputView.createWithHint(
            this@AuthenticateActivity,
            "开户名称", "realName", "在此输入开户名称", false
        ).apply {
            setPadding(10)
            setSize(12)
            setIndicateColor(R.color.color_333333)
            group_account_infos.addView(this)
        }

        SingleLineInputView.createWithHint(
            this@AuthenticateActivity,
            "开户银行", "bankName", "在此输入开户银行", false
        ).apply {
            setPadding(10)
            setSize(12)
            setIndicateColor(R.color.color_333333)
            group_account_infos.addView(this, UIUtils.getParamsNormal(this@AuthenticateActivity))
        }
        // The account-number row is kept in a field, but it is added to group_account_infos like
        // its siblings, so it is collected the same way.
        mAccountNumber = SingleLineInputView.createWithHint(
            this@AuthenticateActivity,
            "对公银行账号", "account", "在此输入对公银行账号", true
        ).apply {
            setPadding(10)
            setSize(12)
            setIndicateColor(R.color.color_333333)
        }
        group_account_infos.addView(mAccountNumber, UIUtils.getParamsNormal(this))

        // The contact rows go into group_linkman_infos, not the account group. realNameAudit
        // therefore checks and submits them explicitly rather than through collectParams.
        mLinkmanName = SingleLineInputView.createWithHint(
            this@AuthenticateActivity,
            "联系人姓名", "linkman_name", "在此输入联系人姓名", false
        ).apply {
            setPadding(10)
            setSize(12)
            setIndicateColor(R.color.color_333333)
        }
        group_linkman_infos.addView(mLinkmanName)
        // Phone is prefilled from the entity but stays the value read when a code is requested.
        mLinkmanPhone = SingleLineInputView.createWithContent(
            this@AuthenticateActivity,
            "联系人电话", "linkman_phone", entity.managerPhone ?: ""
        ).apply {
            setIndicateColor(R.color.color_333333)
            group_linkman_infos.addView(this, UIUtils.getParamsNormal(this@AuthenticateActivity))
        }
        // Identity number is only displayed; it is not part of the submitted map.
        id_card_code.text = entity.identityNumber ?: ""
    }
}
