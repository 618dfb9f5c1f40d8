package lib.event.bus;

import android.util.Log;

/**
 * Records a named app event (the update check's "Newest" ...) in the log.
 */
public final class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void event(String name) {
        Log.i("EventLogger", name);
    }
}
