package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * The dynamic configuration that the server hands the app. The home page reads it under three
 * names, which all give the same result.
 */
public interface IDynamicQDataProvider {
    IDynamicResult getDynamicResult();

    IDynamicResult getDynamicQDataModel();

    IDynamicResult getDynamicData();
}
