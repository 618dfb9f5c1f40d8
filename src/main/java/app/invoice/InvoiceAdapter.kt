/*
 * Shows InvoiceVisitable rows. Each row's viewType selects both the view that inflateView creates
 * and the holder that InvoiceWrapper.Factory builds, and the holder then binds the row. apply
 * replaces the whole list and redraws it. The base class gets its loading, empty and error
 * placeholder rows from the three list methods.
 */
package app.invoice

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/** The invoice titles and invoice records (InvoiceFragment, InvoiceRecordFragment), holders from InvoiceWrapper's factory. */
class InvoiceAdapter(var support: Support) : AbsBaseAdapter<InvoiceWrapper.InvoiceVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = InvoiceWrapper.Factory()

    override fun apply(temp: ArrayList<InvoiceWrapper.InvoiceVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): InvoiceWrapper.InvoiceVisitable = InvoiceWrapper.Error(errorTip)

    override fun listEmpty(): InvoiceWrapper.InvoiceVisitable = InvoiceWrapper.Empty()

    override fun listLoading(): InvoiceWrapper.InvoiceVisitable = InvoiceWrapper.Loading()

    /**
     * The view type comes from the row itself, so the placeholder rows and data rows in one list
     * get different holders.
     */
    override fun getItemViewType(position: Int): Int = mList[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
