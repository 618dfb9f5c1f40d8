/*
 * Backs the audit detail screen. Each public load or check call starts one request on the
 * AuroraApi service and at once returns a LiveData field that the response fills later. Every
 * observer is built with the shared compositeDisposable. Detail and category failures go to
 * postError. Failures of the two audit submissions go to checkError, which is read through
 * subscribeCheckError. Product and supply audits report into the same result LiveData.
 */
package app.audit.detail

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.AuditSupplyDetailEntity
import com.quatetix.common.entity.CheckProductDetailEntity
import com.quatetix.common.entity.CheckProductEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.SupplySortListEntity
import com.quatetix.common.entity.req.AuditSupplyDetailReq
import com.quatetix.common.entity.req.AuditSupplyReq
import com.quatetix.common.entity.req.CheckProductDetailReq
import com.quatetix.common.entity.req.CheckProductReq
import com.quatetix.common.entity.req.SortReq

/**
 * Audit detail view model
 */
class AuditDetailViewModel : BaseViewModel() {
    /**
     * Holds the productVerifyDTO taken from the detail response, not the whole response object.
     */
    private var entity: MutableLiveData<CheckProductEntity> = MutableLiveData()
    private var supplyEntity: MutableLiveData<AuditSupplyDetailEntity> = MutableLiveData()
    /**
     * This is the result of both checkProduct and checkSupply. An observer of either one sees the
     * outcome of whichever audit answered last.
     */
    private var checkProduct = MutableLiveData<Boolean>()
    /**
     * Error text for audit submissions only. Detail and category errors take the postError path
     * instead.
     */
    private var checkError = MutableLiveData<String>()
    private var category = MutableLiveData<SupplySortListEntity>()                      //分类

    fun subscribeCheckError(): MutableLiveData<String> {
        return checkError
    }

    /**
     * 请求产品详情
     */
    private fun product(req: CheckProductDetailReq) {
        ApiCreate.createIicService(AuroraApi::class.java).getProductVerify(req)
            .compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object : ResponseDataObserver<CheckProductDetailEntity>(compositeDisposable) {
                // These callbacks use setValue, which LiveData allows only on the main thread, so
                // they have to be delivered there.
                override fun onData(t: CheckProductDetailEntity) {
                    entity.value = t.productVerifyDTO
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // localizedMessage is tried first, and message is used only when it is null.
                    postError(msg = apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 获取详情
     */
    fun loadProductDetail(req: CheckProductDetailReq): MutableLiveData<CheckProductEntity> {
        // The same LiveData instance comes back on every call. A new observer first gets any
        // earlier value until this request's response replaces it.
        this.product(req)
        return entity
    }

    /**
     * 请求供应详情
     */
    private fun supply(req: AuditSupplyDetailReq) {
        ApiCreate.createIicService(AuroraApi::class.java).getBusinessInfo(req)
            .compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object :
                ResponseDataObserver<AuditSupplyDetailEntity>(compositeDisposable) {
                override fun onData(t: AuditSupplyDetailEntity) {
                    // Unlike the product detail, the supply response is stored whole.
                    supplyEntity.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(msg = apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 获取详情
     */
    fun loadSupplyDetail(req: AuditSupplyDetailReq): MutableLiveData<AuditSupplyDetailEntity> {
        this.supply(req)
        return supplyEntity
    }

    /**
     * 请求认证
     */
    private fun checkP(req: CheckProductReq) {
        ApiCreate.createIicService(AuroraApi::class.java).verifyProduct(req)
            .compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    checkProduct.value = t.value
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Unlike the load requests, an audit failure is set on checkError instead of
                    // being passed to postError.
                    checkError.value = apiThrowable.localizedMessage ?: apiThrowable.message
                }
            })
    }

    /**
     * 审核需求
     */
    fun checkProduct(req: CheckProductReq): MutableLiveData<Boolean> {
        this.checkP(req)
        return checkProduct
    }

    /**
     * 请求认证
     */
    private fun checkS(req: AuditSupplyReq) {
        ApiCreate.createIicService(AuroraApi::class.java).verifyBusiness(req)
            .compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(t: ResponseSuccessEntity) {
                    // This writes into checkProduct rather than a supply-specific field, which is
                    // why checkSupply returns that same LiveData.
                    checkProduct.value = t.value
                }

                override fun onFailure(apiThrowable: ApiException) {
                    checkError.value = apiThrowable.localizedMessage ?: apiThrowable.message
                }
            })
    }

    /**
     * 审核需求
     */
    fun checkSupply(req: AuditSupplyReq): MutableLiveData<Boolean> {
        // Calling again sends another verifyBusiness request. Each answer overwrites the shared
        // result.
        this.checkS(req)
        return checkProduct
    }

    /**
     * 请求需求分类
     */
    private fun category(isShop: Boolean, req: SortReq) {
        // isShop true asks for the product sort list and false for the industry list. For example,
        // loadCategory(false, req) calls getIndustryList.
        val observable =
            if (isShop) {
                ApiCreate.createIicService(AuroraApi::class.java).getProductSortList(req)
            } else {
                ApiCreate.createIicService(AuroraApi::class.java).getIndustryList(req)
            }
        observable.compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object :
                ResponseDataObserver<SupplySortListEntity>(compositeDisposable) {
                override fun onData(t: SupplySortListEntity) {
                    // Both category endpoints write here. With two requests in flight, the one
                    // that answers last decides the value.
                    category.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(msg = apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 获取需求分类
     */
    fun loadCategory(isShop: Boolean, req: SortReq): MutableLiveData<SupplySortListEntity> {
        // The caller picks the endpoint per call, but all results land in the one category
        // LiveData returned below.
        this.category(isShop, req)
        return category
    }
}
