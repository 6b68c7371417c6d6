/*
 * Lets MockPluginFetcher read an asset holding a plugin-center answer, turning its text into
 * PluginListInfo with JsonParser.parsePluginCenterResult; a null from that parser makes the fetch
 * fail.
 */
package com.norlelor.video.plugincenter.download.network.api.mock;

import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.download.network.api.JsonParser;

/**
 * Parses a saved plugin-center answer.
 */
public class PluginCenterParser implements MockPluginFetcher.Parser {
    @Override
    public PluginListInfo parse(String json) {
        return JsonParser.parsePluginCenterResult(json);
    }
}
