package com.quatetix.shopcart.ui.active.adapter

// The pre-sale page's sorted section list (top, count-down, hot list) under the name PreSellFragment uses.
typealias PreSellActiveAdapter = shopcart.ui.presell.adapter.PreSellListAdapter
