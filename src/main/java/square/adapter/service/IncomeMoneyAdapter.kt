package square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper2.IncomeMoneyWrapper

/**
 * 收入金额 adapter: the rows of IncomeMoneyWrapper.
 */
class IncomeMoneyAdapter(support: Support) : CommonWrapperAdapter(support, IncomeMoneyWrapper.Factory())
