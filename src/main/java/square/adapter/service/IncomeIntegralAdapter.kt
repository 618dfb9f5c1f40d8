package square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper2.IncomeIntegralWrapper

/**
 * 待激活权益凭证积分 adapter: the rows of IncomeIntegralWrapper.
 */
class IncomeIntegralAdapter(support: Support) : CommonWrapperAdapter(support, IncomeIntegralWrapper.Factory())
