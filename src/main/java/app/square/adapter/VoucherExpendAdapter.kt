/*
 * Gives VisitableListAdapter the status rows for a list of VoucherExpendWrapper visitables, whose
 * factory builds the holders; the class is internal, so only this module can create it.
 */
package app.square.adapter

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.VoucherExpendWrapper

internal class VoucherExpendAdapter(support: Support) : VisitableListAdapter<VoucherExpendWrapper.ListVisitable>(support, VoucherExpendWrapper.VoucherExpendFactory()) {
    override fun listLoading(): VoucherExpendWrapper.ListVisitable = VoucherExpendWrapper.Loading()
    override fun listEmpty(): VoucherExpendWrapper.ListVisitable = VoucherExpendWrapper.Empty()
    override fun listError(errorTip: String?): VoucherExpendWrapper.ListVisitable = VoucherExpendWrapper.Error(errorTip)
}
