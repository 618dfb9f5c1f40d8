/*
 * Loads a product's detail and its freight template through HomeApi and exposes each result as
 * LiveData. Each fetch method starts a request and at once returns the LiveData that the request's
 * observer fills on success, so callers must observe the returned object rather than read its
 * value straight away. Detail failures go to BaseViewModel's postError. Freight failures that
 * carry a message go to a separate errorTemplate stream, which is read through subscribeTemplate.
 */
package app.goods.detail

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.HomeApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.TemplateEntity
import com.quatetix.common.entity.home.ProductDetailEntity
import com.quatetix.common.entity.req.ProductDetailReq
import com.quatetix.common.entity.req.TemplateReq

class GoodsDetailViewModel : BaseViewModel() {

    /**
     * One holder shared by every fetchProductDetail call, so each successful response replaces the
     * value that earlier observers see.
     */
    private var productDetail = MutableLiveData<ProductDetailEntity>()

    private val errorTemplate = MutableLiveData<String>()

    private val freightTemplate = MutableLiveData<TemplateEntity>()

    // A list item of the screen that changed
    private val content = MutableLiveData<GoodsDetailWrapper.GoodsDetailVisitable>()

    fun contentData(): MutableLiveData<GoodsDetailWrapper.GoodsDetailVisitable> = content

    /**
     * Builds the HomeApi service through ApiCreate and applies the shared scheduler transformer
     * before subscribing, the same way as the freight request.
     */
    private fun requestProductDetail(req: ProductDetailReq) {
        ApiCreate.createIicService(HomeApi::class.java)
            .getProductDetail(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ProductDetailEntity>(compositeDisposable) {
                override fun onData(t: ProductDetailEntity) {
                    productDetail.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Prefers localizedMessage and falls back to message when it is null.
                    val error = apiThrowable.localizedMessage ?: apiThrowable.message
                    postError(error)
                }
            })
    }

    /**
     * The returned LiveData is still empty or stale here; the new value arrives only when onData
     * runs.
     */
    fun fetchProductDetail(req: ProductDetailReq): MutableLiveData<ProductDetailEntity> {
        requestProductDetail(req)
        return this.productDetail
    }

    private fun requestFreightTemplate(req: TemplateReq) {
        ApiCreate.createIicService(HomeApi::class.java)
            .getFreight(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<TemplateEntity>(compositeDisposable) {
                override fun onData(t: TemplateEntity) {
                    freightTemplate.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failure with a null message leaves errorTemplate untouched, so observers
                    // of subscribeTemplate get no signal for it.
                    apiThrowable.message?.let {
                        errorTemplate.value = it
                    }
                }
            })
    }

    fun fetchFreightTemplate(req: TemplateReq): MutableLiveData<TemplateEntity> {
        requestFreightTemplate(req)
        return this.freightTemplate
    }

    /**
     * Hands out the same object the freight failure writes to, so observing it before calling
     * fetchFreightTemplate catches the first error.
     */
    fun subscribeTemplate(): MutableLiveData<String> = errorTemplate
}
