package com.norlelor.video.player.ads;

/**
 * Presents one type of ad in an ad view; only named as a type so far.
 */
public interface AdPresenter {
}
