/*
 * Shows the express options that fit a freight request and returns the chosen one's id to the
 * caller. bindData reads a FreightPriceReq from the launching intent under PARAMS. initConfig
 * builds the toolbar, view model and list adapter, and injectListener attaches observers before
 * asking for the list. Results from getExpressList arrive on expressListData, are wrapped as
 * visitables and fill the adapter, while errors go to the adapter's error view. A tap closes the
 * screen with RESULT_OK and the express id under PARAMS.
 */
package com.quatetix.shopcart.ui.order.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.req.FreightPriceReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import shopcart.order.express.viewmodel.SelectExpressViewModel
import com.quatetix.shopcart.ui.order.wrapper.SelectExpressWrapper

class SelectExpressActivity : BaseActivity() {
    lateinit var adapter: CommonWrapperAdapter
    /**
     * Null until bindData reads it, and every request dereferences it with !!, so the launching
     * intent must carry a FreightPriceReq under PARAMS.
     */
    var req: FreightPriceReq? = null
    private lateinit var viewModel: SelectExpressViewModel
    override fun setContentId(): Int {
        return R.layout.activity_select_express
    }

    override fun bindData() {
        req = intent.getParcelableExtra("PARAMS")
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("选择快递")
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        viewModel = ViewModelProviders.of(this).get(SelectExpressViewModel::class.java)
        adapter = CommonWrapperAdapter(
            Support(SimpleImageLoad<String>(this), object : ItemEventListener {
                override fun itemClick(view: View, position: Int) {
                    // The cast holds because the observer in injectListener only ever adds
                    // SelectExpressVisitable items to the adapter.
                    val v = adapter.list[position] as SelectExpressWrapper.SelectExpressVisitable
                    setResult(RESULT_OK, Intent().putExtra("PARAMS", v.express.id))
                    finish()
                }

                override fun reload() {
                    // Called from the adapter's error state and repeats the request with the
                    // stored req unchanged.
                    viewModel.getExpressList(req!!)
                }
            }), SelectExpressWrapper.Factory()
        )
        findViewById<RecyclerView>(R.id.rv_select_express).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_select_express).addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
        findViewById<RecyclerView>(R.id.rv_select_express).adapter = adapter
    }

    override fun injectListener() {
        // A null list still yields an empty ArrayList, so setData clears the rows instead of
        // keeping stale ones.
        viewModel.expressListData.observe(this) {
            val list = ArrayList<CommonWrapper.CommonVisitable>()
            it?.forEach { e ->
                list.add(SelectExpressWrapper.SelectExpressVisitable(e))
            }
            adapter.setData(list)
        }
        viewModel.error.observe(this) {
            adapter.showError(it)
        }
        // Issued only after both observers are attached, and it needs the lateinit viewModel and
        // adapter, so initConfig must have run first.
        viewModel.getExpressList(req!!)
    }
}
