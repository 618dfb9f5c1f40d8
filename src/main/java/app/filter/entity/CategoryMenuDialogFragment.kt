/*
 * Shows MenuEntity items in a dialog as a four-column grid and reports one selection back to the
 * caller. bindSource moves the aiv_icon frame down by topDis and fills a MoreAdapter with the
 * list. bindListener reads the lateinit mAdapter, so bindSource must run first; it closes the
 * dialog on a root tap or any item tap. A tap on a new item marks it as the only selected one and
 * passes it to the listener.
 */
package app.filter.entity

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.dialog.edit.BaseDialogFragment
import app.category.MenuEntity
import com.quatetix.common.widget.drop.singlemenu.category.MoreAdapter

class CategoryMenuDialogFragment constructor(data: ArrayList<MenuEntity>) :
    BaseDialogFragment<MenuEntity>(false, true, data) {

    companion object {
        const val TAG = "CategoryMenuDialogFragment"
    }

    private lateinit var mAdapter: MoreAdapter
    var data = data
    /**
     * The default is a no-op lambda, so onClick can invoke it even when no caller has registered
     * one.
     */
    private var listener: (position: Int, bean: MenuEntity) -> Unit = { _: Int, _: MenuEntity -> }
    /**
     * Only the two-argument safeShow sets this, and bindSource reads it, so it must be set before
     * the view is bound; otherwise the margin stays 0.
     */
    private var topDis: Int = 0
    override fun setLayoutId(): Int = R.layout.layout_category_more
    override fun bindSource(view: View, list: ArrayList<MenuEntity>) {
        val imageView = view.findViewById<FrameLayout>(R.id.aiv_icon)
        // The cast assumes aiv_icon sits in a LinearLayout; the margin is changed on this params
        // object and then set back on the view.
        val layoutParams = imageView?.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.topMargin = topDis
        view.findViewById<FrameLayout>(R.id.aiv_icon)?.setLayoutParams(layoutParams)
        mAdapter = MoreAdapter(
            Support(SimpleImageLoad(this))
        )
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(view.context, 4)
            adapter = mAdapter
        }
        mAdapter.setData(list);

    }


    override fun bindListener(view: View) {
        view.findViewById<LinearLayout>(R.id.ll_root)
            .setOnClickListener { this.dismiss() }
        mAdapter.setOnItemClickListener(object : ItemClickListener<MenuEntity> {
            override fun onClick(position: Int, data: MenuEntity) {
                // A second tap on the current position skips the reselect and the callback but
                // still falls through to dismiss.
                if (mCurrentPosition != position) {
                    // mCurrentPosition starts at -1 because the initially selected item is unknown,
                    // so every other item is cleared before the new selection is marked.
                    mAdapter.mList.forEachIndexed { i, item -> if (i != position) item.setSelected(false) }
                    mAdapter.mList[position].setSelected(true)
                    mAdapter.notifyDataSetChanged()
                    mCurrentPosition = position
                    listener.invoke(position, mAdapter.mList[position])
                }
                this@CategoryMenuDialogFragment.dismiss()
            }

        })
    }

    fun setOnItemClickListener(listener: ((position: Int, bean: MenuEntity) -> Unit)): CategoryMenuDialogFragment {
        this.listener = listener
        return this
    }

    //current position
    private var mCurrentPosition = -1
    fun safeShow(supportManager: FragmentManager) {
        // Flushing pending transactions first lets isAdded see a show committed just before, so
        // two quick calls add the dialog only once.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, TAG)
        }
    }

    fun safeShow(supportManager: FragmentManager, top: Int) {
        this.topDis = top
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, TAG)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
