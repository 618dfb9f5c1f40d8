/*
 * Creates a recharge order on the server and hands the result to observers through LiveData.
 * rechargeMoney makes the LiveData on first use, starts a request and returns that same instance
 * every time, so an observer from an earlier call also gets later results. Results arrive on the
 * main thread, and failures go to postError.
 */
package centre.recharge

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import com.quatetix.common.entity.RechargeEntity
import com.quatetix.common.entity.req.RechargeReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ConfigApi as CommonApi
import app.base.BaseViewModel

class RechargeViewModel:BaseViewModel() {

    private var mEntity: MutableLiveData<RechargeEntity>? = null

    fun rechargeMoney(req: RechargeReq):MutableLiveData<RechargeEntity> {
        if(mEntity == null){
            mEntity = MutableLiveData()
        }
        recharge(req)
        return mEntity!!
    }

    private fun recharge(req: RechargeReq) {
        ApiCreate.create(CommonApi::class.java)
            .createRechargeOrder(req)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<RechargeEntity>(compositeDisposable){
                override fun onData(t: RechargeEntity) {
                    // setValue needs the main thread, which ioToMain provides.
                    mEntity?.setValue(t)
                }
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }
}
