/*
 * Asks the plugin-center server for a plugin list through a fetcher from
 * SimplePluginFetcherFactory and passes the answer on. getPluginList asks for the whole center
 * list, and getHostPluginList asks for upgrades of the packages BuildInManager lists. Both go
 * through fetch, which names the product by the app's package name. The outcome then goes through
 * deliver, which posts it to PluginController's work handler, so the callback always runs on that
 * handler's thread.
 */
package com.norlelor.video.plugincenter;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.basecore.utils.callback.CommonCallback;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.download.network.api.ApiCallback;
import com.norlelor.video.plugincenter.download.network.api.PluginRequestParams;
import com.norlelor.video.plugincenter.download.network.api.SimplePluginFetcherFactory;
import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;

/**
 * Fetches the plugin-center list, or the upgrades of the built-in plugins, and hands the list, or
 * null on failure, to the callback on the controller's work thread.
 */
class PluginListFetcher {
    private final Context context;

    PluginListFetcher(Context context) {
        this.context = context;
    }

    public void getPluginList(CommonCallback<PluginListInfo> callback) {
        // The center list sends no plugin keys, so the request's pluginKeys stays null.
        fetch(SimplePluginFetcherFactory.FETCHER_TYPE.CENTER_FETCHER, null, callback);
    }

    /**
     * The plugin keys are the built-in plugins' packages, comma-separated.
     */
    public void getHostPluginList(CommonCallback<PluginListInfo> callback) {
        // For packages "a.b" and "c.d" the keys are "a.b,c.d".
        String pluginKeys = TextUtils.join(",", new BuildInManager(context).getPackageList());
        fetch(SimplePluginFetcherFactory.FETCHER_TYPE.UPDATE_FETCHER, pluginKeys, callback);
    }

    private void fetch(int type, String pluginKeys, final CommonCallback<PluginListInfo> callback) {
        PluginRequestParams params = new PluginRequestParams();
        params.product = context.getPackageName();
        params.pluginKeys = pluginKeys;
        SimplePluginFetcherFactory.createFetcher(type, params).callAsync(new ApiCallback<PluginListInfo>() {
            @Override
            public void onSuccess(PluginListInfo result) {
                deliver(callback, result);
            }

            @Override
            public void onFail(ApiErrorResult errorResult) {
                // The error detail is dropped, so callers see only null and must treat null as a
                // failure.
                deliver(callback, null);
            }
        });
    }

    private void deliver(final CommonCallback<PluginListInfo> callback, final PluginListInfo info) {
        PluginController.getInstance().workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(info);
            }
        });
    }
}
