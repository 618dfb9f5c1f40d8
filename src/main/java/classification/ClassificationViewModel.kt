/*
 * Fetches the product category list and exposes it as LiveData, along with a loading flag.
 * getClassificationList starts the request and returns mList, which is posted on success; failures
 * go to postError.
 */
package classification

import androidx.lifecycle.MutableLiveData

import com.quatetix.common.entity.home.ProductCategory
import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.common.entity.req.CategoryReq

import app.api.ApiCreate
import app.api2.HomeApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers

class ClassificationViewModel : BaseViewModel() {

    private val mList: MutableLiveData<ArrayList<ProductCategoryEntity>> = MutableLiveData()

    private val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 获取分类列表
     */
    private fun list() {
        // The observer receives the view model's composite disposable, and the stream runs on the
        // ApiSchedulers transform.
        ApiCreate.createIicService(HomeApi::class.java).getProductCategoryMore(CategoryReq())
            .compose(RxSchedulers.ApiSchedulers.transform())
            .subscribe(object : ResponseDataObserver<ProductCategory>(getCompositeDisposable()) {
                override fun onData(t: ProductCategory) {
                    // Copies the list into a new ArrayList before posting, and postValue hands the
                    // value to observers on the main thread.
                    mList.postValue(ArrayList(t.list))
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Uses the localized message, and falls back to message when that is null.
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    fun getClassificationList(): MutableLiveData<ArrayList<ProductCategoryEntity>> {
        list()
        return mList
    }

    fun postLoading() {
        loading.postValue(true)
    }

    fun subscribeLoading(): MutableLiveData<Boolean> {
        return loading
    }
}
