/*
 * Single callback that receives a SpecialEventConstants event together with data typed only as
 * Object.
 */
package com.norlelor.video.lib.share.sdk.event;

public interface OnSpecialEventListener {
    void onSpecialEvent(SpecialEventConstants event, Object data);
}
