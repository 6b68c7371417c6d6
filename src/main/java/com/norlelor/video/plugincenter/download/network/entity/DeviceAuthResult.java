/*
 * Filled by DeviceAuthRequest.parseResult; toString shows only expiresIn and leaves the
 * authorization out.
 */
package com.norlelor.video.plugincenter.download.network.entity;

/**
 * The authorization that device registration gives, and for how many seconds it holds.
 */
public class DeviceAuthResult {
    public String authorization;
    public long expiresIn;

    @Override
    public String toString() {
        return "DeviceAuthResult{expiresIn=" + expiresIn + "}";
    }
}
