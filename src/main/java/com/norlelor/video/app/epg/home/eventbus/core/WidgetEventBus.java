package com.norlelor.video.app.epg.home.eventbus.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the home page's widget events to the listeners registered on it; a listener may leave
 * while an event is handed out.
 */
public class WidgetEventBus {
    private static final WidgetEventBus INSTANCE = new WidgetEventBus();
    private final CopyOnWriteArrayList<WidgetEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WidgetEventBus getInstance() {
        return INSTANCE;
    }

    public void register(WidgetEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(WidgetEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks every registered widget to close its dialog.
     */
    public void dismissDialog() {
        for (WidgetEventListener listener : listeners) {
            listener.dismissDialog();
        }
    }
}
