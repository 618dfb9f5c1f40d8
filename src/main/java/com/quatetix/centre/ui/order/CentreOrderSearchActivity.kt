/*
 * Order search screen that sets a white status bar and applies the toolbar. It wires a SearchView
 * so that a submitted or direct search clears input focus, hides the keyboard and passes the query
 * text to the view model's loadCreditDetail. Tapping atv_search triggers the same path through the
 * SearchView's performSearch.
 */
package com.quatetix.centre.ui.order

import android.graphics.Color

import com.quatetix.centre.R
import app.base.util.applyToolBar
import app.centre.order.CentreOrderViewModel
import app.common.helper.KeyboardHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.view.search.listener.SearchListener
import com.quatetix.common.widget.view.search.SearchView

import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_centre_order_search.*

/**
 * 订单搜索
 */
class CentreOrderSearchActivity : BaseLifecycleActivity<CentreOrderViewModel>() {
    override fun bindData() {

    }

    override fun setContentId(): Int {
        return R.layout.activity_centre_order_search
    }

    override fun providerVMClass(): Class<CentreOrderViewModel> {
        return CentreOrderViewModel::class.java
    }

    override fun initConfig() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        // Runs after setColor, so the translucent setting is applied on top of the white colour.
        StatusBarUtil.setTranslucentForImageView(this, 0,  null)
        applyToolBar()
    }

    override fun injectListener() {
        val keyboardHelper = KeyboardHelper()
        // initView and initListener are called before the search listener is attached.
        findViewById<SearchView>(R.id.searchView).apply {
            initView()
            initListener()
            setOnSearchListener(object: SearchListener {
                override fun onSearchSubmit(search: String) {
                    clearInputFocus()
                    keyboardHelper.setKeyboardVisible(this@CentreOrderSearchActivity, false)
                    mViewModel.loadCreditDetail(search)
                }
                // str is nullable and is passed to loadCreditDetail unchanged, so a null query
                // reaches the view model as null.
                override fun onSearch(str: String?) {
                    clearInputFocus()
                    keyboardHelper.setKeyboardVisible(this@CentreOrderSearchActivity, false)
                    mViewModel.loadCreditDetail(str)
                }
            })
        }
        atv_search.setOnClickListener { findViewById<SearchView>(R.id.searchView).performSearch() }
    }
}
