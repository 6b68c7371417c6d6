/*
 * Returned by IVideo.getPaymentUnlockState, and chosen from an album by PaymentUnlockHelper.
 */
package com.norlelor.video.lib.share.sdk.player.constants;

/**
 * Whether a video needs paying for before it plays.
 */
public enum PaymentUnlockState {
    FREE,
    LOCKED
}
