/*
 * Loads a member's sign-in history and submits a sign-in, exposing each result through LiveData.
 * The history LiveData is created once with the view model, and each history call refetches into
 * it. Sign submissions report to the inherited state LiveData through createStateObserver.
 * Subscriptions are added to compositeDisposable, and history failures go to postError.
 */
package centre.sign

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import com.quatetix.common.entity.SignEntity
import com.quatetix.common.entity.req.AddSignReq
import com.quatetix.common.entity.req.MemberReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi as MemberApi
import app.base.BaseViewModel

class SignViewModel:BaseViewModel() {

    private var history = MutableLiveData<SignEntity>()

    fun signHistory(req: MemberReq):MutableLiveData<SignEntity>{
        history(req)
        return history
    }

    fun sign(req: AddSignReq):MutableLiveData<Boolean>{
        toSign(req)
        // Returns BaseViewModel's state rather than a LiveData made for this request.
        return state
    }

    // SignActivity's names: sign(MemberReq) reads the history, addSign signs today
    fun sign(req: MemberReq): MutableLiveData<SignEntity> = signHistory(req)

    /**
     * Overload resolution by argument type sends this to sign(AddSignReq), so it submits a sign-in
     * rather than reading history.
     */
    fun addSign(req: AddSignReq): MutableLiveData<Boolean> = sign(req)

    private fun history(req: MemberReq){
        ApiCreate.create(MemberApi::class.java)
            .getMemberSignDetail(req)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<SignEntity>(compositeDisposable){
                override fun onData(t: SignEntity) {
                    history.setValue(t)
                }
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    private fun toSign(req: AddSignReq){
        ApiCreate.create(MemberApi::class.java)
            .saveMemberSign(req)
            .compose(RxSchedulers.ioToMain())
            .subscribe(createStateObserver())
    }

}
