package com.norlelor.video.app.epg.home.event.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the widgets that follow the home page's life.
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
}
