/*
 * Sends a signature contract to the shop service, either as a new contract or as an update, and
 * reports the outcome through the state and error LiveData inherited from MediaViewModel. Both
 * methods build the request, apply the shared schedulers and subscribe with an observer tied to
 * compositeDisposable. Because both write to the same two fields, an observer cannot tell from
 * those fields alone which call produced a value.
 */
package app.shopcart.health.viewmodel

import app.api.ApiCreate
import app.api2.ShopService as CartApi
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.shopcart.req.SignatureReq
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import app.media.MediaViewModel

class SigningViewModel : MediaViewModel() {
    private val mCartService: CartApi by lazy { ApiCreate.createIicService(CartApi::class.java) }

    fun addSignContract(req: SignatureReq) {
        mCartService.addSignContract(req)
            .compose(ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    // LiveData does not skip repeated values, so a second identical result is
                    // still delivered to observers.
                    state.value = t.value
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Posts the exception's toString() text rather than its message alone.
                    error.value = apiThrowable.toString()
                }
            })
    }

    fun changeSignContract(req: SignatureReq) {
        mCartService.updateSignContract(req)
            .compose(ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    state.value = t.value
                }
                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.toString()
                }
            })
    }
}
