/*
 * Fetches, creates, edits, deletes and reads back return addresses, and saves store addresses, by
 * calling remote services and publishing results into LiveData. Each public method starts a
 * request and returns a holder right away; the result arrives later through postValue. The list
 * and detail reads each have their own holder, while every write returns the same shared `state`.
 * Errors from the list and detail reads only raise a toast and leave the previous value in place.
 */
package app.supply.address

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.api2.ShopService
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.supply.api.ReturnOrderApi
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.req.AddAddressDReq
import com.quatetix.common.entity.shopcart.req.AddHealthAddressReq
import com.quatetix.common.entity.square.supply.AddressDetailsEntity
import com.quatetix.common.entity.square.supply.AddressEntity
import com.quatetix.common.entity.square.supply.ReturnAddressEntity
import okhttp3.RequestBody

class AddressViewModel : BaseViewModel() {

    /**
     * Holds the latest page only: each successful load replaces the value instead of appending to
     * it.
     */
    private var addressList = MutableLiveData<List<AddressEntity>>()
    private var entity = MutableLiveData<AddressDetailsEntity>()
    /**
     * Plain Boolean channel set by postBack and exposed by requireCompositeDisposable; no request
     * in this class writes to it.
     */
    private var back = MutableLiveData<Boolean>()

    /**
     * Each call issues a new request but returns the same object every time, so a caller can
     * observe once and call again for further pages.
     */
    fun getAddressList(type: Int, memberNo: String, page: Int): MutableLiveData<List<AddressEntity>> {
        loadAddressList(type, memberNo, page)
        return addressList
    }

    private fun loadAddressList(type: Int, memberNo: String, page: Int) {
        // The page size is fixed at 10 here, whatever size the calling screen uses.
        ApiCreate.createIicService(ReturnOrderApi::class.java)
            .getBusinessReturnAddressPage(FormUtils.getRequestBody(mapOf("type" to type, "memberNo" to memberNo, "pageNo" to page, "pageSize" to 10)))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ReturnAddressEntity>(compositeDisposable) {
                override fun onData(t: ReturnAddressEntity) {
                    // A null list in the response is published as an empty list, so observers get
                    // an empty page instead of null.
                    addressList.postValue(t.list ?: emptyList())
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure nothing is posted, so observers keep whatever list they last
                    // received.
                    ToastHelper.show(apiThrowable.localizedMessage)
                }
            })
    }

    fun requireCompositeDisposable(): MutableLiveData<Boolean> {
        return back
    }

    fun postBack(b: Boolean) {
        back.postValue(b)
    }

    /**
     * Saves a store address through ShopService rather than ReturnOrderApi, yet returns the same
     * `state` as the return-address writes.
     */
    fun resetStoreAddress(req: AddHealthAddressReq): MutableLiveData<Boolean> {
        postHealthAddress(req)
        return state
    }

    private fun postHealthAddress(req: AddHealthAddressReq) {
        val service = ApiCreate.createIicService(ShopService::class.java)
        service.addMemberAddress(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestAddAddress(body: RequestBody) {
        val service = ApiCreate.createIicService(ReturnOrderApi::class.java)
        service.addBusinessReturnAddressWithResult(body)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestUpdateAddress(body: RequestBody) {
        val service = ApiCreate.createIicService(ReturnOrderApi::class.java)
        service.updateBusinessReturnAddress(body)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestDefaultAddress(req: AddAddressDReq) {
        // Default marking goes through AuroraApi with a typed request object, unlike add, update
        // and delete, which take a prebuilt RequestBody.
        val service = ApiCreate.createIicService(AuroraApi::class.java)
        service.setDefaultMemberAddress(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestDelete(body: RequestBody) {
        val service = ApiCreate.createIicService(ReturnOrderApi::class.java)
        service.deleteBusinessReturnAddress(body)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestAddressDetail(body: RequestBody) {
        val service = ApiCreate.createIicService(ReturnOrderApi::class.java)
        service.getBusinessReturnAddressById(body)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AddressDetailsEntity>(compositeDisposable) {
                override fun onData(t: AddressDetailsEntity) {
                    // Details get their own holder, so a detail result never mixes with the write
                    // results returned as `state`.
                    entity.postValue(t)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.localizedMessage)
                }
            })
    }

    /**
     * Returns the shared `state` rather than a per-call holder, so concurrent writes report into
     * one object.
     */
    fun addAddress(obj: RequestBody): MutableLiveData<Boolean> {
        requestAddAddress(obj)
        return state
    }

    fun updateAddress(obj: RequestBody): MutableLiveData<Boolean> {
        requestUpdateAddress(obj)
        return state
    }

    fun setDefaultAddress(obj: AddAddressDReq): MutableLiveData<Boolean> {
        requestDefaultAddress(obj)
        return state
    }

    fun deleteAddress(obj: RequestBody): MutableLiveData<Boolean> {
        requestDelete(obj)
        return state
    }

    fun addressDetail(obj: RequestBody): MutableLiveData<AddressDetailsEntity> {
        requestAddressDetail(obj)
        return entity
    }

}
