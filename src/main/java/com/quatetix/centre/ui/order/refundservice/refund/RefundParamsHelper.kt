package com.quatetix.centre.ui.order.refundservice.refund

// What the after-sale screens keep between steps: the refund form of app.order.refund.item2.
typealias RefundParamsHelper<T> = app.order.refund.item2.RefundForm<T>
