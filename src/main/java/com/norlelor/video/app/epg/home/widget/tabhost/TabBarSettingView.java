/*
 * An empty FrameLayout with two constructors, one for creating it in code and one for inflating it
 * from XML; its content is whatever gets added to it.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The tab bar's entry to the tab settings.
 */
public class TabBarSettingView extends FrameLayout {
    public TabBarSettingView(Context context) {
        super(context);
    }

    public TabBarSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
