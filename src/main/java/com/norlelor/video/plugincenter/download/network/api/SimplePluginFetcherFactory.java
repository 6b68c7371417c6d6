package com.norlelor.video.plugincenter.download.network.api;

import android.support.annotation.NonNull;

import com.norlelor.video.plugincenter.download.network.api.mock.HostPluginFetcher;
import com.norlelor.video.plugincenter.download.network.api.mock.MockPluginFetcher;
import com.norlelor.video.plugincenter.download.network.api.mock.PluginCenterParser;

public class SimplePluginFetcherFactory
{
  /**
   * CENTER_FETCHER and UPDATE_FETCHER build the real fetchers from params. MOCK_CENTER_FETCHER
   * replays PluginCenter.json. Every other value, including MOCK_UPDATE_FETCHER, replays
   * host_plugins.json. params is read only for the real fetchers.
   */
  public static IPluginFetcher createFetcher(@NonNull int type, @NonNull PluginRequestParams params)
  {
    if (type == FETCHER_TYPE.CENTER_FETCHER)
      return new PluginCenterFetcher(params.product);
    if (type == FETCHER_TYPE.UPDATE_FETCHER)
      return new PluginUpgradeFetcher(params.product, params.pluginKeys);
    if (type == FETCHER_TYPE.MOCK_CENTER_FETCHER)
      return new MockPluginFetcher(new PluginCenterParser(), "PluginCenter.json");
    return new MockPluginFetcher(new HostPluginFetcher(), "host_plugins.json");
  }

  public static abstract interface FETCHER_TYPE
  {
    public static final int CENTER_FETCHER = 0;
    public static final int MOCK_CENTER_FETCHER = 2;
    public static final int MOCK_UPDATE_FETCHER = 3;
    public static final int UPDATE_FETCHER = 1;
  }
}
