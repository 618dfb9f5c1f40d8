/*
 * Shows MenuEntity items in a four-column grid and publishes each picked item's id through a
 * BehaviorSubject that create() exposes. initConfig must run before loadData, because the adapter
 * is lateinit. The same subject carries ExitOption.QUIT.code when the view detaches, and
 * bindToDestroy filters for that value before passing the stream to a QuitTransformer. Because the
 * subject is a BehaviorSubject, a late subscriber first receives the latest id or quit code.
 */
package com.quatetix.common.widget.drop.singlemenu.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.quatetix.common.R
import app.enums.ExitOption
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.common.rxJava.QuitTransformer
import app.category.CommitCallback
import com.quatetix.common.widget.drop.IMenuContent
import app.category.MenuEntity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.layout_category_more.view.recyclerView

class CategoryMoreView : FrameLayout, IMenuContent {
    private lateinit var mAdapter: MoreAdapter
    private var mCurrentPosition = 0
    private var mListener: CommitCallback? = null
    /**
     * Lazy, so it is created on first use by create, a click, a detach or bindToDestroy.
     */
    private val subject: BehaviorSubject<Int> by lazy { BehaviorSubject.create<Int>() }

    constructor(context: FragmentActivity) : this(context, null)

    /**
     * defStyleAttr is dropped here; this constructor delegates to the two-argument one, which
     * inflates the layout.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(context, attrs)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_category_more, this)
    }

    fun create(): Observable<Int> {
        return subject
    }

    fun initConfig() {
        mAdapter = MoreAdapter(Support(SimpleImageLoad(context)))
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : ItemClickListener<MenuEntity> {
            override fun onClick(position: Int, t: MenuEntity) {
                // A repeat click emits nothing. When no loaded item is selected, mCurrentPosition
                // is 0, so the first click on item 0 is ignored too and leaves it unselected.
                if (mCurrentPosition != position) {
                    mAdapter.list[mCurrentPosition].selected = false
                    mAdapter.notifyItemChanged(mCurrentPosition)

                    mAdapter.list[position].selected = true
                    mAdapter.notifyItemChanged(position)

                    mCurrentPosition = position
                    mListener?.commit()
                    subject.onNext(mAdapter.list[position].id)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        subject.onNext(ExitOption.QUIT.code)
        super.onDetachedFromWindow()
    }

    override fun setCommitCallback(callback: CommitCallback) {
        mListener = callback
    }

    // Transformer bound to the QUIT event emitted when the view is detached
    fun <T> bindToDestroy(): QuitTransformer<T> {
        // Only values equal to the code that onDetachedFromWindow emits get through; click ids are
        // dropped unless they match it.
        val observable = subject.filter { quitEvent -> quitEvent == ExitOption.QUIT.code }
        return QuitTransformer(observable)
    }


    override fun loadData(temp: ArrayList<MenuEntity>) {
        mAdapter.setData(temp)
        // Points the click guard at the first preselected item. For example, flags false, true,
        // false give 1; with none selected, indexOfFirst returns -1, which is raised to 0.
        mCurrentPosition = temp.indexOfFirst { it.selected }.coerceAtLeast(0)
    }

    override fun clearState() {

    }

    override fun gone() {

    }
}
