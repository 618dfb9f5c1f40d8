package com.quatetix.common.helper

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

// Stand for the missing ARouter navigation callbacks of the sign-in screens, which only act once
// the target screen is reached (onArrival); the other events are ignored.

interface ArrivalCallback : NavigationCallback {
    override fun onFound(postcard: Postcard?) {}
    override fun onLost(postcard: Postcard?) {}
    override fun onInterrupt(postcard: Postcard?) {}
}

abstract class SimpleNavCallback : ArrivalCallback {
    override fun onArrival(postcard: Postcard?) {}
}
