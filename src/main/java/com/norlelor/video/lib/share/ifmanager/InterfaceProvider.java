/*
 * Builds one EpgEntry lazily on the first getEpgEntry call and returns that same instance
 * afterwards; synchronized keeps two first calls from each creating one.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.app.epg.EpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.entry.BaseEpgEntry;

/**
 * Gives the one instance of the entry that other parts of the app open the EPG's pages with.
 */
public class InterfaceProvider {
    private static BaseEpgEntry sEpgEntry;

    public static synchronized BaseEpgEntry getEpgEntry() {
        if (sEpgEntry == null) {
            sEpgEntry = new EpgEntry();
        }
        return sEpgEntry;
    }
}
