package com.quatetix.common.bus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Stands for the missing app event-bus holder: `EventBusHelper.instance.getBus()` gives the bus a
 * screen registers with while it lives (MainActivity from initConfig to onDestroy). Events go
 * through the default EventBus; a screen with no @Subscribe method (MainActivity has none) has
 * nothing to receive, so it is not handed to EventBus, which refuses such subscribers.
 */
class EventBusHelper private constructor() {

    private val bus = Bus()

    fun getBus(): Bus = bus

    class Bus {
        fun register(subscriber: Any) {
            if (subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                EventBus.getDefault().register(subscriber)
            }
        }

        fun unregister(subscriber: Any) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
        }
    }

    companion object {
        val instance: EventBusHelper by lazy { EventBusHelper() }
    }
}
