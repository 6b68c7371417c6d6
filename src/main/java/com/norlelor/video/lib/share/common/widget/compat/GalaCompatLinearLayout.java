/*
 * Adds nothing to LinearLayout and offers only the context constructor, for building in code.
 */
package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The app's base LinearLayout.
 */
public class GalaCompatLinearLayout extends LinearLayout {
    public GalaCompatLinearLayout(Context context) {
        super(context);
    }
}
