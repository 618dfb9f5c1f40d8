/*
 * Loads the message categories on each call and hands them out through one LiveData kept by the
 * view model.
 */
package app.common.viewmodel.collect

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.NewsCategoryEntity
import com.quatetix.common.entity.NewsCategoryListEntity
import com.quatetix.common.entity.req.NewsReq

/** The message centre (CentreNewsActivity, NewsFragment): the notice categories with their unread counts. */
class NewsCentreViewModel : BaseViewModel() {

    private val categories = MutableLiveData<List<NewsCategoryEntity>>()

    /**
     * Each call starts a new request but returns the same categories LiveData, so observers
     * attached after an earlier call also receive the newer list.
     */
    fun requestCategories(): MutableLiveData<List<NewsCategoryEntity>> {
        ApiCreate.createIicService(AuroraApi::class.java).getMessageTypeList(NewsReq())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<NewsCategoryListEntity>(compositeDisposable()) {
                override fun onData(data: NewsCategoryListEntity) {
                    categories.value = data.list
                }

                // A failure goes to postError and leaves categories as it was, so observers keep
                // the last list they got.
                override fun onFailure(e: ApiException) {
                    postError(e.message)
                }
            })
        return categories
    }
}
