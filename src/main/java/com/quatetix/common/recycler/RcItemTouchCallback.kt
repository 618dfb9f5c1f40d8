package com.quatetix.common.recycler

// The drag-and-delete callback of the media list (app.base.recycler), named from this package.
typealias RcItemTouchCallback = app.base.recycler.DragTouchCallback
