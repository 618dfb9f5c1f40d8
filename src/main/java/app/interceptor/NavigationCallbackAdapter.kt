/*
 * Supplies empty NavigationCallback defaults, so subclasses override only the events they need and
 * still implement onInterrupt themselves.
 */
package app.interceptor

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

abstract class NavigationCallbackAdapter : NavigationCallback {

    override fun onFound(postcard: Postcard?) {}

    override fun onLost(postcard: Postcard?) {}

    override fun onArrival(postcard: Postcard?) {}
}
