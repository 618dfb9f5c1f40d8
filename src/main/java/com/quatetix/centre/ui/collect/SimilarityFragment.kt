/*
 * Loads a paged list of products related to a sort id and opens the goods detail route when one of
 * them is tapped. No request is sent until the view model's subscribeRemoveError stream delivers
 * an id. bindLiveData stores that id in mSortId and then calls resolveViewModelClass. requestList
 * fetches the requested page from HomeApi, wraps each product as a SimilarityVisitable and passes
 * the rows to setData, with true for page 1 and false for later pages. On failure it posts the
 * error message and moves the page index back with decrementIndex.
 */
package com.quatetix.centre.ui.collect

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.centre.collect.CollectAdapter
import app.centre.collect.CollectWrapper
import app.api.BaseConfig
import app.api2.HomeApi
import com.quatetix.common.decoration.CommonItemDecoration
import com.quatetix.common.entity.home.HomeProductEntityList
import com.quatetix.common.entity.req.HomeRecommendReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import app.common.viewmodel.collect.CollectViewModel

class SimilarityFragment :
    SmartRefreshFragment<CollectWrapper.CollectVisitable, CollectViewModel>(1, true) {

    init {
        page = 1
    }

    override fun bindLiveData() {
        isSingleLoad = true
        mViewModel.subscribeRemoveError().observe(this) {
            mSortId = it
            resolveViewModelClass()
        }
    }

    override fun requestList(index: Int) {
        // A request made before any sort id has arrived is dropped without any request or message.
        val sortId = mSortId ?: return
        val req = HomeRecommendReq(
            productNum = sortId,
            pageIndex = index
        )
        ApiCreate.createIicService(HomeApi::class.java)
            .getHomeProductPage(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<HomeProductEntityList>(compositeDisposable()) {

                override fun onData(data: HomeProductEntityList) {
                    val list = data.list
                    // Page 1 and later pages differ only in how an empty result is handled and in
                    // the flag passed to setData.
                    when (index) {
                        1 -> {
                            // An empty or null first page shows the empty state instead of a list.
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                                return
                            }
                            val data = ArrayList<CollectWrapper.SimilarityVisitable>(list.size)
                            for (product in list) {
                                data.add(CollectWrapper.SimilarityVisitable(product))
                            }
                            setData(data, true)
                        }
                        else -> {
                            // An empty later page only ends the load-more state and leaves the
                            // rows already shown in place.
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                                return
                            }
                            val data = ArrayList<CollectWrapper.SimilarityVisitable>(list.size)
                            for (product in list) {
                                data.add(CollectWrapper.SimilarityVisitable(product))
                            }
                            setData(data, false)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    // Moves the page index back after a failed page, so the counter does not
                    // advance past a page that never loaded.
                    decrementIndex()
                }
            })
    }

    override fun providerVMClass(): Class<CollectViewModel> {
        return CollectViewModel::class.java
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): CommonItemDecoration {
        return CommonItemDecoration(requireContext())
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<CollectWrapper.CollectVisitable, AbsWrapper.BaseViewHolder> {
        return CollectAdapter(support)
    }

    override fun onItemClick(
        view: View,
        position: Int
    ) {
        // Every row that requestList adds is a SimilarityVisitable, so this cast holds for rows
        // added by this fragment.
        val item = (mAdapter.mList[position] as CollectWrapper.SimilarityVisitable).product

        ARouter.getInstance().build("/system/GoodsDetailActivity")
            .withString("ID", item.productId)
            .withString("MEMBER_NO", BaseConfig.storeName)
            .withString("CITY_ID", BaseConfig.city)
            .withString("PROVINCE_ID", BaseConfig.imageHost)
            .navigation()
    }

    override fun injectListener() {
    }

    /**
     * Stays null until the first value arrives from subscribeRemoveError, and requestList checks
     * it on every call.
     */
    private var mSortId: String? = null
}
