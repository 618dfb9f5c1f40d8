package com.quatetix.square.adapter.supply

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.ExpressCompanyWrapper

/**
 * 快递公司 adapter: the rows of ExpressCompanyWrapper.
 */
class ExpressCompanyAdapter(support: Support) : CommonWrapperAdapter(support, ExpressCompanyWrapper.Factory())
