/* Stand-in for the app's own fork of ARouter (not the served arouter-api): one navigation request,
 * its path, group (the path's first segment), extras and callback. */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private NavigationCallback navigationCallback;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        int end = path.indexOf('/', 1);
        return end < 0 ? path.substring(1) : path.substring(1, end);
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    /**
     * Starts the route's activity, or returns a new instance of any other route class.
     */
    public Object navigation(Context context, NavigationCallback callback) {
        navigationCallback = callback;
        return ARouter.navigation(context, this);
    }
}
