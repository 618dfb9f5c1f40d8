/*
 * Shows an operation group's account summary above a paged list of earnings records, with
 * pull-to-refresh and load-more. bindData sets up the list and starts two requests. getAccountInfo
 * loads three account balances once, into the header text views and the optional tip banner.
 * getAccountList loads one page of records into the adapter. The mutable pageNo is shared by the
 * refresh, load-more and adapter reload callbacks and by the response handlers, which read it when
 * the response arrives to decide between replacing and appending, and between finishing a refresh
 * and finishing a load-more.
 */
package com.quatetix.square.ui.activity.service

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi as ApiService
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.toolbar.gradient.GradientNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.square.R
import app.square.wrapper2.EarningsRecordWrapper
import app.util.ToastHelper
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.jaeger.library.StatusBarUtil
import com.quatetix.square.adapter.service.EarningsRecordAdapter
import java.text.DecimalFormat

//运营小组

class GroupEarningsActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * These are null until initConfig and bindData assign them. injectListener and bindData
     * dereference them with !!, so those must run after initConfig or they throw.
     */
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: EarningsRecordAdapter? = null

    //页码号
    private var pageNo = 1

    override fun setContentId(): Int {
        return R.layout.activity_group_earnings
    }


    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The gradient bar is built on ll_root, and StatusBarUtil makes the status bar transparent
        // over it.
        GradientNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.operation_release)
            .build()

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
    }

    override fun injectListener() {
        // This activity is itself the refresh/load-more listener, so pull gestures arrive at
        // onRefresh and onLoadMore below.
        mSmartRefreshLayout!!.setOnRefreshLoadMoreListener(this)
        findViewById<AppCompatTextView>(R.id.tv_close_tip).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val llTip = findViewById<LinearLayout>(R.id.ll_tip)
                llTip.visibility = View.GONE
            }
        })
        findViewById<AppCompatButton>(R.id.bt_see).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                launchActivity(EarningRecordActivity::class.java)
            }
        })
    }

    /**
     * The adapter must be attached before getAccountList runs, because onData and onFailure reach
     * it through mAdapter?. and would silently drop the page if it were still null. The adapter's
     * reload callback restarts from page 1, the same way a pull-to-refresh does. Item clicks do
     * nothing.
     */
    override fun bindData() {
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()

        mAdapter = EarningsRecordAdapter(Support(
            SimpleImageLoad<String>(this),
            object : ItemEventListener {
                override fun reload() {
                    pageNo = 1
                    getAccountList()
                }

                override fun itemClick(view: View, position: Int) {

                }
            }
        ))
        mRecyclerView!!.adapter = mAdapter

        // The two requests run independently and may complete in either order. Only getAccountInfo
        // shows the loading dialog.
        getAccountInfo()
        getAccountList()
    }

    /**
     * 加载数据
     */
    private fun getAccountList() {
        // Each request asks for 10 cash-settlement records for the current pageNo, within a fixed
        // wide date range. The results are delivered through RxSchedulers and tied to
        // compositeDisposable.
        ApiCreate.createIicService(ApiService::class.java)
            .getAccountRecordPage(
                AccountRecordReq(
                    accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values.toString(),
                    accountUserNo = BaseConfig.getVersionName(),
                    onePageCount = 10,
                    pageNo = pageNo,
                    accountDirection = 2,
                    createDateBegin = "1900-01-01 01:01:01",
                    createDateEnd = "2100-01-01 01:01:01"
                )
            )
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object :
                ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
                // Each returned record is wrapped as a GroupEarnings item. A null
                // accountRecordList gives an empty list, which is still passed on, so the refresh
                // or load-more indicator is always finished.
                override fun onData(t: AccountRecordListEntity) {
                    //运营收益列表
                    val earnings = arrayListOf<EarningsRecordWrapper.GroupEarnings>()
                    t.accountRecordList?.forEach {
                        earnings.add(EarningsRecordWrapper.GroupEarnings(it))
                    }
                    // The flag is true only for page 1, so a refresh is told apart from a page
                    // appended by load-more.
                    mAdapter?.addItems(earnings, pageNo == 1)
                    if (pageNo == 1) {
                        mSmartRefreshLayout?.finishRefresh()
                    } else {
                        mSmartRefreshLayout?.finishLoadMore()
                    }
                }

                // On failure the indicator for the pending gesture is always finished, so the
                // refresh layout never stays spinning.
                override fun onFailure(apiThrowable: ApiException) {
                    if (pageNo == 1) {
                        mSmartRefreshLayout?.finishRefresh()
                        // On the first page the error message goes into the adapter as an item
                        // instead of a toast. The adapter's reload callback can then retry from
                        // page 1.
                        mAdapter?.addItem(apiThrowable.message)
                    } else {
                        mSmartRefreshLayout?.finishLoadMore()
                        // This undoes the increment made in onLoadMore. For example, if page 3
                        // fails, pageNo returns to 2, and the next load-more asks for page 3 again
                        // instead of skipping it.
                        pageNo -= 1
                        ToastHelper.show(apiThrowable.message)
                    }
                }
            })
    }

    /**
     * This fetches the certificate-receipt, cash-settlement and cash-advance accounts in one
     * request. The loading dialog opens on subscribe, and doFinally closes it after either success
     * or failure.
     */
    private fun getAccountInfo() {
        ApiCreate.createIicService(ApiService::class.java)
            .getAccount(
                AccountReq(
                    accountTypeList = listOf(
                        AccountTypeReq(
                            accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT.values,
                            accountUserNo = BaseConfig.getVersionName()
                        ),
                        AccountTypeReq(
                            accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values,
                            accountUserNo = BaseConfig.getVersionName()
                        ),
                        AccountTypeReq(
                            accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_ADVANCE_ACCOUNT.values,
                            accountUserNo = BaseConfig.getVersionName()
                        )
                    )
                )
            )
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                // Each account is matched by comparing accountType with the enum's values as a
                // string. A missing account, or a null accountList, shows 0.00. Amounts are
                // formatted to two decimals, so a totalAmount of 12.5 displays as ￥12.50.
                @SuppressLint("SetTextI18n")
                override fun onData(t: AccountListEntity) {
                    //余额
                    findViewById<TextView>(R.id.tv_ramain_money).text =
                        "余额：" + "￥" + DecimalFormat("0.00").format(
                            t.accountList?.find {
                                it.accountType == AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values.toString()
                            }?.totalAmount ?: 0.0
                        )

                    //待激活
                    findViewById<TextView>(R.id.tv_certificate_wait).text =
                        "待激活权益凭证积分：" + DecimalFormat("0.00").format(
                            t.accountList?.find {
                                it.accountType == AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT.values.toString()
                            }?.totalAmount ?: 0.0
                        )
                    // The tip banner is only made visible when the cash-advance total is present
                    // and above zero. For null or 0 the banner keeps whatever visibility the
                    // layout or the close button gave it.
                    val cashAdvanceAmount =
                        t.accountList?.find { it.accountType == AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_ADVANCE_ACCOUNT.values.toString() }?.totalAmount
                    //收益提示
                    if (cashAdvanceAmount != null && cashAdvanceAmount > 0) {
                        // Once shown, the banner can be hidden again by tv_close_tip, which is
                        // wired in injectListener.
                        val llTip = findViewById<LinearLayout>(R.id.ll_tip)
                        llTip.visibility = View.VISIBLE
                        val tvTip = findViewById<TextView>(R.id.tv_tip)
                        tvTip.text =
                            "您所在运营服务小组目前还有${DecimalFormat("0.00").format(cashAdvanceAmount!!)}元收益，待订单确认收货后会即时到账"
                    }


                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.message)

                }
            })

    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh reloads only the list. The balances are not refetched.
        pageNo = 1
        getAccountList()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and onFailure reverts it if the load fails.
        pageNo += 1
        getAccountList()
    }
}
