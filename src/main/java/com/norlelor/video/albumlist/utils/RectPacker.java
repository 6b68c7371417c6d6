/*
 * Skyline packer: skyline[x] holds the lowest free y in pixel column x of the area. init sizes the
 * skyline to the area's width and must come before allocate. Each allocate looks for the lowest
 * top, taking the leftmost on ties. It then raises the covered columns plus the horizontal margin
 * to below the new rectangle plus the vertical margin. contentHeight tracks the lowest bottom
 * edge, not counting the trailing margin.
 */
package com.norlelor.video.albumlist.utils;

/**
 * Packs rectangles into an area of fixed width, each at the lowest and then leftmost place where
 * it fits (a skyline kept per pixel column). Gaps of the given margins are left after each
 * rectangle.
 */
public class RectPacker {
    private ItemRect area;
    private int horizontalMargin;
    private int verticalMargin;
    private int[] skyline = new int[0];
    private int contentHeight;

    public void init(ItemRect area, int horizontalMargin, int verticalMargin) {
        this.area = area;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        // A negative area width gives an empty skyline, so every positive width is refused.
        this.skyline = new int[Math.max(0, area.width)];
        this.contentHeight = 0;
    }

    /**
     * The place for a rectangle of this size, or null when it is wider than the area.
     */
    public ItemRect allocate(int width, int height) {
        int areaWidth = this.skyline.length;
        if (width > areaWidth || width < 0) {
            return null;
        }
        int bestX = -1;
        int bestY = Integer.MAX_VALUE;
        for (int x = 0; x + width <= areaWidth; x++) {
            // A left edge inside a flat run of the skyline can never sit lower than the run's
            // start, so only columns where the skyline steps are tried.
            if (x > 0 && this.skyline[x] == this.skyline[x - 1]) {
                continue;
            }
            int y = 0;
            for (int i = x; i < x + width; i++) {
                y = Math.max(y, this.skyline[i]);
            }
            // The strict comparison keeps the leftmost of equally low candidates.
            if (y < bestY) {
                bestY = y;
                bestX = x;
            }
        }
        // The margin columns right of the rectangle are raised too, clipped at the area's edge, so
        // the next rectangle keeps the gap. Example: width 100, horizontal margin 10 and vertical
        // margin 8, placed at 0, 0 with height 50, set columns 0 to 109 to 58.
        int end = Math.min(areaWidth, bestX + width + this.horizontalMargin);
        for (int i = bestX; i < end; i++) {
            this.skyline[i] = bestY + height + this.verticalMargin;
        }
        this.contentHeight = Math.max(this.contentHeight, bestY + height);
        ItemRect rect = new ItemRect(bestX, bestY, bestX + width, bestY + height);
        rect.offsetX = this.area.x;
        rect.offsetY = this.area.y;
        return rect;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }
}
