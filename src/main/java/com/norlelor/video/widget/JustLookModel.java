/*
 * Plain data holder with public fields, filled by its producer and read by the view that draws a
 * just-look entry.
 */
package com.norlelor.video.widget;

/**
 * One entry of the just-look list: the people shown and the texts under them.
 */
public class JustLookModel {
    /** Label before the head images. */
    public String textString;
    /** How many head images; 0 shows noJustlook instead. */
    public int imageCount;
    public String starName;
    public String txTime;
    public String noJustlook;
}
