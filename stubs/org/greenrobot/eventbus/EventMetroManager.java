/*
 * Stand-in for the app's EventMetroManager, an addition to EventBus that is not published with
 * eventbus-java. Its routing of events between processes by subscriber package lists is not
 * rebuilt: initEventMetro takes the lists and does nothing with them, and registerLifecycle
 * registers the callbacks it is given. Events themselves go through the real EventBus.
 */
package org.greenrobot.eventbus;

import android.app.Application;

public class EventMetroManager {

    private static final EventMetroManager sInstance = new EventMetroManager();

    public static EventMetroManager getInstance() {
        return sInstance;
    }

    public void initEventMetro(String packageListProcessOneSet, String packageListProcessTwoSet) {
    }

    public void registerLifecycle(Application application) {
        registerLifecycle(application, null);
    }

    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks callback) {
        if (application != null && callback != null) {
            application.registerActivityLifecycleCallbacks(callback);
        }
    }
}
