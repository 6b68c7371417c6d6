/*
 * Serializable holder of int codes and a VIP flag for one stream, exposed through getters only.
 * The class gives the int values no meaning and checks nothing between them.
 */
package com.norlelor.sdk.player;

import java.io.Serializable;

/**
 * One video rendition of a video: its definition, dynamic range, and who may play it.
 */
public class VideoStream implements Serializable {
    private int mDefinition;
    private int mDynamicRangeType;
    private int mBenefitType;
    private int mCtrlType;
    private boolean mIsVip;

    public int getDefinition() {
        return mDefinition;
    }

    public int getDynamicRangeType() {
        return mDynamicRangeType;
    }

    public int getBenefitType() {
        return mBenefitType;
    }

    /**
     * 1 when the stream needs a login.
     */
    public int getCtrlType() {
        return mCtrlType;
    }

    public boolean isVip() {
        return mIsVip;
    }
}
