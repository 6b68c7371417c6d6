package com.norlelor.sdk.player;

/**
 * A point of a video where a star appears; only named as a type so far.
 */
public interface IStarValuePoint {
}
