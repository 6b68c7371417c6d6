/*
 * A FrameLayout that stores each newly built instance in a static field, so getInstance returns
 * the most recent one, or null before any is built; hide makes it GONE without removing it.
 */
package com.norlelor.video.app.epg.home.widget.turnDownTips;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer over the home page that shows the scroll-down tips; the last one made is the one on
 * show.
 */
public class TurnDownTipsLayer extends FrameLayout {
    private static TurnDownTipsLayer sInstance;

    public TurnDownTipsLayer(Context context) {
        super(context);
        sInstance = this;
    }

    public static TurnDownTipsLayer getInstance() {
        return sInstance;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
