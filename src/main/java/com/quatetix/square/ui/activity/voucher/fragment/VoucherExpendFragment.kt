/*
 * Lists the spending records of health-coupon vouchers, one page at a time, on top of a
 * refreshable list fragment. requestList fetches a page of account records. It wraps each record
 * in a VoucherExpend item and hands the items to setData: page 1 replaces the list and later pages
 * are appended. Empty pages end paging instead, and failures go to postError. injectListener
 * starts the first load.
 */
package com.quatetix.square.ui.activity.voucher.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.AuroraApi
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountRecordReq
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.DateUtils
import app.square.adapter.VoucherExpendAdapter
import app.square.wrapper.VoucherExpendWrapper

internal class VoucherExpendFragment: SmartRefreshFragment<VoucherExpendWrapper.ListVisitable, BaseViewModel>(1,true){

    /**
     * index is the page number, and page 1 is treated as a fresh load.
     */
    override fun requestList(index: Int) {
        // Requests records of the health-coupon account type dated between a fixed early time and
        // now, with page index and a page size of 10.
        val req=AccountRecordReq(null
            ,AccountTypeEnum.ZONE_HEALTH_COUPON.values.toString(),
            null,
            null,
            0,
            DateUtils.getNowDateTime(),
            "1990-01-01 10:10:10",
            index,
            10)
        // The observer shares compositeDisposable with the fragment, so this request is held with
        // the fragment's other subscriptions.
        ApiCreate.createIicService(AuroraApi::class.java)
            .getAccountRecordPage(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object  :ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
                override fun onData(t: AccountRecordListEntity) {
                    val list = t.accountRecordList
                    // Later pages append. An empty one calls finishLoadMore, so for example an
                    // empty page 3 stops further loading.
                    if (index != 1) {
                        if (list == null || list.isEmpty()) {
                            finishLoadMore()
                        } else {
                            val wrappers = mutableListOf<VoucherExpendWrapper.ListVisitable>()
                            for (bean in list) {
                                val wrapper = VoucherExpendWrapper.VoucherExpend(bean)
                                wrappers.add(wrapper)
                            }
                            // false appends these items below those already shown.
                            setData(wrappers, false)
                        }
                    }else {
                        // An empty first page calls setIndex and never reaches setData.
                        if (list == null || list.isEmpty()) {
                            setIndex()
                        } else {
                            val wrappers = mutableListOf<VoucherExpendWrapper.ListVisitable>()
                            for (bean in list) {
                                val wrapper = VoucherExpendWrapper.VoucherExpend(bean)
                                wrappers.add(wrapper)
                            }
                            // true replaces the current list with this first page.
                            setData(wrappers, true)
                        }
                    }
                }
                override fun onFailure(apiThrowable: ApiException) {
                    this@VoucherExpendFragment.postError(apiThrowable.message)
                }

            })
    }

    override fun injectListener() {
        // Asks the base fragment to reload, which triggers the first page request.
        postReload(true)
    }

    override fun bindLiveData() {

    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<VoucherExpendWrapper.ListVisitable, AbsWrapper.BaseViewHolder> {

        return VoucherExpendAdapter(support)

    }

    override fun initLayoutManager(): LinearLayoutManager {

        return LinearLayoutManager(requireContext())
    }

    /**
     * Returning null supplies no item decoration for the list.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
