package com.quatetix.centre.ui.order.refundservice

import app.order.refund.choose.ChooseServerDataSource
import app.order.refund.choose.model.ChooseServerEntity

/**
 * The service types of a batch after-sale (refund only, refund and return goods): the rows of
 * ChooseServerDataSource.
 */
class SelectServiceTypeHelper {
    val serverTypeBatch: ArrayList<ChooseServerEntity> = ChooseServerDataSource().refundItems
}
