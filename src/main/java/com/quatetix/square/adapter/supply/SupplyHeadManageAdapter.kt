/*
 * Supplies SupplyHeadManageWrapper's loading, empty and error rows for the list states that
 * VisitableListAdapter shows. The wrapper's factory builds the holders for all rows.
 */
package com.quatetix.square.adapter.supply

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import com.quatetix.square.wrapper.supply.SupplyHeadManageWrapper

class SupplyHeadManageAdapter(support: Support) : VisitableListAdapter<SupplyHeadManageWrapper.ListVisitable>(support, SupplyHeadManageWrapper.Factory()) {
    override fun listLoading(): SupplyHeadManageWrapper.ListVisitable = SupplyHeadManageWrapper.Loading()
    override fun listEmpty(): SupplyHeadManageWrapper.ListVisitable = SupplyHeadManageWrapper.Empty()
    override fun listError(errorTip: String?): SupplyHeadManageWrapper.ListVisitable = SupplyHeadManageWrapper.Error(errorTip)
}
