/*
 * Lists withdrawal, recharge or refund orders for the current member, choosing the request and the
 * row type from the int "TYPE" argument set by newInstance. requestList copies that argument into
 * the type field on each page load. Types 0, 1 and 3 are routed to getWidthdrawOrderList with
 * their AccountTypeEnum value, type 2 goes to getRechargeOrderList, and any other value sends no
 * request. onItemClick reads the same field to cast the tapped row and open
 * RechargeOrderDetailActivity with a detail type, order code and title; type 0 rows open nothing.
 */
package app.evaluate.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.supply.api.WithdrawApi
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.square.supply.RechargeOrderListEntity
import com.quatetix.common.entity.square.supply.WidthdrawOrderEntity
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import com.quatetix.square.adapter.supply.SupplyHeadManageAdapter
import com.quatetix.square.ui.activity.supply.RechargeOrderDetailActivity
import com.quatetix.square.wrapper.supply.SupplyHeadManageWrapper

/**
 * 充值订单/提现订单/退款订单
 */
class SupplyHeadManageFragment : SmartRefreshFragment<SupplyHeadManageWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {

    /**
     * Shared between requestList, which sets it, and getWidthdrawOrderList and onItemClick, which
     * read it; until the first request it stays 0.
     */
    private var type = 0

    override fun bindLiveData() {


    }

    override fun injectListener() {
        // Called with true on listener setup.
        postReload(true)
    }

    override fun requestList(index: Int) {
        // Types 2 and 3 use the same SHELF_CONTRACT_ACCOUNT value but different endpoints:
        // newInstance(2) fetches recharge orders, while newInstance(3) fetches withdraw-endpoint
        // orders.
        type = arguments?.getInt("TYPE") ?: 0
        when(type){
            0 ->{
                getWidthdrawOrderList(AccountTypeEnum.SERVER_SETTLEMENT_ACCOUNT.values, index)
            }
            1 -> {
                getWidthdrawOrderList(AccountTypeEnum.BUSINESS_SETTLEMENT_ACCOUNT.values, index)
            }
            2 -> {
                getRechargeOrderList(AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values, index)
            }
            3 -> {
                getWidthdrawOrderList(AccountTypeEnum.SHELF_CONTRACT_ACCOUNT.values, index)
            }
            else -> {

            }
        }

    }

    /**
     * processType is fixed at 0; accountType comes from requestList, and type decides whether the
     * business id is added.
     */
    private fun getWidthdrawOrderList(accountType: Int, index: Int) {
        val mapJson = mutableMapOf<String, Any>(
            "memberNo" to BaseConfig.memberNo,
            "processType" to 0,
            "accountType" to accountType
        )
        // the server settlement account is queried without the business id
        if (type != 0) {
            mapJson["accountExtraIdentify"] = BaseConfig.businessId
        }
        // The paging keys are added after the optional business id; each page asks for 10 rows,
        // and index is the page number.
        mapJson["pageNo"] = index
        mapJson["pageSize"] = 10
        ApiCreate.createIicService(WithdrawApi::class.java)
            .getWidthdrawOrderList(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<WidthdrawOrderEntity>(compositeDisposable()) {
                override fun onData(t: WidthdrawOrderEntity) {
                    val widthDraws = t.widthDraws
                    // With type 3, an empty result at index 1 shows the empty state, while at
                    // index 2 it only ends load-more. Every row is built with the current type.
                    if (index == 1) {
                        if (widthDraws.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(widthDraws.map { SupplyHeadManageWrapper.WithdrawRefundManage(it, type) }, true)
                        }
                    } else {
                        if (widthDraws.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(widthDraws.map { SupplyHeadManageWrapper.WithdrawRefundManage(it, type) }, false)
                        }
                    }
                }

                // On error both indicators are stopped and the message is toasted; no rows are
                // changed.
                override fun onFailure(apiThrowable: ApiException) {
                    onlyFinishRefresh(); onlyFinishMore()
                    app.util.ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    private fun getRechargeOrderList(accountType: Int, index: Int) {
        // Unlike the withdraw request, this one always sends the business id as
        // accountExtraIdentify and filters on rechargeStatus 0.
        val mapJson = mutableMapOf<String, Any>(
            "memberNo" to BaseConfig.memberNo,
            "rechargeStatus" to 0,
            "accountType" to accountType,
            "accountExtraIdentify" to BaseConfig.businessId,
            "pageNo" to index,
            "pageSize" to 10
        )
        ApiCreate.createIicService(WithdrawApi::class.java)
            .getRechargeOrderList(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<RechargeOrderListEntity>(compositeDisposable()) {
                override fun onData(t: RechargeOrderListEntity) {
                    val recharges = t.recharges
                    // Uses the same page rule as the withdraw list, with rows wrapped as
                    // RechargeManageManage.
                    if (index == 1) {
                        if (recharges.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(recharges.map { SupplyHeadManageWrapper.RechargeManageManage(it) }, true)
                        }
                    } else {
                        if (recharges.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(recharges.map { SupplyHeadManageWrapper.RechargeManageManage(it) }, false)
                        }
                    }
                }

                // The failure path matches the withdraw list: both indicators are stopped, then
                // the message is toasted.
                override fun onFailure(apiThrowable: ApiException) {
                    onlyFinishRefresh(); onlyFinishMore()
                    app.util.ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun setAdapter(support: Support): SupplyHeadManageAdapter {
        return SupplyHeadManageAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // The detail TYPE differs from the list type: list 1 opens detail 2, list 2 opens detail
        // 1, and list 3 opens detail 3. Each cast must match the wrapper its fetcher built,
        // WithdrawRefundManage for types 1 and 3 and RechargeManageManage for type 2, or it throws
        // ClassCastException.
        when(type){
            1 ->{
                val bundle = Bundle()
                bundle.putInt("TYPE", 2)
                bundle.putString("CODE", (list[position] as SupplyHeadManageWrapper.WithdrawRefundManage).entity.withdrawCode)
                bundle.putString("TITLE","提现订单详情")
                launchActivity(RechargeOrderDetailActivity::class.java,bundle)
            }
            2 -> {
                val bundle = Bundle()
                bundle.putInt("TYPE", 1)
                bundle.putString("CODE", (list[position] as SupplyHeadManageWrapper.RechargeManageManage).entity.rechargeCode)
                bundle.putString("TITLE","充值订单详情")
                launchActivity(RechargeOrderDetailActivity::class.java,bundle)
            }
            3 -> {
                val bundle = Bundle()
                bundle.putInt("TYPE", 3)
                bundle.putString("CODE", (list[position] as SupplyHeadManageWrapper.WithdrawRefundManage).entity.withdrawCode)
                bundle.putString("TITLE","退款订单详情")
                launchActivity(RechargeOrderDetailActivity::class.java,bundle)
            }
            else -> {

            }
        }
    }

    /**
     * Returning null adds no item decoration between rows.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    companion object {
        /**
         * The type is stored under "TYPE" as an int. 0 and 1 are the server and business
         * settlement withdrawals, 2 is shelf-contract recharges, and 3 is shelf-contract
         * withdraw-endpoint orders.
         */
        fun newInstance(type: Int): SupplyHeadManageFragment {
            val arguments = Bundle()
            val fragment = SupplyHeadManageFragment()
            arguments.putInt("TYPE", type)
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
