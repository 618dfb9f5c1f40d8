/*
 * Connects EvaluateManageWrapper's rows to VisitableListAdapter, which shares this package and so
 * needs no import: Factory makes the holders, and the overrides return the loading, empty and
 * error rows.
 */
package app.square.supply.adapter

import app.base.recycler.Support
import app.square.wrapper.supply.EvaluateManageWrapper

class EvaluateManageAdapter(support: Support) : VisitableListAdapter<EvaluateManageWrapper.EvaluateManage>(support, EvaluateManageWrapper.Factory()) {
    override fun listLoading(): EvaluateManageWrapper.EvaluateManage = EvaluateManageWrapper.Loading()
    override fun listEmpty(): EvaluateManageWrapper.EvaluateManage = EvaluateManageWrapper.Empty()
    override fun listError(errorTip: String?): EvaluateManageWrapper.EvaluateManage = EvaluateManageWrapper.Error(errorTip)
}
