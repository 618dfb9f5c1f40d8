package app.base.util

import android.app.Activity

/**
 * 获取应用信息
 * */
fun Activity.packInfo() = packageManager.getPackageInfo(this.packageName, 0)
