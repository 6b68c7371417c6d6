/*
 * Names where a video came from; IVideo and the video change callbacks take it, and UNKNOWN is its
 * only value.
 */
package com.norlelor.video.lib.share.sdk.player;

public enum VideoSource {
    UNKNOWN
}
