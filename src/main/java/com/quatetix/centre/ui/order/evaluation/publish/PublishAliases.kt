package com.quatetix.centre.ui.order.evaluation.publish

// The evaluation screen's names: the shop's three scores and the order code are kept in a
// RefundItem (count, selectedIndex, position, remark), as MultiPublishEvaluationWrapper's store row
// writes them; its media helpers are the rows' MediaCompressor.
typealias MultiParamsHelper = app.order.refund.item.RefundItem
typealias MultiPublishSupport = app.media.MediaCompressor
