/*
 * Returns the page name unchanged, so a null or empty name yields the same action.
 */
package com.norlelor.video.lib.share.utils;

/**
 * The intent action that opens a page of the app. Pages are declared under their own names as
 * actions, so the name is the action.
 */
public class IntentActionUtils {
    public static String getAction(String pageName) {
        return pageName;
    }
}
