/*
 * Three event kinds: an ad starting, stopping, or being clicked.
 */
package com.norvabex.ads.constants;

/**
 * What happened to an ad, as told to the ad service.
 */
public enum AdEvent {
    AD_EVENT_START,
    AD_EVENT_STOP,
    AD_EVENT_CLICK
}
