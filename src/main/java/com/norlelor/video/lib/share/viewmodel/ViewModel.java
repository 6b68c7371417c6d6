package com.norlelor.video.lib.share.viewmodel;

/**
 * Base of the classes that load a screen's data and publish it through ObservableData.
 */
public abstract class ViewModel {
}
