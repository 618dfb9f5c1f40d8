/*
 * Voucher goods screen with a search box, a horizontal row of category tags, a filter dialog and a
 * two-column goods fragment that every control narrows through updateFilter. initConfig installs
 * the fragment and keeps it in currentFragment. bindData requests hot labels, and each emission
 * runs initSelection, which rebuilds the tag row and refills the dialog's category menu. Tag taps,
 * dialog choices and searches each pass a keyword and optional price bounds to the fragment. The
 * dialog and search paths then call resetCheck on the tag adapter, but only once it exists.
 */
package com.quatetix.shopcart.ui.zone

import app.shopcart.zone.TwoColGoodsFragment
import app.shopcart.zone.VoucherViewModel
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.helper.KeyboardHelper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.category.MenuEntity
import app.filter.entity.FilterEntity
import app.filter.entity.FilterMenuDialogFragment
import com.quatetix.shopcart.R
import app.health.adapter.HealthSecondTypeAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.shopcart.res.HotLabEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.statusbar.util.StatusBarUtils

@Route(path = "/shopcart/VoucherActivity")
class VoucherActivity : BaseActivity() {
    /**
     * Assigned only in initSelection after label data arrives, so the other callers check
     * isInitialized first.
     */
    lateinit var tagAdapter: HealthSecondTypeAdapter
    /**
     * Null until initConfig runs; updateFilter is always called through ?., so events before then
     * are ignored.
     */
    var currentFragment: TwoColGoodsFragment? = null
    /**
     * Built on the first tap of iv_more and reused afterwards, so it keeps the same filter object
     * that initSelection later mutates in place.
     */
    var dialogFilter: FilterMenuDialogFragment? = null
    /**
     * The first list receives categories from initSelection. The second holds price ranges whose
     * labels must match the strings in the dialog listener's when.
     */
    private val filter = FilterEntity(
        arrayListOf(),
        arrayListOf(
            MenuEntity(1, "0-200"),
            MenuEntity(2, "201-500"),
            MenuEntity(3, "501-1000"),
            MenuEntity(4, "1001-2000"),
            MenuEntity(5, "2001-5000")
        )
    )
    val mViewModel: VoucherViewModel by lazy {
        ViewModelProviders.of(this).get(VoucherViewModel::class.java)
    }


    override fun setContentId(): Int {
        return R.layout.activity_voucher
    }

    override fun bindData() {
        // The request is issued before the observer is attached, and each later emission rebuilds
        // the tag row.
        mViewModel.getHotLabList() // 获取分类
        mViewModel.hotLabData
            .observe(this, Observer { data ->
                initSelection(data)
            })
    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null)
        // Passes a fixed zone code in the same fifth position that SimpleProductListActivity uses
        // for its extra.
        currentFragment = TwoColGoodsFragment.newInstance(null, null, null, null, "Z0010")
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_content,
                currentFragment!!
            )
            .commit()
    }

    fun initSelection(typeData: List<HotLabEntity>) {
        // Cleared so that repeated emissions replace the dialog's categories instead of appending
        // to them.
        filter.category.clear()
        val tagList = ArrayList<SortListApiDTO>()
        // Position 0 is a pre-checked tag with an empty id; tapping it clears the keyword.
        tagList.add(SortListApiDTO("", null, "全部", null, ischeck = true))
        typeData.forEach { entity ->
            if (entity.name.contains(",")) {
                entity.name.split(",").forEachIndexed { index, s ->
                    filter.category.add(MenuEntity(index, s))
                    tagList.add(SortListApiDTO(entity.id, null, s, null, false))
                }
            } else {
                filter.category.add(MenuEntity(0, entity.name))
                tagList.add(SortListApiDTO(entity.id, null, entity.name, null, false))
            }
        }
        // A new layout manager and adapter are created on every call, which discards any earlier
        // tag state.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_type).layoutManager = layoutManager
        tagAdapter = HealthSecondTypeAdapter(Support(SimpleImageLoad(this)))
        tagAdapter.setOnItemClickListener(object :
            ItemClickListener<SortListApiDTO> {
            override fun onClick(position: Int, data: SortListApiDTO) {
                // Children are indexed from the first visible item, so position - first gives the
                // tapped child's view. The row then scrolls horizontally by half of the computed
                // offset.
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                val left =
                    findViewById<RecyclerView>(R.id.rv_type).getChildAt(position - first).left
                val right =
                    findViewById<RecyclerView>(R.id.rv_type).getChildAt(last - position).left
                val d = left - right
                findViewById<RecyclerView>(R.id.rv_type).smoothScrollBy(d / 2, 0)
                // The first tag sends a null keyword; any other tag sends its name. Neither sends
                // price bounds.
                currentFragment?.updateFilter(if (position == 0) null else data.name, null, null)
            }
        })
        findViewById<RecyclerView>(R.id.rv_type).adapter = tagAdapter
        tagAdapter.setData(tagList)
    }

    override fun injectListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            KeyboardHelper().hideKeyboard(this, isMoveToEnd = false)
            finish()
        }
        findViewById<TextView>(R.id.iv_more).setOnClickListener {
            if (dialogFilter == null) {
                dialogFilter =
                    FilterMenuDialogFragment(arrayListOf(filter)).setOnItemClickListener { filterEntity ->
                        var from: Double? = null
                        var to: Double? = null
                        // Preset labels map to fixed bounds; for example, "201-500" gives from
                        // 201.0 and to 500.0.
                        when (filterEntity.money) {
                            "0-200" -> {
                                from = 0.00
                                to = 200.00
                            }
                            "201-500" -> {
                                from = 201.00
                                to = 500.00
                            }
                            "501-1000" -> {
                                from = 501.00
                                to = 1000.00
                            }
                            "1001-2000" -> {
                                from = 1001.00
                                to = 2000.00
                            }
                            "2001-5000" -> {
                                from = 2001.00
                                to = 5000.00
                            }
                            else -> {
                                from =
                                    if (filterEntity.minMoney.isNullOrEmpty()) null else filterEntity.minMoney?.toDouble()
                                to =
                                    if (filterEntity.maxMoney.isNullOrEmpty()) null else filterEntity.maxMoney?.toDouble()
                            }
                        }
                        // The dialog's hot value is the keyword, sent together with the chosen
                        // bounds.
                        currentFragment?.updateFilter(filterEntity.hot, from, to)
                        // The guard is needed because the dialog can be used before any label data
                        // has built the adapter.
                        if (::tagAdapter.isInitialized) tagAdapter.resetCheck()
                    }
            }
            dialogFilter?.safeShow(supportFragmentManager)
        }
        val searchView = findViewById<AppCompatEditText>(R.id.aet_search)
        searchView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // With a key event, only ACTION_DOWN continues. Other actions are consumed without
                // searching, so one Enter press searches once.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                // 隐藏虚拟键盘
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val decor: View = window.decorView
                // The keyboard is hidden through the decor view's window token, and focus is
                // cleared before the search runs.
                inputMethodManager.hideSoftInputFromWindow(decor.windowToken, 0)
                findViewById<AppCompatEditText>(R.id.aet_search).clearFocus()
                currentFragment?.updateFilter(v.text.toString(), null, null)
                if (::tagAdapter.isInitialized) tagAdapter.resetCheck()
                return@setOnEditorActionListener true
            }
            // Returning false leaves every other editor action to default handling.
            false
        }

        // The search icon repeats the keyboard-submit path: it hides the keyboard, clears focus
        // and searches the typed text with no price bounds.
        findViewById<AppCompatImageView>(R.id.aiv_search).setOnClickListener {
            // 隐藏虚拟键盘
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val decor: View = window.decorView
            inputMethodManager.hideSoftInputFromWindow(decor.windowToken, 0)
            findViewById<AppCompatEditText>(R.id.aet_search).clearFocus()
            currentFragment?.updateFilter(
                findViewById<AppCompatEditText>(R.id.aet_search).text.toString(),
                null,
                null
            )
            if (::tagAdapter.isInitialized) tagAdapter.resetCheck()
        }
    }

}
