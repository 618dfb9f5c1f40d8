/*
 * Shows a tabbed list of promotional goods with one page per active position loaded from the
 * server, opening on the tab whose position tag came in the intent. bindData requests the position
 * list and, on response, fills the parallel fragments and titles lists, attaches them to the
 * ViewPager and SlidingTabLayout, and selects the matching page. The keyboard's send action and
 * the search icon both hide the keyboard and pass the search box text to the fragment on the
 * current page. Before the response arrives, fragments is empty and searches do nothing.
 */
package com.quatetix.shopcart.ui.active

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.req.ActivePositionListReq
import com.quatetix.common.entity.shopcart.res.ActivePositionRes
import com.quatetix.common.ui.BaseActivity
import com.flyco.tablayout.SlidingTabLayout
import app.api.ApiCreate
import app.api2.ShopService
import app.common.adapter.TitledFragmentPagerAdapter
import app.common.helper.KeyboardHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.zone.TwoColGoodsFragment
import app.ui.permission.ShopcartResources
import com.jaeger.library.StatusBarUtil

/**
 * 特卖活动
 */
@Route(path = "/shopcart/PromotionActiveActivity")
class PromotionActiveActivity : BaseActivity() {

    /**
     * Pages in tab order; index i here matches titles[i] and the ViewPager item i.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Tag of the page to open first; onData compares each entity's positionTag against it.
     */
    private var positionTag = ""
    private val titles = ArrayList<String>()

    override fun bindData() {
        val shopService = ApiCreate.createIicService(ShopService::class.java)
        val activePositionListReq = ActivePositionListReq()
        shopService.getActivePositionList(activePositionListReq).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ActivePositionRes?>() {
                override fun onData(response: ActivePositionRes?) {
                    // Stays 0 when no entity matches, so the first tab is shown; if several match,
                    // the last one wins.
                    var index = 0
                    response?.list?.forEachIndexed { i, entity ->
                        fragments.add(TwoColGoodsFragment.newInstance(null, null, null, entity.positionTag, null))
                        titles.add(entity.name ?: "")
                        if (positionTag == entity.positionTag) {
                            index = i
                        }
                    }
                    // The adapter is set before setViewPager because SlidingTabLayout reads the
                    // page titles from the ViewPager's adapter and rejects a pager without one.
                    findViewById<ViewPager>(ShopcartResources.IdRes.vp_active).adapter =
                        TitledFragmentPagerAdapter(supportFragmentManager, fragments, titles)

                    findViewById<SlidingTabLayout>(ShopcartResources.IdRes.stl_active)
                        .setViewPager(findViewById(ShopcartResources.IdRes.vp_active))
                    // Selecting the page after the tabs are attached lets the tab strip highlight
                    // the same page, e.g. index 2 selects the third tab.
                    findViewById<ViewPager>(ShopcartResources.IdRes.vp_active).currentItem = index

                }

                // Errors are ignored, so the pager and tabs stay empty and searches do nothing.
                override fun onFailure(apiThrowable: ApiException) {}
            })
    }

    override fun initConfig() {
        // Must be set before onData runs, since the initial page is chosen by comparing against
        // this value.
        positionTag = intent.getStringExtra("POSITION_TAG")
        findViewById<TextView>(ShopcartResources.IdRes.atv_title).text = "特卖活动"
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun injectListener() {
        findViewById<ImageView>(ShopcartResources.IdRes.iv_back).setOnClickListener { _ ->
            KeyboardHelper().hideKeyboard(this, false)
            finish()
        }

        findViewById<EditText>(ShopcartResources.IdRes.aet_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // A hardware Enter sends both a down and an up event; only ACTION_DOWN runs the
                // search, and the up event is still consumed so it is not handled twice.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                findViewById<EditText>(ShopcartResources.IdRes.aet_search).clearFocus()
                // execute search
                if (fragments.isNotEmpty()) {
                    (fragments[findViewById<ViewPager>(ShopcartResources.IdRes.vp_active).currentItem] as TwoColGoodsFragment).search(
                        v.text.toString()
                    )
                }
                return@setOnEditorActionListener true
            }
            // Other editor actions are left to the default handling.
            false
        }

        // Does the same search as the keyboard action, but reads the text from the search field
        // itself.
        findViewById<ImageView>(ShopcartResources.IdRes.aiv_search).setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            findViewById<EditText>(ShopcartResources.IdRes.aet_search).clearFocus()
            // execute search
            if (fragments.isNotEmpty()) {
                (fragments[findViewById<ViewPager>(ShopcartResources.IdRes.vp_active).currentItem] as TwoColGoodsFragment).search(
                    findViewById<EditText>(ShopcartResources.IdRes.aet_search).text.toString()
                )
            }
        }
    }

    override fun setContentId() = ShopcartResources.LayoutRes.activity_promotion_active
}
