/*
 * Sends an authenticated GET for plugin upgrades, describing this device through query parameters
 * gathered at construction: OS release, chip, model, product, SDK level, total memory, the plugin
 * keys and a version string. The response body is parsed into a PluginListInfo.
 */
package com.norlelor.video.plugincenter.download.network.api;

import android.os.Build;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;
import com.norlelor.video.plugincenter.download.utils.DeviceUtil;

public class PluginUpgradeRequest extends HttpRequest<PluginListInfo>
{
  public PluginUpgradeRequest(String apkVersion, String pluginKeys)
  {
    addHead("Authorization", DeviceAuthManager.getInstance().getAuthorization());
    addParam("opVer", Build.VERSION.RELEASE);
    addParam("chip", DeviceUtil.getHardwareInfo());
    // Spaces are replaced with hyphens, so a model "TV Box 4" is sent as "TV-Box-4".
    addParam("platformModel", Build.MODEL.replace(" ", "-"));
    addParam("productModel", Build.PRODUCT);
    addParam("sdkVer", String.valueOf(Build.VERSION.SDK_INT));
    addParam("mem", String.valueOf(DeviceUtil.getTotalMemory()));
    addParam("pluginKeys", pluginKeys);
    addParam("apkVer", apkVersion);
  }

  @Override
  protected PluginListInfo parseResult(String s)
  {
    // The body goes to the parser without an emptiness check, including when it is null or empty.
    PluginDebugLog.runtimeLog("HttpRequest", "result = " + s);
    return JsonParser.parsePluginUpdateResult(s);
  }

  @Override
  protected String getUrl()
  {
    return "https://updates.example/api/pluginupgrade";
  }

  @Override
  protected String getMethod()
  {
    return "GET";
  }
}
