/*
 * Shows a fixed list of refund causes in a dialog and returns the one the user picks, with no
 * network call. Binding builds one row per cause string. A tap on a cause row marks that string as
 * the single selection in Support and stores it in cause. The close text or a tap on the root view
 * passes cause to the callback registered through onResultCallBack, then dismisses.
 */
package app.dialog.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.decoration.CommonItemDecoration
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.dialog.edit.BaseDialogFragment

class RefundCauseDialogFragment() :
    BaseDialogFragment<String>(true, true, ArrayList()), ListCallback {

    companion object {
        var TAG = "RefundCauseDialogFragment"
    }

    override fun setLayoutId() = R.layout.dialog_refund_cause

    /**
     * Clears the adapter and rebuilds the rows from the same fixed strings.
     */
    override fun reload() {
        mAdapter.reload()
        request()
    }

    /**
     * Set only in itemClick, and not reset when the view is bound again.
     */
    private var mCurrentPosition = -1

    private lateinit var mAdapter: DialogListAdapter

    /**
     * Despite its name, this makes no request. It wraps each cause string in order as an
     * ItemRefundCause row.
     */
    private fun request() {
        resource.apply {
            ArrayList<DialogListWrapper.DialogListVisitable>(size).also {
                for (item in resource)
                    it.add(DialogListWrapper.ItemRefundCause(item))
            }.apply {
                mAdapter.addItems(this, true)
            }
        }
    }

    /**
     * The passed list is not read, because the rows come from resource.
     */
    override fun bindSource(view: View, list: ArrayList<String>) {
        val imageLoader = SimpleImageLoad<String>(this)
        mSupport = Support(imageLoader, this)
        mAdapter = DialogListAdapter(mSupport)
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(CommonItemDecoration(requireContext()))
            adapter = mAdapter
        }
        request()
    }

    /**
     * Both close paths invoke the callback even when nothing was picked, which then receives an
     * empty string.
     */
    override fun bindListener(view: View) {
        view.findViewById<AppCompatTextView>(R.id.atv_close).setOnClickListener {
            resultCallBack?.invoke(cause)
            dismiss()
        }
        view.setOnClickListener {
            resultCallBack?.invoke(cause)
            dismiss()
        }
    }

    /**
     * Flushing pending transactions first lets isAdded reflect an earlier show call, so the dialog
     * is not added twice.
     */
    fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        if (!isAdded) show(supportManager, TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only clicks on the cause row view count, and tapping the row that is already selected does
     * nothing.
     */
    override fun itemClick(view: View, position: Int) {
        if (view.id != R.id.ll_cause) return
        if (mCurrentPosition != position) {
            val item = mAdapter.items[position] as DialogListWrapper.ItemRefundCause
            // Selection is keyed by the cause text itself.
            mSupport.setSingleState(item.entity, true)
            cause = item.entity
            mAdapter.notifyItemChanged(mCurrentPosition)
            mAdapter.notifyItemChanged(position)
            mCurrentPosition = position
        }

    }

    private lateinit var mSupport: Support

    // 我不想要了、7天无理由退款、使用后过敏、做工粗糙、少件
    private var resource = arrayListOf("我不想要了", "7天无理由退款", "使用后过敏", "做工粗糙", "少件")

    private var resultCallBack: ((String) -> Unit)? = null
    fun onResultCallBack(callback: (String) -> Unit) {
        resultCallBack = callback
    }

    /**
     * Empty until a row is tapped, and holds the text of the last tapped cause.
     */
    private var cause: String = ""

}
