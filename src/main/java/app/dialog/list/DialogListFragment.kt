/*
 * Shows a selectable list of DialogListVisitable rows in a dialog created through Builder.
 * bindSource fills a DialogListAdapter and sets the shadow, and bindListener wires the row and
 * shadow clicks. Because the adapter is lateinit, bindListener needs bindSource to have run first.
 * A row click moves the check mark, reports the new position through params.support.callBack and
 * closes the dialog.
 */
package app.dialog.list

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import app.common.R2
import app.dialog.edit.BaseDialogFragment
import app.dialog.list.DialogListWrapper.DialogListVisitable
import kotlinx.android.synthetic.main.dialog_list.view.*

class DialogListFragment(params: DialogListParams<String>) : BaseDialogFragment<DialogListVisitable>(
    true, true, params.list!!) {

    private lateinit var mAdapter: DialogListAdapter
    var params: DialogListParams<String> = params
    // Index of the checked row; -1, the params default, means no row is checked yet.
    private var mCurrentPosition = params.selectedPosition

    override fun setLayoutId() = R2.layout.dialog_list

    override fun bindSource(view: View, list: ArrayList<DialogListVisitable>) {
        // The shadow view shows only for Gravity.BOTTOM; any other value, including null, hides
        // it.
        if (params.shadowMode != Gravity.BOTTOM) view.vv_shadow.visibility = View.GONE else view.vv_shadow.visibility = View.VISIBLE
        mAdapter = DialogListAdapter(params.support)
        view.recyclerView.adapter = mAdapter
        params.decoration?.let { view.recyclerView.addItemDecoration(it) }
        mAdapter.addItems(list, true)
    }

    override fun bindListener(view: View) {
        // Tapping the row that is already checked skips the check update and the callback, but
        // still dismisses the dialog.
        mAdapter.setOnItemClickListener { position, _ ->
            if (mCurrentPosition != position) {
                // move the check mark from the previously selected item to the clicked one
                if (mCurrentPosition != -1) {
                    val previous = mAdapter.items[mCurrentPosition].entity()
                    previous?.isCheck = false
                    mAdapter.notifyItemChanged(mCurrentPosition)
                }
                val selected = mAdapter.items[position].entity()
                selected?.isCheck = true
                mAdapter.notifyItemChanged(position)
                mCurrentPosition = position

                // The callback receives the RecyclerView as the view and the clicked adapter
                // position.
                params.support.callBack.itemClick(view.recyclerView, position)
            }
            dismiss()
        }

        view.vv_shadow.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared tag for every instance shown through safeShow.
         */
        var dialogTag = "DialogListFragment"
    }

    fun safeShow(supportManager: FragmentManager) {
        // Running pending transactions first lets isAdded reflect an earlier show, so repeated
        // calls add the fragment only once.
        supportManager.executePendingTransactions()
        if (!isAdded) show(supportManager,dialogTag)
    }

    class Builder(supportManager: FragmentManager, support: Support) {
        private var params = DialogListParams<String>(support)
        private var fragmentManager = supportManager

        fun addItemDecoration(decor: RecyclerView.ItemDecoration): Builder {
            this.params.decoration = decor
            return this
        }

        fun setShadowMode(shadowMode: Int): Builder {
            params.shadowMode = shadowMode
            return this
        }

        fun setSelectedPosition(selectedPosition: Int): Builder {
            params.selectedPosition = selectedPosition
            return this
        }

        fun setList(list: ArrayList<DialogListVisitable>): Builder {
            params.list = list
            return this
        }


        fun build(): DialogListFragment {
            // The fragment constructor dereferences params.list with !!, so build rejects a null
            // or empty list here.
            if (params.list.isNullOrEmpty()) throw IllegalArgumentException("please initialize the list")
            return DialogListFragment(params)
        }

    }

}
