/*
 * Shows a list of express companies fetched from FreightApi and returns the one the user taps to
 * the caller. bindData builds the adapter first and only then starts the request, because the
 * response callback writes into that adapter. The response fills two parallel lists from the same
 * data: mCompanyEntity keeps the raw entities, and the adapter gets one wrapper per entity in the
 * same order. Because of that, an adapter position indexes straight into mCompanyEntity when a row
 * is tapped. The choice goes back as the extras LogisticsCompanyId and LogisticsCompany on a
 * RESULT_OK result.
 */
package com.quatetix.square.ui.activity.supply.freight

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import com.quatetix.common.entity.square.supply.CompanyEntity
import com.quatetix.common.entity.square.supply.ExpressCompanyEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.ExpressCompanyAdapter
import app.supply.api.FreightApi
import app.square.wrapper.supply.ExpressCompanyWrapper
import app.square.wrapper.supply.ExpressCompanyWrapper.ListVisitable

class ExpressCompanyActivity : BaseActivity() {

    /**
     * Assigned only in onData when the response list is non-empty. Until then it is uninitialized,
     * and an empty list also leaves the adapter without rows, so no click can read it early.
     */
    private lateinit var mCompanyEntity: ArrayList<CompanyEntity>

    private lateinit var mAdapter: ExpressCompanyAdapter

    override fun setContentId(): Int {
        return R.layout.activity_express_company
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("选择物流公司")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun bindData() {
        mAdapter = ExpressCompanyAdapter(
            Support(SimpleImageLoad<String>(this), object : ItemEventListener {
                override fun itemClick(v: View, position: Int) {
                    when (v.id) {
                        R.id.express_company_layout -> {
                            // The tapped position indexes mCompanyEntity, which works because both
                            // lists were built from t.list in the same order. The extras are added
                            // to the activity's own launch intent, and that intent is handed back
                            // as the result.
                            intent.putExtra("LogisticsCompanyId", mCompanyEntity[position].id)
                            intent.putExtra("LogisticsCompany", mCompanyEntity[position].name)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }

                override fun reload() {

                }
            }))

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ExpressCompanyActivity)
            DividerDecoration().apply {
                setColor(ContextCompat.getColor(this@ExpressCompanyActivity, R.color.floral_white))
                setDividerWidth(1)
                addItemDecoration(this)
            }
            adapter = mAdapter
        }

        // Runs last so that mAdapter is already initialized when onData calls setData.
        getExpressCompany()
    }

    override fun injectListener() {

    }

    private fun getExpressCompany() {
        ApiCreate.createIicService(FreightApi::class.java)
            .getExpressCompanyList()
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ExpressCompanyEntity>(compositeDisposable) {
                override fun onData(t: ExpressCompanyEntity) {
                    // An empty or null list is ignored, so the adapter keeps showing nothing and
                    // mCompanyEntity stays unassigned.
                    if (!t.list.isNullOrEmpty()) {
                        // The id the caller passed in, null if absent, is given unchanged to every
                        // wrapper.
                        val header = intent.getStringExtra("LogisticsCompanyId")
                        mCompanyEntity = t.list as ArrayList<CompanyEntity>
                        val listVisitables = ArrayList<ListVisitable>()
                        t.list.forEach {
                            val listVisitable = ExpressCompanyWrapper.ExpressCompany(it, header)
                            listVisitables.add(listVisitable)
                        }
                        mAdapter.setData(listVisitables)
                    }
                }

                override fun onFailure(apiException: ApiException) {
                    ToastHelper.showShort(apiException.message!!)
                }
            })
    }
}
