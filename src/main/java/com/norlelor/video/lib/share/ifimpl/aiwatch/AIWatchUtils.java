/*
 * Holds AI watch definitions. AnimType declares no constants, so null is the only value a variable
 * of it can hold.
 */
package com.norlelor.video.lib.share.ifimpl.aiwatch;

public class AIWatchUtils {
    /**
     * How the AI watch view animates into full screen.
     */
    public enum AnimType {
    }
}
