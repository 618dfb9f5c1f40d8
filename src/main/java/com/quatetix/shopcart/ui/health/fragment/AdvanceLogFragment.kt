/*
 * Loads pages of the current user's health account records from the shop service and shows each
 * record as a row in a refreshable, load-more list. The base fragment calls requestListSafe with a
 * page index. The request runs on the shared schedulers and is tied to compositeDisposable. Its
 * result is wrapped into AdvanceLogVisitable rows and handed to replaceData, while failures go to
 * postError.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.annotation.SuppressLint
import android.view.View
import app.api.ApiCreate
import com.quatetix.common.entity.shopcart.req.HealthAccountListReq
import com.quatetix.common.entity.shopcart.res.HealthAccountRes
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import app.base.BaseViewModel
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.api.BaseConfig
import app.shopcart.health.wrapper.AdvanceLogWrapper
import app.shopcart.health.wrapper.AdvanceLogWrapper.AdvanceLogVisitable

class AdvanceLogFragment : CommonSmartRefreshFragment<BaseViewModel>(AdvanceLogWrapper.Factory(), enableLoadMore = true) {

    @SuppressLint("CheckResult", "LogNotTimber")
    override fun requestListSafe(index: Int) {
        // Only the user id, the index, a fixed timestamp string and 10 are set here; every other
        // field is passed as null.
        val request =HealthAccountListReq(BaseConfig.getCurrentUserId(), null, index, null, "1900-01-01 01:01:01", 10, null)
        ApiCreate.createIicService(ShopService::class.java).getHealthAccountList(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<HealthAccountRes>(compositeDisposable) {
                    override fun onData(result: HealthAccountRes) {
                        val recordList=result.healthAccountRecordList

                        val list = mutableListOf<AdvanceLogVisitable>()
                        // A null record list gives an empty list, which is still passed to
                        // replaceData.
                        recordList?.forEach {
                            list.add(AdvanceLogVisitable(it))
                        }
                        // The flag is true only for index 1, so index 2 passes false.
                        replaceData(list, index==1)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.message)
                    }
                })
    }

    override fun injectListener() {
    }

    override fun bindLiveData() {

    }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun onItemClick(view: View, position: Int) {

    }
}
