package com.norlelor.tvapi.tv2.model;

/**
 * One episode of a series; only named as a type so far.
 */
public class Episode {
}
