/*
 * Shows a product list whose content lives in a goods fragment. The fragment is fetched through an
 * ARouter route and gets the same intent extras this screen receives. The search box, the search
 * button, a sort drop-down, a price-range drop-down and a four-tab menu bar all pass the user's
 * choices to that fragment by casting productFragment to ProductListCallBack. Every listener reads
 * productFragment only when it fires, so any event before initConfig assigns it would hit an
 * uninitialized lateinit property. The keyboard is hidden before each search, price filter and
 * back navigation.
 */
package com.quatetix.system.ui.system.goods

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import app.common.helper.KeyboardHelper
import app.base.recycler.ItemActionListener
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.callback.ProductListCallBack
import app.util.ToastHelper
import app.category.MenuEntity
import app.category.Refreshable
import app.common.widget.drop.single.OnItemSelectListener
import com.quatetix.common.widget.drop.singlemenu.SimpleMenuView
import com.quatetix.common.widget.drop.singlemenu.price.OnResultCallback
import com.quatetix.common.widget.drop.singlemenu.price.PriceMenuView
import com.quatetix.common.widget.drop.tab.MediaItem
import com.quatetix.system.R
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_product_list.*

/**
 * 描述： 商品列表页
 */
class ProductListActivity : BaseActivity() {


    override fun setContentId(): Int {
        return R.layout.activity_product_list
    }

    /**
     * 根据当前页面的需求，对intent传递过来的值，进行处理
     */
    override fun initConfig() {
        // 防止键盘遮挡
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // A missing extra yields null, and the null is passed on to the fragment unchanged; the
        // key spellings, including "SORT_Id", must match the sender and the fragment exactly.
        productName = intent?.getStringExtra("PRODUCT_NAME")
        sortId = intent?.getStringExtra("SORT_Id")
        sortSubject = intent?.getStringExtra("SORT_SUBJECT")
        positionTag = intent?.getStringExtra("POSITION_TAG")
        subject = intent?.getStringExtra("SUBJECT")
        val title = intent?.getStringExtra("TITLE") ?:  "未知标题"
        findViewById<TextView>(R.id.atv_title).text = title

        // applyMenu runs before productFragment is assigned below; this works because its
        // callbacks read productFragment only when the user acts.
        applyMenu()
        StatusBarUtils.setTranslucent(this, 0, null)

        // navigation() returns an untyped result, so this cast throws if the route gives back
        // anything other than a Fragment; the listeners later also cast it to ProductListCallBack.
        productFragment = (ARouter.getInstance().build("/shopcart/TwoColGoodsFragment")
            .withString("PRODUCT_NAME", productName)
            .withString("SORT_Id", sortId)
            .withString("SORT_SUBJECT", sortSubject)
            .withString("POSITION_TAG", positionTag)
            .withString("SUBJECT", subject)
            .navigation()) as Fragment

        // Despite its name, this holds the fragment manager; the fragment is added to the
        // fragment_product container when the transaction is committed.
        val fragment = supportFragmentManager
        val fragmentTrans = fragment.beginTransaction()

        fragmentTrans.add(R.id.fragment_product, productFragment)
            .commit()
    }

    /**
     * 点击事件
     */
    override fun injectListener() {
        // 返回点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // 首先关闭可能还处于打开状态的键盘
                val keyboardHelper = KeyboardHelper()
                // Closes the keyboard before finishing so it does not stay open over the previous
                // screen.
                keyboardHelper.setVisible(this@ProductListActivity, false)
                finish()
            }
        })

        // 输入法搜索事件
        findViewById<android.widget.EditText>(R.id.aet_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts to the IME send action (event may be null) or a hardware Enter key; any
                // other action returns false so the default handling goes on.
                return if ( (actionId == EditorInfo.IME_ACTION_SEND) ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter delivers both a down and an up event; non-down events are consumed
                    // without searching, so each press searches once.
                    if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
                    // 隐藏输入法
                    val inputMethodManager = getSystemService( Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard using the window token of the decor view, which works
                    // whichever view holds focus.
                    inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                    // 清除搜索框焦点
                    findViewById<EditText>(R.id.aet_search).clearFocus()

                    (productFragment as ProductListCallBack).search(v.text.toString())
                    // Returning true marks the action as handled.
                    true
                }
                else
                    false
            }
        })

        // 下方搜索按钮点击事件
        findViewById<ImageView>(R.id.aiv_search).setOnClickListener(object : View.OnClickListener{
            // Same flow as the IME search but reads the text straight from the box; an empty box
            // is still passed to search as an empty string.
            override fun onClick(v: View?) {
                // 隐藏输入法
                val inputMethodManager = getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                // 清除搜索框焦点
                findViewById<EditText>(R.id.aet_search).clearFocus()

                (productFragment as ProductListCallBack).search(findViewById<android.widget.EditText>(R.id.aet_search).text.toString())
            }
        })
    }


    /**
     * 数据加载
     */
    override fun bindData() {

    }

    // Assigned in initConfig and cast to ProductListCallBack by every menu and search handler.
    lateinit var productFragment: Fragment
    private var productName:String? = null
    private var sortId: String? = null
    private var sortSubject: String? = null
    private var positionTag: String? = null
    private var subject: String? = null


    /******************************综合排序、列表、筛选 菜单配置**************************************/
    private fun applyMenu() {
        // 菜单列表数据
        val menuList = arrayListOf(
            MenuEntity(
                id = 1, title = "综合排序", isSelect = true
            ),
            MenuEntity(
                id = 2, title = "价格升序"
            ),
            MenuEntity(
                id = 3, title = "价格降序"
            ),
            MenuEntity(
                id = 4, title = "好评数"
            ),
            MenuEntity(
                id = 5, title = "新品上架时间"
            )
        )
        // menuTab 的数据列表
        val menuTabItemList = arrayListOf(
            MediaItem(
                "综合排序",
                R.drawable.ic_down_arrow_red,
                R.drawable.ic_down_arrow_gray,
                selected = true
            ),
            MediaItem("销量优先", null, null, false),
            MediaItem("列表",
                R.drawable.ic_list_horizontal,
                R.drawable.ic_list_vertical, false),
            MediaItem("筛选", R.drawable.ic_screening_red,
                R.drawable.ic_screening_gray,false)
        )
        // 综合排序菜单内容视图
        val menuView = SimpleMenuView(this@ProductListActivity)
        menuView.initAdapter(object : OnItemSelectListener {
            override fun onSelect(entity: MenuEntity) {
                // Choosing a sort entry clears the "销量优先" tab at index 1 and shows the chosen
                // title on tab 0.
                menu_tab.resetTab(1)
                menu_tab.setTabTitle(0, entity.title)
                // Maps menu ids to the fragment's sort codes: 1→0, 2→3, 3→4, 4→6, 5→7; unknown ids
                // do nothing. For example, "价格升序" (id 2) calls sortBy(3).
                when(entity.id){
                    1-> (productFragment as ProductListCallBack).sortBy(0)
                    2-> (productFragment as ProductListCallBack).sortBy(3)
                    3-> (productFragment as ProductListCallBack).sortBy(4)
                    4-> (productFragment as ProductListCallBack).sortBy(6)
                    5-> (productFragment as ProductListCallBack).sortBy(7)
                    else ->{}
                }
            }
        })
        // Items are set after the adapter is created with its select listener.
        menuView.setItems(menuList)
        // 键盘帮助类，在取消时，清除价格输入框焦点，并关闭键盘
        val keyboardHelper= KeyboardHelper()
        // 价格筛选 菜单视图
        val pricView = PriceMenuView(this@ProductListActivity)
        pricView.initView()
        pricView.setOnResultCallback(object : OnResultCallback{
            override fun onResult(lowPrice: String?, highPrice: String?) {
                // `and` evaluates both sides; tab 3 is highlighted when either bound is filled in,
                // and it is cleared only when both are null or empty.
                if(lowPrice.isNullOrEmpty() and highPrice.isNullOrEmpty())
                    menu_tab.setTabSelected(3, false)
                else {
                    menu_tab.setTabSelected(3, true)
                    ToastHelper.showShort("$lowPrice - $highPrice")
                }
                keyboardHelper.setVisible( this@ProductListActivity, false)

                (productFragment as ProductListCallBack).filterPrice(if(lowPrice.isNullOrEmpty()) null else lowPrice!!.toDoubleOrNull(), if(highPrice.isNullOrEmpty()) null else highPrice.toDoubleOrNull())
            }
        })

        // menuTab 切换时，下拉菜单中的依次跟着切换，以及，关闭对应的菜单视图
        val dropContainer = drop_menu
        // Drop-down slot 0 holds the sort list and slot 1 holds the price view; tab positions 0
        // and 3 open these through switchMenu.
        dropContainer.setMenuView(0, menuView)
        dropContainer.setMenuView(1, pricView)
        // When the drop-down container refreshes, the keyboard opened for the price inputs is
        // hidden.
        dropContainer.setOnRefreshListener(object :Refreshable{
            override fun onRefresh() {
                keyboardHelper.setVisible(this@ProductListActivity, false)
            }
        })


        // 配置 MenuTabView
        menu_tab.setup(4,
            listener = object : ItemActionListener{
                // Tabs 0 and 3 open drop-downs, while tabs 1 and 2 act at once after calling
                // commit on the drop menu.
                override fun onItemAction(position: Int, data:MediaItem) {
                    when (position){
                        0 -> {
                            drop_menu?.switchMenu(0)
                        }
                        1 -> {
                            drop_menu?.commit()
                            // Sorting by sales highlights tab 1 and clears the sort list's
                            // selection, then sends sort code 2; tab 0 keeps its current title.
                            menu_tab.setTabSelected(1, true)
                            menuView.clearSelect()
                            (productFragment as ProductListCallBack).sortBy(2)
                        }
                        // Toggles the layout: if the tab is already selected it requests layout 2,
                        // otherwise layout 1, then flips the tab's selection. Starting unselected,
                        // a tap gives layout 1 and the tab becomes selected.
                        2 -> {
                            drop_menu?.commit()
                            // 根据当前选中状态切换列表视图
                            if(data.selected)
                                (productFragment as ProductListCallBack).switchLayout(2)
                            else
                                (productFragment as ProductListCallBack).switchLayout(1)
                            menu_tab.setTabSelected(2, !data.selected)
                        }
                        3 -> {
                            drop_menu?.switchMenu(1)
                        }
                    }
                }
            })
        // 刷新 MenuTabView 数据
        menu_tab.setData(menuTabItemList)
    }
}
