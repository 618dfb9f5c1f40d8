/*
 * Runs a product search screen whose search box switches the layout between a panel of hot terms
 * and saved history and a results panel holding a two-page pager. initConfig builds the adapters
 * and the pager, applyMenu wires the sort and price drop menus and the four-tab filter bar,
 * bindData subscribes to the view model's hot list, its search result and the stored history, and
 * injectListener hooks up clicks, the search box and page changes. Filters build up in one shared
 * searchEntity, which each control changes before reposting the whole object through
 * mViewModel.postSearch, while page 1 sends only the text to postSupplySearch. Gaining focus in
 * the box, or pressing home from the results, replaces that entity and resets the tabs, so filters
 * last only until the next edit.
 */
package com.quatetix.system.ui.search

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.po.SearchHistoryEntity
import app.common.helper.KeyboardHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.SearchHistoryService
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.drop.singlemenu.SimpleMenuView
import com.quatetix.common.widget.drop.singlemenu.price.PriceMenuView
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.common.widget.view.GridItemDecoration
import com.quatetix.common.widget.drop.singlemenu.price.PriceResultCallback
import app.common.widget.drop.single.OnItemSelectListener
import app.category.MenuEntity
import app.category.Refreshable
import com.quatetix.common.widget.view.search.SearchListener
import app.base.util.applyToolBar
import app.base.recycler.ItemActionListener
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.LoggingObserver
import app.net.observer.SilentErrorObserver
import app.util.DateUtils
import app.util.ToastHelper
import com.quatetix.system.R
import app.search.GoodsFragment
import app.search.SearchViewModel
import com.quatetix.system.ui.system.FragmentPagerAdapter
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_search_history_activity.*

@Route(path = "/system/SearchActivity")
class SearchActivity : BaseLifecycleActivity<SearchViewModel>() {
    // Query object shared by the menus, the pager and postSearch; it is replaced with a fresh
    // instance on focus gain and on home-from-results, which drops sortType, the price bounds and
    // orientationV together.
    private lateinit var searchEntity: ProductSearchEntity

    private var mFragmentPagerAdapter: FragmentPagerAdapter? = null
    private lateinit var mTitles: Array<String>
    private lateinit var mHotSearchAdapter: SearchHotAdapter
    private lateinit var mHistorySearchAdapter: SearchHistoryAdapter
    // Copy of the non-blank stored history, rebuilt on each DAO emission; onSearch uses it for the
    // duplicate check and the size limit, and nextHistoryId reads it for the next id.
    private var historySearchList = arrayListOf<SearchHistoryEntity>()
    // Position matters: index 0 is GoodsFragment and index 1 is SearchResultFragment, and
    // onPageSelected and postSearch branch on page 0 against the rest.
    private var mFragments: ArrayList<Fragment> = arrayListOf()
    val keyboardHelper = KeyboardHelper()

    override fun providerVMClass(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun setContentId(): Int = R.layout.home_search_history_activity

    override fun initConfig() {
        applyToolBar()
        // One decoration instance is shared by both flow-layout lists, so the hot and history tags
        // get the same spacing.
        val decoration = GridItemDecoration.Builder(this)
                .setHorizontalSpace(R.dimen.spacing_12)
                .setVerticalSpace(R.dimen.spacing_8)
                .setColor(R.color.transparent)
                .build()
        mTitles = resources.getStringArray(R.array.goods_supply_tab)
        val loader = SimpleImageLoad<String>(this)
        // Both adapters are built from the same Support and image loader.
        val supports = Support(loader)
        mHotSearchAdapter = SearchHotAdapter(supports)
        mHistorySearchAdapter = SearchHistoryAdapter(supports)
        searchEntity = ProductSearchEntity()
        rv_hot_search.apply {
            layoutManager = FlowLayoutManager()
            adapter = mHotSearchAdapter
            addItemDecoration(decoration)
        }
        rv_history_search.apply {
            layoutManager = FlowLayoutManager()
            adapter = mHistorySearchAdapter
            addItemDecoration(decoration)
        }

        val goodsFragment = GoodsFragment()
        val resultFragment = SearchResultFragment()
        mFragments.add(goodsFragment)
        mFragments.add(resultFragment)
        mFragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager, mFragments, mTitles.asList())
        // With only two pages, a limit of 2 keeps both fragments alive while swiping between them.
        cvp_goods_supply_side.offscreenPageLimit = 2
        cvp_goods_supply_side.adapter = mFragmentPagerAdapter
        stl_goods_supply_side.setViewPager(cvp_goods_supply_side)

        applyMenu()
    }

    // Registers the sort list as drop pane 0 and the price pane as pane 1, then sets up four tabs:
    // tab 0 opens the sort pane, tab 1 flips sortType, tab 2 flips orientationV and tab 3 opens
    // the price pane. Every branch reposts the whole searchEntity, so earlier filters stay in the
    // query.
    private fun applyMenu() {
        val sortMenu = SimpleMenuView(this)
        sortMenu.initAdapter(object : OnItemSelectListener {
            override fun onSelect(entity: MenuEntity) {
                //排序
                menu_tab.select(1)
                // Picking a sort entry marks tab 1 selected, relabels tab 0 with the entry's title
                // and stores the entry id as sortType.
                menu_tab.setTabTitle(0, entity.title)
                searchEntity.sortType = entity.id
                mViewModel.postSearch(searchEntity)
            }
        })
        sortMenu.setItems(SearchMenuData.sortItems())


        val priceMenu = PriceMenuView(this)
        priceMenu.default
        priceMenu.setOnResultCallback(object:PriceResultCallback {
            override fun onResult(minPrice: String?, maxPrice: String?) {
                // Both bounds empty or null means no price filter, so both fields are cleared and
                // tab 3 is unselected before the search is reposted.
                if (minPrice.isNullOrEmpty() && maxPrice.isNullOrEmpty()) {
                    searchEntity.startSalePrice = null
                    searchEntity.endSalePrice = null
                    menu_tab.setTabSelected(3, false)
                    mViewModel.postSearch(searchEntity)
                    return
                }
                // A null or empty bound leaves that side open. For example, min "50" with max null gives 50.0 and no upper limit.
                searchEntity.startSalePrice = minPrice?.toDoubleOrNull()
                // Text that does not parse as a number also becomes null, so "abc" leaves that
                // side open while tab 3 is still shown as selected.
                searchEntity.endSalePrice = maxPrice?.toDoubleOrNull()
                menu_tab.setTabSelected(3,true)
                mViewModel.postSearch(searchEntity)
            }
        })
        drop_menu.apply {
            addMenu(0, sortMenu)
            addMenu(1, priceMenu)
            setRefreshable(object : Refreshable {
                override fun onRefresh() {
                    searchView.clearSearchFocus()
                    keyboardHelper.toggle(this@SearchActivity, false, searchView.search)
                }
            })
        }
        menu_tab.init(4, listener = ItemActionListener { pos, data ->
            when (pos) {
                0 -> {
                    drop_menu?.select(0)
                }
                1 -> {
                    // The open drop pane is committed before the sort is flipped.
                    drop_menu?.commit()
                    // The branch reads the tab state from before the tap: an unselected tab posts
                    // sortType 2 and then becomes selected, and the next tap posts sortType 1 and
                    // clears it.
                    if (data.isSelected) {
                        searchEntity.sortType = 1
                        mViewModel.postSearch(searchEntity)
                    } else {
                        searchEntity.sortType = 2
                        mViewModel.postSearch(searchEntity)
                    }
                    sortMenu.submit()
                    menu_tab.setTabSelected(1, !data.isSelected)
                }
                2 -> {
                    drop_menu?.commit()
                    // Same toggle pattern: an unselected tab turns orientationV on, and the tab's
                    // selected flag is inverted afterwards.
                    if (!data.isSelected) {
                        searchEntity.orientationV = true
                        mViewModel.postSearch(searchEntity)
                    } else {
                        searchEntity.orientationV = false
                        mViewModel.postSearch(searchEntity)
                    }
                    menu_tab.setTabSelected(2, !data.isSelected)
                }
                3 -> {
                    drop_menu?.select(1)
                }
            }
        })
        menu_tab.setTabs(SearchMenuData.tabItems())
    }

    override fun bindData() {
        // Any search result shows its productName in a toast and dismisses the loading dialog that
        // is opened just below.
        mViewModel.search.observe(this, Observer { searchResult ->
            ToastHelper.showShort(searchResult?.productName)
            dismissDialog()
        })
        loadingDialog()
        mViewModel.hotList.observe(this, Observer {

            // The dialog is dismissed here only when the hot list is non-empty; with an empty list
            // it stays up until a search result arrives.
            if (it.isNotEmpty()) {

                atv_hot.visibility = View.VISIBLE
                rv_hot_search.visibility = View.VISIBLE
                val hotList = mutableListOf<String>()
                if (it.isNotEmpty()) {
                    run {
                        // Only the first hot entry is used, and its name is split on commas, so
                        // "phone,case" becomes two tags; a null name leaves the tag list empty.
                        val hot = it[0]
                        val name = hot.name
                        if (name != null) {
                            hotList.addAll(name.split(","))
                        }
                    }
                    mHotSearchAdapter.setItems(hotList)
                }
                dismissDialog()
            }
        })
        // Loads stored history on the io scheduler and handles it on the main thread; each
        // emission replaces what the history list shows.
        AppDataBase.getInstance()
                .searchHistoryDao.all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<List<SearchHistoryEntity>>(compositeDisposable) {
                    override fun onNext(historyEntityList: List<SearchHistoryEntity>?) {
                        // The empty case clears both the adapter and historySearchList but does
                        // not change the visibility of the clear button or the list.
                        if (historyEntityList == null || historyEntityList.isEmpty()) {
                            mHistorySearchAdapter.list.clear()
                            mHistorySearchAdapter.notifyDataSetChanged()
                            historySearchList.clear()
                        } else {
                            rl_clear_history.visibility = View.VISIBLE
                            rv_history_search.visibility = View.VISIBLE
                            // Entries whose text is blank after trimming, such as "  ", are
                            // dropped before they are stored or shown.
                            val i = historyEntityList.filter {
                                it.history.trim().isNotEmpty()
                            }
                            // The field and the adapter each get their own ArrayList copy, so
                            // changes to one list do not reach the other.
                            historySearchList = ArrayList(i)

                            mHistorySearchAdapter.setItems(ArrayList(i))
                        }
                    }
                })
    }

    // The disposable returned by the clear-history click subscription is not kept, which is why
    // CheckResult is suppressed.
    @SuppressLint("CheckResult")
    override fun injectListener() {
        mHotSearchAdapter.setOnItemClickListener(object : ItemClickListener<String> {
            override fun onClick(position: Int, data: String) {
                // Fills the box and puts the cursor at the end; this handler does not post a
                // search itself, as that happens in the focus listener's lost-focus branch.
                searchView.search.setText(data)
                searchView.search.setSelection(data.length)
                searchView.clearSearchFocus()
            }
        })
        mHistorySearchAdapter.setOnItemClickListener(object : ItemClickListener<SearchHistoryEntity> {
            override fun onClick(position: Int, data: SearchHistoryEntity) {
                searchView.search.setText(data.history)
                searchView.search.setSelection(data.history.length)
                searchView.clearSearchFocus()
            }
        })
        tv_clear_history.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(unit: Unit) {
                // The DAO deleteAll call runs inside Observable.create, so it executes only on
                // subscription, on the schedulers applied by ApiSchedulers.transformer().
                Observable.create(ObservableOnSubscribe<Int> { emitter ->
                    val deleteReuslt = AppDataBase.getInstance().searchHistoryDao.deleteAll()
                    emitter.onNext(deleteReuslt)
                    emitter.onComplete()
                })
                        .compose(ApiSchedulers.transformer())
                        .subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                            override fun onNext(deleteResult: Int) {
                                // A positive count of deleted rows shows the success toast, and
                                // zero shows the failure toast.
                                if (deleteResult > 0) {
                                    ToastHelper.showShort("清除成功")
                                } else {
                                    ToastHelper.showShort("删除失败啦,请稍后再试...")
                                }
                            }
                        })
            }

        })
        //初始化搜索框监听
        searchView.apply {
            setupViews()
            initTextWatcher()
            setOnSearchListener(object : SearchListener {
                override fun onTextChanged(text: String?) {
                    // Typing keeps the focus; the search runs on the search key or when the focus goes.
                }

                override fun onSearch(key: String?) {
                    // A null key is treated as an empty string, and the text is not trimmed before
                    // it is compared or stored.
                    val search = key ?: ""
                    searchView.clearSearchFocus()
                    // Returns early on an exact, case-sensitive match with a stored entry, so
                    // "shoes " and "shoes" are kept as different entries. The blank check runs
                    // only inside the loop, so with an empty history a blank key still reaches the
                    // insert, and the bindData filter later hides it.
                    for (entity in historySearchList) {
                        if (search == entity.history) {
                            return
                        } else {
                            if (search.trim().isEmpty()) {
                                return
                            }
                        }
                    }

                    // The size counts only the non-blank entries kept in bindData. At 10 or more
                    // the last entry is dropped before inserting; any smaller size inserts
                    // directly.
                    when (historySearchList.size) {
                        // This branch passes id 0 instead of calling nextHistoryId(), which would
                        // return 1 for an empty list.
                        0 -> {
                            //如果集合为空,则直接插入
                            SearchHistoryService().sendDaoType(this@SearchActivity, SearchHistoryService::class.java, 0, SearchHistoryEntity(0, search, DateUtils.nowDateTime))
                        }

                        in 10..Int.MAX_VALUE -> {
                            // The insert runs only after the delete emits, whatever count it
                            // returns; if the delete fails, onNext is not called and nothing is
                            // inserted. For example, with 10 entries where the last one has id 4,
                            // id 4 is deleted and the new entry takes the highest stored id plus
                            // 1.
                            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                val deleteId = historySearchList[historySearchList.size - 1].id
                                val deleteReuslt = AppDataBase.getInstance().searchHistoryDao.deleteById(deleteId)
                                emitter.onNext(deleteReuslt)
                                emitter.onComplete()
                            })
                                    .compose(ApiSchedulers.transformer())
                                    .subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                                        override fun onNext(deleteResult: Int) {
                                            SearchHistoryService().sendDaoType(this@SearchActivity, SearchHistoryService::class.java, 0, SearchHistoryEntity(nextHistoryId(), search, DateUtils.nowDateTime))
                                        }
                                    })
                        }
                        else -> {
                            SearchHistoryService().sendDaoType(this@SearchActivity, SearchHistoryService::class.java, 0, SearchHistoryEntity(nextHistoryId(), search, DateUtils.nowDateTime))
                        }
                    }
                }
            })
        }

        //设置搜索框获取焦点和失去焦点的状态监听
        searchView.search.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Gaining focus shows the history panel and discards all filters, tab states and the
            // open drop menu; losing focus posts the trimmed text through postSearch before the
            // results panel is shown.
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    ll_search.visibility = View.VISIBLE
                    ll_search_result.visibility = View.GONE
                    searchEntity = ProductSearchEntity()
                    menu_tab.reset()
                    drop_menu?.close()
                    keyboardHelper.toggle(this@SearchActivity, true, searchView.search)
                } else {
                    this@SearchActivity.postSearch(searchView.search.text.toString().trim())
                    ll_search.visibility = View.GONE
                    ll_search_result.visibility = View.VISIBLE
                    keyboardHelper.toggle(this@SearchActivity, false, searchView.search)
                }
            }
        }


        cvp_goods_supply_side.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Page 0 writes the current text into searchEntity and keeps the filter tabs visible;
            // any other page closes the drop menu, hides the tabs and sends only the text to
            // postSupplySearch.
            override fun onPageSelected(position: Int) {
                val search = searchView.search.text.toString().trim()
                if (position == 0) {
                    searchEntity.productName = search
                    mViewModel.postSearch(searchEntity)
                    menu_tab.visibility = View.VISIBLE
                } else {
                    drop_menu?.hide()
                    mViewModel.postSupplySearch(search)
                    menu_tab.visibility = View.GONE
                }
            }

        })

    }

    // Routes by the current pager page: page 0 sets productName and posts the whole entity, so the
    // current filters apply, while page 1 sends just the text.
    private fun postSearch(context: String) {
        if (cvp_goods_supply_side.currentItem == 0) {
            searchEntity.productName = context
            mViewModel.postSearch(searchEntity)
        } else {
            mViewModel.postSupplySearch(context)
        }
    }

    // Returns the highest stored id plus 1, or 1 for an empty list; for example, ids 3, 7 and 5
    // give 8.
    private fun nextHistoryId(): Int = historySearchList.fold(0) { acc, entity -> maxOf(acc, entity.id) } + 1

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // Returning true makes the inflated menu show.
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home from the results panel goes back to the search panel with the same reset as
                // gaining focus; from the search panel it hides the keyboard and finishes the
                // activity.
                if (ll_search.visibility == View.GONE) {
                    ll_search.visibility = View.VISIBLE
                    ll_search_result.visibility = View.GONE
                    searchEntity = ProductSearchEntity()
                    menu_tab.reset()
                    drop_menu?.close()
                    keyboardHelper.toggle(this, true, searchView.search)
                } else {
                    keyboardHelper.toggle(this, false, searchView.search)
                    finish()

                }

                true
            }
            R.id.action_search -> {
                searchView.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
