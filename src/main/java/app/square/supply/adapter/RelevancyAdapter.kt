/*
 * Adapts RelevancyWrapper rows through VisitableListAdapter, whose Factory builds the holders; the
 * overrides supply the loading, empty and error rows, passing errorTip through as given.
 */
package app.square.supply.adapter

import app.base.recycler.Support
import app.square.wrapper.supply.RelevancyWrapper

class RelevancyAdapter(support: Support) : VisitableListAdapter<RelevancyWrapper.ListVisitable>(support, RelevancyWrapper.Factory()) {
    override fun listLoading(): RelevancyWrapper.ListVisitable = RelevancyWrapper.Loading()
    override fun listEmpty(): RelevancyWrapper.ListVisitable = RelevancyWrapper.Empty()
    override fun listError(errorTip: String?): RelevancyWrapper.ListVisitable = RelevancyWrapper.Error(errorTip)
}
