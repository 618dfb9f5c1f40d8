package com.quatetix.square.adapter.supply

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.TplPriceWrapper

/**
 * 模板价格 adapter: the rows of TplPriceWrapper, read back by getData when the prices are saved.
 */
class TplPriceAdapter(support: Support) : CommonWrapperAdapter(support, TplPriceWrapper.Factory()) {

    fun getData() = items

    fun showEmpty() = addLastItem()
}
