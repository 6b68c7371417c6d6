/*
 * Lists the layout kinds; PORTRAIT is the only one.
 */
package com.norlelor.video.lib.share.data.albumprovider.model;

/**
 * How album tiles are laid out; a portrait tile shows the vertical poster.
 */
public enum QLayoutKind {
    PORTRAIT
}
