package com.quatetix.common.bus

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus (EventBus's default bus).
 */
class EventBusHelper private constructor() {

    fun getBus(): EventBus = EventBus.getDefault()

    companion object {
        @JvmStatic
        val instance = EventBusHelper()
    }
}
