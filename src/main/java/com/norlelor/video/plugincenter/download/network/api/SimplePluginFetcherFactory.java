package com.norlelor.video.plugincenter.download.network.api;

import android.support.annotation.NonNull;

import com.norlelor.video.plugincenter.download.network.api.mock.HostPluginFetcher;
import com.norlelor.video.plugincenter.download.network.api.mock.MockPluginFetcher;
import com.norlelor.video.plugincenter.download.network.api.mock.PluginCenterParser;

public class SimplePluginFetcherFactory
{
  /**
   * Types 0 and 1 build the real fetchers from params. Type 2 replays PluginCenter.json. Every
   * other value, including 3, replays host_plugins.json. params is read only for types 0 and 1.
   */
  public static IPluginFetcher createFetcher(@NonNull int type, @NonNull PluginRequestParams params)
  {
    if (type == 0)
      return new PluginCenterFetcher(params.product);
    if (type == 1)
      return new PluginUpgradeFetcher(params.product, params.pluginKeys);
    if (type == 2)
      return new MockPluginFetcher(new PluginCenterParser(), "PluginCenter.json");
    return new MockPluginFetcher(new HostPluginFetcher(), "host_plugins.json");
  }

  /**
   * These values mirror the literals in createFetcher, so change both together.
   */
  public static abstract interface FETCHER_TYPE
  {
    public static final int CENTER_FETCHER = 0;
    public static final int MOCK_CENTER_FETCHER = 2;
    public static final int MOCK_UPDATE_FETCHER = 3;
    public static final int UPDATE_FETCHER = 1;
  }
}
