/*
 * Edits per-property prices and stock for a product template and returns the edited list to the
 * caller. The list arrives under the "TplList" extra. If that list is empty, bindData fetches it
 * from ProductApi by "SourceId" instead. Each ProductTemplatePropertyDTO is wrapped as
 * TplPriceWrapper.TplPrice for TplPriceAdapter. The confirm button checks every row, then puts
 * mTplList back into the launching intent and finishes with RESULT_OK.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import com.quatetix.common.entity.square.supply.ProductTemplatePropertyDTO
import com.quatetix.common.entity.square.supply.TplPriceListEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.TplPriceAdapter
import app.supply.api.ProductApi
import app.square.wrapper.supply.TplPriceWrapper
import app.util.DensityUtils
import kotlinx.android.synthetic.main.activity_tpl_price.*

class TplPriceActivity : BaseActivity() {

    // Assigned in bindData. The network callback and the confirm handler both use it, so they
    // depend on bindData having run first.
    private lateinit var mAdapter: TplPriceAdapter

    // Read from the intent in initConfig and replaced by the server list in onData. This is the
    // list sent back on confirm.
    private lateinit var mTplList: ArrayList<ProductTemplatePropertyDTO>

    override fun setContentId(): Int {
        return R.layout.activity_tpl_price
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle("商品价格")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()
        //商品属性列表
        mTplList = intent.getParcelableArrayListExtra("TplList")
    }

    override fun bindData() {
        // Both callbacks of the item listener are empty, so row clicks and reload requests do
        // nothing here.
        mAdapter = TplPriceAdapter(Support(SimpleImageLoad<String>(this), TplPriceItemListener()))
        recycler_view.apply {
            layoutManager = LinearLayoutManager(context)
            val dividerDecoration = DividerDecoration()
            dividerDecoration.setColor(ContextCompat.getColor(context, R.color.floral_white))
            // The 10 dp gap is converted to pixels for the current screen density.
            dividerDecoration.setDividerWidth(DensityUtils.dpToPx(context, 10.0f))
            addItemDecoration(dividerDecoration)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
        }
        // An empty incoming list is the signal to load the properties remotely. Otherwise the
        // given DTOs are shown as they are.
        if (mTplList.isEmpty()) {
            getTplSkuList()
        } else {
            val data = ArrayList<TplPriceWrapper.ListVisitable>()
            for (wrapper in mTplList) {
                data.add(TplPriceWrapper.TplPrice(wrapper))
            }
            mAdapter.setData(data)
        }
    }

    override fun injectListener() {
        confirm_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // withIndex gives a zero-based index, and i + 1 is the row number shown to the
                // user.
                for ((i, item) in mAdapter.getData().withIndex()) {
                    val wrapper = (item as TplPriceWrapper.ListVisitable).entity()!!
                    // Comparing toString() with "null" is a null check on these nullable values. A
                    // row with neither cost nor stock is skipped, so its price rules are not
                    // checked.
                    if (wrapper.costPrice.toString() == "null" && wrapper.productStock.toString() == "null") {
                        continue
                    } else {
                        //自定义必填项目
                        val fieldMap = LinkedHashMap<String, Boolean>()
                        fieldMap.put("成本价", wrapper.costPrice.toString() != "null")
                        fieldMap.put("库存", wrapper.productStock.toString() != "null")
                        // Gets the field labels in insertion order, each flagged true if filled,
                        // plus the row number. A false result ends the click without a result.
                        if (DataUtils.reportMissingField(this@TplPriceActivity, i + 1, fieldMap)) {
                            fieldMap.clear()
                            // Elvis binds tighter than <, so each missing value counts as 0.0. For
                            // example, cost 5.0 with bounds 8.0 to 20.0 fails because 5.0 < 8.0,
                            // and the click stops at this row.
                            if (wrapper.costPrice ?: 0.0 < wrapper.costPriceLowest ?: 0.0 || wrapper.costPrice ?: 0.0 > wrapper.costPriceHighest ?: 0.0) {
                                ToastHelper.show("第${i + 1}的成本价必须在${wrapper.costPriceLowest}--${wrapper.costPriceHighest}区间，请重新设置")
                                return
                            }
                            // The difference must be strictly positive. Sale 10.0 with cost 10.0
                            // gives 0 and is rejected.
                            if (wrapper.salePrice!! - wrapper.costPrice!! <= 0) {
                                ToastHelper.show("第${i + 1}的销售价不能小于成本价，请重新设置")
                                return
                            }
                        } else {
                            fieldMap.clear()
                            return
                        }
                    }
                }
                // Reached only when no row returned early. The result reuses the intent that
                // started this activity.
                intent.putParcelableArrayListExtra("TplList", mTplList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun getTplSkuList() {
        val mapJson = mutableMapOf<String, Any>()
        // The only request field is the "SourceId" extra from the launching intent.
        mapJson["sourceId"] = intent.getStringExtra("SourceId")
        ApiCreate.createIicService(ProductApi::class.java)
                .getProductTemplatePropertyList(DataUtils.getRequestBody(mapJson))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    // The loading dialog opens on subscribe. doFinally closes it after success,
                    // failure or disposal alike.
                    loadingDialog()
                }
                .doFinally {
                    dismissDialog()
                }
                .subscribe(object : ResponseDataObserver<TplPriceListEntity>(compositeDisposable) {
                    override fun onData(entity: TplPriceListEntity) {
                        // Keeps a copy, or an empty list when the field is null. Confirm then
                        // returns the fetched rows rather than the original empty input.
                        mTplList = ArrayList<ProductTemplatePropertyDTO>(entity.productTemplatePropertyDTOList ?: emptyList())
                        if (!entity.productTemplatePropertyDTOList.isNullOrEmpty()) {
                            val dataList = ArrayList<TplPriceWrapper.ListVisitable>()
                            for (wrapper in entity.productTemplatePropertyDTOList) {
                                dataList.add(TplPriceWrapper.TplPrice(wrapper))
                            }
                            mAdapter.setData(dataList)
                        } else {
                            // A null or empty server list shows the adapter's empty state instead
                            // of rows.
                            mAdapter.showEmpty()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Failures go to the adapter's error view. mTplList keeps its previous,
                        // empty value.
                        mAdapter.showError(apiThrowable.message)
                    }
                })
    }

    internal class TplPriceItemListener : ItemEventListener {
        override fun itemClick(view: View, position: Int) {

        }

        override fun reload() {

        }
    }
}
