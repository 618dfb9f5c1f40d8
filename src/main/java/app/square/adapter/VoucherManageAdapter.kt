/*
 * Plugs VoucherManageWrapper into VisitableListAdapter: Factory builds each holder from the row's
 * view type, and the three overrides supply the loading, empty and error placeholder rows.
 */
package app.square.adapter

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.VoucherManageWrapper

class VoucherManageAdapter(support: Support) : VisitableListAdapter<VoucherManageWrapper.ListVisitable>(support, VoucherManageWrapper.Factory()) {
    override fun listLoading(): VoucherManageWrapper.ListVisitable = VoucherManageWrapper.Loading()
    override fun listEmpty(): VoucherManageWrapper.ListVisitable = VoucherManageWrapper.Empty()
    override fun listError(errorTip: String?): VoucherManageWrapper.ListVisitable = VoucherManageWrapper.Error(errorTip)
}
