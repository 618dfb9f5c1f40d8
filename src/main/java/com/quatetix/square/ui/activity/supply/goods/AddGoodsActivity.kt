/*
 * Builds a ReleaseCustomTreatyReq across several child screens. Each row launches its step with
 * the current values and a request code from 1 to 6. onActivityResult copies the returned extras
 * into req, and show redraws every summary row from req. With an Id extra, bindData first replaces
 * req with the saved product. submit checks the required steps, fills the derived fields, and
 * calls add or update depending on whether req has an id.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.supply.api.ProductApi
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.ReleaseCustomTreatyReq
import com.quatetix.common.entity.square.supply.CustomSupplyDetailsEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R

/**
 * 发布商品: the goods form a supplier fills in step by step (the category picked before, the title,
 * the description and its images, the goods rows with prices and stock, the freight ways, the
 * related goods, the subsidy rule) and saves as a custom contract product, to be sent for audit
 * from the saved contracts. With "Id" it edits a saved one.
 */
class AddGoodsActivity : BaseActivity(), View.OnClickListener {

    /**
     * One request object is shared by all steps. It is replaced whole when a saved product loads,
     * so the subject and category set in initConfig give way to the saved values.
     */
    private var req = ReleaseCustomTreatyReq()

    override fun setContentId() = R.layout.activity_add_goods

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(intent.getStringExtra("Title") ?: getString(R.string.release_custom_treaty))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        // ClassifyActivity's Type: 0 a custom contract product, 1 a health shop's own goods
        req.subject = if (intent.getIntExtra("Type", 0) == 1) "Z0005" else "Z0001"
        req.firstSortId = intent.getStringExtra("FirstClassifyId")
        // The category id comes from ClassifyId, or from classify_id when that extra is absent.
        req.productSortId = intent.getStringExtra("ClassifyId") ?: intent.getStringExtra("classify_id")
        req.productSortName = intent.getStringExtra("ClassifyName")
    }

    override fun bindData() {
        // Without Id the rows show at once with only the category filled. With it, the rows show
        // after the saved product arrives; a failed load only toasts, and the rows keep the
        // layout's text.
        val id = intent.getStringExtra("Id") ?: return show()
        ApiCreate.createIicService(ProductApi::class.java)
            .getProductSourceInfo(DataUtils.getRequestBody(mapOf("id" to id)))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CustomSupplyDetailsEntity>(compositeDisposable) {
                override fun onData(data: CustomSupplyDetailsEntity) {
                    req = data
                    show()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    override fun injectListener() {
        for (id in intArrayOf(R.id.title_layout, R.id.describe_layout, R.id.price_layout, R.id.freight_layout,
                R.id.relevancy_layout, R.id.rule_layout, R.id.submit_btn)) findViewById<View>(id).setOnClickListener(this)
    }

    /**
     * Image URLs are kept as one comma-joined string in carouselApp. Empty pieces are dropped, so
     * null, empty or doubled commas add no images; for example, "a,,b" gives two images.
     */
    private val images get() = req.carouselApp?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    override fun onClick(v: View) {
        val bundle = Bundle()
        when (v.id) {
            R.id.title_layout -> launchActivityForResult(TitleActivity::class.java, 1, bundle.apply {
                putString("GoodsTitle", req.name ?: "")
                putString("GoodsKeyword", req.keyword ?: "")
                putString("GoodsBarCode", req.barCode ?: "")
            })
            R.id.describe_layout -> launchActivityForResult(DescribeActivity::class.java, 2, bundle.apply {
                putString("GoodsDescribe", req.content ?: "")
                putStringArrayList("DescribeImageArray", ArrayList(images))
            })
            R.id.price_layout -> launchActivityForResult(NewSettingPriceActivity::class.java, 3, bundle.apply {
                // The price screen gets type 1 for the Z0005 subject and 0 otherwise, the reverse
                // of the Type mapping in initConfig.
                putInt("type", if (req.subject == "Z0005") 1 else 0)
                putString("ClassifyId", req.productSortId)
                // isEdit is true once req holds at least one goods row.
                putBoolean("isEdit", !req.productSkuDTOList.isNullOrEmpty())
                putParcelableArrayList("ProductSkuPropertyDTOList", req.productSkuPropertyDTOList ?: ArrayList())
                putParcelableArrayList("ProductSkuDTOList", req.productSkuDTOList ?: ArrayList())
            })
            R.id.freight_layout -> launchActivityForResult(FreightActivity::class.java, 4, bundle.apply {
                putIntegerArrayList("FreightArray", req.freightTypes ?: ArrayList())
            })
            // The related-goods step gets an empty bundle; the current choice is not passed in.
            R.id.relevancy_layout -> launchActivityForResult(RelevancyActivity::class.java, 5, bundle)
            R.id.rule_layout -> launchActivityForResult(SelectActivityRuleActivity::class.java, 6, bundle.apply {
                putString("ActivityRuleId", req.activityRuleId)
            })
            R.id.submit_btn -> submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled step, or one with no data, leaves req unchanged and skips the redraw.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            1 -> {
                req.name = data.getStringExtra("GoodsTitle")
                req.keyword = data.getStringExtra("GoodsKeyword")
                req.barCode = data.getStringExtra("GoodsBarCode")
            }
            2 -> {
                req.content = data.getStringExtra("Describe")
                // The returned image list is stored comma-joined, the form that images reads back.
                req.carouselApp = data.getStringArrayListExtra("DescribeImageArray")?.joinToString(",")
            }
            3 -> {
                req.productSkuPropertyDTOList = data.getParcelableArrayListExtra("ProductSkuPropertyDTOList")
                req.productSkuDTOList = data.getParcelableArrayListExtra("ProductSkuDTOList")
            }
            4 -> req.freightTypes = data.getIntegerArrayListExtra("FreightArray")
            5 -> {
                req.relatedSourceId = data.getStringExtra("SourceId")
                req.relatedProductName = data.getStringExtra("ProductName")
            }
            6 -> req.activityRuleId = data.getStringExtra("ActivityRuleId")
        }
        show()
    }

    /** Each step's row shows what was filled in. */
    private fun show() {
        val skus = req.productSkuDTOList ?: arrayListOf()
        // freightTypes holds one flag per position: 0 logistics, 1 shop pickup, 2 free shipping,
        // where 1 means chosen. For example, [1,0,1] shows 物流发货、包邮. Positions beyond the list's
        // end count as not chosen.
        val freights = arrayOf("物流发货", "门店自提", "包邮").filterIndexed { i, _ -> req.freightTypes?.getOrNull(i) == 1 }
        text(R.id.classify_tv, req.productSortName)
        text(R.id.title_tv, req.name)
        text(R.id.describe_tv, if (images.isEmpty()) null else "${images.size}张图片")
        // Stock is the sum of each row's productStock, with null counting as 0. For example, two
        // rows with 5 and null show 2个商品，库存5.
        text(R.id.price_tv, if (skus.isEmpty()) null else "${skus.size}个商品，库存${skus.sumOf { it.productStock ?: 0 }}")
        text(R.id.freight_tv, freights.joinToString("、").ifEmpty { null })
        text(R.id.relevancy_tv, req.relatedProductName)
        text(R.id.rule_tv, if (req.activityRuleId.isNullOrEmpty()) null else "已选择")
    }

    private fun text(id: Int, value: String?) {
        // A null value shows 未填写, which is why the summaries above turn empty states into null.
        findViewById<AppCompatTextView>(id).text = value ?: "未填写"
    }

    private fun submit() {
        val skus = req.productSkuDTOList
        // Checks run in step order and report only the first missing step. The title comes first,
        // then the description (which needs both text and at least one image), then prices, then
        // freight, which needs at least one way flagged 1. Related goods and the subsidy rule are
        // optional.
        val missing = when {
            req.name.isNullOrBlank() -> "商品标题"
            images.isEmpty() || req.content.isNullOrBlank() -> "商品描述"
            skus.isNullOrEmpty() -> "商品价格"
            req.freightTypes?.contains(1) != true -> "商品运费"
            else -> null
        }
        if (missing != null) {
            ToastHelper.showShort(getString(R.string.not_null, missing))
            return
        }
        req.businessId = BaseConfig.businessId
        // The first description image becomes the thumbnail; the check above means at least one
        // exists.
        req.thumbnailApp = images[0]
        // Total stock is the same sum the price row shows, sent as a Double; the check above means
        // skus is non-empty here.
        req.productSourceStock = skus!!.sumOf { it.productStock ?: 0 }.toDouble()
        // A req without an id is added; one loaded with an id is updated.
        val api = ApiCreate.createIicService(ProductApi::class.java)
        (if (req.id == null) api.addProduct(req) else api.updateProduct(req))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) {
                    ToastHelper.showShort("保存成功，可在已保存合约中提交审核")
                    // RESULT_OK tells the caller that a save happened.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }
}
