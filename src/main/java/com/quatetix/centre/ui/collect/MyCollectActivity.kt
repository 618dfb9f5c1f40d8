/*
 * Hosts the collection screen: a two-page pager of collected items, a drop-down filter bar, a
 * search overlay and an edit mode with select-all and delete. User actions become view-model posts
 * (filter, search, sort id, edit, select-all, delete), and the view model's cancel-all-check and
 * error streams are observed back. paramsHelper holds the shared toggle state: categoryOpen tracks
 * edit mode and statusOpen tracks select-all, and both click handlers and observers write to them.
 * Search text is routed by pager page: page 0 goes to postSearch and the other page to postSortId.
 */
package com.quatetix.centre.ui.collect

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.common.adapter.ResourcePagerAdapter
import app.base.util.ViewAnimator
import com.quatetix.common.entity.req.CollectCategoryReq
import app.common.helper.KeyboardHelper
import app.base.recycler.ItemActionListener
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.viewmodel.collect.CollectViewModel
import app.category.MenuEntity
import app.category.PositionListener
import app.common.widget.drop.single.OnItemSelectListener
import com.quatetix.common.widget.drop.singlemenu.category.CollectCategoryMenuView
import com.quatetix.common.widget.drop.tab.MediaItem
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.widget.view.search.SearchListener
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_collect.*

@Route(path = "/centre/MyCollectActivity")
class MyCollectActivity : BaseLifecycleActivity<CollectViewModel>() {

    // Supplies the filter tab items, the status menu items and the pager titles, and holds the two
    // toggles that the listeners flip.
    val paramsHelper = CollectParamsHelper()

    private val keyboardHelper = KeyboardHelper()

    // Page order matters: index 0 is CollectShopFragment, and onTabSelected and commitSearch treat
    // position 0 differently from every other position.
    private var mFragments = arrayListOf<Fragment>()

    override fun setContentId(): Int {
        return R.layout.activity_my_collect
    }

    override fun providerVMClass(): Class<CollectViewModel> = CollectViewModel::class.java

    override fun bindData() {
        // Keeps statusOpen and the icon in step with the view model, so the next tap on
        // iv_all_check toggles from the state it reports.
        mViewModel.getCancelAllCheck().observe(this, Observer {
            paramsHelper.statusOpen = it
            if (it) {
                iv_all_check.setImageResource(R.drawable.ic_red_checked)
            } else {
                iv_all_check.setImageResource(R.drawable.ic_normal_check)
            }
        })
        mViewModel.error.observe(this, StringLogObserver)
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, collapsingToolbar)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
        initFilterView()
    }

    private fun initFilterView() {

        //添加状态筛选
        menu_tab.setup(2, listener = object : ItemActionListener {
            // A tap refreshes that tab using the drop menu's current visibility; with exactly one
            // tab, setMenuCount gets the count (1) instead of the tapped index.
            override fun onItemAction(index: Int, item: MediaItem) {
                menu_tab.updateTab(index, drop_menu.visibility)
                if (menu_tab.count == 1) {
                    drop_menu?.setMenuCount(menu_tab.count)
                } else {
                    drop_menu?.setMenuCount(index)
                }
            }
        })
        menu_tab.setItems(paramsHelper.categories)

        //添加状态分类
        val collectCategoryMenu = CollectCategoryMenuView(this)
        // Choosing a category writes its title into tab 0 and posts it as a filter; the state menu
        // below does the same with the last tab.
        collectCategoryMenu.onItemSelectListener = object : OnItemSelectListener {
            override fun onSelect(entity: MenuEntity) {
                menu_tab.addTab(0, entity.title, true)
                mViewModel.postFilter(entity)
            }
        }
        // The categories arrive asynchronously; CategoryListObserver fills this menu and
        // preselects its first entry once the list is delivered.
        mViewModel.collectCategory(CollectCategoryReq(type = 1))
            .observe(this, CategoryListObserver(collectCategoryMenu))

        //获取状态列表
        val collectStatesMenu = CollectCategoryMenuView(this)
        collectStatesMenu.onItemSelectListener = object : OnItemSelectListener {
            override fun onSelect(entity: MenuEntity) {
                // With two tabs, count - 1 is 1, the state tab; with a single tab it targets index
                // 0.
                menu_tab.addTab(menu_tab.count - 1, entity.title, true)
                mViewModel.postFilter(entity)
            }
        }
        // Status items are set at once from paramsHelper, whereas category items wait for the
        // request above.
        collectStatesMenu.setItems(paramsHelper.statuses)
        // Menu index 0 is the category menu and 1 the state menu, matching the tab indices used by
        // their select listeners.
        drop_menu.addMenu(0, collectCategoryMenu)
        drop_menu.addMenu(1, collectStatesMenu)
        drop_menu.setPositionListener(object : PositionListener {
            override fun onPositionSelected(position: Int) {
                // The position argument is not read; with one tab, tab 0 is refreshed, otherwise
                // the drop menu's current position picks the tab.
                val temp =
                    if (menu_tab.count == 1) 0 else drop_menu.currentPosition
                //更新状态
                menu_tab.updateTab(temp, drop_menu.visibility)
            }
        })

        //初始化ViewPager
        mFragments.add(CollectShopFragment())
        mFragments.add(CollectSecondFragment())
        collect_viewPager.adapter = ResourcePagerAdapter(paramsHelper.sourceTypes, mFragments, supportFragmentManager)
        tabLayout.setupWithViewPager(collect_viewPager)
        // The limit equals the fragment count (2), so both pages stay retained while the user
        // switches tabs.
        collect_viewPager.offscreenPageLimit = mFragments.size
    }

    override fun injectListener() {

        searchView.initialize()
        searchView.setOnSearchListener(object : SearchListener {
            // A keyboard search commits the same way as tapping shadow or atv_search.
            override fun onSearch(key: String?) {
                commitSearch()
            }

            override fun onTextChange(text: String) {
                // The key is committed on search, not on each change.
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Page 0 shows the edit button and filter tabs, restores the bottom bar only while
                // edit mode is on, and clears its search key; other pages hide all three and clear
                // the sort id.
                if (tab?.position == 0) {
                    atv_edit.visibility = View.VISIBLE
                    menu_tab.visibility = View.VISIBLE
                    if (paramsHelper.categoryOpen) ll_bottom.visibility = View.VISIBLE
                    mViewModel.postSearch("")
                } else {
                    menu_tab.visibility = View.GONE
                    atv_edit.visibility = View.GONE
                    ll_bottom.visibility = View.GONE
                    mViewModel.postSortId("")
                }
                // The search field is emptied and the drop menu reset on every tab switch, so the
                // new page starts with no typed key.
                searchView.search.setText("")
                drop_menu?.reset()
            }

        })
        // Opening search first commits the drop menu, then shows the overlay and shadow, raises
        // the keyboard on the search field and hides the toolbar.
        iv_search.setOnClickListener {
            //关闭drop menu
            drop_menu?.commit()
            //显示输入框
            ll_search.visibility = View.VISIBLE
            shadow.visibility = View.VISIBLE
            //弹起键盘
            keyboardHelper.setKeyboardVisible(this, true, searchView.search)
            ViewAnimator.animateIn(shadow)
            collapsingToolbar.visibility = View.GONE
        }
        shadow.setOnClickListener {
            commitSearch()
        }

        atv_search.setOnClickListener {
            commitSearch()
        }

        // Edit mode starts off, so the bottom delete bar stays hidden until atv_edit is tapped.
        ll_bottom.visibility = View.GONE
        atv_edit.setOnClickListener {
            // On turns the label to 完成 and shows the bottom bar; off turns it to 编辑 and hides it;
            // the new state is then posted.
            paramsHelper.categoryOpen = !paramsHelper.categoryOpen
            if (paramsHelper.categoryOpen) {
                atv_edit.text = "完成"
                ll_bottom.visibility = View.VISIBLE
            } else {
                atv_edit.text = "编辑"
                ll_bottom.visibility = View.GONE
            }
            mViewModel.postEdit(paramsHelper.categoryOpen)
        }

        iv_all_check.setOnClickListener {
            // Flips select-all locally and posts it; the getCancelAllCheck observer may later set
            // statusOpen again.
            paramsHelper.statusOpen = !paramsHelper.statusOpen
            if (paramsHelper.statusOpen) {
                iv_all_check.setImageResource(R.drawable.ic_red_checked)
            } else {
                iv_all_check.setImageResource(R.drawable.ic_normal_check)
            }
            mViewModel.postAllCheck(paramsHelper.statusOpen)
        }
        atv_collect_delete.setOnClickListener {
            mViewModel.postDelete(1)
        }

        // Closes the overlay without committing: the typed key is not posted and the drop menu is
        // left as it is.
        iv_back.setOnClickListener {
            shadow.visibility = View.GONE
            ll_search.visibility = View.GONE
            collapsingToolbar.visibility = View.VISIBLE
            keyboardHelper.setKeyboardVisible(this, false, searchView.search)
        }
    }

    // Closes the drop menu and overlay and hides the keyboard, then posts the trimmed key, for
    // example "  shoes " as "shoes"; an empty field posts an empty key.
    private fun commitSearch() {
        drop_menu?.commit()
        shadow.visibility = View.GONE
        ll_search.visibility = View.GONE
        collapsingToolbar.visibility = View.VISIBLE
        //收起键盘
        keyboardHelper.setKeyboardVisible(
            this,
            false, searchView.search
        )
        val key = searchView.search.text.toString().trim()
        if (collect_viewPager.currentItem == 0) {
            mViewModel.postSearch(key)
        } else {
            mViewModel.postSortId(key)
        }
    }

    override fun onDestroy() {
        // Child views of the drop menu, including both category menu views, are removed before the
        // base destroy runs.
        drop_menu.removeAllViews()
        super.onDestroy()
    }

}
