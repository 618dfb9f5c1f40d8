/*
 * Gives VisitableListAdapter the TreatyManageReleaseWrapper loading, empty and error rows, the
 * last of which holds errorTip. The wrapper's factory makes the holders.
 */
package com.quatetix.square.adapter.supply

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.TreatyManageReleaseWrapper

class TreatyManageReleaseAdapter(support: Support) : VisitableListAdapter<TreatyManageReleaseWrapper.ListVisitable>(support, TreatyManageReleaseWrapper.Factory()) {
    override fun listLoading(): TreatyManageReleaseWrapper.ListVisitable = TreatyManageReleaseWrapper.Loading()
    override fun listEmpty(): TreatyManageReleaseWrapper.ListVisitable = TreatyManageReleaseWrapper.Empty()
    override fun listError(errorTip: String?): TreatyManageReleaseWrapper.ListVisitable = TreatyManageReleaseWrapper.Error(errorTip)
}
