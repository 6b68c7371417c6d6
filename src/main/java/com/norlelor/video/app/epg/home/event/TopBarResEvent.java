/*
 * Wraps one EPGData value for the top bar as an event; getEPGData returns the same reference given
 * to the constructor.
 */
package com.norlelor.video.app.epg.home.event;

import com.norlelor.tvapi.tv3.result.model.EPGData;

public class TopBarResEvent {
    private EPGData epgData;

    public TopBarResEvent(EPGData epgData) {
        this.epgData = epgData;
    }

    public EPGData getEPGData() {
        return epgData;
    }

    @Override
    public String toString() {
        return "models@" + epgData;
    }

}
