package com.norlelor.video.lib.share.sdk.player;

import java.io.Serializable;

/**
 * Recommendation parameters that an AI-watch video carries; only named as a type so far.
 */
public class AIWatchBIRecommendParams implements Serializable {
}
