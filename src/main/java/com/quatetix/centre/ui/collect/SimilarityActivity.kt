/*
 * Shows one saved product passed in through the "PARAMS" intent extra: its image, its name, an
 * optional points line and its price. It then passes the product's sort id to the view model
 * through postRemoveError. The product id is kept in mHelper so that a tap on the shop row or on
 * the similar-items label can open the goods detail route. initConfig has to run before any click,
 * because onClick reads the keyword that initConfig stores.
 */
package com.quatetix.centre.ui.collect

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.api.BaseConfig
import com.quatetix.common.entity.CollectEntity
import app.image.ImageLoader2
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.util.applyToolBar
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.viewmodel.collect.CollectViewModel
import app.util.SpannedText
import com.quatetix.common.widget.view.UpRoundImageView
import com.jaeger.library.StatusBarUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SimilarityActivity :
    BaseLifecycleActivity<CollectViewModel>(), View.OnClickListener {

    /**
     * In this screen it holds only the product id, which onClick reads back as the navigation ID.
     */
    private val mHelper = CollectParamsHelper()

    override fun setContentId(): Int {
        return R.layout.activity_similarity_product
    }

    override fun providerVMClass(): Class<CollectViewModel> {
        return CollectViewModel::class.java
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        applyToolBar(this)

        // This extra is required: the !! on the next call throws if the activity was started
        // without it.
        val collectEntity: CollectEntity? = intent.getParcelableExtra("PARAMS")
        ImageLoader2.load(
            SimpleImageLoad(this),
            findViewById<UpRoundImageView>(R.id.iv_collect_un_invalid_shop),
            collectEntity!!.image
        )
        findViewById<AppCompatTextView>(R.id.atv_collect_invalid_title).text = collectEntity.name
        // The points line is shown only for handleType 2 with a positive integral. A null integral
        // counts as 0.0 and hides the line, but its text is still set below in either case.
        if (collectEntity.handleType == 2 && (collectEntity.integral ?: 0.0) > 0) {
            findViewById<AppCompatTextView>(R.id.atv_collect_invalid_integral).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.atv_collect_invalid_integral).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.atv_collect_invalid_integral).text =
            "可获得权益凭证积分：${String.format("%.2f", collectEntity.integral)} 个"
        // Locale.US fixes '.' as the separator, so the split below always finds it. For example,
        // 12.5 becomes "12.50", which splits into "12" and ".50", and only "12" is drawn at 1.4
        // times size after the ￥ sign.
        val formatterNum = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(collectEntity.salePrice)
        val wholePart = formatterNum.substring(0, formatterNum.indexOf("."))
        val fractionPart =
            formatterNum.substring(formatterNum.indexOf("."), formatterNum.length)
        SpannedText.create(this, "￥")
            .append(wholePart).setRelativeSize(1.4f).append(fractionPart)
            .into(findViewById<AppCompatTextView>(R.id.atv_collect_invalid_money))
        mHelper.keyword = collectEntity.productId
        mViewModel.postRemoveError(collectEntity.productSortId)
    }

    override fun injectListener() {
        findViewById<ConstraintLayout>(R.id.cl_shop).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.atv_collect_invalid_resemble)
            .setOnClickListener(this)
    }

    override fun bindData() {
    }

    /**
     * Both registered views share this handler, so v is not checked. Nothing happens when the
     * product had no id.
     */
    override fun onClick(v: View?) {
        val keyword = mHelper.keyword
        if (keyword != null) {
            ARouter.getInstance().build("/system/GoodsDetailActivity")
                .withString(
                    "ID",
                    keyword
                ).withString("MEMBER_NO", BaseConfig.storeName)
                .withString("CITY_ID", BaseConfig.city)
                .withString("PROVINCE_ID", BaseConfig.imageHost)
                .navigation()
        }
    }
}
