/*
 * Shows a single-select list of MenuEntity rows in a RecyclerView and reports each pick.
 * initAdapter must run before loadData, setItems, clearSelect or clearState, because they all use
 * the lateinit adapter. A click moves the selected flag from mCurrentPosition to the clicked row,
 * fires the shared CommitCallback and then hands the entity to the OnResultCallback. clearSelect
 * removes the flag and points mCurrentPosition back at row 0.
 */
package com.quatetix.common.widget.drop.singlemenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.quatetix.common.R
import com.quatetix.common.decoration.CommonItemDecoration
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.category.CommitCallback
import com.quatetix.common.widget.drop.IMenuContent
import app.category.MenuEntity
import kotlinx.android.synthetic.main.layout_menu_simple.view.recyclerView

class SimpleMenuView : FrameLayout, IMenuContent {
    private lateinit var mAdapter: SimpleMenuAdapter
    /**
     * Index of the row whose selected flag was last set; it is 0 at start and after clearSelect,
     * and loadData leaves it unchanged.
     */
    private var mCurrentPosition = 0
    private var mListener: CommitCallback? = null


    constructor(context: FragmentActivity) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_menu_simple, this)
    }

    fun clearSelect() {
        mAdapter.list!![mCurrentPosition].selected = false
        mAdapter.notifyItemChanged(mCurrentPosition)
        mCurrentPosition = 0
    }

    override fun setCommitCallback(callback: CommitCallback) {
        mListener = callback
    }

    fun initAdapter(callback: OnResultCallback) {
        mAdapter = SimpleMenuAdapter(Support(SimpleImageLoad(context)))
        mAdapter.setOnItemClickListener(object : ItemClickListener<MenuEntity> {
            override fun onClick(position: Int, t: MenuEntity) {
                // The old row is cleared before the new one is set, so only one flag stays on;
                // clicking the already-selected row clears and resets the same row, so it stays
                // selected and both callbacks fire again.
                mAdapter.list!![mCurrentPosition].selected = false
                mAdapter.notifyItemChanged(mCurrentPosition)
                mAdapter.list!![position].selected = true
                mAdapter.notifyItemChanged(position)
                mCurrentPosition = position
                mListener?.commit()
                callback.onSelect(t)
            }
        })
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        recyclerView.addItemDecoration(CommonItemDecoration(recyclerView.context))
        recyclerView.adapter = mAdapter
    }

    override fun loadData(temp: ArrayList<MenuEntity>) {
        mAdapter.setData(temp)
    }

    fun setItems(temp: ArrayList<MenuEntity>) = loadData(temp)

    // SearchActivity's name: a sort chosen elsewhere drops this list's selection.
    fun submit() = clearSelect()

    override fun clearState() {
        clearSelect()
    }

    override fun gone() {

    }
}
