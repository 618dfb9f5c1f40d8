/*
 * Supplies the loading, empty and error rows for a list of GiveVoucherWrapper visitables, while
 * VisitableListAdapter creates and binds the holders through GiveVoucherWrapper's Factory.
 */
package app.square.adapter

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.GiveVoucherWrapper

class GiveVoucherAdapter(support: Support) : VisitableListAdapter<GiveVoucherWrapper.GiveVoucherVisitable>(support, GiveVoucherWrapper.Factory()) {
    override fun listLoading(): GiveVoucherWrapper.GiveVoucherVisitable = GiveVoucherWrapper.Loading()
    override fun listEmpty(): GiveVoucherWrapper.GiveVoucherVisitable = GiveVoucherWrapper.Empty()
    /**
     * errorTip may be null and is handed to Error unchanged.
     */
    override fun listError(errorTip: String?): GiveVoucherWrapper.GiveVoucherVisitable = GiveVoucherWrapper.Error(errorTip)

    // GiveVoucherActivity's names: the rows of the form, or the error row
    fun setList(list: List<GiveVoucherWrapper.GiveVoucherVisitable>) = addItems(list, true)

    fun showError(message: String?) = addItem(message)
}
