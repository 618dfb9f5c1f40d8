package com.quatetix.common.ext

import android.content.Context

/**
 * The whole text of a file in the app's assets, read as UTF-8.
 */
fun Context.readAssetAsString(fileName: String): String =
    assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
