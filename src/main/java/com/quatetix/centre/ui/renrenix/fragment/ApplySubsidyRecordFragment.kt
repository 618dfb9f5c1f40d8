/*
 * Shows a paged list of withdrawal records, loaded straight from AuroraApi rather than through its
 * view model. requestList fetches one page for the store in BaseConfig and wraps each record in a
 * SubsidyVisitable for the RenreNixFactory passed to the base class. It then hands the page to
 * updateList, and a failed call is shown with showError.
 */
package com.quatetix.centre.ui.renrenix.fragment

import app.renrenix.wrapper.RenreNixWrapper.RenreNixFactory
import app.renrenix.wrapper.RenreNixWrapper.SubsidyVisitable
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.ApplySubsidyRecordEntity
import com.quatetix.common.entity.req.GrowPlanWithdrawLogReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi
import app.base.BaseViewModel
import com.quatetix.common.ui.CommonLazyResumeSmartRefreshFragment

class ApplySubsidyRecordFragment : CommonLazyResumeSmartRefreshFragment<BaseViewModel>(RenreNixFactory()) {

    override fun injectListener() {}
    
    override fun bindLiveData() {}

    override fun requestList(index: Int) {
        // The request carries the store name, the requested page index and the page size held by
        // the base fragment.
        ApiCreate.createIicService(AuroraApi::class.java)
            .getWithdrawList(req = GrowPlanWithdrawLogReq(
                BaseConfig.storeName, index, size
            )).compose(RxSchedulers.ApiSchedulers.io())
            .subscribe(object : ResponseDataObserver<List<ApplySubsidyRecordEntity>>(compositeDisposable) {
                override fun onData(t: List<ApplySubsidyRecordEntity>) {
                    val list = mutableListOf<SubsidyVisitable>()
                    // An empty response still reaches updateList, so a first-page refresh with no
                    // records clears the list.
                    t.forEach { list.add(SubsidyVisitable(it)) }
                    // Replace the list when the first page was requested, append otherwise
                    updateList(list, page == index)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    showError(apiThrowable.message)
                }
            })
    }

    /**
     * A plain BaseViewModel is enough because no LiveData is bound here.
     */
    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }
}
