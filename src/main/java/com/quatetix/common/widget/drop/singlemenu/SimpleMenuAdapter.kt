package com.quatetix.common.widget.drop.singlemenu

// The rows of SimpleMenuView: the single-choice menu adapter.
internal typealias SimpleMenuAdapter = app.common.widget.drop.single.SimpleAdapter
