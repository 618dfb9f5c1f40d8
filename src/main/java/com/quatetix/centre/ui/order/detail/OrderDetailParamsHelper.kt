package com.quatetix.centre.ui.order.detail

// What an order detail screen keeps of the loaded order (order code, phone, refundable products ...).
typealias OrderDetailParamsHelper<T> = app.credit.click.ListQueryParams<T>
