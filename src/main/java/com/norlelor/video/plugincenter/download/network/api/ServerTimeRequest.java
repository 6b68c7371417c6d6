/*
 * Fetches the server's clock as the long "time" field of a JSON body, which the fetchers then pass
 * into device registration.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.plugincenter.download.network.entity.TimeResult;

import org.json.JSONObject;

public class ServerTimeRequest extends HttpRequest<TimeResult>
{
  private static final String TAG = "ApkUpgradeFetcher";

  public ServerTimeRequest()
  {
    // "t" holds the local clock in milliseconds taken when the object is constructed, not when the
    // request is sent.
    addParam("t", String.valueOf(System.currentTimeMillis()));
  }

  @Override
  protected TimeResult parseResult(String s)
  {
    PluginDebugLog.runtimeLog("ApkUpgradeFetcher", "parse result = " + s);
    try
    {
      // For {"time":12345} this yields a TimeResult of 12345; a null body, malformed JSON, or a
      // missing or non-numeric time is logged and returns null.
      TimeResult result = new TimeResult(new JSONObject(s).getLong("time"));
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      PluginDebugLog.runtimeLog("ApkUpgradeFetcher", "parse result exception, e = " + e.getMessage());
    }
    return null;
  }

  @Override
  protected String getUrl()
  {
    return "https://clock.example/api/time";
  }

  @Override
  protected String getMethod()
  {
    return "GET";
  }
}
