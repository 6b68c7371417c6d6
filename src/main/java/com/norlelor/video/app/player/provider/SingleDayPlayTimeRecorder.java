/*
 * Keeps the day's play time in a preference store under the keys "day" and "play_time". initialize
 * must run before mStore is used, and it writes 0 whenever the stored day is not today.
 */
package com.norlelor.video.app.player.provider;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Play time of the current day; a new day starts again from 0.
 */
public class SingleDayPlayTimeRecorder {
    private static final SingleDayPlayTimeRecorder INSTANCE = new SingleDayPlayTimeRecorder();
    private PreferenceStore mStore;

    public static SingleDayPlayTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mStore = new PreferenceStore(context, "single_day_play_time");
        // yyyyMMdd in the default time zone, with Locale.US so the digits are the same on every
        // device locale; on a first run the stored day is empty, so the reset happens too.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(mStore.get("day", ""))) {
            mStore.save("day", today);
            mStore.save("play_time", 0L);
        }
    }
}
