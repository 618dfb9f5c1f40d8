/*
 * Supplies the SelectAutoListWrapper loading, empty and error rows that VisitableListAdapter shows
 * for those states. The error row carries errorTip.
 */
package com.quatetix.square.adapter.supply

import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.SelectAutoListWrapper

class SelectAutoListAdapter(support: Support) : VisitableListAdapter<SelectAutoListWrapper.ListVisitable>(support, SelectAutoListWrapper.Factory()) {
    override fun listLoading(): SelectAutoListWrapper.ListVisitable = SelectAutoListWrapper.Loading()
    override fun listEmpty(): SelectAutoListWrapper.ListVisitable = SelectAutoListWrapper.Empty()
    override fun listError(errorTip: String?): SelectAutoListWrapper.ListVisitable = SelectAutoListWrapper.Error(errorTip)
}
