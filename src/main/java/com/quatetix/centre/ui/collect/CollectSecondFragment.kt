/*
 * Loads the member's followed suppliers page by page and turns each into a sliding row bound to
 * the fragment's own CollectAdapter. The keyword from the view model's sort-id LiveData is sent as
 * the rank of each request. Each row click is routed by the view id: cancel-follow and pin-to-top
 * go through the view model and then call resolveViewModelClass, and the row itself opens the
 * supplier's shop.
 */
package com.quatetix.centre.ui.collect

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.SmartRefreshFragment
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.centre.collect.CollectAdapter
import app.centre.collect.CollectItemHolder
import app.centre.collect.CollectWrapper.CollectVisitable
import app.centre.collect.CollectWrapper.SupplySlideVisitable
import app.common.viewmodel.collect.CollectViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.common.entity.CollectListEntity
import com.quatetix.common.entity.req.CollectReq
import com.quatetix.common.entity.req.TopOrderReq
import com.quatetix.common.recycler.AbsBaseAdapter

/**
 * The second page of MyCollectActivity: the followed suppliers (collection type 2), one sliding row
 * each, with the shop, pin-to-top and cancel-follow actions; the search key comes as the sort id.
 */
class CollectSecondFragment : SmartRefreshFragment<CollectVisitable, CollectViewModel>(1, false) {

    /**
     * The last value pushed by subscribeSortId; null until one arrives, and sent as the rank field
     * of every page request.
     */
    private var keyword: String? = null

    /**
     * Asks for page index of collection type 2. Page 1 replaces the list and later pages are
     * appended.
     */
    override fun requestList(index: Int) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getCollectionList(CollectReq(req = 2, rank = keyword, page = index))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CollectListEntity>(compositeDisposable) {
                override fun onData(t: CollectListEntity) {
                    // A null list counts as empty.
                    val list = t.list.orEmpty()
                    // The first page being empty shows the empty view. An empty later page only
                    // ends the load-more.
                    if (index == 1 && list.isEmpty()) emptyWithDefaults()
                    else if (list.isEmpty()) finishLoadMore()
                    else setData(list.map { SupplySlideVisitable(it, adapter as CollectAdapter) }, index == 1)
                }

                // The server message is posted as the list error, then decrementIndex is called.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun providerVMClass(): Class<CollectViewModel> = CollectViewModel::class.java

    /**
     * The adapter is a CollectAdapter, which the row mapping in requestList casts it back to.
     */
    override fun setAdapter(support: Support): AbsBaseAdapter<CollectVisitable, AbsWrapper.BaseViewHolder> =
        CollectAdapter(CollectItemHolder(null, support.imageLoad, support.callBack))

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun bindLiveData() {
        // A new keyword is stored and then resolveViewModelClass is called.
        viewModel.subscribeSortId().observe(this, Observer {
            keyword = it
            resolveViewModelClass()
        })
    }

    override fun onItemClick(view: View, position: Int) {
        // Rows without an entity ignore clicks.
        val entity = adapter.items[position].entity() ?: return
        // All three actions use sourceId when it is set and fall back to the row's own id.
        when (view.id) {
            R.id.atv_cancel_follow -> viewModel.collectCancel(listOf(entity.sourceId ?: entity.id))
                .observe(this, Observer { resolveViewModelClass() })
            R.id.atv_store_top -> viewModel.collectTop(TopOrderReq(entity.sourceId ?: entity.id))
                .observe(this, Observer { resolveViewModelClass() })
            R.id.cl_root -> ARouter.getInstance().build("/system/SupplyShopActivity")
                .withString("ID", entity.sourceId ?: entity.id).navigation()
        }
    }

    override fun injectListener() {
    }
}
