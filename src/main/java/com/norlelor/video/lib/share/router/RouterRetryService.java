/*
 * Recovers navigation to routes whose code lives in a plugin that may not be loaded yet. When the
 * router reports a lost route, its group or path selects a plugin helper. The helper loads the
 * plugin with a 180-second timeout. On success, the same postcard is navigated again with its
 * original callback; on failure or timeout, the loss is passed on to that callback.
 */
package com.norlelor.video.lib.share.router;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.OprPluginHelper;
import com.norlelor.video.lib.share.helper.SportsPluginHelper;
import com.norlelor.video.lib.share.plugincentor.expansion.AbsPluginHelper;

import java.util.concurrent.TimeUnit;

@Route(path = "/router/retry_service")
@Keep
public class RouterRetryService implements DegradeService {

    private static final String TAG = "RouterRetryService";
    private static final long TIMEOUT = TimeUnit.SECONDS.toMillis(180L);
    private static final boolean DEBUG = true;

    @Override
    public void onLost(final Context context, final Postcard postcard) {

        LogUtils.d(TAG, "onLost, path=", postcard.getPath());

        AbsPluginHelper helper = null;
        // The group is prefixed with a slash, so a group of "xassports" becomes "/xassports" and
        // matches.
        String group = "/" + postcard.getGroup();
        if ("/xassports".equals(group)) {
            helper = new SportsPluginHelper();
        }
        else if (postcard.getPath().startsWith("/opr/plugin")) {
            helper = new OprPluginHelper();
        }

        if (helper != null) {
            // The retry count in the postcard's extras limits recovery to one attempt. It is set
            // to 1 before the reload, so if the route is still lost after navigating again, onLost
            // reads 1 and does not load again.
            int retryTimes = postcard.getExtras().getInt("router_retry_times", 0);
            if (retryTimes <= 0) {
                final NavigationCallback callback = postcard.getNavigationCallback();

                retryTimes++;
                postcard.withInt("router_retry_times", retryTimes);

                LogUtils.d(TAG, "onLoad");

                helper.load(new AbsPluginHelper.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "onSuccess");
                        postcard.navigation(context, callback);
                    }

                    @Override
                    public void onFail() {
                        LogUtils.d(TAG, "onFail");
                        if (callback != null) {
                            callback.onLost(context, postcard);
                        }
                    }
                }, TIMEOUT);
            }
        }
    }

    @Override
    public void init(Context context) {

    }
}
