/*
 * Shows the products of one credit order in a refreshable list, loaded by the order code passed
 * under "PARAMS". requestList calls the order-detail API. On success it stores the shipment number
 * and enables or disables the host activity's logistics button by order status. It then wraps each
 * product, stamped with the order code, and passes the list to setData. checkLogistics reads the
 * stored shipmentNumber, so before any successful load it opens logistics with an empty number.
 */
package app.credit.subsidy

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api2.AuroraApi as ApiService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.PreferenceUtil
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import com.quatetix.common.entity.CreditOrderDetailEntity
import com.quatetix.common.entity.req.CreditOrderDetailReq
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.BaseViewModel
import com.quatetix.common.ui.LogisticsActivity
import app.base.SmartRefreshFragment
import com.quatetix.centre.ui.creditgrant.subsidy.AuroraSubsidyDetailActivity
import com.quatetix.centre.ui.creditgrant.subsidy.CreditSubsidyAdapter

class AuroraSubsidyDetailFragment :
    SmartRefreshFragment<CreditSubsidyWrapper.CreditSubsidyVisitable, BaseViewModel>(
        enableRefresh = true
    ) {

    companion object {

        /**
         * Stores the order code under "PARAMS", which requestList reads on every load; a null code
         * becomes an empty string there.
         */
        fun newInstance(params: String?): AuroraSubsidyDetailFragment {
            val args = Bundle()
            args.putString("PARAMS", params)
            val fragment = AuroraSubsidyDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set on each successful load and read by checkLogistics; it may hold several numbers joined
     * by commas.
     */
    private var shipmentNumber: String? = null

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun bindLiveData() {
    }

    override fun requestList(index: Int) {
        val orderCode = arguments?.getString("PARAMS") ?: ""
         val request = CreditOrderDetailReq(orderCode = orderCode)
        // index is not sent with the request, so every page asks for the same order; index only
        // decides how the result is applied below.
        ApiCreate.createIicService(ApiService::class.java
        ).getCreditOrderDetail(request)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<CreditOrderDetailEntity>(compositeDisposable) {

                override fun onData(t: CreditOrderDetailEntity) {
                    val list = t.orderProducts
                    shipmentNumber = t.shipmentParams?.shipmentNumber
                    (activity as AuroraSubsidyDetailActivity).run {
                        // Only status 1 or 2 disables the logistics button; any other value, for
                        // example 3, enables it.
                        if (t.orderStatus == 1 ||
                            t.orderStatus == 2
                        ) {
                            findViewById<AppCompatButton>(R.id.atv_tail_logistic).isEnabled = false
                        } else {
                            findViewById<AppCompatButton>(R.id.atv_tail_logistic).isEnabled = true
                        }
                    }

                    // Index 1 is the first page: an empty list shows the empty state and a
                    // non-empty one replaces the data. Any other index appends the list, or ends
                    // load-more when the list is empty.
                    when (index) {
                        1 -> {
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                val resultList = mutableListOf<CreditSubsidyWrapper.CreditSubsidyVisitable>()

                                list.forEach {
                                    // The order code is copied onto each product so that
                                    // onItemClick can pass it on as "ID".
                                    it.orderCode = orderCode
                                    resultList.add(CreditSubsidyWrapper.AuroraSubsidyDetailVisitable(it))
                                }
                                setData(resultList, true)
                            }
                        }
                        else -> {
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                val resultList = mutableListOf<CreditSubsidyWrapper.CreditSubsidyVisitable>()

                                list.forEach {
                                    it.orderCode = orderCode
                                    resultList.add(CreditSubsidyWrapper.AuroraSubsidyDetailVisitable(it))
                                }
                                setData(resultList, false)
                            }
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun initLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(requireContext())

    /**
     * No divider or other decoration is added between rows.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<CreditSubsidyWrapper.CreditSubsidyVisitable, AbsWrapper.BaseViewHolder> =
        CreditSubsidyAdapter(support)

    override fun onItemClick(view: View, position: Int) {

        // The cast holds because requestList adds only AuroraSubsidyDetailVisitable items. A tap
        // on an item whose product is null does nothing.
        val sales = adapter.items[position] as CreditSubsidyWrapper.AuroraSubsidyDetailVisitable

        sales.product?.let {
            // The saved store address id is sent as SHIPMENT_ADDRESS_ID, along with the item's
            // order code and status and flags marking a store-side view.
            val addressIdStores =
                PreferenceUtil.getString(requireContext(), "SETTING_STORE_ADDRESS_ID")

            val args = Bundle()
            args.putString("ID", it.orderCode)
            args.putString("SHIPMENT_ADDRESS_ID", addressIdStores)
            args.putBoolean("HIDE_MENU", true)
            args.putBoolean("FROM_STORE", true)
            args.putInt("STATE", it.orderStatus)
            launchActivity(OrderWaitSureDetailActivity::class.java, args)
        }
    }

    override fun injectListener() {
    }

    fun checkLogistics() {

        val args = Bundle()
        val logisticsNumbers = shipmentNumber ?: ""
        // "A,B" becomes [A, B] and shows the picker, "A" becomes [A] and opens directly, and an
        // empty value becomes [""].
        val numberList = if (logisticsNumbers.contains(",")) {
            logisticsNumbers.split(",")
        } else {
            listOf(logisticsNumbers)
        }

        if (numberList.size > 1) {
            // activity!! throws if the fragment is no longer attached.
            AlertDialog.Builder(activity!!)
                .setTitle("选择物流单号")
                .setSingleChoiceItems(numberList.toTypedArray(), -1) { dialog, which ->
                    args.putString("PARAMS", numberList[which])
                    launchActivity(LogisticsActivity::class.java, args)
                    dialog.dismiss()
                }
                .create().show()
        } else {
            args.putString("PARAMS", logisticsNumbers)
            launchActivity(LogisticsActivity::class.java, args)
        }
    }

    /**
     * Runs at construction: paging starts at 1 and load-more is switched off, so the list is
     * reloaded through refresh.
     */
    init {
        setPage(1)
        noLoadMore()
        disableLoadMore()
    }

}
