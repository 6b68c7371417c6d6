package com.norlelor.video.lib.share.sdk.player.data;

import java.io.Serializable;

/**
 * Marketing shown with a video; only named as a type so far.
 */
public class InteractiveMarketingData implements Serializable {
}
