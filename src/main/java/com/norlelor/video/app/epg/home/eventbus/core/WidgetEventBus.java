/*
 * Keeps a shared set of home-widget listeners in one instance, with each listener listed at most
 * once.
 */
package com.norlelor.video.app.epg.home.eventbus.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the widgets that follow the home page's life.
 */
public class WidgetEventBus {
    private static final WidgetEventBus INSTANCE = new WidgetEventBus();
    private final CopyOnWriteArrayList<WidgetEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WidgetEventBus getInstance() {
        return INSTANCE;
    }

    public void register(WidgetEventListener listener) {
        // Adding a listener that is already present does nothing, so a widget is never listed
        // twice.
        listeners.addIfAbsent(listener);
    }

    public void unregister(WidgetEventListener listener) {
        // Removing a listener that is not present does nothing.
        listeners.remove(listener);
    }
}
