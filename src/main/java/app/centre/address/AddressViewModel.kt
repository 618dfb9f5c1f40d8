/*
 * Backs the address screens. Each public method starts one network call and returns the LiveData
 * that the result will land in. Add, update, delete, set-default and store-reset calls report
 * through the shared state LiveData by way of createStateObserver; the list call fills mList and
 * the detail call fills entity. Because these LiveData objects outlive single calls, a newly
 * attached observer first receives the last value from an earlier call.
 */
package app.centre.address

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi as MemberApi
import app.api2.ShopService
import app.base.BaseViewModel
import app.util.ToastHelper
import com.quatetix.common.entity.AddressEntity
import com.quatetix.common.entity.ResponseAddressList
import com.quatetix.common.entity.req.AddAddressDReq
import com.quatetix.common.entity.req.AddAddressReq
import com.quatetix.common.entity.req.AddressLReq
import com.quatetix.common.entity.shopcart.req.AddHealthAddressReq

class AddressViewModel : BaseViewModel() {
    /**
     * Holds only the latest page; each response replaces it rather than appending, so the caller
     * must collect pages itself.
     */
    private var mList = MutableLiveData<List<AddressEntity?>?>()
    private var entity = MutableLiveData<AddressEntity?>()
    /**
     * Written only by postBack; none of the requests here touch it.
     */
    private var back = MutableLiveData<Boolean>()
    // The address screens' names for the loading dialog's state
    fun loadingState(): MutableLiveData<Boolean> = showDialog

    /**
     * The same showDialog object that loadingState() returns, exposed as a property.
     */
    val loading: MutableLiveData<Boolean> get() = showDialog

    /**
     * The same object that subscribeBack() returns.
     */
    val callBackData: MutableLiveData<Boolean> get() = back

    fun subscribeBack(): MutableLiveData<Boolean> {
        return back
    }

    fun postBack(back: Boolean) {
        // Sets value directly, so LiveData requires this to be called on the main thread.
        this.back.value = back
    }

    private fun requestAddAddress(req: AddAddressReq) {
        ApiCreate.createIicService(MemberApi::class.java)
            .addMemberAddress(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestUpdateAddress(req: AddAddressReq) {
        ApiCreate.createIicService(MemberApi::class.java)
            .updateMemberAddress(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun requestDeleteAddress(req: AddAddressDReq) {
        ApiCreate.createIicService(MemberApi::class.java)
            .deleteMemberAddress(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    /**
     * On failure a toast is shown and entity is left unchanged, so observers get no new value.
     */
    private fun requestAddressDetail(reqDelete: AddAddressDReq) {
        ApiCreate.createIicService(MemberApi::class.java)
            .getMemberAddressById(reqDelete)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :
                ResponseDataObserver<AddressEntity>(getCompositeDisposable()) {
                override fun onData(data: AddressEntity) {
                    entity.value = data
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.localizedMessage)
                }
            })
    }

    private fun requestAddressList(
        addressType: Int, memberNo: String,
        pageNo: Int
    ) {
        ApiCreate.createIicService(MemberApi::class.java)
            .getMemberAddressPage(
                AddressLReq(
                    addressType,
                    memberNo,
                    pageNo,
                    10
                )
            )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :
                ResponseDataObserver<ResponseAddressList>(getCompositeDisposable()) {
                override fun onData(data: ResponseAddressList) {
                    mList.value = data.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Passes localizedMessage to postError, falling back to message when it is
                    // null.
                    postError(
                        if (apiThrowable.localizedMessage != null) apiThrowable.localizedMessage else apiThrowable.message
                    )
                }
            })
    }

    private fun requestDefaultAddress(reqDelete: AddAddressDReq) {
        ApiCreate.createIicService(MemberApi::class.java)
            .setDefaultMemberAddress(reqDelete)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    fun addressList(
        addressType: Int, memberNo: String,
        pageNo: Int
    ): MutableLiveData<List<AddressEntity?>?> {
        // Returns mList right away; the page arrives later, when onData assigns it.
        requestAddressList(addressType, memberNo, pageNo)
        return mList
    }

    fun deleteAddress(obj: AddAddressDReq): MutableLiveData<Boolean> {
        requestDeleteAddress(obj)
        return state
    }

    private fun requestResetStore(reqDelete: AddHealthAddressReq) {
        // Goes through ShopService with a different request type, but still reports on the same
        // state LiveData as the member address calls.
        ApiCreate.createIicService(ShopService::class.java)
            .addMemberAddress(reqDelete)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    fun resetStoreAddress(obj: AddHealthAddressReq): MutableLiveData<Boolean> {
        requestResetStore(obj)
        // Shares state with add, update, delete and default, so overlapping calls cannot be told
        // apart by their result.
        return state
    }

    fun addAddress(obj: AddAddressReq): MutableLiveData<Boolean> {
        requestAddAddress(obj)
        return state
    }

    fun addressDetail(obj: AddAddressDReq): MutableLiveData<AddressEntity?> {
        requestAddressDetail(obj)
        return entity
    }

    fun updateAddress(obj: AddAddressReq): MutableLiveData<Boolean> {
        requestUpdateAddress(obj)
        return state
    }

    fun defaultAddress(obj: AddAddressDReq): MutableLiveData<Boolean> {
        requestDefaultAddress(obj)
        return state
    }
}
