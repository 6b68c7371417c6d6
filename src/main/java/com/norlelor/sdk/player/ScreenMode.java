package com.norlelor.sdk.player;

public enum ScreenMode {
    WINDOWED, FULLSCREEN
}
