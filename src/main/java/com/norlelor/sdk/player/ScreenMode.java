/*
 * Layout mode passed to IVideoOverlay.changeParent together with the new root.
 */
package com.norlelor.sdk.player;

public enum ScreenMode {
    UNKNOWN,
    WINDOWED,
    FULLSCREEN
}
