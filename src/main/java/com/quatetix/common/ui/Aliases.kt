package com.quatetix.common.ui

// The fragment base and view model of app.base, named from this package.
typealias BaseLifecycleFragment<VM> = app.base.BaseLifecycleFragment<VM>
typealias BaseViewModel = app.base.BaseViewModel
// The record lists' base: a refreshable list whose rows the given factory builds.
typealias CommonLazyResumeSmartRefreshFragment<VM> = app.base.BaseRecyclerFragment<VM>
