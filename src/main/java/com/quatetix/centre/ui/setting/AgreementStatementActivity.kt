/*
 * Lists fixed agreement titles and opens a web page for the tapped one. initConfig builds a
 * centred, shadowed navigation bar. bindData creates an AgreementAdapter over the titles and maps
 * a clicked position to a URL. It then routes to "/system/WebActivity" through ARouter with the
 * title and URL as extras, and attaches the adapter to the RecyclerView. getLists hands out the
 * same titles list.
 */
package com.quatetix.centre.ui.setting

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import app.api.ApiUrls2
import app.api.BaseConfig
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import centre.agreement.AgreementAdapter
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.alibaba.android.arouter.launcher.ARouter

class AgreementStatementActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_agreement_statement

    private lateinit var mAdapter: AgreementAdapter
    /**
     * The index of each title must match its branch in the click handler's when. Reordering or
     * inserting an entry here opens the wrong page unless those branches change too.
     */
    private val titles = arrayListOf("供应端协议", "服务端协议", "客户端协议", "隐私政策", "健康优选专区服务协议")

    override fun initConfig() {

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle(getString(R.string.agreement_statement))
                .setTranslucent(true)
                .setShadowVisible(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()

    }

    override fun injectListener() {

    }

    override fun bindData() {
        mAdapter = AgreementAdapter(Support(SimpleImageLoad(this)), titles)

        // The clicked title arrives as data and is reused as the web page title.
        mAdapter.setOnItemClickListener(object : ItemClickListener<String> {
            override fun onClick(position: Int, data: String) {
                // Positions follow the order of the agreement titles
                val url = when (position) {
                    // Positions 0 to 3 are fixed addresses on one article detail page that differ
                    // only in the title query parameter.
                    0 -> {
                        "https://docs.portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=“我的系统”平台服务协议（商家）"
                    }
                    1 -> {
                        "https://docs.portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统平台服务协议（服务商）"
                    }
                    2 -> {
                        "https://docs.portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统用户注册协议"
                    }
                    3 -> {
                        "https://docs.portal.example/iic-api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明"
                    }
                    // Only this entry is built at runtime, by appending the configured store name
                    // to the treaty detail base URL.
                    4 -> {
                        "${ApiUrls2.TREATY_DETAIL_URL}${BaseConfig.AppConfig.storeName}"
                    }
                    else -> ""
                }

                // Navigation is by route path, not by class, with the clicked title and the chosen
                // URL passed as string extras.
                ARouter.getInstance()
                        .build("/system/WebActivity")
                        .withString("TITLE", data)
                        .withString("WEB_URL", url)
                        .navigation()
            }

        })

        // The RecyclerView gets a vertical LinearLayoutManager and the shared margin decoration,
        // and is attached only after the click listener is set.
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(CommonMarginItemDecoration(recyclerView.context))
        recyclerView.adapter = mAdapter
    }

    /**
     * Returns the titles field itself, not a copy.
     */
    fun getLists(): ArrayList<String> {
        return titles
    }

}
