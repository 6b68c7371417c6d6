/*
 * Reads play settings from a preference file, opening a new store on every call.
 */
package com.norlelor.video.app.albumdetail.settings;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The user's play settings.
 */
public class PlaySettings {
    private static final String NAME = "play_settings";
    /**
     * The file and key that stored choices live under; if either is renamed, stored values are no
     * longer read and the setting falls back to true.
     */
    private static final String KEY_SKIP_HEADER_TAILER = "skip_header_tailer";

    /**
     * Whether the opening and closing credits are skipped; on unless the user turned it off.
     */
    public static boolean isSkipHeaderTailer() {
        return new PreferenceStore(ResourceUtil.getContext(), NAME).get(KEY_SKIP_HEADER_TAILER, true);
    }
}
