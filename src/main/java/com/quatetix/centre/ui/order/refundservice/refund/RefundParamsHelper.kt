package com.quatetix.centre.ui.order.refundservice.refund

import com.quatetix.common.entity.ParamsHelper

/**
 * What the after-sale screens keep between steps: how many service types the order allows.
 */
class RefundParamsHelper<T> : ParamsHelper<T>() {
    var maxCount = 0
}
