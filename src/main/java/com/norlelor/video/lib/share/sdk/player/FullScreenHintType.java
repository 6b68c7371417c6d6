/*
 * Kinds of full-screen hint: live, 3D, and live status states.
 */
package com.norlelor.video.lib.share.sdk.player;

public enum FullScreenHintType {

	LIVE, THREE_DIMENSIONAL, LIVE_NOT_STARTED, LIVE_NO_RIGHTS, LIVE_FINISHED;
}
