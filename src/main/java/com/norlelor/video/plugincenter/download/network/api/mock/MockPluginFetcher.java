/*
 * Serves a plugin list from the app's assets. The asset named by fileName is read whole and handed
 * to the Parser, and the callback gets either the result or an ApiErrorResult with code -1.
 * Despite its name, callAsync runs on the caller's thread, and the callback runs before it
 * returns.
 */
package com.norlelor.video.plugincenter.download.network.api.mock;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.download.network.api.ApiCallback;
import com.norlelor.video.plugincenter.download.network.api.IPluginFetcher;
import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads a plugin list from an asset file instead of the server, through the parser of the
 * answer it stands for.
 */
public class MockPluginFetcher implements IPluginFetcher {

    public interface Parser {
        PluginListInfo parse(String json);
    }

    private final Parser parser;
    private final String fileName;

    public MockPluginFetcher(Parser parser, String fileName) {
        this.parser = parser;
        this.fileName = fileName;
    }

    @Override
    public void callAsync(ApiCallback<PluginListInfo> callback) {
        InputStream in = null;
        PluginListInfo result = null;
        try {
            in = PluginEnv.getApplication().getAssets().open(fileName);
            // The delimiter \A matches only at the start of input, so next returns the whole file;
            // an empty file throws and ends as a failure.
            result = parser.parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(in);
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFail(new ApiErrorResult(-1, "cannot read " + fileName));
        }
    }
}
