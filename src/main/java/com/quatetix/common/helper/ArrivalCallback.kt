package com.quatetix.common.helper

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

/**
 * An ARouter navigation callback for screens that only act on arrival; the other events do
 * nothing.
 */
interface ArrivalCallback : NavigationCallback {

    override fun onFound(postcard: Postcard?) {}

    override fun onLost(postcard: Postcard?) {}

    override fun onInterrupt(postcard: Postcard?) {}
}

/**
 * The same as an abstract class: subclasses override onArrival (and what else they need).
 */
abstract class SimpleNavCallback : ArrivalCallback {

    override fun onArrival(postcard: Postcard?) {}
}
