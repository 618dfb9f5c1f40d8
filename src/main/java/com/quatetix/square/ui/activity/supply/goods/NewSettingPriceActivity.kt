/*
 * Hosts NewSettingPriceFragment for a product's SKU list and checks that list before handing it
 * back to the caller. initConfig reads the type, classify id, edit flag and the two parcelable
 * lists from the launching intent and passes them to the fragment in a bundle. The view model's
 * resultStatus shows or hides the add-SKU button, and that button writes true into the view
 * model's requireCompositeDisposable value. The confirm button walks the SKUs in order and keeps
 * the filled-in ones. After an optional discard prompt, it puts both lists on the intent, sets
 * RESULT_OK and finishes.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import app.base.util.clickWithLock
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.fragment.NewSettingPriceFragment
import com.quatetix.square.ui.activity.supply.viewmodel.NewSettingPriceViewModel
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnDialogButtonListener

class NewSettingPriceActivity : BaseActivity() {
    /**
     * Chooses the wording of the price-check message: 0 names the sale price and 1 the order
     * price. Any other value shows no message, but the check still stops the handler.
     */
    private var type: Int = 0
    private var mClassifyId: String? = null
    private var isEdit: Boolean = false
    /**
     * Assigned in initConfig, so bindData and injectListener must only run after initConfig.
     */
    lateinit var mViewModel: NewSettingPriceViewModel
    private var productSkuPropertyDTO: ArrayList<ProductSkuPropertyDTO>? = null //商品属性
    private var productSkuDTO: ArrayList<ProductSkuDTO>? = null//商品
    override fun bindData() {
        mViewModel.resultStatus.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                findViewById<AppCompatButton>(R.id.add_goods_sku).apply {
                    // A null or false value hides the button; only true shows it.
                    visibility = if (t == true) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun initConfig() {
        // Pans the window instead of resizing it, so a focused price field stays visible above the
        // keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mViewModel = ViewModelProviders.of(this).get(NewSettingPriceViewModel::class.java)
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("商品价格")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this@NewSettingPriceActivity, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this@NewSettingPriceActivity, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        type = intent.getIntExtra("type", 0)
        mClassifyId = intent.getStringExtra("ClassifyId")
        isEdit = intent.getBooleanExtra("isEdit", false)
        // Either list is null when its extra is absent; confirm then reports that no products have
        // been generated.
        productSkuPropertyDTO = intent.getParcelableArrayListExtra("ProductSkuPropertyDTOList")
        productSkuDTO = intent.getParcelableArrayListExtra("ProductSkuDTOList")
        val bundle = Bundle()
        bundle.putString("ClassifyId", mClassifyId)
        bundle.putBoolean("isEdit", isEdit)
        bundle.putInt("type", type)
        bundle.putParcelableArrayList(
            "ProductSkuPropertyDTOList",
            productSkuPropertyDTO
        )
        bundle.putParcelableArrayList(
            "ProductSkuDTOList",
            productSkuDTO
        )
        // Replace rather than add, so any fragment already in R.id.fragments is swapped out
        // instead of stacked under the new one.
        fragment = NewSettingPriceFragment.newInstance(bundle)
        //添加到fragment
        supportFragmentManager.beginTransaction().replace(
            R.id.fragments,
            fragment!!
        ).commit()
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.add_goods_sku).clickWithLock(compositeDisposable) {
            //通知添加商品
            mViewModel.requireCompositeDisposable().value = true
        }
        findViewById<AppCompatButton>(R.id.confirm_btn).clickWithLock(compositeDisposable) {
            val newProductSkuList = ArrayList<ProductSkuDTO>()
            //判断是否有价格设置，是否有商品
            productSkuDTO?.forEachIndexed { j, data ->
                if (data.salePrice.toString() != "null" || data.marketPrice.toString() != "null" || data.costPrice.toString() != "null" || data.productStock.toString() != "null" || data.weight.toString() != "null") {
                    val map = mutableMapOf<String, Boolean>()
                    map.put("销售价", data.salePrice.toString() != "null")
                    map.put("市场价", data.marketPrice.toString() != "null")
                    map.put("成本价", data.costPrice.toString() != "null")
                    map.put("库存", data.productStock.toString() != "null")
                    map.put("重量", data.weight.toString() != "null")
                    // The map pairs each field label with whether it was filled. A false return
                    // for row j + 1 (one-based, as shown to the user) stops the whole click
                    // handler, because return@clickWithLock also leaves forEachIndexed.
                    if (!FormUtils.reportMissingField(this, j + 1, map)) {
                        map.clear()
                        return@clickWithLock
                    } else {
                        map.clear()
                        // Relies on both prices being non-null at this point. For example, sale 12
                        // and cost 10 give 2, so the SKU is kept. Sale 10 and cost 12 give -2, so
                        // a message names row j + 1 and the handler stops without saving.
                        val diff = data.salePrice!! - data.costPrice!!
                        if ((diff >= 0)) {
                            newProductSkuList.add(data)
                        } else {
                            if (type==0)  ToastHelper.showShort("第${j+1}的销售价不能小于成本价，请重新设置")
                            else if (type==1) ToastHelper.showShort("第${j+1}的订货价不能小于成本价，请重新设置")
                            return@clickWithLock
                        }
                    }
                }
            }
            //这边添加1、页面填写完整的 2、没有填写商品，是否直接跳过
            if (productSkuDTO?.isNotEmpty() == true) {//判断用户是否有设置参数
                if (newProductSkuList.isNotEmpty()) {
                    // For example, three SKUs with one left blank keep two; since 2 < 3, the user
                    // is asked before the blank one is dropped.
                    if (newProductSkuList.size < productSkuDTO!!.size) {
                        UIUtils.showBlueAlertDialog(
                            this,
                            "你是否要放弃未填写的商品",
                            getString(R.string.cancel),
                            getString(R.string.confirm),
                            object : OnDialogButtonListener {

                                // Only closes the dialog. The list and result stay unchanged and
                                // the user remains on this screen.
                                override fun onPositiveClick(
                                    v: View,
                                    dialog: AlertDialog
                                ) {
                                    dialog.dismiss()
                                }

                                // This callback, not onPositiveClick, commits the trimmed list. It
                                // replaces the list's contents, writes both lists into the
                                // activity's own intent and returns that intent with RESULT_OK.
                                override fun onNegativeClick(
                                    v: View,
                                    dialog: AlertDialog
                                ) {
                                    productSkuDTO!!.clear()
                                    productSkuDTO!!.addAll(newProductSkuList)
                                    newProductSkuList.clear()
                                    intent.putParcelableArrayListExtra(
                                        "ProductSkuPropertyDTOList",
                                        productSkuPropertyDTO
                                    )
                                    intent.putParcelableArrayListExtra(
                                        "ProductSkuDTOList",
                                        productSkuDTO
                                    )
                                    setResult(RESULT_OK, intent)
                                    finish()
                                    dialog.dismiss()

                                }
                            })
                    } else {
                        // Every SKU was filled in, so the list is refilled with the same items and
                        // returned without a prompt.
                        productSkuDTO!!.clear()
                        productSkuDTO!!.addAll(newProductSkuList)
                        newProductSkuList.clear()
                        intent.putParcelableArrayListExtra(
                            "ProductSkuPropertyDTOList",
                            productSkuPropertyDTO
                        )
                        intent.putParcelableArrayListExtra("ProductSkuDTOList", productSkuDTO)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                } else {
                    // SKUs exist, but none has any field filled in.
                    ToastHelper.showShort("请填写商品属性")
                }
            } else {
                ToastHelper.showShort("你还没有生成商品")

            }

        }


    }

    private var fragment: NewSettingPriceFragment? = null

    override fun setContentId() = R.layout.activity_setting_goods_price
}
