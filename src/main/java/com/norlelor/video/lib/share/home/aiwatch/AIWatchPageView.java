package com.norlelor.video.lib.share.home.aiwatch;

/**
 * The home tab page that the AI watch module shows its content in.
 */
public interface AIWatchPageView {
}
