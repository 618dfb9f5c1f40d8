/*
 * Lists system notices page by page in a refreshable list. Paging starts at page 1, set at
 * construction. requestList asks the view model for a page of news and wraps each entry as a
 * NewNormalVisitable. It calls setData with true for page 1 and with false for later pages. Errors
 * from the view model show a toast and go on to the base class through postError. Item clicks only
 * toast the position.
 */
package com.quatetix.centre.ui.news.notice

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.im.content.NewsAdapter
import app.im.content.SystemNoticeWrapper.NewNormalVisitable
import app.im.content.SystemNoticeWrapper.SystemNoticeVisitable
import com.quatetix.common.decoration.GreyMiddleDividerItemDecoration
import com.quatetix.common.entity.req.NewsListReq
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.common.ui.viewmodel.CentreNewsViewModel
import app.util.ToastHelper

class SystemNoticeFragment : SmartRefreshFragment<SystemNoticeVisitable, CentreNewsViewModel>(0, true) {

    init {
        // Page 1 is the index that requestList treats as the first page.
        setPage(1)
    }

    /*
        观察状态:
            1. 处理好错误Event.
     */
    override fun bindLiveData() {
        //处理异常
        mViewModel.error.observe(this, Observer { s->
            s?.let { ToastHelper.showShort(it) }
            // Unlike the toast, which skips null, postError runs even when s is null.
            postError(s)
        })
    }

    override fun requestList(index: Int) {
        // The same LiveData answers every page: the observer of the page asked before is removed.
        mViewModel.requestNewsList(NewsListReq(null,null,"",index))
            .apply { removeObservers(this@SystemNoticeFragment) }
            .observe(this, Observer { entity ->
                val newsBeans = entity.list
                // On page 1 an empty or null list shows the empty state. On a later page it only
                // ends the load-more. For example, index 3 returning an empty list calls
                // finishLoadMore and never calls setData.
                when(index) {
                    1-> when {
                        newsBeans.isNullOrEmpty() -> emptyWithDefaults()
                        else -> setData(newsBeans.run {
                            // The list is sized to the page, so three entries give a capacity of
                            // three, each wrapped one to one.
                            ArrayList<NewNormalVisitable>(this.size).apply {
                                for(newsEntity in this@run) {
                                    add(NewNormalVisitable(newsEntity))
                                }
                            }
                        }, true)
                    }
                    else -> when {
                        newsBeans.isNullOrEmpty() -> finishLoadMore()
                        else -> setData(newsBeans.run {
                            ArrayList<NewNormalVisitable>(this.size).apply {
                                for(newsEntity in this@run) {
                                    add(NewNormalVisitable(newsEntity))
                                }
                            }
                        }, false)
                    }
                }
            })
    }

    override fun providerVMClass(): Class<CentreNewsViewModel> {
        return CentreNewsViewModel::class.java
    }

    override fun onItemDecoration(context: Context): GreyMiddleDividerItemDecoration {
        return GreyMiddleDividerItemDecoration(context)
    }

    public override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this.requireContext())
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<SystemNoticeVisitable, AbsWrapper.BaseViewHolder> {
        return NewsAdapter(support)
    }

    /*
        点击的结果在此.
     */
    override fun onItemClick(view: View, position: Int) {
        // Shows the clicked position as text, for example "2".
        ToastHelper.showShort(position.toString())
    }


    override fun injectListener() {
    }
}
