package com.quatetix.centre.ui.login

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import com.quatetix.common.entity.ForgetPswEntity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.req.ForgetPswReq
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.UpdateMobileReq
import io.reactivex.disposables.Disposable

/**
 * Stands for the missing view model of the sign-in screens of this package (account and SMS
 * login, registration, new password): login, send code and reset password, with the loading
 * dialog shown while a request runs (showDialog of BaseViewModel).
 */
class LoginViewModel : BaseViewModel() {

    /** The signed-in member (its token is already stored, as app.login.LoginViewModel does). */
    val loginResult = MutableLiveData<LoginEntity>()

    /** The failure message of a login. */
    val toastMessage = MutableLiveData<String>()

    /** The SMS login reads the signed-in member under this name. */
    val forgetInfo get() = loginResult

    /** The SMS login reads the failure message under this name. */
    val loginInfo get() = toastMessage

    val loading get() = subscribeDialog()

    private val forgetResult = MutableLiveData<ForgetPswEntity>()

    fun login(req: LoginReq) {
        ApiCreate.createIicService(AuroraApi::class.java).login(req)
            .compose(RxSchedulers.applySchedulers())
            .map(app.login.LoginViewModel.LoginTokenSaver)
            .subscribe(object : ResponseDataObserver<LoginEntity>(compositeDisposable()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    postDialog(true)
                }

                override fun onData(t: LoginEntity) {
                    postDialog(false)
                    loginResult.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postDialog(false)
                    toastMessage.value = apiThrowable.message
                }
            })
    }

    /** Sends a verification code of type [code] (01 register, 03 login, 06 reset password) to [phone]. */
    fun getPhoneCode(phone: String, code: String): MutableLiveData<Boolean> {
        ApiCreate.createIicService(AuroraApi::class.java).getMsgNumber(CodeReq(phone, code))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(onRequestCodeNextState())
        return subscribeCodeState()
    }

    /** Binds the member to a new phone number (checked by its SMS code and the login password). */
    fun updateBindingMobile(req: UpdateMobileReq): MutableLiveData<Boolean> {
        ApiCreate.createIicService(AuroraApi::class.java).updateBindingMobile(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(onRequestNextState())
        return subscribeState()
    }

    fun forgetPsw(forgetPswReq: ForgetPswReq): MutableLiveData<ForgetPswEntity> {
        ApiCreate.createIicService(AuroraApi::class.java).forgetPassword(forgetPswReq)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ForgetPswEntity>(compositeDisposable()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    postDialog(true)
                }

                override fun onData(t: ForgetPswEntity) {
                    postDialog(false)
                    forgetResult.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postDialog(false)
                    ToastHelper.showShort(apiThrowable.localizedMessage)
                }
            })
        return forgetResult
    }
}
