/*
 * A drop-down menu panel with a search field and a four-column grid of product sort tags,
 * reporting the typed keyword and the checked tag's id through one callback. Only the
 * FragmentActivity constructor stores mContext, which initConfig dereferences with !!, and
 * initConfig must run before loadMyData because it creates the adapter. Tag taps, the search icon
 * and the send or Enter key all report the text plus the checked id, while the close icon clears
 * the text, checks the first tag and reports two nulls.
 */
package com.quatetix.common.widget.drop.singlemenu.category

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.ProductSortEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.util.lockClick
import app.category.CommitCallback
import com.quatetix.common.widget.drop.IMenuContent
import app.category.MenuEntity
import com.quatetix.common.widget.view.GridItemDecoration

class SeniorZoneSearchView : FrameLayout, IMenuContent {
    private var mContext: Context? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_senior_zone_search, this)
    }

    /**
     * Delegates to the two-argument constructor, so the layout is inflated exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(context, attrs)

    constructor(context: FragmentActivity) : this(context, null) {
        mContext = context
    }

    /**
     * Receives the search text, or null on close, and the checked tag's id, which is null when no
     * tag is checked.
     */
    private var clickCallBack: ((productName: String?, sortId: String?) -> Unit)? = null
    private lateinit var mAdapter: SeniorZoneCategoryMenuAdapter
    private var mCurrentPosition = 0

    fun initConfig() {
        val imageLoader = SimpleImageLoad<String>(mContext!!)

        mAdapter = SeniorZoneCategoryMenuAdapter(Support(imageLoader))
        findViewById<RecyclerView>(R.id.rv_hot_tag).apply {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = mAdapter
            addItemDecoration(
                GridItemDecoration.Builder(mContext!!)
                    .setHorizontalSpacing(R.dimen.spacing_8)
                    .setVerticalSpacing(R.dimen.spacing_8)
                    .setColorResource(R.color.transparent)
                    .build()
            )
        }

        mAdapter.setOnItemClickListener(object : ItemClickListener<ProductSortEntity> {
            override fun onClick(position: Int, data: ProductSortEntity) {
                // Keeps a single selection: every item is unchecked before the tapped one is
                // checked, and the whole grid is then redrawn.
                mAdapter.items.forEach { it.isChecked = false }
                data.isChecked = true
                mAdapter.notifyDataSetChanged()
                clickCallBack?.invoke(findViewById<AppCompatEditText>(R.id.et_search_key).text.toString(), data.id)
            }
        })

        findViewById<ImageView>(R.id.iv_search).lockClick {
            // Takes the first checked tag; with none checked, only the keyword is sent.
            val checkBean = mAdapter.list.find {
                it.isChecked
            }
            clickCallBack?.invoke(findViewById<AppCompatEditText>(R.id.et_search_key).text.toString(), checkBean?.id)
        }

        findViewById<AppCompatEditText>(R.id.et_search_key).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The send action or the Enter key starts the search
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    // A hardware Enter press arrives as a down and an up event; only the down
                    // event searches, and the up is still consumed, so one press sends one search.
                    if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
                    findViewById<AppCompatEditText>(R.id.et_search_key).clearFocus()
                    val checkBean = mAdapter.list.find {
                        it.isChecked
                    }
                    clickCallBack?.invoke(findViewById<AppCompatEditText>(R.id.et_search_key).text.toString(), checkBean?.id)
                    return true
                }
                // Returning false leaves other editor actions to their default handling.
                return false
            }
        })


        findViewById<ImageView>(R.id.iv_close).lockClick {
            findViewById<AppCompatEditText>(R.id.et_search_key).setText("")
            // Resets the selection to the first tag; on an empty list nothing ends up checked.
            mAdapter.list.forEachIndexed { index, productSortEntity ->
                productSortEntity.isChecked = index == 0
            }
            mAdapter.notifyDataSetChanged()

            clickCallBack?.invoke(null , null)
        }
    }

    fun getSearchView(): AppCompatEditText {
        return findViewById<AppCompatEditText>(R.id.et_search_key)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun loadData(temp: ArrayList<MenuEntity>) {

    }

    override fun clearState() {

    }

    override fun gone() {

    }

    fun setClickCallBack(callback : ( productName : String?, sortId: String?) -> Unit){
        this.clickCallBack = callback
    }

    fun loadMyData(temp: ArrayList<ProductSortEntity>) {
        // mAdapter is lateinit, so calling this before initConfig throws instead of loading the
        // list.
        mAdapter.setData(temp)
    }

    override fun setCommitCallback(callback: CommitCallback) {

    }
}
