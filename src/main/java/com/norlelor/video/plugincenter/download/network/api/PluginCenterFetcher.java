/*
 * Fetches the plugin center listing, registering the device first when needed. When
 * DeviceAuthManager reports legal authorization the listing is requested at once; otherwise a
 * server time request runs, then a device auth request built from that time, then the listing
 * request, each started from the previous one's success callback. A failure at the time or auth
 * step goes to the caller's onFail, when a callback was given, and ends the chain. The stored
 * product is sent only with the registration request.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.module.plugincenter.api.IHostBuild;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;
import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;
import com.norlelor.video.plugincenter.download.network.entity.DeviceAuthResult;
import com.norlelor.video.plugincenter.download.network.entity.TimeResult;
import com.norlelor.video.plugincenter.util.VersionUtils;

public class PluginCenterFetcher implements IPluginFetcher
{
  private static final String TAG = "PluginCenterFetcher";
  private String product;

  public PluginCenterFetcher(String product)
  {
    this.product = product;
  }

  @Override
  public void callAsync(ApiCallback<PluginListInfo> callback)
  {
    if (DeviceAuthManager.getInstance().isDeviceAuthLegal())
    {
      PluginDebugLog.runtimeLog("PluginCenterFetcher", "authorization is legal, request plugin upgrade info");
      new PluginCenterRequest(VersionUtils.getAppVersion(PluginEnv.getApplication())).async(callback);
      return;
    }
    callAsyncSerTime(callback);
  }

  private void callAsyncSerTime(final ApiCallback<PluginListInfo> callback)
  {
    PluginDebugLog.runtimeLog("PluginCenterFetcher", "authorization is illegal, async server time");
    new ServerTimeRequest().async(new ApiCallback<TimeResult>()
    {
      @Override
      public void onSuccess(TimeResult result)
      {
        PluginDebugLog.runtimeLog("PluginCenterFetcher", "server time is = " + result.time);
        // Registration has to wait for this result because the auth request carries the server
        // time as a string.
        callAsyncDeviceAuth(result, callback);
      }

      @Override
      public void onFail(ApiErrorResult errorResult)
      {
        PluginDebugLog.runtimeLog("PluginCenterFetcher", "sync server time failed! errorResult = " + errorResult.toString());
        if (callback != null)
          callback.onFail(errorResult);
      }
    });
  }

  private void callAsyncDeviceAuth(TimeResult timeResult, final ApiCallback<PluginListInfo> callback)
  {
    // Host version and UUID are taken from the HostBuild module when registration starts.
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    PluginDebugLog.runtimeLog("PluginCenterFetcher", "authorization is illegal, async device auth");
    new DeviceAuthRequest(hostBuild.getHostVersion(), hostBuild.getUUID(), String.valueOf(timeResult.time), this.product).async(new ApiCallback<DeviceAuthResult>()
    {
      @Override
      public void onSuccess(DeviceAuthResult authResult)
      {
        PluginDebugLog.runtimeLog("PluginCenterFetcher", "device register success,async plugin center info! result = " + authResult.toString());
        // The request is constructed only here, after registration succeeded, so its constructor
        // reads the Authorization header from DeviceAuthManager at this point rather than before
        // registration.
        new PluginCenterRequest(VersionUtils.getAppVersion(PluginEnv.getApplication())).async(callback);
      }

      @Override
      public void onFail(ApiErrorResult errorResult)
      {
        PluginDebugLog.runtimeLog("PluginCenterFetcher", "async device register failed! errorResult = " + errorResult.toString());
        if (callback != null)
          callback.onFail(errorResult);
      }
    });
  }
}
