/*
 * Shows an order's detail list and picks its data source from the integer TYPE intent extra.
 * initConfig reads the intent extras, shows the id and time the caller passed, and wires a
 * CommonWrapperAdapter into the RecyclerView. bindData then fills that adapter, so initConfig must
 * run first or the lateinit adapter throws. Types 1 and 2 fetch the order from ShopService and
 * overwrite the header from the response, while type 3 parses a JSON string passed in the intent
 * with no network call. In every branch Moshi decodes the product JSON into EntryOrderDetailEntity
 * items, and each item is wrapped in a Visitable row specific to that branch.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.base.recycler.CommonWrapperAdapter
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import com.quatetix.shopcart.R
import app.shopcart.health.wrapper.ImplantOrderDetailWrapper
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.quantum.ImplantOrderInfoEntity
import com.quatetix.common.entity.shopcart.req.OrderIdReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types
import android.view.View

class ImplantOrderDetailActivity : BaseActivity(), ListCallback {

    /**
     * Selects the bindData branch. Any value other than 1, 2 or 3 matches no branch, so the list
     * stays empty.
     */
    private var mOrderType: Int = 0
    /**
     * Created in initConfig; each bindData branch replaces its rows through setData.
     */
    lateinit var adapter: CommonWrapperAdapter
    private var orderId: String? = null

    private var params: List<EntryOrderDetailEntity>? = ArrayList()

    override fun setContentId(): Int {
        return R.layout.activity_implant_order_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initConfig() {
        listOf("s", "a" , "w").forEach {
            print(it)
        }
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.order_detail)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        params = intent.getParcelableArrayListExtra("PARAMS")
        // A missing ID extra leaves orderId null, and the requests in bindData then send an empty
        // string instead.
        orderId = intent.getStringExtra("ID")
        // Defaults to -1 when the TYPE extra is missing, which matches none of the bindData cases.
        mOrderType = intent.getIntExtra("TYPE", -1)

        // The header first shows the caller's values; types 1 and 2 may overwrite them with the
        // server's.
        findViewById<TextView>(R.id.tv_order_number).text = "订单编号：$orderId"
        findViewById<TextView>(R.id.tv_order_time).text = intent.getStringExtra("TIME")

        adapter = CommonWrapperAdapter(
            Support(
                SimpleImageLoad<String>(this),
                this
            ), ImplantOrderDetailWrapper.Factory()
        )
        val recyclerView = findViewById<RecyclerView>(R.id.rv_order_detail)
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.rv_order_detail).layoutManager =
            LinearLayoutManager(this)
    }

    override fun bindData() {
        // A fresh list on each call, filled by whichever branch runs and handed to the adapter at
        // the end of that branch.
        val data = ArrayList<Visitable>()
        when(mOrderType){
            1 ->{
                ApiCreate.createIicService(ShopService::class.java)
                    .getOrderDetail(OrderIdReq(orderId ?: ""))
                    .compose(RxSchedulers.ApiSchedulers.transformer())
                    .doOnSubscribe {
                        // The loading dialog covers the request, and doFinally dismisses it on
                        // success and on error alike.
                        loadingDialog()
                    }
                    .doFinally { dismissDialog() }
                    .subscribe(
                        object :
                            ResponseEntityObserver<ImplantOrderInfoEntity>(compositeDisposable) {
                            override fun onData(entity: ImplantOrderInfoEntity?) {
                                // Only non-null fields overwrite the header, so a response without
                                // an orderId keeps the value taken from the intent.
                                entity?.orderId?.let {
                                    findViewById<TextView>(R.id.tv_order_number).text =
                                        "订单编号：$it"
                                }
                                entity?.createTime?.let {
                                    findViewById<TextView>(R.id.tv_order_time).text = it
                                }
                                // Builds the List<EntryOrderDetailEntity> type so that Moshi can
                                // decode the productInfo JSON string into a list.
                                val type =
                                    Types.newParameterizedType(
                                        List::class.java,
                                        EntryOrderDetailEntity::class.java
                                    )
                                val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(type)
                                // If productInfo is null or decodes to null, the chain stops and
                                // the list stays empty; malformed JSON makes fromJson throw
                                // instead.
                                entity?.productInfo?.let { adapter?.fromJson(it) }?.forEach {
                                    data.add(ImplantOrderDetailWrapper.CardConsumeDetailVisitable(it))
                                }
                                // Qualified because the local Moshi adapter shadows the activity's
                                // adapter field.
                                this@ImplantOrderDetailActivity.adapter.setData(data)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message)
                            }
                        }
                    )
            }
            2 ->{
                ApiCreate.createIicService(ShopService::class.java)
                    .queryImplantOrderInfo(OrderIdReq(orderId ?: ""))
                    .compose(RxSchedulers.ApiSchedulers.transformer())
                    .doOnSubscribe {
                        loadingDialog()
                    }
                    .doFinally { dismissDialog() }
                    .subscribe(
                        object :
                            ResponseEntityObserver<ImplantOrderInfoEntity>(compositeDisposable) {
                            override fun onData(entity: ImplantOrderInfoEntity?) {
                                // Unlike type 1, this writes even when fields are null: a null
                                // orderId shows the label followed by the text null, and a null
                                // createTime clears the time view.
                                findViewById<TextView>(R.id.tv_order_number).text =
                                    "订单编号：${entity?.orderId}"
                                findViewById<TextView>(R.id.tv_order_time).text =
                                    entity?.createTime
                                val type =
                                    Types.newParameterizedType(
                                        List::class.java,
                                        EntryOrderDetailEntity::class.java
                                    )
                                val selfImplantEntities = entity?.productInfo?.let {
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(type)?.fromJson(it)
                                }
                                selfImplantEntities?.forEach {
                                    data.add(ImplantOrderDetailWrapper.SelfImplantVisitable(it))
                                }
                                // This branch declares no local adapter, so the name refers to the
                                // activity's field.
                                adapter.setData(data)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message)
                            }
                        }
                    )
            }
            3 ->{
                val type =
                    Types.newParameterizedType(
                        List::class.java,
                        EntryOrderDetailEntity::class.java
                    )
                val adapter =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(type)

                // Type 3 reads the product JSON from the ProductInfo extra rather than the
                // network, so it shows no loading dialog.
                val extra = intent.getStringExtra("ProductInfo")
                extra?.let { adapter?.fromJson(it) }?.forEach {
                    data.add(ImplantOrderDetailWrapper.BulkDetailVisitable(it))
                }
                // this.adapter is the field; the unqualified name in this branch is the local
                // Moshi adapter.
                this.adapter.setData(data)
            }
        }

    }

    override fun injectListener() {
    }

    override fun itemClick(view: View, position: Int) {
    }

    override fun reload() {
    }

}
