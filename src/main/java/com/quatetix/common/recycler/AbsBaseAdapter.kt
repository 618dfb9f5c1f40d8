package com.quatetix.common.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are visitables of type T. It starts with the loading row; every change
 * builds the new list and hands it to apply, which swaps it in (most subclasses diff it).
 */
abstract class AbsBaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val mList = ArrayList<T>()

    val items: ArrayList<T>
        get() = mList

    @JvmName("itemsList")
    fun getItems(): ArrayList<T> = mList

    init {
        mList.add(listLoading())
    }

    abstract fun apply(temp: ArrayList<T>)

    abstract fun listError(errorTip: String?): T

    abstract fun listEmpty(): T

    abstract fun listLoading(): T

    /**
     * With refresh the list is replaced, else the rows are appended to the ones held.
     */
    fun addItems(list: List<T>, refresh: Boolean) {
        val tmp = ArrayList(list)
        if (!refresh) {
            tmp.addAll(0, mList)
        }
        apply(tmp)
    }

    fun reload() = apply(arrayListOf(listLoading()))

    fun addLastItem() = apply(arrayListOf(listEmpty()))

    fun addItem(errorTip: String?) = apply(arrayListOf(listError(errorTip)))

    override fun getItemCount(): Int = mList.size

    protected fun inflateView(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
