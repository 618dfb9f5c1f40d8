/*
 * Holds the search screen's state: a posted product search, a supply search text and the list of
 * hot labels. The first two involve no network; their post methods set the value, and matching
 * subscribe functions return the same instances. The hot list is fetched from HomeApi with a new
 * HotReq, and failures are passed to postError.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.HomeApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.HotEntity
import com.quatetix.common.entity.HotEntityList
import com.quatetix.common.entity.req.HotReq

class SearchViewModel:BaseViewModel() {
   private var mSearch = MutableLiveData<ProductSearchEntity>()
   private var mSupplySearch = MutableLiveData<String>()
   private var mHot = MutableLiveData<List<HotEntity>>()

   /**
    * Registered with compositeDisposable; on success it keeps only the response's list field.
    */
   private fun hot() {
      ApiCreate.createIicService(HomeApi::class.java)
         .getLabelList(HotReq())
         .compose(RxSchedulers.getTransformer())
         .subscribe(object : ResponseDataObserver<HotEntityList>(compositeDisposable) {
            override fun onData(t: HotEntityList) {
               mHot.value = t.list
            }

            override fun onFailure(apiThrowable: ApiException) {
               postError(apiThrowable.localizedMessage ?: apiThrowable.message)
            }
         })
   }

   // SearchActivity's names: the posted search and the hot words.
   val search: MutableLiveData<ProductSearchEntity> get() = mSearch

   /**
    * A getter, so every read of hotList starts a new request, and all callers share mHot.
    */
   val hotList: MutableLiveData<List<HotEntity>> get() = hotSearch()

   /**
    * A null history is stored as is.
    */
   fun postSupplySearch(history: String?){
      mSupplySearch.value = history
   }

   fun hotSearch(): MutableLiveData<List<HotEntity>> {
      hot()
      return mHot
   }

   fun subscribeSearch(): MutableLiveData<ProductSearchEntity> {
      return mSearch
   }

   fun subscribeSuppSearch(): MutableLiveData<String> {
      return mSupplySearch
   }

   /**
    * Uses value, so it must run on the main thread.
    */
   fun postSearch(search: ProductSearchEntity) {
      mSearch.value = search
   }
}
