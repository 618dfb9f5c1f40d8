package com.quatetix.common.widget.choosemedia

// The media list adapter and the picker's selection lists of app.media, named from this package.
typealias MediaAdapter = app.media.LoadMoreAdapter
typealias MediaParamsHelper = app.media.MediaGroup
