/*
 * Hosts an order search screen. initConfig places a CreditStoreOrderFragment for the type passed
 * in the PARAMS extra, and bindData wires the SearchView to an OrderSearchListener; the toolbar
 * search action only reopens the search box. Whenever the listener fires, it hides the box and the
 * keyboard and hands the text to the fragment's postSearch. The listener reads the fragment
 * through the activity, so initConfig must have assigned it before any search arrives, or the
 * lateinit read throws.
 */
package com.quatetix.centre.ui.creditgrant.order

import android.view.Menu
import android.view.MenuItem

import com.quatetix.centre.R
import app.base.util.applyToolBar
import app.common.helper.KeyboardHelper
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.search.SearchListener
import com.quatetix.common.widget.view.search.SearchView

class CreditSearchOrderActivity : BaseActivity() {

    /**
     * Assigned in initConfig and read by OrderSearchListener through its activity reference.
     */
    private lateinit var orderFragment: CreditStoreOrderFragment

    override fun setContentId(): Int {
        return R.layout.activity_credit_search_order
    }

    override fun bindData() {

        val keyboardHelper = KeyboardHelper()
        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.initView()
        searchView.initListener()
        searchView.setOnSearchListener(CreditSearchOrderActivity.OrderSearchListener(searchView, this, keyboardHelper))
    }

    override fun injectListener() {
    }

    override fun initConfig() {

        applyToolBar(this)

        // PARAMS must be present, since the !! below throws a NullPointerException when the extra
        // is missing.
        val type = intent.getStringExtra("PARAMS")

        val manager = supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        // Passes false as a second argument, unlike CreditStoreOrderActivity, which uses the
        // one-argument form.
        orderFragment = CreditStoreOrderFragment.newInstance(type!!, false)
        // replace removes any fragment already in R.id.fragment, and commit schedules the change
        // instead of running it at once.
        fragmentTransaction.replace(R.id.fragment, orderFragment)
        fragmentTransaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        if (item.itemId == R.id.action_search) {

            val searchView = findViewById<SearchView>(R.id.searchView)
            searchView.showSearch()
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Both callbacks run the same three steps, so live input and a submitted search reach the
     * fragment the same way.
     */
    class OrderSearchListener(private val searchView: SearchView, private val activity: CreditSearchOrderActivity, private val keyboardHelper: KeyboardHelper) : SearchListener {

        override fun onInput(search: String?) {

            searchView.hideSearch()
            keyboardHelper.setKeyboardVisible(activity, false)
            activity.orderFragment.postSearch(search)
        }

        override fun onSearch(search: String?) {

            searchView.hideSearch()
            keyboardHelper.setKeyboardVisible(activity, false)
            activity.orderFragment.postSearch(search)
        }
    }
}
