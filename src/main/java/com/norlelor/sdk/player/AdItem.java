package com.norlelor.sdk.player;

/**
 * One ad that the SDK hands to an ad view; only named as a type so far.
 */
public class AdItem {
}
