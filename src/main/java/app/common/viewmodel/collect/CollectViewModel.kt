/*
 * Keeps the shared UI state of a collection screen as LiveData and runs three collection requests:
 * the category list, pinning to top and cancelling collected items. Plain setters use postValue,
 * so any thread may call them, and observers get the value on the main thread. Each public request
 * method starts an Rx call and returns a LiveData owned by this model at once; onData fills it
 * later. The same instance is returned on every call, so a new observer first receives the last
 * stored result. Request failures go to postError, except cancel failures, which go to
 * removeError.
 */
package app.common.viewmodel.collect

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.category.MenuEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.CancelCollectReq
import com.quatetix.common.entity.req.CollectCategoryReq
import com.quatetix.common.entity.req.TopOrderReq
import com.quatetix.common.widget.drop.CollectCategoryListEntity

class CollectViewModel : BaseViewModel() {
    /**
     * Edit-mode flag, set by postEdit. The getters expose the MutableLiveData itself, so callers
     * can also set values directly.
     */
    private val edit = MutableLiveData<Boolean>()
    private val allCheck = MutableLiveData<Boolean>()
    private val cancelAllCheck = MutableLiveData<Boolean>()
    /**
     * No meaning for the Int is fixed here; postDelete stores whatever number the caller passes.
     */
    private val deleteState = MutableLiveData<Int>()

    private var topState = MutableLiveData<Boolean>()
    private var cancelState = MutableLiveData<Boolean>()
    private var categoryListEntity = MutableLiveData<CollectCategoryListEntity>()
    private var filter = MutableLiveData<MenuEntity>()

    private val search = MutableLiveData<String>()
    private val sortId = MutableLiveData<String>()
    private val supplySearch = MutableLiveData<String>()

    /**
     * Filled only by cancel failures and by postRemoveError, and kept apart from the general error
     * stream of postError.
     */
    private val removeError = MutableLiveData<String>()

    fun getEdit(): MutableLiveData<Boolean> {
        return edit
    }

    fun getAllCheck(): MutableLiveData<Boolean> {
        return allCheck
    }

    fun getCancelAllCheck(): MutableLiveData<Boolean> {
        return cancelAllCheck
    }

    fun getDeleteState(): MutableLiveData<Int> {
        return deleteState
    }

    fun subscribeFilter(): MutableLiveData<MenuEntity> {
        return filter
    }

    fun subscribeSupplySearch(): MutableLiveData<String> {
        return supplySearch
    }

    fun subscribeSearch(): MutableLiveData<String> {
        return search
    }

    fun subscribeRemoveError(): MutableLiveData<String> {
        return removeError
    }

    fun subscribeSortId(): MutableLiveData<String> {
        return sortId
    }

    fun postEdit(flag: Boolean) {
        edit.postValue(flag)
    }

    fun postAllCheck(flag: Boolean) {
        allCheck.postValue(flag)
    }

    fun isCancelAllCheck(flag: Boolean) {
        cancelAllCheck.postValue(flag)
    }

    fun postSearch(value: String) {
        search.postValue(value)
    }

    fun postSupplySearch(value: String) {
        supplySearch.postValue(value)
    }

    /**
     * A null argument is posted as is, so observers of sortId can receive null.
     */
    fun postSortId(sortId: String?) {
        this.sortId.postValue(sortId)
    }

    fun postRemoveError(tips: String?) {
        removeError.postValue(tips)
    }

    private fun requestCategory(collectCategoryReq: CollectCategoryReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .getCollectProductTypeList(collectCategoryReq)
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<CollectCategoryListEntity>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        // Prefers localizedMessage and falls back to message when that is null.
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }

                    override fun onData(collectCategoryListEntity: CollectCategoryListEntity) {
                        categoryListEntity.postValue(collectCategoryListEntity)
                    }
                })
    }

    /**
     * Returns before the response arrives. Two quick calls both write into categoryListEntity, so
     * observers end with whichever response posts last.
     */
    fun collectCategory(req: CollectCategoryReq): MutableLiveData<CollectCategoryListEntity> {
        requestCategory(req)
        return categoryListEntity
    }

    /**
     * Same flow as requestCategory: the server's Boolean answer for the pin request lands in
     * topState.
     */
    private fun requestTop(topOrderReq: TopOrderReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .topCollection(topOrderReq)
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<Boolean>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }

                    override fun onData(aBoolean: Boolean) {
                        topState.postValue(aBoolean)
                    }
                })
    }

    fun collectTop(req: TopOrderReq): MutableLiveData<Boolean> {
        requestTop(req)
        return topState
    }

    /**
     * Sends the given ids with the user id read from BaseConfig.AppConfig and a fixed third
     * request field of 2.
     */
    private fun requestCancel(supplySearcId: List<String>) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .cancelCollection(CancelCollectReq(BaseConfig.AppConfig.getCurrentUserId(), supplySearcId, 2))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<Boolean>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        // Goes to removeError rather than postError, so the screen can tell failed
                        // removals apart from other request errors.
                        postRemoveError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }

                    override fun onData(aBoolean: Boolean) {
                        cancelState.postValue(aBoolean)
                    }
                })
    }

    /**
     * Returns cancelState right away. It later holds the Boolean from the server, and on failure
     * it keeps its previous value.
     */
    fun collectCancel(req: List<String>): MutableLiveData<Boolean> {
        requestCancel(req)
        return cancelState
    }

    fun postFilter(entity: MenuEntity) {
        this.filter.postValue(entity)
    }

    fun postDelete(state: Int) {
        deleteState.postValue(state)
    }
}
