package com.quatetix.common.utils

// Screen sizes and dp conversion, joined in app.util.ScreenUtils, named from this package.
typealias DisplayUtils = app.util.ScreenUtils
