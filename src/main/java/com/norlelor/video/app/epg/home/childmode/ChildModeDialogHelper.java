/*
 * Holds one static reference to the child-mode dialog and can close it.
 */
package com.norlelor.video.app.epg.home.childmode;

import android.app.Dialog;

/**
 * Keeps the child-mode dialog that is on screen; clearDialog closes it so that another home
 * layer can take its place.
 */
public class ChildModeDialogHelper {
    private static Dialog sDialog;

    public static void clearDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second call does nothing.
        sDialog = null;
    }
}
