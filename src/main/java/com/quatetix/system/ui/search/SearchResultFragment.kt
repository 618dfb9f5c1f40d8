package com.quatetix.system.ui.search

import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.search.SearchAdapter
import app.search.SearchViewModel
import app.search.SearchWrapper.SearchVisitable

/**
 * Stands in for the supply-search result page of SearchActivity (page 1): it follows the text
 * SearchViewModel.subscribeSuppSearch() posts. The code names no supply search request, so each
 * search ends in the empty row.
 */
class SearchResultFragment : SmartRefreshFragment<SearchVisitable, SearchViewModel>(1, true, false) {

    var supplyName: String? = null

    override fun providerVMClass(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun bindLiveData() {
        viewModel.subscribeSuppSearch().observe(this, Observer {
            supplyName = it
            autoRefresh()
        })
    }

    override fun injectListener() {}

    override fun requestList(index: Int) = emptyWithDefaults()

    override fun initLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    override fun setAdapter(support: Support) = SearchAdapter(support)
}
