/*
 * Positions are kept in a view tag and turned into insertion indexes. Children stay sorted only as
 * long as every insertion uses getPosition.
 */
package com.norlelor.sdk.player;

import android.view.ViewGroup;

import com.norlelor.video.app.player.R;

/**
 * Keeps a parent's children in the order of the positions tagged on them (POSITION_TAG), so the
 * video surface at position 0 stays under the views placed above it.
 */
public class ViewPositionManager {
    public static final int POSITION_TAG = R.id.player_view_position;

    /**
     * The index at which a view of the given position goes: after every child whose tagged
     * position is not greater. Untagged children count as position 0.
     */
    public static int getPosition(ViewGroup parent, int position) {
        int index = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object tag = parent.getChildAt(i).getTag(POSITION_TAG);
            int childPosition = tag instanceof Integer ? (Integer) tag : 0;
            // For example, tags 0, 0, 5, 10 with position 5 give index 3. An equal position goes
            // after the existing ones, and an empty parent gives 0.
            if (childPosition <= position) {
                index = i + 1;
            }
        }
        return index;
    }
}
