/*
 * Shows the detail of one order as a single-row list. The TYPE extra picks a recharge, withdrawal
 * or refund lookup, and the CODE extra names the order. The response is wrapped in the matching
 * visitable and handed to the adapter. initConfig builds the bar and reads TYPE, while bindData
 * sets up the RecyclerView and dispatches on type, so the dispatch sees the extra only if
 * initConfig has already run. reload resets the adapter and repeats the same dispatch, and every
 * request is tied to the activity's compositeDisposable.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import com.quatetix.common.entity.RechargerEntity
import com.quatetix.common.entity.req.RechargeDetailReq
import com.quatetix.common.entity.req.WidthdrawOrderDetailReq
import com.quatetix.common.entity.square.supply.WidthdrawOrderDetailEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.square.supply.adapter.RechargeDetailAdapter
import app.supply.api.WithdrawApi
import app.square.wrapper.supply.RechargeDetailWrapper

class RechargeOrderDetailActivity : BaseActivity(), ListCallback {

    /**
     * Created in bindData; the response callbacks and reload use it, so they depend on bindData
     * having run first.
     */
    private lateinit var mAdapter: RechargeDetailAdapter

    /**
     * 订单类型   1：充值；2：提现；3：退款
     */
    private var type: Int = 1

    override fun setContentId(): Int {
        return R.layout.activity_recharge_order_detail
    }

    override fun bindData() {
        mAdapter = RechargeDetailAdapter(Support(SimpleImageLoad<String>(this), this))
        val layoutManager = LinearLayoutManager(this)
        // Both lookups return the same RecyclerView, and the layout manager is set before the
        // adapter is attached.
        findViewById<RecyclerView>(R.id.rv_recharge_detail).layoutManager = layoutManager

        val recyclerView = findViewById<RecyclerView>(R.id.rv_recharge_detail)
        recyclerView.adapter = mAdapter

        // Any type other than 1, 2 or 3 matches no branch, so no request is sent and nothing is
        // added to the list.
        when (type) {
            1 -> {
                getRechargeDetail()
            }

            2 -> {
                getWithdrawDetail()
            }

            3 -> {
                getRefundDetail()
            }
        }
    }


    fun getRechargeDetail() {
        val api = ApiCreate.createIicService(CommonApi::class.java)
        // If CODE is absent, getStringExtra gives null and that null is sent as rechargeNo.
        val req =
            RechargeDetailReq(rechargeNo = intent.getStringExtra("CODE"))
        api.getRechargeOrderDetail(req).compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object :
                ResponseDataObserver<RechargerEntity>(this@RechargeOrderDetailActivity.compositeDisposable) {
                // On failure the error message itself is added to the list as an item in place of
                // a detail row.
                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }

                override fun onData(t: RechargerEntity) {
                    // The whole order becomes one visitable, so the adapter receives a one-element
                    // list.
                    val list = ArrayList<RechargeDetailWrapper.ListVisitable>()
                    list.add(RechargeDetailWrapper.RechargeVisitable(t))
                    mAdapter.apply(list)
                }
            })
    }

    fun getRefundDetail() {
        // Refund uses the same withdrawal endpoint and the same request built from CODE as
        // getWithdrawDetail. Only the wrapper differs (RefundVisitable), which changes how the row
        // is rendered.
        val api = ApiCreate.createIicService(WithdrawApi::class.java)
        val req =
            WidthdrawOrderDetailReq(cashNo = intent.getStringExtra("CODE"))
        api.widthdrawOrderDetail(req).compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object :
                ResponseDataObserver<WidthdrawOrderDetailEntity>(this@RechargeOrderDetailActivity.compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }

                override fun onData(t: WidthdrawOrderDetailEntity) {
                    val list = ArrayList<RechargeDetailWrapper.ListVisitable>()
                    list.add(RechargeDetailWrapper.RefundVisitable(t))
                    mAdapter.apply(list)
                }
            })
    }

    fun getWithdrawDetail() {
        val api = ApiCreate.createIicService(WithdrawApi::class.java)
        val req =
            WidthdrawOrderDetailReq(cashNo = intent.getStringExtra("CODE"))
        api.widthdrawOrderDetail(req).compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object :
                ResponseDataObserver<WidthdrawOrderDetailEntity>(this@RechargeOrderDetailActivity.compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.addItem(apiThrowable.message)
                }

                override fun onData(t: WidthdrawOrderDetailEntity) {
                    val list = ArrayList<RechargeDetailWrapper.ListVisitable>()
                    list.add(RechargeDetailWrapper.WithdrawVisitable(t))
                    mAdapter.apply(list)
                }
            })
    }


    override fun initConfig() {
        // A missing or blank TITLE falls back to the default order-detail title.
        val title: String = intent.getStringExtra("TITLE").let {
            if (it.isNullOrBlank()) "订单详情" else it
        }
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(title)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        // Defaults to 1, which means recharge, when the caller sends no TYPE.
        type = intent.getIntExtra("TYPE", 1)
    }

    override fun injectListener() {

    }

    override fun itemClick(view: View, position: Int) {

    }

    override fun reload() {
        // The adapter is reset first, then the same type dispatch as bindData runs again.
        mAdapter.reload()

        when (type) {
            1 -> {
                getRechargeDetail()
            }

            2 -> {
                getWithdrawDetail()
            }

            3 -> {
                getRefundDetail()
            }
        }
    }
}
