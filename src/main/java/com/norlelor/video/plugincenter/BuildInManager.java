/*
 * Reads the plugin descriptions bundled in the app's assets. getPackageList derives package names
 * from the .json files under pluginapp. getPlugins then reads and parses each one through
 * getBuildInPluginInfo and getBuildInPluginExt, giving one entry per package in the same order.
 */
package com.norlelor.video.plugincenter;

import android.content.Context;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class BuildInManager {
    private Context context;

    public BuildInManager(Context context) {
        this.context = context;
    }

    public List<CertainPlugin> getPlugins() {
        List<CertainPlugin> plugins = new ArrayList<CertainPlugin>();

        List<String> packageList = getPackageList();
        // A package whose JSON cannot be read or does not match adds null, so the result can
        // contain null entries.
        for (String s : packageList) {
            CertainPlugin certainPlugin = getBuildInPluginExt(context, s);
            plugins.add(certainPlugin);
        }
        return plugins;
    }

    public List<String> getPackageList() {
        List<String> packageList = new ArrayList<>();
        try {
            String[] assets = context.getAssets().list("pluginapp");
            if (assets != null) {
                for (int i = 0; i < assets.length; i++) {
                    if (assets[i].endsWith(".json")) {
                        // split takes a regular expression and keeps the part before the first
                        // match, so com.foo.json gives com.foo. If listing fails, the IOException
                        // is printed and an empty list is returned.
                        String[] split = assets[i].split(".json");
                        if (split.length > 0) {
                            packageList.add(split[0]);
                        }
                    }
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return packageList;
    }

    private CertainPlugin getBuildInPluginExt(Context context, String packageName) {
        PluginListInfo listPluginExt = PluginListInfo.parsePluginJson(getBuildInPluginInfo(context, packageName), "assets");
        if (listPluginExt != null) {
            // The result is accepted only when the parsed list has exactly one plugin and its
            // package name equals the requested one; any other shape gives null.
            if (listPluginExt.certainPlugins != null && listPluginExt.certainPlugins.size() == 1) {
                CertainPlugin pluginExt = listPluginExt.certainPlugins.get(0);
                return packageName.equals(pluginExt.getPackageName()) ? pluginExt : null;
            }
        }

        return null;
    }

    private String getBuildInPluginInfo(Context context, String packageName) {
        InputStreamReader reader = null;
        StringWriter writer = null;
        String info = null;
        try {
            // The asset path comes from PluginConfig for this package. info stays null if opening
            // or reading fails, and both streams are closed in finally either way.
            reader = new InputStreamReader(context.getAssets().open(PluginConfig.getBuildInPlugin(packageName)));
            writer = new StringWriter();
            try {
                char[] buffer = new char[1024];
                while (true) {
                    int len = reader.read(buffer);
                    // read returns -1 at end of stream; the check also stops on 0.
                    if (len <= 0) {
                        break;
                    }
                    writer.write(buffer, 0, len);
                }
                info = writer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            FileUtils.closeQuietly(reader);
            FileUtils.closeQuietly(writer);
        }

        return info;
    }

}
