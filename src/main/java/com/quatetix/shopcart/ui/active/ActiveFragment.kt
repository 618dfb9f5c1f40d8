/*
 * Builds a promotional screen with a TabLayout of three custom title tabs above a RecyclerView
 * grid of locally created visitables. initConfigure first adds the tabs and a listener that
 * restyles titles on selection. It then wires a CommonWrapperAdapter and a two-column
 * GridLayoutManager whose span lookup lets the header items fill the width. Pull-to-refresh
 * reloads the adapter and ends the refresh state, and the other lifecycle hooks do nothing.
 */
package com.quatetix.shopcart.ui.active

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.BaseFragment
import com.quatetix.shopcart.R
import app.shopcart.presell.ActiveWrapper
import app.shopcart.presell.ActiveWrapper.BannerVisitable
import app.shopcart.presell.ActiveWrapper.ForYouRecProductVisitable
import app.shopcart.presell.ActiveWrapper.ForYouRecTitleVisitable
import app.shopcart.presell.ActiveWrapper.MemberHotProductVisitable
import app.shopcart.presell.ActiveWrapper.MemberHotTitleVisitable
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_active.*

class ActiveFragment: BaseFragment() {

    lateinit var layoutManager: GridLayoutManager

    lateinit var adapter: CommonWrapperAdapter

    override fun setLayoutId() : Int = R.layout.fragment_active

    // The color ids are passed to getString, which yields the color's literal text for
    // Color.parseColor; the lint suppression covers using a color id as a string resource.
    @SuppressLint("ResourceType")
    override fun initConfigure(view: View) {
        toolbar_title.newTab().let {
            it.setCustomView(R.layout.tab_active)
            it.customView!!.findViewById<TextView>(R.id.tv_title).text = "会员专享"
            toolbar_title.addTab(it)
        }
        toolbar_title.newTab().let {
            it.setCustomView(R.layout.tab_active)
            it.customView!!.findViewById<TextView>(R.id.tv_title).text = "今日特卖"
            toolbar_title.addTab(it)
        }
        toolbar_title.newTab().let {
            it.setCustomView(R.layout.tab_active)
            // Only the third tab hides its divider view.
            it.customView!!.findViewById<View>(R.id.divider).visibility = View.GONE
            it.customView!!.findViewById<TextView>(R.id.tv_title).text = "三八女王节"
            toolbar_title.addTab(it)
        }
        toolbar_title.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Unselected titles go back to 15sp, the brightblack color and normal weight,
                // undoing the selected style below.
                tab!!.customView!!.findViewById<TextView>(R.id.tv_title).textSize = 15f
                tab.customView!!.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(resources.getString(R.color.brightblack)))
                tab.customView!!.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = false
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected titles become 16sp, red and fake bold, so the active tab is one sp
                // larger than the others.
                tab!!.customView!!.findViewById<TextView>(R.id.tv_title).textSize = 16f
                tab.customView!!.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(
                    resources.getString(
                        R.color.red)))
                tab.customView!!.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
            }
        })
        layoutManager = GridLayoutManager(activity, 2)
        // Support pairs a SimpleImageLoad bound to this fragment with the event listener below.
        adapter = CommonWrapperAdapter(Support(SimpleImageLoad<String>(this), object: ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                onItemClick()
            }

            // The adapter reloads first, then finishRefresh ends the pull-to-refresh state of
            // smartRefreshLayout.
            override fun reload() {
                adapter.reload()
                smartRefreshLayout.finishRefresh()
            }

        }), ActiveWrapper.Factory())
        rv_active.adapter = adapter
        rv_active.layoutManager = layoutManager
        layoutManager!!.spanSizeLookup = GridSpanLookup()
        // Positions 0 to 5 hold the banner, the member-hot title, three member-hot products and
        // the for-you title, which matches the lookup's full-width range; the ten for-you products
        // at positions 6 to 15 form five rows of two.
        val data = ArrayList<CommonVisitable>()
        data.add(BannerVisitable())
        data.add(MemberHotTitleVisitable())
        data.add(MemberHotProductVisitable())
        data.add(MemberHotProductVisitable())
        data.add(MemberHotProductVisitable())
        data.add(ForYouRecTitleVisitable())
        for (i in 1..10) {
            data.add(ForYouRecProductVisitable())
        }
        adapter.setData(data)
    }

    private fun onItemClick() {

    }

    // The first six items take the full row; the rest are laid out in two columns.
    class GridSpanLookup : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // For example, position 5 (the for-you title) gets both spans, while position 6 gets
            // one and shares its row with position 7.
            return if (position > 5) 1 else 2
        }
    }

    // No observers, listeners or requests are set up in these hooks, so the grid shows only the
    // items built in initConfigure.
    override fun bindLiveData() {
    }

    override fun injectListener() {

    }

    override fun requestData() {
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
