package com.quatetix.square.adapter.supply

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.NoSettlementWrapper

/**
 * 未结算金额 adapter: the rows of NoSettlementWrapper.
 */
class NoSettlementAdapter(support: Support) : CommonWrapperAdapter(support, NoSettlementWrapper.Factory())
