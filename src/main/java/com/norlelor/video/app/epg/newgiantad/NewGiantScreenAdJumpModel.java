/*
 * Serializable holder of the click target's jump type, which is NONE until it is set.
 */
package com.norlelor.video.app.epg.newgiantad;

import java.io.Serializable;

/**
 * Where a click on the giant ad leads.
 */
public class NewGiantScreenAdJumpModel implements Serializable {
    public NewGiantAdContract.JumpType mJumpType = NewGiantAdContract.JumpType.NONE;
}
