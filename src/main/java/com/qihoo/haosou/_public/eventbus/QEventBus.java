package com.qihoo.haosou._public.eventbus;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's event buses: one default bus, and named buses (an activity or fragment class name,
 * "theme_event", "SettingsActivity" and so on) that each deliver only to their own subscribers.
 */
public final class QEventBus {
    private static final Map<String, EventBus> BUSES = new HashMap<String, EventBus>();

    private QEventBus() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** The bus of that name, made on first use. */
    public static synchronized EventBus getEventBus(String name) {
        EventBus bus = BUSES.get(name);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(name, bus);
        }
        return bus;
    }
}
