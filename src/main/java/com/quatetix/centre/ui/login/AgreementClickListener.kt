/*
 * Handles a click on the agreement link by routing to the web-page screen at
 * "/system/WebActivity", passing a fixed title and page address as extras.
 */
package com.quatetix.centre.ui.login

import com.alibaba.android.arouter.launcher.ARouter

object AgreementClickListener : (Any) -> Unit {
    override fun invoke(target: Any) {
        ARouter.getInstance().build("/system/WebActivity")
            .withString("TITLE", "我的系统用户协议、隐私政策")
            .withString(
                "WEB_URL",
                "https://portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明"
            )
            .navigation()
    }
}
