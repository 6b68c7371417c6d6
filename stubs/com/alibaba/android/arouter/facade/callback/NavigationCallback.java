/* Stand-in for the app's own fork of ARouter (not the served arouter-api): told when a route is lost. */
package com.alibaba.android.arouter.facade.callback;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    void onLost(Context context, Postcard postcard);
}
