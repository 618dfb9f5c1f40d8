/*
 * Wraps each member request in one of two helpers: request hands the response data to a fresh
 * LiveData, and state turns a success entity into its Boolean value. Both subscribe through
 * observer, which, when its dialog flag is set, shows the loading dialog on subscribe and hides it
 * on data or failure, and which writes any failure message to the shared toast LiveData. Every
 * call makes its own result LiveData, so a screen must observe the one each call returns.
 */
package app.common.viewmodel.collect

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.api2.ConfigApi
import app.media.MediaViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.IdentityEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.req.ArticleReq
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.req.FeedbackReq
import com.quatetix.common.entity.req.IdentityApproveReq
import com.quatetix.common.entity.req.LoginOutReq
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.req.UpdateMemberReq
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The member's own settings (the settings, feedback, personal-info and identity screens): each
 * call starts its request and answers a LiveData; the loading dialog follows showDialog, failures
 * go to toastMessage.
 */
class UserViewModel : MediaViewModel() {

    private val toast = MutableLiveData<String>()

    /**
     * loadingStatus and loadingState both return subscribeDialog, so a screen may use either name.
     */
    fun loadingStatus(): MutableLiveData<Boolean> = subscribeDialog()

    fun loadingState(): MutableLiveData<Boolean> = subscribeDialog()

    fun toastMessage(): MutableLiveData<String> = toast

    /**
     * Articles load without the loading dialog, since dialog is false here; a failure still
     * reaches toastMessage.
     */
    fun getArticles(req: ArticleReq): MutableLiveData<List<ArticleEntity>> =
        request(ApiCreate.createIicService(ConfigApi::class.java).getArticleList(req), false)

    /** 注销账号 */
    fun destroyAccount(): MutableLiveData<ResponseSuccessEntity> =
        request(ApiCreate.createIicService(AuroraApi::class.java).updateMemberDeleted(MemberReq()))

    fun loginOut(req: LoginOutReq): MutableLiveData<ResponseSuccessEntity> =
        request(ApiCreate.createIicService(AuroraApi::class.java).loginOut(req))

    fun submitFeedback(req: FeedbackReq): MutableLiveData<Boolean> =
        state(ApiCreate.createIicService(AuroraApi::class.java).addSuggestion(req))

    fun updateMember(req: UpdateMemberReq): MutableLiveData<Boolean> =
        state(ApiCreate.createIicService(AuroraApi::class.java).updateMember(req))

    /** 实名认证: the form sent for checking; the SMS code goes to the card's phone first (type 07). */
    fun checkIdentity(req: IdentityApproveReq): MutableLiveData<Boolean> =
        state(ApiCreate.createIicService(AuroraApi::class.java).checkMemberIdentity(req))

    /**
     * Reports only whether the send succeeded; state maps the response to a Boolean, so the code
     * itself never reaches the app.
     */
    fun sendCode(phone: String): MutableLiveData<Boolean> =
        state(ApiCreate.createIicService(AuroraApi::class.java).getMsgNumber(CodeReq(phone, "07")))

    fun queryIdentity(req: MemberReq): MutableLiveData<IdentityEntity> =
        request(ApiCreate.createIicService(AuroraApi::class.java).getMemberIdentityMessage(req))

    /**
     * Maps the success entity to its value field, the Boolean the caller's LiveData carries; the
     * dialog is always shown for these calls.
     */
    private fun state(call: Observable<ResponseEntity<ResponseSuccessEntity>>): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        call.compose(RxSchedulers.applySchedulers())
            .subscribe(observer(result, true) { it.value })
        return result
    }

    private fun <T> request(call: Observable<ResponseEntity<T>>, dialog: Boolean = true): MutableLiveData<T> {
        val result = MutableLiveData<T>()
        call.compose(RxSchedulers.applySchedulers())
            .subscribe(observer(result, dialog) { it })
        return result
    }

    /**
     * On failure the result LiveData is never set, so its observers get nothing and the message
     * shows only through toastMessage; a later failure replaces the earlier message in toast.
     */
    private fun <T, R> observer(result: MutableLiveData<R>, dialog: Boolean, map: (T) -> R) =
        object : ResponseDataObserver<T>(compositeDisposable) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The dialog opens as the request subscribes, before any response, and onData or
                // onFailure below closes it under the same flag.
                if (dialog) postDialog(true)
            }

            override fun onData(data: T) {
                if (dialog) postDialog(false)
                result.value = map(data)
            }

            override fun onFailure(e: ApiException) {
                if (dialog) postDialog(false)
                toast.value = e.message
            }
        }
}
