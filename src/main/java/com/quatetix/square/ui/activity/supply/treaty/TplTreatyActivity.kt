/*
 * Builds a template contract request step by step from three pickers and then submits it. Each
 * picker is started with its own request code: 1 for the template, 2 for prices and stock, 3 for
 * freight ways. onActivityResult writes the answer into the single req. show rebuilds the three
 * summary texts from req after each result. submit checks that the template, the price rows and a
 * freight way are all present, then posts req and closes the screen on success.
 */
package com.quatetix.square.ui.activity.supply.treaty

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
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.ReleaseTplTreatyReq
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.goods.FreightActivity
import com.quatetix.square.ui.activity.supply.goods.RelevancyActivity

/**
 * 发布模板合约: a contract product made from a platform template (picked from the template list),
 * with the supplier's prices and stock for its goods rows and the freight ways.
 */
class TplTreatyActivity : BaseActivity(), View.OnClickListener {

    /**
     * All of the screen's state: each picker result writes into it, and submit sends it as it
     * stands.
     */
    private val req = ReleaseTplTreatyReq()

    override fun setContentId() = R.layout.activity_tpl_treaty

    override fun initConfig() {
        // The "Title" extra overrides the default release title.
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(intent.getStringExtra("Title") ?: getString(R.string.release_tpl_treaty))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
    }

    /**
     * On first show req is empty, so each summary reads as not chosen or not filled.
     */
    override fun bindData() = show()

    override fun injectListener() {
        // All four views share onClick, which picks the action by view id.
        for (id in intArrayOf(R.id.tpl_layout, R.id.price_layout, R.id.freight_layout, R.id.submit_btn)) findViewById<View>(id).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Request code 1: the answer sets the template, its source id and its name.
            R.id.tpl_layout -> launchActivityForResult(RelevancyActivity::class.java, 1, Bundle())
            // Prices belong to a template's goods, so the price picker waits until a template
            // (sourceId) has been chosen.
            R.id.price_layout -> if (req.sourceId == null) ToastHelper.showShort("请先选择合约模板")
                else launchActivityForResult(TplPriceActivity::class.java, 2, Bundle().apply {
                    // Passing the current rows back lets earlier prices and stock be edited rather
                    // than entered again; with no rows an empty list is sent.
                    putString("SourceId", req.sourceId)
                    putParcelableArrayList("TplList", req.productTemplatePropertyDTOList ?: ArrayList())
                })
            // The current freight flags are passed in so the picker opens with them already set.
            R.id.freight_layout -> launchActivityForResult(FreightActivity::class.java, 3, Bundle().apply {
                putIntegerArrayList("FreightArray", req.freightTypes ?: ArrayList())
            })
            R.id.submit_btn -> submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing and does not refresh the summaries.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            1 -> {
                req.productTemplateId = data.getStringExtra("Id")
                req.sourceId = data.getStringExtra("SourceId")
                req.name = data.getStringExtra("ProductName")
                // Rows entered for a previous template are dropped, so prices from one template
                // never go out with another.
                req.productTemplatePropertyDTOList = null
            }
            // Request code 2 replaces the whole row list with the picker's list.
            2 -> req.productTemplatePropertyDTOList = data.getParcelableArrayListExtra("TplList")
            // Request code 3 replaces the flag list.
            3 -> req.freightTypes = data.getIntegerArrayListExtra("FreightArray")
        }
        // Refreshes the summaries whichever picker answered.
        show()
    }

    private fun show() {
        // Only rows with a stock value count. For example, three rows of which two have
        // productStock give "2个商品".
        val rows = req.productTemplatePropertyDTOList?.filter { it.productStock != null }
        // Shows the template name, or "未选择" when no template is set.
        findViewById<AppCompatTextView>(R.id.tpl_tv).text = req.name ?: "未选择"
        findViewById<AppCompatTextView>(R.id.price_tv).text = if (rows.isNullOrEmpty()) "未填写" else "${rows.size}个商品"
        // freightTypes is read by position: index 0 is logistics, 1 is pick-up and 2 is free
        // postage, and value 1 means on. [1, 0, 1] shows "物流发货、包邮". Missing indices count as off,
        // and when no flag is on the text is "未填写".
        findViewById<AppCompatTextView>(R.id.freight_tv).text =
            arrayOf("物流发货", "门店自提", "包邮").filterIndexed { i, _ -> req.freightTypes?.getOrNull(i) == 1 }.joinToString("、").ifEmpty { "未填写" }
    }

    private fun submit() {
        when {
            // The checks run in order; the first one that fails shows its toast and stops the
            // submit.
            req.sourceId == null -> return ToastHelper.showShort("请选择合约模板")
            // A non-empty row list passes this check; stock per row is not tested here.
            req.productTemplatePropertyDTOList.isNullOrEmpty() -> return ToastHelper.showShort("请填写商品价格")
            // At least one freight flag must be 1; a null list fails.
            req.freightTypes?.contains(1) != true -> return ToastHelper.showShort("必须勾选一种邮费方式")
        }
        // The business id is read when submitting, not when the screen opens.
        req.businessId = BaseConfig.businessId
        // The loading dialog opens on subscribe and closes in doFinally, on success and on failure
        // alike.
        ApiCreate.createIicService(ProductApi::class.java).addProductByTemplate(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) {
                    ToastHelper.showShort("保存成功")
                    // The screen closes only after the server accepts the request.
                    finish()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure req is kept, so the user can submit again without re-entering
                    // anything.
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }
}
