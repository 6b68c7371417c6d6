/*
 * View helpers: fresh view ids from the platform, and a walk up a view's parent chain.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static boolean isDescendantOfAncestor(View view, ViewGroup ancestor) {
        // The walk starts at the parent, so a view is not its own descendant. A null view, or one
        // without a parent, gives false.
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
