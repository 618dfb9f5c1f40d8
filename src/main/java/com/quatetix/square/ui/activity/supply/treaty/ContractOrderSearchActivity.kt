/*
 * Sets up a light, translucent status bar and opens the search field when listeners are injected.
 * Submitting, typing, or tapping the separate search text all route text through SearchListener,
 * which drops focus and hides the keyboard before posting.
 */
package com.quatetix.square.ui.activity.supply.treaty

import androidx.appcompat.widget.AppCompatTextView
import app.base.util.applyToolBar
import app.common.helper.KeyboardHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.view.search.OnSearchListener
import com.quatetix.common.widget.view.search.SearchView
import com.quatetix.square.R
import com.jaeger.library.StatusBarUtil

/**
 * Search screen whose queries go to the view model through postBack. The activity itself loads
 * nothing in bindData: the order list in its layout (OrderManageFragment) observes the queries.
 */
class ContractOrderSearchActivity : BaseLifecycleActivity<ContractOrderViewModel>() {

    /**
     * Both callbacks do the same three steps, so typing and submitting each post text, and a null
     * text is passed on unchanged.
     */
    class SearchListener(private val searchView: SearchView
                         , private val activity: ContractOrderSearchActivity
                         , private val keyboardHelper: KeyboardHelper) : OnSearchListener {

        override fun onSearch(queryText: String?) {
            searchView.clearInputFocus()
            keyboardHelper.setKeyboardVisible(activity, false)
            // Focus is cleared and the keyboard hidden before posting, so the list that reacts is
            // not covered by the keyboard.
            activity.mViewModel.postBack(queryText)
        }

        override fun onInput(text: String?) {
            searchView.clearInputFocus()
            keyboardHelper.setKeyboardVisible(activity, false)
            activity.mViewModel.postBack(text)
        }
    }

    override fun setContentId(): Int = R.layout.activity_contract_order_search

    override fun providerVMClass(): Class<ContractOrderViewModel> = ContractOrderViewModel::class.java

    override fun bindData() {
    }

    override fun initConfig() {
        StatusBarUtil.setLightMode(this@ContractOrderSearchActivity)
        // An offset of 0 with no view lets the layout extend under the translucent status bar.
        StatusBarUtil.setTranslucentForImageView(this@ContractOrderSearchActivity, 0, null)
        applyToolBar(this@ContractOrderSearchActivity)
    }

    override fun injectListener() {
        // One helper instance is created here and shared by both listener callbacks.
        val keyboardHelper = KeyboardHelper()
        val searchView = findViewById<SearchView>(R.id.searchView)
        // The search view is set up and shown before the listener is attached, and it opens
        // without the user tapping it first.
        searchView.initSearch()
        searchView.showSearch()
        searchView.setOnSearchListener(SearchListener(searchView, this@ContractOrderSearchActivity, keyboardHelper))
        // The text button looks the search view up by id again instead of reusing the local
        // reference, and asks it to run its search.
        this@ContractOrderSearchActivity.findViewById<AppCompatTextView>(R.id.atv_search).setOnClickListener { this@ContractOrderSearchActivity.findViewById<SearchView>(R.id.searchView).performSearch() }
    }
}
