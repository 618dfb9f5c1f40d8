/*
 * Shows a drop-down menu panel that pairs a free-text search field with a row of selectable
 * product sort tags in a RecyclerView. The layout is inflated in init, but the adapter and all
 * listeners are created only in initConfig, so it must run before loadMyData or clearState. The
 * keyboard action and the search icon report the typed text with the id of the checked tag.
 * Tapping a tag makes it the only checked one and reports at once, while the close icon and the
 * all label clear text and selection and report (null, null). Results leave only through the
 * lambda given to setClickCallBack.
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
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.entity.shopcart.ProductSortEntity
import app.base.util.setOnClickLocked
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.util.DensityUtils
import app.ui.decoration.SpaceItemDecoration
import app.category.CommitCallback
import com.quatetix.common.widget.drop.IMenuContent
import app.category.MenuEntity
import com.quatetix.common.widget.view.FlowLayoutManager

class CertificateSearchView : FrameLayout, IMenuContent {

    /**
     * Lateinit, so any use before initConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CertificateCategoryMenuAdapter

    private var mContext: Context? = null

    /**
     * Takes the search text and the checked tag id; (null, null) signals a reset. While unset,
     * events are dropped.
     */
    private var clickCallBack: ((productName: String?, sortId: String?) -> Unit?)? =
        null

    init {
        // init runs before every constructor body, so each constructor path inflates the layout.
        View.inflate(context, R.layout.layout_certificate_zone_search, this)
    }

    constructor(context: FragmentActivity) : this(context, null) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * defStyleAttr is not passed on, so this behaves like the two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : this(context, attrs)

    // Needs mContext, which only the FragmentActivity constructor sets
    fun initConfig() {
        mContext!!.let {
            val simpleImageLoad = SimpleImageLoad<String>(it)
            val support = Support(simpleImageLoad)
            mAdapter = CertificateCategoryMenuAdapter(support)
            val rv = findViewById<RecyclerView>(R.id.rv_hot_tag)
            rv.layoutManager = FlowLayoutManager()
            rv.adapter = mAdapter
            val decoSpace = DensityUtils.dpToPx(it, 8)
            rv.addItemDecoration(SpaceItemDecoration(decoSpace))

            val searchKey = findViewById<AppCompatEditText>(R.id.et_search_key)
            // Accepts the IME send action or an Enter key event, and returns true to consume
            // either.
            searchKey.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    // A hardware Enter sends both down and up events; acting on the down event, or
                    // on a null event from the IME action, fires the callback once per press.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        searchKey.clearFocus()
                        // Item clicks leave at most one tag checked, so this yields that tag or a
                        // null id when none is checked.
                        val selectedData = mAdapter.list.firstOrNull { e -> e.isChecked }
                        clickCallBack?.invoke(searchKey.text.toString(), selectedData?.id)
                    }
                    true
                } else false
            }

            mAdapter.setOnItemClickListener(object : ItemClickListener<ProductSortEntity> {
                override fun onClick(position: Int, data: ProductSortEntity) {
                    // Unchecking every item before checking the tapped one keeps the choice
                    // single; the full refresh redraws both the old and new rows.
                    mAdapter.items.forEach { e -> e.isChecked = false }
                    data.isChecked = true
                    mAdapter.notifyDataSetChanged()
                    clickCallBack?.invoke(searchKey.text.toString(), data.id)
                }
            })

            val searchIv = findViewById<ImageView>(R.id.iv_search)
            searchIv.setOnClickLocked {
                searchKey.clearFocus()
                val selectedData = mAdapter.list.firstOrNull { e -> e.isChecked }
                clickCallBack?.invoke(searchKey.text.toString(), selectedData?.id)
            }

            val closeIv = findViewById<ImageView>(R.id.iv_close)
            closeIv.setOnClickLocked {
                // Clears both text and selection, the same reset that the all label performs.
                searchKey.setText("")
                searchKey.clearFocus()

                mAdapter.list.forEach { e -> e.isChecked = false }
                mAdapter.notifyDataSetChanged()
                clickCallBack?.invoke(null, null)
            }

            val allTv = findViewById<TextView>(R.id.tv_all)
            allTv.setOnClickLocked {
                searchKey.setText("")
                searchKey.clearFocus()

                mAdapter.list.forEach { e -> e.isChecked = false }
                mAdapter.notifyDataSetChanged()
                clickCallBack?.invoke(null, null)
            }
        }
    }

    fun getSearchView(): AppCompatEditText {
        return findViewById(R.id.et_search_key)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setCommitCallback(callback: CommitCallback) {
    }

    fun setClickCallBack(callback: ((String?, String?) -> Unit?)) {
        clickCallBack = callback
    }

    override fun loadData(temp: ArrayList<MenuEntity>) {

    }

    fun loadMyData(temp: ArrayList<ProductSortEntity>) {
        // Replaces the tag list shown; initConfig must have built the adapter first.
        mAdapter.setData(temp)
    }

    /**
     * Resets text and tags like the close icon, but never invokes clickCallBack, so the listener
     * is not told.
     */
    override fun clearState() {
        findViewById<AppCompatEditText>(R.id.et_search_key).setText("")
        mAdapter.list.forEach { e -> e.isChecked = false }
        mAdapter.notifyDataSetChanged()
    }

    override fun gone() {

    }

    private var mCurrentPosition = 0

}
