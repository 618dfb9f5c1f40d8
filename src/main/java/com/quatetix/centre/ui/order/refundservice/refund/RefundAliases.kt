package com.quatetix.centre.ui.order.refundservice.refund

// The after-sale screens name these from this package; they stand in app.order.refund.item2.
typealias OrderRefundViewModel = app.order.refund.item2.OrderRefundViewModel

typealias ApplyRefundProductFragment = app.order.refund.item2.ApplyRefundProductFragment

typealias RefundItemSupport = app.order.refund.item2.RefundItemSupport
