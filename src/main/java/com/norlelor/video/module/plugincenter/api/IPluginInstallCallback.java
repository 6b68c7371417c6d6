package com.norlelor.video.module.plugincenter.api;

public interface IPluginInstallCallback {
    void onResult(String packageName, boolean success);
}
