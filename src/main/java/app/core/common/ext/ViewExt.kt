package app.core.common.ext

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.quatetix.common.ext.countDown
import com.quatetix.common.ext.singleClick
import io.reactivex.disposables.CompositeDisposable

// Stand for the missing click and countdown extensions of this module's sign-in screens; they
// are those of com.quatetix.common.ext.

fun View.lockClick(composite: CompositeDisposable? = null, onClick: () -> Unit) =
    singleClick(composite) { onClick() }

fun Context.startCountdown(button: TextView, composite: CompositeDisposable?) = countDown(button, composite)

fun Context.packInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)
