/*
 * Lets the user give a voucher amount, with a chosen reason, to the consumer passed in the PARAMS
 * extra. initConfig reads that extra, binds the views and builds the reason dialog. bindData must
 * run after it, since it uses the recycler view assigned there, and it loads ticket data into four
 * adapter rows. The amount and reason rows are the same instances kept in inputVoucher and
 * reasonUI, so the dialog writes the reason into reasonUI and the confirm button reads both values
 * back from them. On confirm the request is sent, and the screen closes once it succeeds.
 */
package com.quatetix.square.ui.activity.voucher

import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiCreate
import app.base.util.lockClick
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.api2.ShopService
import app.util.ToastHelper
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper.DialogListVisitable
import app.dialog.list.DialogListWrapper.ItemCancel
import app.dialog.list.DialogListWrapper.ItemSimple
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.square.adapter.GiveVoucherAdapter
import app.voucher.GiveVoucherBean
import app.square.wrapper.GiveVoucherWrapper.GiveAmount
import app.square.wrapper.GiveVoucherWrapper.GivePersonInfo
import app.square.wrapper.GiveVoucherWrapper.GiveReason
import app.square.wrapper.GiveVoucherWrapper.GiveVoucherInfo
import app.square.wrapper.GiveVoucherWrapper.GiveVoucherVisitable

import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.shopcart.req.GiveTicketReq
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.quatetix.common.entity.shopcart.res.GiveTicketRes
import com.quatetix.common.entity.shopcart.res.QueryTicketEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class GiveVoucherActivity : BaseActivity() {

    /**
     * Null until initConfig reads it, and stays null if the extra is absent. Its auroraCode and
     * memberName go into the give request, and the whole value goes into the person row.
     */
    private var param: ConsumerPortEntity? = null

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mAdapter: GiveVoucherAdapter

    /** 金额 */
    var inputVoucher: GiveAmount? = null

    /** 原因 */
    var reasonUI: GiveReason? = null

    /** 赠送理由dialog  */
    private lateinit var reasonDialog: DialogListFragment

    val bean = GiveVoucherBean("-请选择-")

    override fun setContentId(): Int {
        return R.layout.activity_give_voucher
    }

    override fun bindData() {
        // Only clicks on the reason layout are handled; every other row click is ignored.
        mAdapter = GiveVoucherAdapter(Support(SimpleImageLoad<String>(this@GiveVoucherActivity),callBack = object :
            ItemEventListener {

            override fun reload() {

            }

            override fun itemClick(
                view: View,
                position: Int
            ) {

                when (view.id) {
                    R.id.give_reason_layout -> {

                        showGiveReasonDialog()
                    }
                    else -> {
                    }
                }
            }

        }))


        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.adapter = mAdapter
        // Loads ticket data once per bindData call; on failure the adapter shows the error message
        // and no rows are built.
        ApiCreate.createIicService(ShopService::class.java)
            .queryTicket(MemberNoReq())
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<QueryTicketEntity>(compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    mAdapter.showError(apiThrowable.message)
                }

                override fun onData(t: QueryTicketEntity) {
                    val dataList = arrayListOf<GiveVoucherVisitable>()
                    // Fresh amount and reason objects, with an empty reason, are created on each
                    // load, so confirm is refused until the user fills in both.
                    inputVoucher=GiveAmount()
                    reasonUI=GiveReason("")

                    // Row order is fixed: info at 0, amount at 1, person at 2 and reason at 3. The
                    // reason dialog refreshes index 3, so moving a row here must be matched there.
                    dataList.add(GiveVoucherInfo(t))
                    dataList.add(inputVoucher!!)
                    dataList.add(GivePersonInfo(param))
                    dataList.add(reasonUI!!)

                    mAdapter.setList(dataList)
                }


            })
    }

    /**
     * Reason choices with ids 0 to 5, where the last one clears the reason. The dialog handler
     * indexes this list by the clicked position, so it must stay the same list that is passed to
     * the dialog's setList.
     */
    private val coupon = ArrayList<DialogListVisitable>(
        arrayListOf(
            ItemSimple(DialogEntity("0", "朋友圈分享")),
            ItemSimple(DialogEntity("1", "邀请人参加线下活动")),
            ItemSimple(DialogEntity("2", "转介绍销售")),
            ItemSimple(DialogEntity("3", "邀请人进微信群")),
            ItemSimple(DialogEntity("4", "使用产品效果分享")),
            ItemCancel(DialogEntity("5", "取消"))
        )
    )

    /** 原因dialog */
    fun showGiveReasonDialog() {
        // reasonDialog is built in initConfig, so this must not be called before that runs.
        reasonDialog.safeShow(supportFragmentManager)
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this@GiveVoucherActivity, findViewById(R.id.ll_root))
            .setTitle("赠送代金券")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        param = intent.getParcelableExtra("PARAMS")


        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mSmartRefreshLayout.setEnableAutoLoadMore(true)


        /** 赠送理由dialog */
        reasonDialog = DialogListFragment.Builder(supportFragmentManager, Support(SimpleImageLoad<String>(this@GiveVoucherActivity),callBack = object :
            ItemEventListener {
            override fun reload() {

            }

            override fun itemClick(
                view: View,
                position: Int
            ) {
                // The dialog is closed first, then the clicked position is mapped back to an entry
                // in coupon.
                reasonDialog.dismiss()
                val t = coupon[position]
                // The cancel entry empties the reason, and any other entry stores its title. For
                // example, position 2 stores its title as the reason, while position 5 empties it,
                // so confirm then shows the choose-a-reason toast. A null entity or title changes
                // nothing and skips the refresh.
                t.entity()?.title?.let { title ->
                    when (title) {
                        "取消" -> {
                            reasonUI?.reason = ""
                        }

                        else -> {
                            reasonUI?.reason = title
                        }
                    }
                    // Index 3 is the reason row, added last in onData.
                    mAdapter.notifyItemChanged(3)
                }
            }


        }))
            .setShadowMode(Gravity.BOTTOM)
            .addItemDecoration(CommonMarginItemDecoration(this))
            .setList(coupon)
            .build()

    }

    override fun injectListener() {

        findViewById<AppCompatButton>(R.id.bt_sure).lockClick {

            // Amount is checked before reason. isNullOrBlank also catches the case where onData
            // has not run yet and both objects are still null.
            if (inputVoucher?.amount.isNullOrBlank()) {
                ToastHelper.show("请填写数额")
                return@lockClick
            }

            if (reasonUI?.reason.isNullOrBlank()) {
                ToastHelper.show("请选择赠送理由")
                return@lockClick
            }

            giveVoucher()
        }

    }

    /**
     * Sends the current amount and reason together with the consumer fields from param. The
     * loading dialog appears on subscribe, and doFinally dismisses it after either success or
     * failure.
     */
    private fun giveVoucher() {
        ApiCreate.createIicService(ShopService::class.java)
            .giveTicket(
                GiveTicketReq(
                    amount = inputVoucher?.amount,
                    giveAuroraCode = param?.auroraCode,
                    memberName = param?.memberName,
                    giveReason =reasonUI?.reason
                )
            )
            .compose(RxSchedulers.ioToMain())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<GiveTicketRes?>(compositeDisposable) {
                override fun onData(t: GiveTicketRes?) {
                    ToastHelper.show("赠送代金券成功，赠送金额:${t?.giveAmount}")
                    // The screen closes only on success; a failure just shows the message and
                    // leaves the inputs in place for another try.
                    finish()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.message)
                }
            })
    }

}
