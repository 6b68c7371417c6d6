package com.norlelor.video.module.plugincenter.api;

public interface IPluginLoadCallback {
    void onResult(String packageName, boolean success);
}
