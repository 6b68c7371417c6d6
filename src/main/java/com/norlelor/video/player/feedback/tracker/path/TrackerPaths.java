package com.norlelor.video.player.feedback.tracker.path;

/**
 * Where the player's tracker log is written, and where feedback is sent.
 */
public class TrackerPaths {
    public static volatile String trackerFilePath = System.getProperty("java.io.tmpdir") + "/player_tracker.log";
    /** The feedback service; a setting. */
    public static volatile String trackerUrl = "https://tracker.norlelor.com/feedback";
}
