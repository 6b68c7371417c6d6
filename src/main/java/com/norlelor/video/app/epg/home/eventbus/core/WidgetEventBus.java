package com.norlelor.video.app.epg.home.eventbus.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the home page's widget events to the listeners registered on it.
 */
public class WidgetEventBus {
    private static final WidgetEventBus INSTANCE = new WidgetEventBus();
    private final List<WidgetEventListener> listeners = new ArrayList<>();

    public static WidgetEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(WidgetEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(WidgetEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks every registered widget to close its dialog; a listener may unregister while this runs.
     */
    public void dismissDialog() {
        List<WidgetEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (WidgetEventListener listener : copy) {
            listener.dismissDialog();
        }
    }
}
