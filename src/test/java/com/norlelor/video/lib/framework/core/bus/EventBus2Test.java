/*
 * Checks that a sticky subscriber, marked by SubscribeOnType(sticky = true), is given the last
 * posted event as soon as it registers. A second registration of the same observer adds no extra
 * delivery, and unregistering stops delivery. The two expected entries come from the sticky replay
 * and the one live post.
 */
package com.norlelor.video.lib.framework.core.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {
    private final List<String> received = new ArrayList<>();

    @SubscribeOnType(sticky = true)
    private final class StickyObserver implements EventSubscriber.Callback2<String> {
        @Override
        public void onUpdate(String data) {
            received.add(data);
        }
    }

    @Test
    public void stickyObserverGetsTheLastEventOnceUntilUnregistered() {
        EventBus2 bus = EventBus2.getDefault();
        bus.post("page_done");
        StickyObserver observer = new StickyObserver();
        bus.register("page_done", observer);
        // Registering again must be ignored, or the live post below would be recorded twice.
        bus.register("page_done", observer);
        bus.post("page_done");
        bus.unregister("page_done", observer);
        bus.post("page_done");
        assertEquals(Arrays.asList("page_done", "page_done"), received);
    }
}
