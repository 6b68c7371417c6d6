/*
 * Settings go in as JSON text through updateDynamicData and come out as an IDynamicResult through
 * any of the three getters, so a read reflects the last update.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * Keeps the latest settings that the TV API handed the app. The home page reads them under three
 * names, which all give the same result.
 */
public interface IDynamicQDataProvider {
    IDynamicResult getDynamicData();

    IDynamicResult getDynamicResult();

    IDynamicResult getDynamicQDataModel();

    /**
     * Takes the settings as the TV API answers them, in JSON.
     */
    void updateDynamicData(String json);
}
