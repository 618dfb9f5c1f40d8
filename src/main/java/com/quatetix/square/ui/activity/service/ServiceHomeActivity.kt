/*
 * Sets up a gradient title bar and a list whose rows come from one account request for type 9 in
 * the current store. A success puts two rows, the account and the menu, into the adapter. A
 * failure puts the error row there instead. The adapter's reload callback repeats the same
 * request. Taps on the account row's buttons open the account log, withdrawal or group earnings
 * screens.
 */
package com.quatetix.square.ui.activity.service

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.common.toolbar.gradient.GradientNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.wrapper2.ServiceHomeWrapper
import app.supply.api.SupplyAccountApi
import app.ui.fragment.FragmentImageLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.req.AccountType
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R

/**
 * 服务端首页: the service account (ServiceHomeWrapper.ServerHomeAccount, account type 9) and the
 * menu of the operation service group and the cluster ports (SecondLevel).
 */
@Route(path = "/square/ui/activity/service/ServiceHomeActivity")
class ServiceHomeActivity : BaseActivity() {

    /**
     * Created in bindData. getAccountBalance writes into it, so the request must not start before
     * bindData has run.
     */
    private lateinit var mAdapter: CommonWrapperAdapter

    override fun setContentId(): Int = R.layout.activity_service_home

    override fun initConfig() {
        // Alpha 0 makes the status bar fully transparent, with the content drawn under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.service_home)
            .build()
    }

    override fun bindData() {
        // The menu's share row finds the fragment manager through this Support.
        mAdapter = CommonWrapperAdapter(FragmentImageLoader(SimpleImageLoad(this), object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                when (view.id) {
                    // TYPE 0 is the only extra passed. The other two screens open with none.
                    R.id.balance_account_tv -> launchActivity(AccountLogActivity::class.java, Bundle().apply { putInt("TYPE", 0) })
                    R.id.withdraw_deposit_btn -> launchActivity(WithdrawDepositActivity::class.java)
                    R.id.withdraw_deposit_manage -> launchActivity(GroupEarningsActivity::class.java)
                }
            }

            override fun reload() {
                // Called from the error row, so a retry sends the whole request again and rebuilds
                // both rows.
                getAccountBalance()
            }
        }, supportFragmentManager), ServiceHomeWrapper.Factory())
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ServiceHomeActivity)
            adapter = mAdapter
        }
        getAccountBalance()
    }

    override fun injectListener() {
    }

    private fun getAccountBalance() {
        ApiCreate.createIicService(SupplyAccountApi::class.java)
            .getAccount(AccountBalanceReq(listOf(AccountType(null, 9)), BaseConfig.storeName))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountBalanceEntity>(compositeDisposable) {
                override fun onData(t: AccountBalanceEntity) {
                    // A member without a service account gets the menu without the invitation row.
                    mAdapter.setData(listOf(ServiceHomeWrapper.ServerHomeAccount(t),
                        ServiceHomeWrapper.SecondLevel(t.accountList?.size ?: 0)))
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // The failure message goes into the list itself, and nothing else is shown.
                    mAdapter.showError(apiThrowable.message)
                }
            })
    }
}
