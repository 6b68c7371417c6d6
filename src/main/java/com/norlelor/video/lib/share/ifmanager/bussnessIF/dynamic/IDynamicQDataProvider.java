package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * Keeps the latest settings that the TV API handed the app.
 */
public interface IDynamicQDataProvider {
    IDynamicResult getDynamicData();

    /**
     * Takes the settings as the TV API answers them, in JSON.
     */
    void updateDynamicData(String json);
}
