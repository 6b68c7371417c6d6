/*
 * Fetches plugin upgrade information for the given plugin keys, registering the device first when
 * needed. With legal authorization it sends the upgrade request at once; otherwise it requests
 * server time, registers the device with that time, host version, UUID and product, and only then
 * sends the upgrade request, each step started from the previous success callback. A failure in
 * the time or registration step is handed to the caller's onFail, when a callback exists, and
 * stops the chain.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.api.IHostBuild;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;
import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;
import com.norlelor.video.plugincenter.download.network.entity.DeviceAuthResult;
import com.norlelor.video.plugincenter.download.network.entity.TimeResult;

public class PluginUpgradeFetcher
  implements IPluginFetcher
{
  private static final String TAG = "PluginUpgradeFetcher";
  private String product;
  /**
   * Package-private and not final; the request sent after registration reads it at that moment, so
   * a value changed while registration is in flight is the one sent.
   */
  String pluginKeys;

  public PluginUpgradeFetcher(String product, String pluginKeys)
  {
    this.product = product;
    this.pluginKeys = pluginKeys;
  }

  @Override
  public void callAsync(ApiCallback<PluginListInfo> callback)
  {
    if (DeviceAuthManager.getInstance().isDeviceAuthLegal())
    {
      IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
      PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "authorization is legal, request plugin upgrade info");
      // The host version is passed as the request's apk version.
      new PluginUpgradeRequest(hostBuild.getHostVersion(), this.pluginKeys).async(callback);
      return;
    }
    callAsyncSerTime(callback);
  }

  private void callAsyncSerTime(final ApiCallback<PluginListInfo> callback)
  {
    PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "authorization is illegal, async server time");
    new ServerTimeRequest().async(new ApiCallback<TimeResult>()
    {
      @Override
      public void onSuccess(TimeResult result)
      {
        PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "server time is = " + result.time);
        callAsyncDeviceAuth(result, callback);
      }

      @Override
      public void onFail(ApiErrorResult errorResult)
      {
        PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "sync server time failed! errorResult = " + errorResult.toString());
        if (callback != null)
          callback.onFail(errorResult);
      }
    });
  }

  private void callAsyncDeviceAuth(TimeResult timeResult, final ApiCallback<PluginListInfo> callback)
  {
    // Declared final so the success callback below can reuse this same module instance for the
    // upgrade request instead of looking it up again.
    final IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "authorization is illegal, async device auth");
    new DeviceAuthRequest(hostBuild.getHostVersion(), hostBuild.getUUID(), String.valueOf(timeResult.time), this.product).async(new ApiCallback<DeviceAuthResult>()
    {
      @Override
      public void onSuccess(DeviceAuthResult authResult)
      {
        PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "device register success,async plugin upgrade info! result = " + authResult.toString());
        // Built only after registration succeeded, so the request's constructor reads the
        // Authorization header at this point.
        new PluginUpgradeRequest(hostBuild.getHostVersion(), PluginUpgradeFetcher.this.pluginKeys).async(callback);
      }

      @Override
      public void onFail(ApiErrorResult errorResult)
      {
        PluginDebugLog.runtimeLog("PluginUpgradeFetcher", "async device register failed! errorResult = " + errorResult.toString());
        if (callback != null)
          callback.onFail(errorResult);
      }
    });
  }
}
