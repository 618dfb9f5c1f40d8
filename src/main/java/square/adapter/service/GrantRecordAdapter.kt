package square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.square.wrapper2.GrantRecordWrapper

/**
 * 发放记录 adapter: the rows of GrantRecordWrapper.
 */
class GrantRecordAdapter(support: Support) : CommonWrapperAdapter(support, GrantRecordWrapper.Factory())
