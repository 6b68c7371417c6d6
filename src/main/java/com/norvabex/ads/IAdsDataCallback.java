/*
 * The caller then passes this id to AdsClient.getAdsScheduleBundle to fetch the data.
 */
package com.norvabex.ads;

/**
 * Told the id under which the ad data of a request was registered at the AdsClient.
 */
public interface IAdsDataCallback {
    void callbackResultId(int resultId);
}
