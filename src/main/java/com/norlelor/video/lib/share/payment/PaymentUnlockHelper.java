/*
 * Maps an album to its PaymentUnlockState from the album's purchase flag alone.
 */
package com.norlelor.video.lib.share.payment;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.constants.PaymentUnlockState;

public class PaymentUnlockHelper {
    /**
     * An album to be bought stays locked: no purchase is known here (nobody is signed in).
     */
    public static PaymentUnlockState getPaymentUnlockState(Album album) {
        // A null album counts as FREE, so a caller without an album never gets LOCKED.
        return album != null && album.isPurchase() ? PaymentUnlockState.LOCKED : PaymentUnlockState.FREE;
    }
}
