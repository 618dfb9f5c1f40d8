/*
 * Builds the screen for entering, or editing, a member-card order made of up to 30 product rows,
 * each with name, texture, length, weight and frequency. On start it reads its arguments from the
 * Intent, then fetches the option lists for those attributes and the member's card info, and fills
 * the rows, whether seeded blank or restored from the Intent in edit mode. The adapter shares the
 * same row list, so each picker, selection result and EventBus price event changes those rows in
 * place, notifies the adapter and recomputes the discounted total. On submit, the rows are checked
 * against the card balance and for completeness, then serialized with Gson and sent as an insert
 * or an update.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.req.EntryHealthOrderReq
import com.quatetix.common.entity.shopcart.res.ImplantationPropertyRes
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity

import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.ext.onClick
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper
import app.health.adapter.EntryMemberCardOrderAdapter
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.shopcart.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import cn.jmessage.support.google.gson.Gson

import java.text.DecimalFormat

/**
 * 会员卡订单录入
 */
class EntryMemberCardOrderActivity : BaseActivity(), ListCallback {
    /**
     * Holds the image loader and this activity as the list callback; the adapter uses it, and the
     * picker dialogs reuse its image loader.
     */
    lateinit var support: Support
    lateinit var adapter: EntryMemberCardOrderAdapter
    /**
     * Read from the "PARAMS" extra; sent in the member-card query and copied onto the loaded
     * member, because submit reads the code from enterMember.
     */
    var auroraCode: String? = null
    private var cardName: String? = null
    /**
     * Option lists for texture, length, weight and frequency; stays null until getCategoryList
     * succeeds, and every picker refuses to open until then.
     */
    var propertyDate: ImplantationPropertyRes? = null
    /**
     * Sent only with the update request in edit mode.
     */
    var orderId: String? = null
    var isEdit = false
    /**
     * Null until the member query succeeds; while null, the add-row button does nothing and the
     * total is multiplied by 1.0.
     */
    private var mMemberDiscount: Double? = null
    /**
     * Taken from the "WAREHOUSE_ID" extra, or from the configured shop id when that extra is
     * absent.
     */
    var warehouseId: String? = null

    //会员实体
    var enterMember: WarehouseMemberEntity? = null

    /**
     * Last computed discounted total; submit compares it with the card balance and sends it in the
     * request.
     */
    private var mTotal = 0.00

    /**
     * The same list instance is handed to the adapter, so changes here must be followed by a
     * notify call for the list to redraw.
     */
    private val data = ArrayList<EntryOrderDetailEntity>()

    public override fun setContentId() = R.layout.activity_member_card_entry_order

    /**
     * Index of the row whose field was last tapped; the picker callbacks and onActivityResult
     * write their selection into this row, so it must be set before a picker or the goods screen
     * opens.
     */
    var choicePosition = 0

    /**
     * Starts two independent requests with no ordering between them; it reads auroraCode, cardName
     * and adapter, so initConfig must have run before it.
     */
    override fun bindData() {
        ApiCreate.create(ShopService::class.java).getCategoryList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ImplantationPropertyRes>(compositeDisposable) {
                @SuppressLint("SetTextI18n")
                override fun onData(t: ImplantationPropertyRes) {
                    propertyDate = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.message)
                }
            })

        // A null aurora code is sent as an empty string; the loading dialog covers only this
        // request.
        ApiCreate.create(ShopService::class.java).queryMemberCardInfo(AuroraCodeReq(auroraCode ?: ""))
            .compose(RxSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doAfterTerminate { dismissDialog() }
            .subscribe(object : ResponseDataObserver<WarehouseMemberEntity>(compositeDisposable) {
                @SuppressLint("SetTextI18n")
                override fun onData(t: WarehouseMemberEntity) {
                    // The response does not supply the code, so it is stamped on here for the
                    // submit requests.
                    t.auroraCode = auroraCode ?: ""
                    enterMember = t
                    mMemberDiscount = t.discount


                    // Renders the card name, the member's name and the balance to two decimals in
                    // red; for example, a balance of 1234.5 shows as "￥1234.50元！".
                    SpannedText.create(applicationContext, cardName ?: "")
                        .append("会员：").append(t.realName ?: "")
                        .append("，会员卡余额为：")
                        .append("￥${DecimalFormat("0.00").format(t.balance ?: 0.00)}")
                        .setTextColor(getColorCompat(R.color.red))
                        .append("元！")
                        .into(findViewById(R.id.tv_member))

                    //还原数据
                    if (isEdit) {
                        // Clearing first keeps a second successful response from duplicating the
                        // restored rows.
                        data.clear()
                        val newData = intent.getParcelableArrayListExtra<EntryOrderDetailEntity>("DATA")
                        data.addAll(newData)
                        // An edit with no restored rows still needs one row to fill in.
                        if (data.isEmpty()) {
                            data.add(
                                EntryOrderDetailEntity(
                                    productId = null,
                                    productName = null,
                                    productFrequency = "60",
                                    productFrequencyPrice = "0",
                                    productLength = null,
                                    productLengthPrice = "0",
                                    productTexture = null,
                                    productTexturePrice = "0",
                                    productWeight = null,
                                    productWeightPrice = "0"
                                )
                            )
                        }

                    } else {
                        // A new order starts with one blank row: frequency "60", every attribute
                        // price "0", and no product chosen.
                        data.add(
                            EntryOrderDetailEntity(
                                productId = null,
                                productName = null,
                                productFrequency = "60",
                                productFrequencyPrice = "0",
                                productLength = null,
                                productLengthPrice = "0",
                                productTexture = null,
                                productTexturePrice = "0",
                                productWeight = null,
                                productWeightPrice = "0"
                            )
                        )
                    }

                    // Stamps the member discount on every row as a two-decimal string, restored
                    // rows included.
                    data.forEach {
                        it.productDiscount = DecimalFormat("0.00").format(mMemberDiscount ?: 10)
                    }
                    adapter.notifyDataSetChanged()

                    // Restored rows may already carry prices, so the total is computed right away.
                    calculateTotalPrice()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.message)
                }
            })

    }

    /**
     * Any posted String event is received; only the exact text "EntryOrderPrice" triggers a
     * recalculation, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: String) {
        if (event == "EntryOrderPrice") {
            calculateTotalPrice()
        }
    }

    //是否讨价还价
    var isBargain = "N"
    /**
     * Sums each row's productPrice, where a null price counts as 0, then applies the member
     * discount and shows two decimals; for example, prices "100" and "50.5" with discount 0.9 give
     * 150.5 × 0.9 = 135.45, shown as "135.45".
     */
    private fun calculateTotalPrice() {
        mTotal = 0.0
        for (datum in data) {
            mTotal += datum.productPrice?.toDouble() ?: 0.0
        }
        mTotal *= (mMemberDiscount ?: 1.0)
        findViewById<TextView>(R.id.tv_total).text = DecimalFormat("0.00").format(mTotal)
    }

    override fun initConfig() {
        // Registers for the price events handled by helloEventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        // Keeps the keyboard hidden on entry and pans the window, rather than resizing it, when a
        // field takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        isEdit = intent.getBooleanExtra("IS_EDIT", false)
        auroraCode = intent.getStringExtra("PARAMS")
        cardName = intent.getStringExtra("cardName")
        orderId = intent.getStringExtra("ID")
        warehouseId = intent.getStringExtra("WAREHOUSE_ID")
        if (warehouseId == null) {
            warehouseId = BaseConfig.getShopId()
        }
        // The toolbar title tells an edit apart from a new entry.
        val titleRes = if (isEdit) R.string.change_entry else R.string.order_entry
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(titleRes)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        val simpleImageLoad = SimpleImageLoad<String>(this)
        support = Support(simpleImageLoad, this)
        adapter = EntryMemberCardOrderAdapter(support, data)
        findViewById<RecyclerView>(R.id.rv_entry_order).adapter = adapter

        findViewById<RecyclerView>(R.id.rv_entry_order).itemAnimator = DefaultItemAnimator()

        // Spaces the rows with a transparent drawable; the !! throws if that drawable resource
        // cannot be loaded.
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.shape_transparent_divider_twelve
            )!!
        )
        findViewById<RecyclerView>(R.id.rv_entry_order).addItemDecoration(dividerItemDecoration)

    }


    override fun injectListener() {
        // Adds a blank row, but only after the member is loaded, fewer than 30 rows exist and
        // every existing row is complete.
        findViewById<TextView>(R.id.tv_add_entry).onClick(block = {
            if (enterMember == null) {
                ToastHelper.show("未获取到会员卡信息")
                return@onClick
            }
            if (data.size >= 30) {
                ToastHelper.show("此订单最多录入${30}个")
                return@onClick
            }
            if (data.size > 0) {
                // Stops at the first incomplete row and names it by its 1-based position; for
                // example, a blank texture in index 2 shows "第3条".
                data.forEachIndexed { position, entity ->
                    if (entity.productName.isNullOrBlank()
                        || entity.productTexture.isNullOrBlank()
                        || entity.productLength.isNullOrBlank()
                        || entity.productWeight.isNullOrBlank()
                        || entity.productFrequency.isNullOrBlank()
                        || entity.productNumber <= 0
                    ) {
                        ToastHelper.show("请先填完第${position + 1}条记录！")
                        return@onClick
                    }
                }
            }
            mMemberDiscount?.let {
                data.add(
                    EntryOrderDetailEntity(
                        productFrequency = "60",
                        productFrequencyPrice = "0",
                        productLengthPrice = "0",
                        productTexturePrice = "0",
                        productWeightPrice = "0",
                        productDiscount = DecimalFormat("0.00").format(mMemberDiscount ?: 10)
                    )
                )
                // Notifies just the new last index and scrolls to it, so the user sees the added
                // row.
                adapter.notifyItemInserted(data.size - 1)
                findViewById<RecyclerView>(R.id.rv_entry_order).layoutManager?.scrollToPosition(
                    data.size - 1
                )
            }
        })

        // The whole submit runs only when a member with a non-null balance is loaded; otherwise
        // the tap does nothing.
        findViewById<TextView>(R.id.tv_entry_order).onClick(block = {
            //是否讨价还价
            isBargain = "N"
            enterMember?.balance?.let {
                // The balance is checked against mTotal as last computed, before any row is
                // validated.
                if (it < mTotal) {
                    ToastHelper.show("会员卡余额不足,请充值后重新录入！")
                    return@onClick
                }
                // Sets the bargain flag and validates each field in turn, stopping at the first
                // missing one; a row with a count of 0 or less also fails.
                data.forEachIndexed { position, entity ->
                    if (entity.isFrequencyBargain
                        || entity.isLengthBargain
                        || entity.isTextureBargain
                        || entity.isWeightBargain
                    ) {
                        isBargain = "Y"
                    }
                    if (entity.productName.isNullOrBlank()) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-品名")
                        return@onClick
                    }
                    if (entity.productTexture.isNullOrBlank()) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-材质")
                        return@onClick
                    }
                    if (entity.productLength.isNullOrBlank()) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-长度")
                        return@onClick
                    }
                    if (entity.productWeight.isNullOrBlank()) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-重量")
                        return@onClick
                    }
                    if (entity.productFrequency.isNullOrBlank()) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-频率")
                        return@onClick
                    }
                    if (entity.productNumber <= 0) {
                        ToastHelper.show("请录入第${position + 1}个录入订单-数量")
                        return@onClick
                    }

                }

                // Both branches send the same payload, with the rows serialized to JSON; the
                // update also carries orderId and reports success differently.
                if (isEdit) {
                    ApiCreate.create(ShopService::class.java).updateMemberCardOrder(
                        EntryHealthOrderReq(
                            enterMember?.auroraCode ?: "",
                            warehouseId,
                            Gson().toJson(data),
                            BaseConfig.getStoreName(),
                            mTotal,
                            isBargain,
                            orderId
                        )
                    )
                        .compose(RxSchedulers.applySchedulers())
                        .doOnSubscribe { loadingDialog() }
                        .doFinally { dismissDialog() }
                        .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.show(apiThrowable.message)
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onData(data: Any?) {
                                ToastHelper.show("修改成功")
                                // RESULT_OK lets the launching screen know the order changed
                                // before this screen closes.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
                } else {
                    ApiCreate.create(ShopService::class.java).insertMemberCardOrder(
                        EntryHealthOrderReq(
                            enterMember?.auroraCode ?: "",
                            warehouseId,
                            Gson().toJson(data),
                            BaseConfig.getStoreName(),
                            mTotal,
                            isBargain
                        )
                    )
                        .compose(RxSchedulers.applySchedulers())
                        .doOnSubscribe { loadingDialog() }
                        .doFinally { dismissDialog() }
                        .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.show(apiThrowable.message)
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onData(data: Any?) {
                                ToastHelper.show("录入成功")
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
                }
            }

        })

    }

    override fun reload() {
    }

    /**
     * Records the tapped row, then opens the goods selector or one of the four attribute pickers,
     * according to which field was tapped.
     */
    override fun itemClick(view: View, position: Int) {
        choicePosition = position
        when (view.id) {
            R.id.rl_goods_name -> {//商品名称
                // Request code 1000 is matched in onActivityResult to write the chosen product
                // back.
                launchActivityForResult(
                    SelectImplantGoodsActivity::class.java,
                    1000,
                    Bundle()
                )
            }

            R.id.rl_texture -> {//材质
                // Blocks the picker until the option lists have loaded.
                if (propertyDate == null) {
                    ToastHelper.show("未获取到数据源，请稍后重试")
                    return
                }
                // Dialog items use intervalRange as both key and label, in list order, so a tapped
                // dialog position indexes straight back into materialList.
                val mList = ArrayList<DialogListWrapper.DialogListVisitable>()
                propertyDate?.materialList?.forEach {
                    mList.add(
                        DialogListWrapper.ItemSimple(
                            DialogEntity(
                                it.intervalRange ?: "",
                                it.intervalRange ?: ""
                            )
                        )
                    )
                }
                val supportFragmentManager = supportFragmentManager
                val dialog = DialogListFragment.Builder(
                    supportFragmentManager,
                    Support(support.imageLoad, object : ListCallback {
                        override fun itemClick(view: View, position: Int) {
                            // Copies the chosen range, sets the bargain flag from isBargain == "Y"
                            // and formats the price to two decimals (12.5 becomes "12.50"), then
                            // redraws only that row.
                            data[choicePosition].productTexture = propertyDate?.materialList?.get(position)?.intervalRange
                            data[choicePosition].isTextureBargain =  propertyDate?.materialList?.get(position)?.isBargain == "Y"
                            data[choicePosition].productTexturePrice = DecimalFormat("0.00").format(propertyDate?.materialList?.get(position)?.price?:0.00)
                            adapter.notifyItemChanged(choicePosition)
                        }

                        override fun reload() {
                        }

                    })
                ).setShadowMode(Gravity.BOTTOM)
                    .addItemDecoration(CommonMarginItemDecoration(this))
                    .setList(mList)
                    .build()
                dialog.safeShow(supportFragmentManager)

            }
            R.id.rl_length -> {//长度
                if (propertyDate == null) {
                    ToastHelper.show("未获取到数据源，请稍后重试")
                    return
                }
                // Same pattern as texture, using lengthList.
                val mList = ArrayList<DialogListWrapper.DialogListVisitable>()
                propertyDate?.lengthList?.forEach {
                    mList.add(
                        DialogListWrapper.ItemSimple(
                            DialogEntity(
                                it.intervalRange ?: "",
                                it.intervalRange ?: ""
                            )
                        )
                    )
                }
                val supportFragmentManager = supportFragmentManager
                val dialog = DialogListFragment.Builder(
                    supportFragmentManager,
                    Support(support.imageLoad, object : ListCallback {
                        override fun itemClick(view: View, position: Int) {
                            // Writes the length range, bargain flag and two-decimal price into the
                            // selected row.
                            data[choicePosition].productLength = propertyDate?.lengthList?.get(position)?.intervalRange
                            data[choicePosition].isLengthBargain =  propertyDate?.lengthList?.get(position)?.isBargain == "Y"
                            data[choicePosition].productLengthPrice = DecimalFormat("0.00").format(propertyDate?.lengthList?.get(position)?.price?:0.00)
                            adapter.notifyItemChanged(choicePosition)
                        }

                        override fun reload() {
                        }

                    })
                ).setShadowMode(Gravity.BOTTOM)
                    .addItemDecoration(CommonMarginItemDecoration(this))
                    .setList(mList)
                    .build()
                dialog.safeShow(supportFragmentManager)
            }

            R.id.rl_weight -> {//重量
                if (propertyDate == null) {
                    ToastHelper.show("未获取到数据源，请稍后重试")
                    return
                }
                // Same pattern, using weightList.
                val mList = ArrayList<DialogListWrapper.DialogListVisitable>()
                propertyDate?.weightList?.forEach {
                    mList.add(
                        DialogListWrapper.ItemSimple(
                            DialogEntity(
                                it.intervalRange ?: "",
                                it.intervalRange ?: ""
                            )
                        )
                    )
                }
                val supportFragmentManager = supportFragmentManager
                val dialog = DialogListFragment.Builder(
                    supportFragmentManager,
                    Support(support.imageLoad, object : ListCallback {
                        override fun itemClick(view: View, position: Int) {
                            // Writes the weight range, bargain flag and two-decimal price into the
                            // selected row.
                            data[choicePosition].productWeight = propertyDate?.weightList?.get(position)?.intervalRange
                            data[choicePosition].isWeightBargain =  propertyDate?.weightList?.get(position)?.isBargain == "Y"
                            data[choicePosition].productWeightPrice = DecimalFormat("0.00").format(propertyDate?.weightList?.get(position)?.price?:0.00)
                            adapter.notifyItemChanged(choicePosition)
                        }

                        override fun reload() {
                        }

                    })
                ).setShadowMode(Gravity.BOTTOM)
                    .addItemDecoration(CommonMarginItemDecoration(this))
                    .setList(mList)
                    .build()
                dialog.safeShow(supportFragmentManager)
            }

            R.id.rl_frequency -> {//频率
                if (propertyDate == null) {
                    ToastHelper.show("未获取到数据源，请稍后重试")
                    return
                }
                // Same pattern, using frequencyList; this replaces the default frequency "60"
                // given to new rows.
                val mList = ArrayList<DialogListWrapper.DialogListVisitable>()
                propertyDate?.frequencyList?.forEach {
                    mList.add(
                        DialogListWrapper.ItemSimple(
                            DialogEntity(
                                it.intervalRange ?: "",
                                it.intervalRange ?: ""
                            )
                        )
                    )
                }
                val supportFragmentManager = supportFragmentManager
                val dialog = DialogListFragment.Builder(
                    supportFragmentManager,
                    Support(support.imageLoad, object : ListCallback {
                        override fun itemClick(view: View, position: Int) {
                            // Writes the frequency range, bargain flag and two-decimal price into
                            // the selected row.
                            data[choicePosition].productFrequency = propertyDate?.frequencyList?.get(position)?.intervalRange
                            data[choicePosition].isFrequencyBargain =  propertyDate?.frequencyList?.get(position)?.isBargain == "Y"
                            data[choicePosition].productFrequencyPrice = DecimalFormat("0.00").format(propertyDate?.frequencyList?.get(position)?.price?:0.00)
                            adapter.notifyItemChanged(choicePosition)
                        }

                        override fun reload() {
                        }

                    })
                ).setShadowMode(Gravity.BOTTOM)
                    .addItemDecoration(CommonMarginItemDecoration(this))
                    .setList(mList)
                    .build()
                dialog.safeShow(supportFragmentManager)
            }
        }

    }

    /**
     * The parameter named data hides the row list, so the rows are reached through this.data;
     * results with any other request code or a cancelled result are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Stores the product name and id returned by the goods selector in the row that opened
            // it; a missing extra leaves null.
            this.data[choicePosition].productName = data?.getStringExtra("PRODUCT_NAME")
            this.data[choicePosition].productId = data?.getStringExtra("ID")
            adapter.notifyItemChanged(choicePosition)
        }
    }

    /**
     * Pairs with the registration in initConfig, so no events are delivered to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
