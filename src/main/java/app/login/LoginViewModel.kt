/*
 * Sends login and account-credential requests through MemberApi and hands the results to screens
 * through LiveData. Each public method starts one request through a private helper and returns the
 * LiveData its result is meant for, so callers observe that object instead of waiting on the call.
 * Every request builds a service, applies RxSchedulers and subscribes an observer. The inline
 * observers show the loading dialog while the request runs. Login also stores the returned token
 * in the local Room database before its result reaches the observer.
 */
package app.login

import androidx.lifecycle.MutableLiveData

import com.quatetix.common.entity.ForgetPswEntity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.po.TokenEntity
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.req.ForgetPswReq
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.PayPasswordReq
import com.quatetix.common.entity.req.UpdateMobileReq
import com.quatetix.common.entity.req.UpdatePayPasswordReq
import com.quatetix.common.entity.req.UpdatePwdReq
import com.quatetix.common.room.AppDataBase

import app.api.ApiCreate
import app.api2.AuroraApi as MemberApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class LoginViewModel : BaseViewModel() {
    /**
     * The request runs asynchronously, so codeState is returned before any response has arrived.
     */
    fun subscribeCode(phone: String, code: String): MutableLiveData<Boolean> {
        getPhoneCode(phone, code)
        return codeState
    }

    /**
     * updatePhone, resetPayPwd and updatePay all return the same inherited state object, which is
     * shared across these requests.
     */
    fun updatePhone(req: UpdateMobileReq): MutableLiveData<Boolean> {
        updateBindingMobile(req)
        return state
    }

    /**
     * Shares forgetInfo with forgetPsw, so password-change and forgot-password results land on one
     * LiveData.
     */
    fun updatePwd(req: UpdatePwdReq): MutableLiveData<ForgetPswEntity> {
        updatePassword(req)
        return forgetInfo
    }

    /**
     * A type of 0 calls setPayPassword through findPay. Any other value, such as 1 or -1, calls
     * findPayPassword through resetPay. Both paths subscribe createStateObserver and return state.
     */
    fun resetPayPwd(req: PayPasswordReq,type: Int): MutableLiveData<Boolean> {
        if (type==0){
            findPay(req)
        }else{
            resetPay(req)
        }
        return state
    }


    fun updatePay(req: UpdatePayPasswordReq): MutableLiveData<Boolean> {
        updatePayPwd(req)
        return state
    }

    fun forgetPsw(req: ForgetPswReq): MutableLiveData<ForgetPswEntity> {
        forget(req)
        return forgetInfo
    }

    /**
     * Private, so only the observers below write it. They use setValue, which LiveData permits
     * only on the main thread.
     */
    private val forgetInfo = MutableLiveData<ForgetPswEntity>()

    val loginInfo = MutableLiveData<LoginEntity>()

    /**
     * Receives the exception message when login fails, where the other requests show a toast
     * instead.
     */
    val loginFail = MutableLiveData<String>()


    /**
     * Returns nothing, so callers must observe loginInfo and loginFail directly.
     */
    fun login(req: LoginReq) {
        systemLogin(req)
    }

    // 发送验证码
    private fun getPhoneCode(phone: String, code: String) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        service.getMsgNumber(CodeReq(phone, code))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(createLoadingObserver())

    }

    // 绑定手机号码
    private fun updateBindingMobile(req: UpdateMobileReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        service.updateBindingMobile(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }

    // 修改用户密码
    private fun updatePassword(req: UpdatePwdReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        service.updateMemberPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<ForgetPswEntity>(compositeDisposable) {
                    // Shows the loading dialog once the subscription starts. Both onData and
                    // onFailure hide it again.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        postDialog(true)
                    }

                    override fun onData(t: ForgetPswEntity) {
                        postDialog(false)
                        forgetInfo.setValue(t)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postDialog(false)
                        ToastHelper.showShort(apiThrowable.localizedMessage)
                    }
                })
    }

    // 设置用户支付密码
    private fun findPay(req: PayPasswordReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        // Reached from resetPayPwd only when type is 0.
        service.setPayPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }

    // 修改用户支付密码
    private fun updatePayPwd(req: UpdatePayPasswordReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        service.updatePayPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }


    // 重置支付密码
    private fun resetPay(req: PayPasswordReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        // Reached from resetPayPwd for any type other than 0.
        service.findPayPassword(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    // 用户忘记密码
    private fun forget(req: ForgetPswReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        service.forgetPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<ForgetPswEntity>(compositeDisposable) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        postDialog(true)
                    }

                    // Handled the same way as updatePassword, and writes into the same forgetInfo.
                    override fun onData(t: ForgetPswEntity) {
                        postDialog(false)
                        forgetInfo.setValue(t)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postDialog(false)
                        ToastHelper.showShort(apiThrowable.localizedMessage)
                    }
                })
    }

    /**
     * Saves the login token as a side effect of mapping and returns the response unchanged. When
     * obj is null, nothing is written. A null serverCode is stored as an empty string, so a
     * response that has memberNo but no serverCode still produces a row.
     */
    object LoginTokenSaver : Function<ResponseEntity<LoginEntity>, ResponseEntity<LoginEntity>> {
        override fun apply(response: ResponseEntity<LoginEntity>): ResponseEntity<LoginEntity> {
            response.obj?.apply {
                AppDataBase.getInstance().tokenDao.let { dao ->
                    dao.insert(TokenEntity(memberNo, serverCode ?: ""))
                }
            }
            return response
        }

    }

    // 登录
    private fun systemLogin(req: LoginReq) {
        val service = ApiCreate.createIicService(MemberApi::class.java)
        // The map step comes before the observer, so the token row is inserted before loginInfo is
        // set. An exception thrown by the insert ends the stream with an error instead of
        // delivering data.
        service.login(req)
                .map(LoginTokenSaver) // 保存登录用户产生的 token 到本地数据库
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<LoginEntity>(compositeDisposable) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        postDialog(true)
                    }

                    override fun onData(t: LoginEntity) {
                        postDialog(false)
                        loginInfo.setValue(t)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postDialog(false)
                        // Passes message rather than localizedMessage, and leaves displaying it to
                        // whoever observes loginFail.
                        loginFail.setValue(apiThrowable.message)
                    }
                })

    }
}
