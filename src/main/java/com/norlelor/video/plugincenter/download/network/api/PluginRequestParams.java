/*
 * Carries product and plugin keys into the fetcher factory.
 */
package com.norlelor.video.plugincenter.download.network.api;

public class PluginRequestParams
{
  public String pluginKeys;
  public String product;
}
