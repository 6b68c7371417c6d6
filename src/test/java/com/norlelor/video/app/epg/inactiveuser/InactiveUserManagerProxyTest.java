/*
 * Tests the IInactiveUserManager from GetInterfaceTools. addInactiveUserActivity stores a model
 * under a key so that getInactiveUserActivity returns that same instance. It also publishes one
 * InactiveUserEvent carrying the key and the model to onPublish subscribers.
 */
package com.norlelor.video.app.epg.inactiveuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.IInactiveUserManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.InactiveUserEvent;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class InactiveUserManagerProxyTest {
    @Test
    public void keepsActivitiesAndTellsEachOneAdded() {
        IInactiveUserManager manager = GetInterfaceTools.getIInactiveUserManager();
        InactiveUserModel gift = new InactiveUserModel();
        // The observer subscribes before the add, so the event that the add emits is recorded.
        TestObserver<InactiveUserEvent> events = manager.onPublish().test();

        manager.addInactiveUserActivity("gift", gift);
        // assertSame checks that the exact stored instance comes back, not an equal copy.
        assertSame(gift, manager.getInactiveUserActivity("gift"));
        // A key that was never added returns null.
        assertNull(manager.getInactiveUserActivity("other"));
        // One add yields exactly one event.
        events.assertValueCount(1);
        assertEquals("gift", events.values().get(0).activityKey);
        assertSame(gift, events.values().get(0).activity);
    }
}
