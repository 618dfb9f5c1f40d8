package app.file

// The file helpers, joined in com.quatetix.common.utils.FileUtils, named from this package.
typealias FileUtils = com.quatetix.common.utils.FileUtils
