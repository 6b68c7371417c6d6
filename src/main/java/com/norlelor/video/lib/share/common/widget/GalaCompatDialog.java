/*
 * Passes the context and theme resource straight to Dialog and adds no behavior of its own.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog, made with the theme it is given.
 */
public class GalaCompatDialog extends Dialog {
    public GalaCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
