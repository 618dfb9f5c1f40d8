package com.quatetix.square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper2.EarningsRecordWrapper

/**
 * 团队收益 adapter: the rows of EarningsRecordWrapper.
 */
class EarningsRecordAdapter(support: Support) : CommonWrapperAdapter(support, EarningsRecordWrapper.Factory())
