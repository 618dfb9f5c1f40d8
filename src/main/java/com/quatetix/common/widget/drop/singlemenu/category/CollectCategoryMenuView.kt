/*
 * A selectable two-column grid of collect categories with one highlighted row. Setting
 * onItemSelectListener builds the adapter, and setItems or convertData then fills it. A tap moves
 * the selected flag between rows and reports the new choice through OnResultCallback, then always
 * calls the CommitCallback. The listener must be set before data arrives, or the lateinit adapter
 * is read uninitialised and throws.
 */
package com.quatetix.common.widget.drop.singlemenu.category

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.category.CommitCallback
import com.quatetix.common.widget.drop.IMenuContent
import app.category.MenuEntity
import com.quatetix.common.widget.drop.singlemenu.OnResultCallback
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.widget.drop.CollectCategoryEntity

class CollectCategoryMenuView : FrameLayout, IMenuContent {

    /**
     * Only initAdapter creates this, so convertData before a non-null listener assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CollectCategoryMenuAdapter
    /**
     * convertData sets it to the row whose entity carries selected = true, or 0 when none does.
     */
    private var mCurrentPosition = 0
    private var mListener: CommitCallback? = null
    override fun setCommitCallback(callback: CommitCallback) {
        this.mListener = callback
    }

    override fun clearState() {}

    override fun gone() {
    }

    /**
     * This MenuEntity path is a no-op, so the grid gets rows only through convertData or setItems.
     */
    override fun loadData(temp: ArrayList<MenuEntity>) {
    }

    fun convertData(temp: ArrayList<CollectCategoryEntity>) {
        // Flags [false, true, false] give 1. With no selected entity, indexOfFirst returns -1,
        // which is coerced to 0.
        mCurrentPosition = temp.indexOfFirst { it.selected }.coerceAtLeast(0)
        mAdapter.setData(temp)
    }

    // The collect screen's names: setting the listener sets the list up, setItems fills it.
    var onItemSelectListener: OnResultCallback? = null
        set(value) {
            field = value
            // Each non-null assignment builds a new adapter that replaces the RecyclerView's
            // adapter, so items must be set again. Assigning null keeps the current adapter.
            value?.let { initAdapter(it) }
        }

    fun setItems(temp: ArrayList<CollectCategoryEntity>) = convertData(temp)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_menu_collect, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_menu_collect, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.layout_menu_collect, this)
    }

    fun initAdapter(callback: OnResultCallback) {
        mAdapter = CollectCategoryMenuAdapter(Support(SimpleImageLoad(context)))
        mAdapter.setOnItemClickListener(object : ItemClickListener<CollectCategoryEntity> {
            override fun onClick(position: Int, item: CollectCategoryEntity) {
                // Move the selection mark only when a different category is picked
                if (mCurrentPosition != position) {
                    val menuEntity = MenuEntity(
                        position, item.id, item.name, item.value
                    )

                    // Clearing the old row first keeps exactly one row marked.
                    mAdapter.list[mCurrentPosition].selected = false
                    mAdapter.notifyItemChanged(mCurrentPosition)

                    mAdapter.list[position].selected = true
                    mAdapter.notifyItemChanged(position)

                    // onSelect gets the tapped position before mCurrentPosition is updated.
                    callback.onSelect(menuEntity)
                    mCurrentPosition = position

                }
                // Runs on every tap, including a tap on the row that is already selected.
                mListener?.commit()
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = mAdapter
    }
}
