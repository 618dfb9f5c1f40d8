/*
 * Starts a WeChat payment from a JSON string of prepaid order fields. It first checks that the
 * WeChat app is installed, then registers the app id and hands a filled PayReq to the lazily
 * created IWXAPI.
 */
package com.quatetix.common.helper.pay

import android.content.Context
import com.quatetix.common.R
import app.util.ToastHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

class WeChatHelper(val context: Context) {

    /**
     * Created on the first call to pay, so constructing the helper makes no SDK call.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
    }

    /**
     * 微信支付
     */
    fun pay(payInfo: String) {

        if (!api.isWXAppInstalled) {
            ToastHelper.showShort(R.string.no_install)
            return
        }

        // Registration runs on every pay call and comes after the installed check, so it is
        // skipped when WeChat is absent.
        api.registerApp("YOUR_WECHAT_APP_ID")

        try {
            val jsonObject = JSONObject(payInfo)
            // getString throws JSONException for any missing key, so one absent field aborts the
            // whole request with the parse-error toast and nothing is sent.
            val sign = jsonObject.getString("sign")
            val noncestr = jsonObject.getString("noncestr")
            val partnerid = jsonObject.getString("partnerid")
            val prepayid = jsonObject.getString("prepayid")
            val mPackage = jsonObject.getString("package")
            val appid = jsonObject.getString("appid")
            val timestamp = jsonObject.getString("timestamp")

            val mReq = PayReq()
            mReq.appId = appid
            mReq.partnerId = partnerid
            mReq.prepayId = prepayid
            mReq.nonceStr = noncestr
            mReq.timeStamp = timestamp
            mReq.packageValue = mPackage
            mReq.sign = sign
            api.sendReq(mReq)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastHelper.showShort("微信支付信息解析错误")
        }

    }

}
