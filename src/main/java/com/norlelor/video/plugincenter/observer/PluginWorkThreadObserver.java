/*
 * Wraps an observer so its callbacks run on a chosen looper's thread. Each void callback is boxed
 * into a Runnable and posted through a Handler, or run inline when no looper was given. Arguments
 * are captured as they stand at call time, but the maps are passed on as the same objects, so
 * changes the caller makes before the post runs are seen. Equality follows the wrapped observer,
 * so two wrappers built around the same observer count as one in sets and lookups.
 */
package com.norlelor.video.plugincenter.observer;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

import java.util.Map;

/**
 * Hands an observer's callbacks to the thread of the given looper, or calls them at once without
 * one. careAboutStateChange is always asked at once. Two wrappers are equal when they wrap equal
 * observers.
 */
public class PluginWorkThreadObserver implements IPluginObserver {
    private final IPluginObserver observer;
    private final Handler handler;

    public PluginWorkThreadObserver(IPluginObserver observer, Looper looper) {
        this.observer = observer;
        // A null looper means no handler, and every callback then runs on the caller's thread.
        this.handler = looper != null ? new Handler(looper) : null;
    }

    /**
     * The single switch between posting and running inline, shared by every callback below.
     */
    private void run(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onPluginListChanged(final Map<String, CertainPlugin> hostPlugins, final Map<String, CertainPlugin> outsidePlugins) {
        run(new Runnable() {
            @Override
            public void run() {
                observer.onPluginListChanged(hostPlugins, outsidePlugins);
            }
        });
    }

    @Override
    public void onPluginStateChanged(final PluginConfigurationInstance changedInstance) {
        run(new Runnable() {
            @Override
            public void run() {
                observer.onPluginStateChanged(changedInstance);
            }
        });
    }

    /**
     * Answered synchronously because the caller needs the boolean now. The wrapped observer's
     * method is therefore called on the caller's thread, not the looper's.
     */
    @Override
    public boolean careAboutStateChange(PluginConfigurationInstance changedInstance) {
        return observer.careAboutStateChange(changedInstance);
    }

    @Override
    public void onPluginListFetched(final boolean isHost, final boolean result, final Map<String, CertainPlugin> plugins) {
        run(new Runnable() {
            @Override
            public void run() {
                observer.onPluginListFetched(isHost, result, plugins);
            }
        });
    }

    @Override
    public void onHostPluginAllInstalledChange(final PluginListInfo pluginListInfo) {
        run(new Runnable() {
            @Override
            public void run() {
                observer.onHostPluginAllInstalledChange(pluginListInfo);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null. The wrapped observer must be non-null, or this
        // throws.
        return o instanceof PluginWorkThreadObserver && observer.equals(((PluginWorkThreadObserver) o).observer);
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal wrappers land in the same hash bucket.
        return observer.hashCode();
    }
}
