package com.norlelor.video.module.logging;

import android.support.annotation.Keep;

/**
 * Shared by the observable classes, whose TAG strings begin with LOG_PREFIX.
 */
@Keep
public interface LogConstants {
    /**
     * Whether it is in debug mode.
     */
    boolean DEBUG = true;

    /**
     * The prefix for logging.
     */
    String LOG_PREFIX = "MMV2/";
}
