/*
 * Requests share parameters from the config service and hands them to the UI through one LiveData,
 * created on the first shareSystem call. Later calls reuse that instance, so each response
 * replaces the previous value.
 */
package app.common.viewmodel.collect

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.ShareEntity
import com.quatetix.common.entity.req.ShareReq

class ShareViewModel : BaseViewModel() {

    private var entity: MutableLiveData<ShareEntity>? = null

    private fun requestShare(shareReq: ShareReq) {
        ApiCreate.createIicService(CommonApi::class.java)
                .getShareParam(shareReq)
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<ShareEntity>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }

                    override fun onData(shareEntity: ShareEntity) {
                        // entity is assigned in shareSystem before any request starts, so the safe
                        // call always finds it set.
                        entity?.postValue(shareEntity)
                    }
                })
    }

    fun shareSystem(req: ShareReq): MutableLiveData<ShareEntity> {
        if (entity == null) {
            entity = MutableLiveData()
        }
        requestShare(req)
        // Cannot be null here because the check above assigns it when missing.
        return entity!!
    }

    // ShareDialogFragment calls it share.
    fun share(req: ShareReq) = shareSystem(req)
}
