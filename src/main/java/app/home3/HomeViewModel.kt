/*
 * Holds the home screen's observable state and loads articles over the network. Each fetch method
 * starts an Rx request through ApiCreate and returns at once with the LiveData that the request's
 * observer fills later, so callers observe the returned object instead of waiting for a value.
 * Every request is registered with the inherited compositeDisposable, and failures are passed to
 * postError, which reaches callers through subscribeError. The city and banner state involve no
 * network: they are set by their post methods, and each one is exposed through both a property and
 * a function that return the same instance.
 */
package app.home3

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import app.api2.HomeApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.req.ArticleDetailReq
import com.quatetix.common.entity.req.ArticleReq

class HomeViewModel : BaseViewModel() {
    /**
     * Reused across calls, so each observer sees whichever article list arrived last.
     */
    private var mArticle: MutableLiveData<List<ArticleEntity>> = MutableLiveData<List<ArticleEntity>>()
    private var mArticleDetail = MutableLiveData<ArticleDetailEntity>()
    private var mCurrentCity=MutableLiveData<String>()
    private var mStopAnimal=MutableLiveData<String>()

    // The tabs' names: the failures posted by postError, the located city, the banners' pause/resume
    val reloadState: MutableLiveData<String> get() = subscribeError()
    val locationCity: MutableLiveData<String> get() = mCurrentCity
    val stopBanner: MutableLiveData<String> get() = mStopAnimal

    fun postLocationCity(city:String) {
        // Uses value rather than postValue, so LiveData requires this call to run on the main
        // thread.
        mCurrentCity.value=city
    }

    fun postStopBanner(state:String){
        mStopAnimal.value=state
    }

    fun locationCity(): MutableLiveData<String> {
        return mCurrentCity
    }

    fun subscribeStopBanner(): MutableLiveData<String> {
        return mStopAnimal
    }

    /**
     * Holds no request state of its own; overlapping calls each write mArticle, and the last
     * response to arrive wins.
     */
    private fun article(req:ArticleReq) {
        ApiCreate.createIicService(CommonApi::class.java)
            .getArticleList(req)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ResponseDataObserver<List<ArticleEntity>>(compositeDisposable) {
                override fun onData(t: List<ArticleEntity>) {
                    mArticle.value=t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Falls back to message when the localized message is null.
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * Starts a new request on every call but always returns the same LiveData, so observers
     * attached earlier also receive the new result.
     */
    fun homeArticle(req: ArticleReq): MutableLiveData<List<ArticleEntity>> {
        article(req)
        return mArticle
    }

    private fun articleD(req: ArticleDetailReq) {
        ApiCreate.createIicService(HomeApi::class.java)
            .getArticleDetail(req)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                override fun onData(t: ArticleDetailEntity) {
                    mArticleDetail.value=t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    // The notice screens' names for homeArticle, articleDetail and the failures
    fun fetchArticle(req: ArticleReq) = homeArticle(req)

    /**
     * Delegates to articleDetail, so it also fires a request on every call.
     */
    fun fetchArticleDetail(req: ArticleDetailReq) = articleDetail(req)

    /**
     * Reads subscribeError on each access, the same source as reloadState.
     */
    val errorLiveData: MutableLiveData<String> get() = subscribeError()

    /**
     * Works like homeArticle: a new request per call, with the single mArticleDetail instance
     * returned every time.
     */
    fun articleDetail(req: ArticleDetailReq): MutableLiveData<ArticleDetailEntity> {
        articleD(req)
        return mArticleDetail
    }
}
