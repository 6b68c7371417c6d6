/*
 * Makes one authenticated GET to the plugin center endpoint and returns the parsed listing. The
 * Authorization header and apkVer parameter are fixed when the object is constructed.
 */
package com.norlelor.video.plugincenter.download.network.api;

import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;

public class PluginCenterRequest extends HttpRequest<PluginListInfo>
{
  private static final String TAG = "PluginCenterRequest";

  public PluginCenterRequest(String apkVersion)
  {
    addHead("Authorization", DeviceAuthManager.getInstance().getAuthorization());
    addParam("apkVer", apkVersion);
  }

  @Override
  protected PluginListInfo parseResult(String s)
  {
    // TextUtils.isEmpty covers both a null and an empty body, so either returns null without
    // reaching the parser.
    if (TextUtils.isEmpty(s))
    {
      PluginDebugLog.runtimeLog("PluginCenterRequest", "result is null.");
      return null;
    }
    return JsonParser.parsePluginCenterResult(s);
  }

  @Override
  protected String getUrl()
  {
    return "https://updates.example/api/plugincenter";
  }

  @Override
  protected String getMethod()
  {
    return "GET";
  }
}
