package lib.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a named app event (the update check's "Newest" ...) on the app's EventBus, where the
 * settings screen and the home tab subscribe to it.
 */
public final class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void event(String name) {
        EventBus.getDefault().post(name);
    }
}
