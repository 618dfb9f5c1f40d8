/*
 * Collects a signer's name, ID card number, address and handwritten signature, then adds a new
 * signed contract or changes an existing one. initConfig fills the form from an optional "PARAMS"
 * extra and registers three observers on SigningViewModel. The upload button validates the form
 * and uploads the signature bitmap. The upload result then triggers the add or change call, whose
 * Boolean state either finishes the activity with RESULT_OK or keeps it open. A single req object
 * is shared by the prefill, the address picker and the upload observer.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.api.BaseConfig
import app.base.util.clickLock
import app.common.helper.KeyboardHelper
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PhoneUtils
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.req.SignatureReq
import com.quatetix.common.entity.shopcart.res.SignContractEntity
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.shopcart.R
import app.shopcart.health.viewmodel.SigningViewModel
import com.quatetix.shopcart.widget.signature.SignatureView

class SigningActivity : BaseLifecycleActivity<SigningViewModel>() {

    /**
     * Non-null means edit mode: its id is copied into req and changeSignContract is used instead
     * of addSignContract.
     */
    var params: SignContractEntity? = null

    /**
     * Address fields are written by the prefill and again by the picker, and the last writer wins;
     * the other fields are filled only once the upload result arrives.
     */
    val req: SignatureReq = SignatureReq()

    // Returns true when a required field is missing or invalid
    private fun checkNull(): Boolean {
        // Checks run in order and stop at the first failure, so only one toast appears per click.
        val name = findViewById<EditText>(R.id.et_name)
        if (name.text.toString().isBlank()) {
            ToastHelper.showShort("请输入真实姓名")
            return true
        }
        val idCard = findViewById<EditText>(R.id.et_idcard)
        if (!PhoneUtils.isIdCard(idCard.text.toString())) {
            ToastHelper.showShort("请检查身份证是否输入正确")
            return true
        }
        val address = findViewById<TextView>(R.id.tv_address)
        if (address.text.toString().isBlank()) {
            ToastHelper.showShort("请选择联系地址")
            return true
        }
        val detailAddress = findViewById<EditText>(R.id.et_detail_address)
        if (detailAddress.text.toString().isBlank()) {
            ToastHelper.showShort("请填写详细地址")
            return true
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.signing_of_agreements)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // Null when the extra is absent, which selects add mode.
        params = intent.getParcelableExtra<SignContractEntity>("PARAMS")
        val number = findViewById<TextView>(R.id.tv_number)
        // Shows the store code by default; in edit mode the block below replaces it with the
        // contract's memberNo.
        number.text = BaseConfig.getStoreCode()

        params?.also {
            val number = findViewById<TextView>(R.id.tv_number)
            number.text = it.memberNo
            val name = findViewById<EditText>(R.id.et_name)
            name.setText(it.realName)
            val idCard = findViewById<EditText>(R.id.et_idcard)
            idCard.setText(it.cardNo)
            val address = findViewById<TextView>(R.id.tv_address)
            address.text = StringBuilder().apply {
                append(it.provinceName)
                append(" ")
                append(it.cityName)
                append(" ")
                append(it.regionName)
            }.toString()
            val detailAddress = findViewById<EditText>(R.id.et_detail_address)
            detailAddress.setText(it.address)
            req.provinceId = it.provinceId
            req.provinceName = it.provinceName
            req.cityId = it.cityId
            req.cityName = it.cityName
            req.regionId = it.regionId
            req.regionName = it.regionName
        }
        // Field text is read when the upload result arrives rather than at click time, and
        // memberNo is always the store code, even in edit mode.
        mViewModel.subscribeSingleUpload().observe(this, Observer {
            val detailAddress = findViewById<EditText>(R.id.et_detail_address)
            req.address = detailAddress.text.toString()
            val idCard = findViewById<EditText>(R.id.et_idcard)
            req.cardNo = idCard.text.toString()
            req.memberNo = BaseConfig.getStoreCode()
            val name = findViewById<EditText>(R.id.et_name)
            req.realName = name.text.toString()
            // The value emitted by the signature upload becomes the contract's signature image.
            req.signImage = it

            if (null != params) {
                req.id = params?.id
                mViewModel.changeSignContract(req)
            } else {
                mViewModel.addSignContract(req)
            }
        })

        // Closes the loading dialog opened before the upload, so a failure does not leave it
        // showing.
        mViewModel.subscribeError().observe(this, Observer {
            ToastHelper.showShort(it)
            dismissDialog()
        })

        mViewModel.subscribeState().observe(this, Observer {
            // Dismissed on both outcomes. On failure the activity stays open so the user can
            // submit again.
            dismissDialog()
            if (it) {
                ToastHelper.showShort("签署协议成功")
                setResult(RESULT_OK)
                finish()
            } else {
                ToastHelper.showShort("签署协议失败")
            }
        })
    }

    override fun injectListener() {
        val address = findViewById<TextView>(R.id.tv_address)
        address.setOnClickListener {
            KeyboardHelper().showKeyboard(this, false)
            PickerHelper().showAddressPicker(this) { area: String, areaId: String ->
                val add = findViewById<TextView>(R.id.tv_address)
                add.text = area
                // areaId holds province, city and region ids and names separated by ';'
                val list = areaId.split(";")
                req.provinceId = list[0]
                req.provinceName = list[1]
                req.cityId = list[2]
                req.cityName = list[3]
                req.regionId = list[4]
                req.regionName = list[5]
            }
        }
        val clear = findViewById<TextView>(R.id.tv_clear)
        clear.setOnClickListener {
            // Wipes the pad; the upload handler below refuses to proceed while the pad reports
            // isEmpty().
            findViewById<SignatureView>(R.id.sv_handwritten_signature).clear()
        }

        val upload = findViewById<Button>(R.id.bt_upload)
        // The handler is registered through clickLock together with the activity's
        // compositeDisposable.
        upload.clickLock(compositeDisposable) {
            // Form fields are validated before the signature, so a blank form never reaches the
            // signature check.
            if (checkNull()) {
                return@clickLock
            }
            val signatureView = findViewById<SignatureView>(R.id.sv_handwritten_signature)
            if (signatureView.isEmpty()) {
                ToastHelper.showShort("请先签名！")
            } else {
                // Shown before the upload; only the error and state observers dismiss it.
                loadingDialog(false)
                val signatureBitmap = findViewById<SignatureView>(R.id.sv_handwritten_signature)
                    .signatureBitmap
                // The upload result feeds the observer in initConfig, which then sends the
                // contract request.
                mViewModel.singleBitmapUpload(signatureBitmap, "signature.png")
            }
        }
    }

    override fun setContentId(): Int {
        // Layout that must contain every view id this activity looks up.
        return R.layout.activity_signing
    }

    /**
     * Left empty; all setup happens in initConfig and injectListener.
     */
    override fun bindData() {

    }

    override fun providerVMClass(): Class<SigningViewModel> {
        // Tells the base activity which ViewModel class to create for mViewModel.
        return SigningViewModel::class.java
    }
}
