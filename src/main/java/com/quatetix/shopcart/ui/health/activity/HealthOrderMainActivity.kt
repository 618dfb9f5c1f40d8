/*
 * Runs a health-zone ordering screen made of a tab strip over a ViewPager of order-list fragments,
 * a category menu dialog and a search box. It starts with one unfiltered tab, then appends one tab
 * per category the first time the view model's sortList emits. When propertyList emits, the list
 * is stored by product so fragments can read it through getOrderProperty, and its changed entries
 * are posted to the cart service, which refreshes the order-count badge. Search text goes to
 * whichever fragment is current, and that fragment is tracked by the page-change listener.
 */
package com.quatetix.shopcart.ui.health.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.common.adapter.FragmentTitlePagerAdapter
import app.base.util.ViewAnimator
import app.api.ApiCreate
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.entity.shopcart.req.AddByProductListApiDTO
import com.quatetix.common.entity.shopcart.req.AddByProductListReq
import com.quatetix.common.entity.shopcart.req.CartShipmentAddress
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import app.common.helper.KeyboardHelper
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.MutPropertyCallBack
import com.quatetix.common.ui.callback.SearchKeyCallBack
import app.util.DensityUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.filter.entity.CategoryMenuDialogFragment
import app.category.MenuEntity
import com.quatetix.shopcart.R
import app.health.fragment.HealthZoneOrderFragment
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_health_order_main.*

/**
 * @description ：健康专区订货主页
 */
class HealthOrderMainActivity : BaseActivity(), SearchKeyCallBack, MutPropertyCallBack {
    //已订货商品属性
    private val checkedProduct = mutableMapOf<String, List<OrderProductPropertyEntity>>()
    // Kept in the same index order as titles and fragments, so a menu position is also a page
    // index.
    private val category = arrayListOf<MenuEntity>()
    // Receives searches; it is set to the first page at start and reassigned whenever another page
    // is selected.
    private var currentFragment: HealthZoneOrderFragment? = null
    // Assigned in bindData; reading it before then throws UninitializedPropertyAccessException.
    private lateinit var dialogCategory: CategoryMenuDialogFragment
    // Passed with fragments to the pager adapter, which is notified after categories are appended.
    private var titles: MutableList<String> = mutableListOf()
    private var fragments: MutableList<Fragment> = mutableListOf()

    // Lazy, so the activity-scoped view model is fetched on first use.
    val mViewModel by lazy {
        ViewModelProviders.of(this).get(
            HealthZoneOrderViewModel::class.java
        )
    }

    override fun setContentId(): Int {
        return R.layout.activity_health_order_main
    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        titles.add("全部")
        category.add(MenuEntity(0, "推荐", ""))
        // Page 0 is the unfiltered list and is the starting search target.
        currentFragment = HealthZoneOrderFragment.newInstance(false).apply {
            fragments.add(this)
        }
        viewPager.adapter = FragmentTitlePagerAdapter(supportFragmentManager, titles, fragments)
        stl_column_diversification.setViewPager(viewPager)

        ViewAnimator.playAnimation(findViewById(R.id.rl_action))
    }

    // Builds one request item per entry with isChange set, each shipped to the HEALTH_ADDRESS_ID
    // preference (empty if unset). For example, three entries with one changed produce a
    // single-item request.
    private fun addToCart(allProduct: ArrayList<OrderProductPropertyEntity>) {
        val productList =
            mutableListOf<AddByProductListApiDTO>()  //叠加订购商品列表
        for (item in allProduct) {
            if (item.isChange) { //如果商品属性被改变
                val orderBuildEntity = AddByProductListApiDTO(
                    item.sourceSkuId.orEmpty(),
                    item.buyNum,
                    CartShipmentAddress(
                        1,
                        PreferenceUtil.getString(
                            this,
                            "HEALTH_ADDRESS_ID",
                            ""
                        ),
                        ""
                    )
                )
                productList.add(orderBuildEntity)
            }
        }
        // An empty list skips the network call entirely.
        if (productList.isNullOrEmpty()) {
            return
        }
        // The loading dialog is shown on subscribe and dismissed in doFinally, on success or error
        // alike.
        ApiCreate.createIicService(ShopService::class.java).addByProductList(
            AddByProductListReq(
                null,
                productList,
                1,
                null
            )
        )
            .compose(ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<ShopCartEntity>(compositeDisposable) {
                override fun onData(t: ShopCartEntity) {
                    ToastHelper.showShort("更新订货单成功")
                    // The badge shows the number of product types the response reports.
                    tv_order_number.text = t.cartProductTypeNum.toString()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    // Lets categories be appended once only, so later sortList emissions cannot duplicate tabs.
    var isFirst: Boolean = true
    override fun bindData() {
        mViewModel.sortList.observe(this, Observer {
            //"获取分类"
            if (isFirst) {
                isFirst = false
                it?.forEach {
                    // A null name or id becomes an empty string; each category adds a menu entry,
                    // a title and a fragment at matching indexes.
                    category.add(MenuEntity(0, it?.name ?: "", it?.id ?: ""))
                    titles.add(it?.name ?: "")
                    fragments.add(HealthZoneOrderFragment.newInstance(it, false))
                }
                // Both the adapter and the tab strip must be notified, or the new pages or titles
                // would not appear.
                viewPager.adapter?.notifyDataSetChanged()
                stl_column_diversification.notifyDataSetChanged()
            }

        })
        // The clicked position is used directly as the page index and jumps there without scroll
        // animation.
        dialogCategory = CategoryMenuDialogFragment(category).setOnItemClickListener { position, menuEntity ->
            viewPager.setCurrentItem(position, false)
        }
    }

    // Returns null for a product with no stored properties.
    override fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>? {
        return checkedProduct[productId]
    }

    override fun getSearchKey(): String {
        return aet_search.text.toString()
    }

    override fun injectListener() {
        // The list is stored under its first entry's productId (an empty key if null) and replaces
        // any earlier list; an empty list is not stored, and addToCart then returns without a
        // request.
        mViewModel.propertyList.observe(this, Observer {
            if (it.isNotEmpty()) {
                val product = it[0].productId
                checkedProduct[product.orEmpty()] = it
            }
            addToCart(it)
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The cast holds because only HealthZoneOrderFragment pages are ever added.
                currentFragment = fragments[position] as HealthZoneOrderFragment
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        iv_more.setOnClickListener {
            // Places the dialog 30dp below the icon; for example, y 40 px, height 100 px and a
            // density of 3 give 40 + 100 + 90 = 230 px.
            val top = iv_more.y.toInt() + iv_more.height + DensityUtils.dp2px(
                applicationContext,
                30
            )
            dialogCategory.safeShow(supportFragmentManager, top)
        }

        val keyboardHelper = KeyboardHelper()
        aiv_search.setOnClickListener {
            keyboardHelper.toggleKeyboard(this, false)
            currentFragment?.doSearch(aet_search.text.toString())
        }
        aet_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    keyboardHelper.toggleKeyboard(this, false)
                    currentFragment?.doSearch(aet_search.text.toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        rl_order.setOnClickListener {
            val bundle = Bundle()
            // Tells the opened activity which cart type to show.
            bundle.putInt("TYPE", CartTypeEnum.HEALTH_PREFERENCE_CART.values)
            launchActivity(IndentActivity::class.java, bundle)
        }
        iv_back.setOnClickListener {
            keyboardHelper.toggleKeyboard(this, false)
            finish()
        }
        // The title acts as a second back control.
        atv_title.setOnClickListener {
            keyboardHelper.toggleKeyboard(this, false)
            finish()
        }
    }
}
