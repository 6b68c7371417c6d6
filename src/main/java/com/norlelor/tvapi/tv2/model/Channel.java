/*
 * Plain holder of a channel's name and int type as parsed, with no logic.
 */
package com.norlelor.tvapi.tv2.model;

/**
 * A channel as the TV API gives it.
 */
public class Channel {
    public String name;
    public int type;
}
