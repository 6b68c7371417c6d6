/*
 * Callback2 gives the bus one entry point, onEvent, whose default forwards to onUpdate, whose own
 * default does nothing. An observer that overrides neither ignores every event.
 */
package com.norlelor.video.lib.framework.core.bus;

/**
 * The observers of EventBus2.
 */
public class EventSubscriber {
    /**
     * Gets each event of the name or type it is registered for. The bus calls onEvent, which hands
     * the event to onUpdate unless the observer overrides it.
     */
    public interface Callback2<T> {
        default void onEvent(T event) {
            onUpdate(event);
        }

        default void onUpdate(T data) {
        }
    }
}
