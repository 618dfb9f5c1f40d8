/*
 * Lets a subclass supply its list parts through createLayoutManager, createAdapter and
 * createItemDecoration. Each SmartRefreshFragment hook here only forwards to the matching create
 * method, and the start page number goes straight to SmartRefreshFragment, 1 unless given.
 */
package app.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * SmartRefreshFragment under the names BaseRecyclerFragment gives its layout manager, adapter and
 * item decoration.
 */
abstract class BaseListFragment<T, VM : BaseViewModel>(startPageNum: Int = 1) :
    SmartRefreshFragment<T, VM>(startPageNum) {

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun createAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>

    /**
     * May return null; the nullable type carries through to onItemDecoration unchanged.
     */
    abstract fun createItemDecoration(context: Context): RecyclerView.ItemDecoration?

    override fun initLayoutManager(): RecyclerView.LayoutManager = createLayoutManager()

    override fun setAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder> = createAdapter(support)

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? = createItemDecoration(context)
}
