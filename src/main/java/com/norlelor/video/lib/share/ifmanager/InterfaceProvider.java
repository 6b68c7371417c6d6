package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.app.epg.EpgEntry;
import com.norlelor.video.app.epg.web.WebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.entry.BaseEpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.entry.BaseWebEntry;

/**
 * Gives the one instance of each entry that other parts of the app open the EPG's pages with.
 */
public class InterfaceProvider {
    private static BaseEpgEntry sEpgEntry;
    private static BaseWebEntry sWebEntry;

    public static synchronized BaseEpgEntry getEpgEntry() {
        if (sEpgEntry == null) {
            sEpgEntry = new EpgEntry();
        }
        return sEpgEntry;
    }

    public static synchronized BaseWebEntry getWebEntry() {
        if (sWebEntry == null) {
            sWebEntry = new WebEntry();
        }
        return sWebEntry;
    }
}
