/*
 * Loads the identity-check record for BaseConfig.businessId and shows it as a vertical stack of
 * SingleLineInputView rows in group_layout. bindData starts the request. On success, fillData
 * picks either the individual or the company field set by entity.type and appends one row per
 * field. On failure, only a toast appears. A loading dialog covers the request from subscription
 * until it ends, and the toolbar title comes from the "Title" intent extra.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api.SupplyApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.util.UIUtils
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.entity.square.supply.SupplyProveInfoEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.widget.SingleLineInputView
import kotlinx.android.synthetic.main.activity_passed_identity_audit.*

class PassedIdentityAuditActivity: BaseActivity() {
    override fun setContentId() = R.layout.activity_passed_identity_audit

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle(intent.getStringExtra("Title"))
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
    }

    override fun bindData() {
        supplyInfo()
    }

    // type 1 selects memberIdentityCheckDTO and builds four rows; any other value selects
    // companyIdentityCheckDTO and builds five. The DTO for the chosen branch must be non-null,
    // because the !! throws a NullPointerException otherwise. Rows are only appended, never
    // cleared, so calling this twice would duplicate them.
    private fun fillData(entity: SupplyProveInfoEntity) {
        if (entity.type == 1) {
            val dto = entity.memberIdentityCheckDTO!!
            // Each row gets a label, a key and a value. A null or empty field becomes an empty
            // string; otherwise the value first passes through a DataUtils masking helper.
            var view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "真实姓名", "name",
                    if (dto.realName.isNullOrEmpty()) "" else DataUtils.maskAllButFirst(dto.realName!!))
            // The first row is added with the container's default layout params; every later row
            // passes UIUtils.getParamsNormal.
            group_layout.addView(view)
            // The mobile number uses 3 as the count argument to maskMiddleDigits, while the ID
            // number and the accounts use 4.
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "手机号码", "mobile",
                    if (dto.mobile.isNullOrEmpty()) "" else DataUtils.maskMiddleDigits(dto.mobile!!, 3))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "身份证号", "idNumber",
                    if (dto.idNumber.isNullOrEmpty()) "" else DataUtils.maskMiddleDigits(dto.idNumber!!, 4))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "银行卡号", "account",
                    if (dto.account.isNullOrEmpty()) "" else DataUtils.maskMiddleDigits(dto.account!!, 4))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
        } else {
            val dto = entity.companyIdentityCheckDTO!!
            var view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "企业名称", "name",
                    if (dto.companyName.isNullOrEmpty()) "" else DataUtils.maskAllButFirst(dto.companyName!!))
            group_layout.addView(view)
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "企业法人", "legalRepresentative",
                    if (dto.legalRepresentative.isNullOrEmpty()) "" else DataUtils.maskAllButFirst(dto.legalRepresentative!!))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "统一社会信用代码", "socialCreditCode",
                    if (dto.socialCreditCode.isNullOrEmpty()) "" else DataUtils.maskMiddleDigits(dto.socialCreditCode!!, 4))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "对公银行账户", "account",
                    if (dto.account.isNullOrEmpty()) "" else DataUtils.maskMiddleDigits(dto.account!!, 4))
            group_layout.addView(view, UIUtils.getParamsNormal(this))
            // The bank name is the only field shown exactly as received, with no masking helper
            // applied.
            view = SingleLineInputView.createWithContent(this@PassedIdentityAuditActivity,
                    "开户银行", "bankName",
                    if (dto.bankName.isNullOrEmpty()) "" else dto.bankName!!)
            group_layout.addView(view, UIUtils.getParamsNormal(this))
        }
    }

    /**
     * 获取供货人信息
     */
    private fun supplyInfo() {
        // The request body holds a single "id" entry, set to BaseConfig.businessId and converted
        // by DataUtils.getRequestBody.
        val mapJson = mutableMapOf<String, Any>()
        mapJson["id"] = BaseConfig.businessId
        // compose applies the shared API schedulers. doOnSubscribe shows the loading dialog, and
        // doFinally dismisses it whether the call succeeds, fails or is disposed.
        ApiCreate.instance.createApi(SupplyApi::class.java)
                .getIdentityCheckInfo(DataUtils.getRequestBody(mapJson))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe { loadingDialog() }
                .doFinally{ dismissDialog() }
                .subscribe(object : ResponseDataObserver<SupplyProveInfoEntity>(compositeDisposable){
                    override fun onData(entity: SupplyProveInfoEntity) {
                        fillData(entity)
                    }

                    // No rows are added on failure; the error message is only shown in a short
                    // toast.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }
                })
    }

    override fun injectListener() {

    }
}
