/*
 * Adds no behavior to RelativeLayout. Its three constructors forward to the matching ones, and the
 * AttributeSet forms are what let layouts inflate it from XML.
 */
package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's RelativeLayout, the base of its layered views.
 */
public class GalaCompatRelativeLayout extends RelativeLayout {
    public GalaCompatRelativeLayout(Context context) {
        super(context);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
