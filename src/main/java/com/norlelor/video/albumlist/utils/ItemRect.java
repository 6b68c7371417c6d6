/*
 * Mutable rectangle built from edges but stored as origin and size; for example, (10, 20, 110, 70)
 * gives width 100 and height 50.
 */
package com.norlelor.video.albumlist.utils;

/**
 * A rectangle given by its edges. x and y are relative to the area it was packed in; offsetX and
 * offsetY hold that area's origin.
 */
public class ItemRect {
    public int x;
    public int y;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    public ItemRect(int left, int top, int right, int bottom) {
        this.x = left;
        this.y = top;
        this.width = right - left;
        this.height = bottom - top;
    }
}
