/*
 * Holds the LiveData channels a screen observes: loading dialog, reload, error, empty, two boolean
 * states and an int. It also holds one CompositeDisposable for subscriptions, cleared in
 * onCleared. The two observer factories build request observers that get the composite, show the
 * dialog on subscribe, store the response's value in state or codeState, and hide the dialog on
 * data or on failure. Every post method and observer callback assigns value, which LiveData only
 * accepts on the main thread.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver as OnRequestNext
import app.util.ToastHelper
import com.quatetix.common.entity.ResponseSuccessEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
open class BaseViewModel : ViewModel() {

    //通知转圈圈
    val showDialog = MutableLiveData<Boolean>()

    //通知重新加载数据
    private val reLoad = MutableLiveData<Boolean>()

    //通知错误
    val error = MutableLiveData<String>()

    //通知空白
    val empty = MutableLiveData<Boolean>()

    /**
     * Written by observers from onRequestNextState, and exposed through getState and
     * subscribeState.
     */
    protected val state = MutableLiveData<Boolean>()

    /**
     * Written only by observers from onRequestCodeNextState.
     */
    protected val codeState = MutableLiveData<Boolean>()

    val intValue = MutableLiveData<Int>()

    // 统一管理订阅，在 onCleared 时释放
    protected val compositeDisposable: CompositeDisposable by lazy {
        // Created on first access. onCleared calls clear on it, which creates it if nothing used
        // it before.
        CompositeDisposable()
    }

    protected fun compositeDisposable(): CompositeDisposable = compositeDisposable

    // The view models also name it getCompositeDisposable().
    @JvmName("compositeDisposableOf")
    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    /**
     * The protected properties state and compositeDisposable already have the JVM getters getState
     * and getCompositeDisposable, so these functions are renamed for the JVM to avoid a signature
     * clash.
     */
    @JvmName("stateOf")
    fun getState(): MutableLiveData<Boolean> = state

    /**
     * Each call returns a new observer, so each request should get its own.
     */
    fun onRequestCodeNextState() =
        object : OnRequestNext<ResponseSuccessEntity>(compositeDisposable()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                postDialog(true)
            }

            override fun onData(t: ResponseSuccessEntity) {
                // The response's value becomes codeState. On failure codeState is left unchanged.
                codeState.value = t.value
                postDialog(false)
            }

            override fun onFailure(apiThrowable: ApiException) {
                // The dialog is hidden before the failure message is toasted.
                postDialog(false)
                ToastHelper.showShort(apiThrowable.localizedMessage)
            }
        }

    fun onRequestNextState() =
        object : OnRequestNext<ResponseSuccessEntity>(compositeDisposable()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                postDialog(true)
            }

            override fun onData(t: ResponseSuccessEntity) {
                state.value = t.value
                postDialog(false)
            }

            override fun onFailure(apiThrowable: ApiException) {
                postDialog(false)
                ToastHelper.showShort(apiThrowable.localizedMessage)
            }
        }

    // The names the view models call the two observers above by
    fun createLoadingObserver() = onRequestCodeNextState()

    fun createStateObserver() = onRequestNextState()

    /**
     * Posts true only. Nothing here resets empty to false.
     */
    fun postEmpty() {
        empty.value = true
    }

    fun subscribeCodeState(): MutableLiveData<Boolean> = codeState

    fun subscribeDialog(): MutableLiveData<Boolean> = showDialog

    fun subscribeEmpty(): MutableLiveData<Boolean> = empty

    fun subscribeError(): MutableLiveData<String> = error

    fun subscribeIntValue(): MutableLiveData<Int> = intValue

    fun subscribeReLoad(): MutableLiveData<Boolean> = reLoad

    fun subscribeState(): MutableLiveData<Boolean> = state

    fun postReload(isLoad: Boolean) {
        reLoad.value = isLoad
    }

    fun postError(msg: String?) {
        error.value = msg
    }

    fun postDialog(isShow: Boolean) {
        showDialog.value = isShow
    }

    fun postIntValue(value: Int) {
        intValue.value = value
    }

    fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun onCleared() {
        // clear disposes every added subscription and leaves the composite usable, unlike dispose.
        compositeDisposable.clear()
        super.onCleared()
    }

}
