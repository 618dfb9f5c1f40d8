/*
 * Shows a paged list of "home_hot" articles, loaded through HomeViewModel and shown with
 * SystemInformationAdapter. Paging starts at 1. Page 1 either replaces the list or shows the empty
 * state, and each later page is appended or ends load-more when it comes back empty. Errors are
 * posted and the page index is decremented. Tapping an item opens SystemInformationDetail, passing
 * the item's getName2() value under "ID".
 */
package com.quatetix.system.ui.system.information

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.common.entity.req.ArticleReq
import app.base.SmartRefreshFragment
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.home3.HomeViewModel
import app.system.classification.SystemInformationWrapper.SystemInformationVisitable
import app.system.classification.SystemInformationWrapper
import app.system.classification.SystemInformationAdapter

class SystemInformationFragment : SmartRefreshFragment<SystemInformationVisitable, HomeViewModel>(0, true) {

    init {
        // Paging starts at 1, which is the index that requestList treats as the first page.
        setPage(1)
    }

    override fun bindLiveData() {
        setSingleLoad(true)
        viewModel.errorLiveData.observe(this, Observer {
            postError(it)
            // After showing the error, the current page index is stepped back.
            decrementIndex()
        })
    }

    override fun requestList(index: Int) {
        // The same LiveData answers every page: the observer of the page asked before is removed.
        viewModel.fetchArticle(ArticleReq(type = "home_hot", pageIndex = index)
        ).apply { removeObservers(viewLifecycleOwner) }.observe(viewLifecycleOwner, Observer {
            // For pages after the first, an empty or null result means no more data, so load-more
            // is finished.
            if (index != 1) {
                if (it.isNullOrEmpty()) {
                    finishLoadMore()
                } else {
                    setData(mutableListOf<SystemInformationVisitable>().apply {
                        it.forEach {
                            add(SystemInformationWrapper.SystemInformationListVisitable(it))
                        }
                    },false)
                }
            } else {
                if (it.isNullOrEmpty()) {
                  // Only an empty first page shows the empty state.
                  emptyWithDefaults()
                } else {
                    setData(mutableListOf<SystemInformationVisitable>().apply {
                        it.forEach {
                            add(SystemInformationWrapper.SystemInformationListVisitable(it))
                        }
                    },true)
                }
            }
        })
    }

    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Returns null, so no item decoration is supplied.
     */
    override fun onItemDecoration(context: Context) = null

    override fun setAdapter(support: Support): AbsBaseAdapter<SystemInformationVisitable, AbsWrapper.BaseViewHolder> {
        return SystemInformationAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemClick(view: View, position: Int) {
        // The position indexes straight into the adapter's list.
        val visitable = mAdapter.mList[position]
        openActivity(SystemInformationDetail::class.java, Bundle().apply {
            // SystemInformationDetail reads this value under the same "ID" key as the article to
            // fetch.
            putString("ID",visitable.getName2())
        })
    }

    override fun injectListener() {

    }

}
