/*
 * Click callback that gives the layout, the clicked view, its position and its id.
 */
package com.norlelor.video.app.epg.home.widget.tabmanager.base;

import android.view.View;

/**
 * Told when an item of a HorFlowLayout is clicked.
 */
public interface OnItemClickListener {
    void onItemClick(HorFlowLayout parent, View view, int position, long id);
}
