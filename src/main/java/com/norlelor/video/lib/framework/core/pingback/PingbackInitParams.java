/*
 * A mutable flag, false until set, read from the one shared instance that PingBack hands out.
 */
package com.norlelor.video.lib.framework.core.pingback;

/**
 * How pingbacks were set up; params tells whether they also go to the partner (yinhe) channel.
 */
public class PingbackInitParams {
    public boolean params;
}
