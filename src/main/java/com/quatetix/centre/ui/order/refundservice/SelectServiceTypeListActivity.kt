/*
 * Lets the user pick a refund service type and forwards the order's products to
 * ApplyRefundProductActivity. initConfig creates the navigation bar and the adapter, and bindData
 * fills that adapter, so initConfig has to run first or the lateinit adapter throws. bindData
 * shows a single entry chosen by the REFUND_TYPE extra and keeps the PARAMS product list. Tapping
 * the entry sends those products on together with the count picked in bindData.
 */
package com.quatetix.centre.ui.order.refundservice

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import app.order.refund.choose.model.ChooseServerEntity
import com.quatetix.centre.ui.order.refundservice.refund.RefundParamsHelper
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.OnItemClickListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import kotlinx.android.synthetic.main.activity_select_service_type_list.*

class SelectServiceTypeListActivity : BaseActivity(), OnItemClickListener<ChooseServerEntity> {

    private lateinit var mSupport: Support
    private lateinit var mAdapter: SelectServiceTypeAdapter
    // The helper is used here only for maxCount, which is always 1 or 2 after bindData and is sent
    // onward as RETURN_TYPE.
    private val paramsHelper = RefundParamsHelper<OrderProduct>()
    private lateinit var mParams: ArrayList<OrderProduct>

    override fun bindData() {
        // Refund type 2 shows the first service type, every other type the second one
        val extra = if (intent.getIntExtra("REFUND_TYPE", 0) == 2) {
            paramsHelper.maxCount = 1
            0
        } else {
            paramsHelper.maxCount = 2
            1
        }
        // The adapter gets a one-element list, taken from serverTypeBatch at index 0 or 1.
        mAdapter.data = arrayListOf(SelectServiceTypeHelper().serverTypeBatch[extra])
        // The products are passed on unchanged in onClick.
        mParams = intent.getParcelableArrayListExtra("PARAMS")
    }

    override fun initConfig() {
        val llRoot: LinearLayout = ll_root
        NormalNavigationBar.Builder(this, llRoot)
                .setTitleRes(R.string.choose_server_type)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
        // The adapter is created here and not in bindData, because injectListener and bindData
        // both need it.
        mSupport = Support(SimpleImageLoad(this))
        mAdapter = SelectServiceTypeAdapter(mSupport)
        val recyclerView: RecyclerView = recyclerView_choose
        recyclerView.addItemDecoration(CommonMarginItemDecoration(recyclerView.context))
        recyclerView.adapter = mAdapter
    }

    override fun injectListener() {
        mAdapter.onItemClickListener = this
    }

    override fun setContentId(): Int = R.layout.activity_select_service_type_list

    // Position and tapped entry are ignored because the list has only one entry; for example,
    // REFUND_TYPE 2 gives RETURN_TYPE 1, and any other value gives 2.
    override fun onClick(position: Int, data: ChooseServerEntity) {
        launchActivity(ApplyRefundProductActivity::class.java, Bundle().apply {
            putInt("RETURN_TYPE", paramsHelper.maxCount)
            putParcelableArrayList("PARAMS", mParams)
        })
    }
}
