package com.norlelor.video.lib.share.home.aiwatch;

/**
 * What the AI watch module is started with.
 */
public class AIWatchParams {
}
