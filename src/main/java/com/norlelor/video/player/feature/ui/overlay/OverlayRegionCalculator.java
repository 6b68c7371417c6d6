/*
 * Maps a rectangle on the screen to the cells of a 3 x 3 grid that it overlaps. It works through
 * one shared instance that holds no state.
 */
package com.norlelor.video.player.feature.ui.overlay;

import android.graphics.Rect;

import java.util.HashSet;

/**
 * Tells which regions of the screen an overlay covers. The screen is cut into a 3 x 3 grid;
 * region i is the cell at row i / 3 and column i % 3, counted from the top left.
 */
public class OverlayRegionCalculator {
    private static final OverlayRegionCalculator INSTANCE = new OverlayRegionCalculator();

    public static OverlayRegionCalculator getInstance() {
        return INSTANCE;
    }

    /**
     * The regions that area overlaps on a screen of the given size; none for a null or empty area.
     */
    public HashSet<Integer> calculateRegion(Rect area, float screenWidth, float screenHeight) {
        HashSet<Integer> regions = new HashSet<Integer>();
        // A zero or negative screen size also gives an empty set.
        if (area == null || area.isEmpty() || screenWidth <= 0 || screenHeight <= 0) {
            return regions;
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float left = screenWidth * column / 3;
                float top = screenHeight * row / 3;
                // Edges are strict, so an area that only touches a cell along its border does not
                // count. On a screen 300 wide, right = 100 misses column 1, because 100 > 100 is
                // false.
                if (area.left < left + screenWidth / 3 && area.right > left && area.top < top + screenHeight / 3
                        && area.bottom > top) {
                    regions.add(row * 3 + column);
                }
            }
        }
        return regions;
    }
}
