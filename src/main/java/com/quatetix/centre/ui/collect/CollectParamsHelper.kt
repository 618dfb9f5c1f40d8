package com.quatetix.centre.ui.collect

// The collect screens' filter state (categories, statuses, keyword, checked items).
typealias CollectParamsHelper = app.centre.collect.CollectState
