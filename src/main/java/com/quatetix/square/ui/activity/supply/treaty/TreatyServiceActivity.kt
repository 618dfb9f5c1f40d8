/*
 * Screen where the user enters an amount, ticks the service agreement and confirms to create a
 * recharge order. Typed input is mirrored into a text view, and the checkbox state is copied onto
 * the confirm button's selected flag. onClick reads those copies, not the original widgets. A
 * valid tap sends the amount to the recharge API. A returned recharge code is then passed to the
 * order payment screen before this activity finishes.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils as DataUtils
import app.util.SpannedText
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.square.ResourceIds
import app.supply.api.RechargeApi

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.square.supply.RechargeOrderEntity
import com.quatetix.common.ui.BaseActivity

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class TreatyServiceActivity: BaseActivity(), View.OnClickListener {

    /**
     * Builds the label as plain text followed by the agreement title in light blue; injectListener
     * makes the whole text view the click target.
     */
    override fun bindData() {
        SpannedText.create(this, "同意协议")
            .append("《“我的系统”平台合作协议》")
            .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.light_blue))
            .into(findViewById<AppCompatTextView>(ResourceIds.IdRes.protocol_tv))
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ResourceIds.IdRes.ll_root))
            .setTitle("置换智能合约服务")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.color_333333))
            .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
            .setBackgroundRes(ResourceIds.Color2.white)
            .build()
    }

    override fun injectListener() {
        // The button's selected state records whether the agreement is ticked, and onClick reads
        // that flag instead of the checkbox, so the two must stay in step.
        findViewById<AppCompatCheckBox>(ResourceIds.IdRes.treaty_cb).setOnCheckedChangeListener { checkbox, isChecked ->
            findViewById<AppCompatButton>(ResourceIds.IdRes.affirm_btn).isSelected = isChecked
        }
        findViewById<AppCompatButton>(ResourceIds.IdRes.affirm_btn).setOnClickListener(this)
        findViewById<AppCompatEditText>(ResourceIds.IdRes.repl_amount_et).addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit is copied as-is into repl_amount_tv, the value that onClick validates
                // and getRechargeOrder sends; no parsing or formatting happens here.
                findViewById<AppCompatTextView>(ResourceIds.IdRes.repl_amount_tv).text = "${text}"
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(text: Editable?) { }
        })
        findViewById<AppCompatTextView>(ResourceIds.IdRes.protocol_tv).setOnClickListener(ProtocolLinkClickListener())
    }

    /**
     * Checks run agreement first, then amount, so with both missing only the agreement prompt
     * appears; the amount is checked only for emptiness.
     */
    override fun onClick(v: View) {
        if (v.id == ResourceIds.IdRes.affirm_btn) {
            if (findViewById<AppCompatButton>(ResourceIds.IdRes.affirm_btn).isSelected) {
                if (findViewById<AppCompatTextView>(ResourceIds.IdRes.repl_amount_tv).text.isNullOrEmpty()) {
                    ToastHelper.showShort("请输入置换金额")
                } else {
                    getRechargeOrder()
                }
            } else {
                ToastHelper.showShort("请勾选服务协议")
            }
        }
    }

    private fun getRechargeOrder() {
        // The amount is sent as the raw string from the mirror view, so typing 100 sends
        // rechargeAmount "100". accountType is the fixed value 4, and the member and extra
        // identity fields come from BaseConfig.
        val params = mutableMapOf<String, Any>()
        params["memberNo"] = BaseConfig.storeName
        params["accountType"] = 4
        params["rechargeAmount"] = findViewById<AppCompatTextView>(ResourceIds.IdRes.repl_amount_tv).text.toString()
        params["accountExtraIdentify"] = BaseConfig.province
        ApiCreate.createIicService(RechargeApi::class.java)
            .createRechargeOrder(DataUtils.getRequestBody(params))
            .compose(RxSchedulers.transformer())
            .doOnSubscribe(object : Consumer<Disposable?> {
                override fun accept(disposable: Disposable?) {
                    loadingDialog()
                }
            })
            .doFinally(object : Action {
                override fun run() {
                    dismissDialog()
                }
            })
            .subscribe(object : ResponseDataObserver<RechargeOrderEntity>(compositeDisposable) {
                override fun onData(entity: RechargeOrderEntity) {
                    // A response without a recharge code is ignored: the dialog closes and the
                    // user stays on this screen.
                    if (!entity.rechargeCode.isNullOrEmpty()) {
                        // Wraps the code in a pay-by-code request of type RECHARGECASH, with the
                        // third argument left null.
                        val req = OrderPayInfoReq(
                            BaseConfig.storeName,
                            "PAYORDER_BYCODE",
                            OrderPayInfoParams("RECHARGECASH", entity.rechargeCode, null)
                        )
                        ARouter.getInstance()
                            .build("/shopcart/OrderPayActivity")
                            .withParcelable("PARAMS", req)
                            .navigation()
                        // Marks success for the screen that started this one, then closes it so
                        // back navigation skips the form.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                override fun onFailure(apiThrowable: ApiException) {
                    // A failure only shows a toast with the API message; the form keeps its input
                    // for another attempt.
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    override fun setContentId(): Int = ResourceIds.LayoutRes.activity_treaty_service

    override fun onDestroy() {
        super.onDestroy()
        setResult(Activity.RESULT_OK)
    }

}
