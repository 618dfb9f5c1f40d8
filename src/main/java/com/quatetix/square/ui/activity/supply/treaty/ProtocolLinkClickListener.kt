/*
 * Click handler that uses ARouter to open the web activity route with a fixed title and page URL,
 * so the platform agreement is shown in a web view.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

class ProtocolLinkClickListener: View.OnClickListener {

    override fun onClick(view: View) {
        ARouter.getInstance()
            .build("/system/WebActivity")
            .withString("TITLE", "“我的系统”平台合作协议")
            .withString("WEB_URL", "https://portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=“我的系统”平台服务协议（商家）")
            .navigation()
    }

}
