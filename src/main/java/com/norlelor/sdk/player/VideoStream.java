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

    public void setDefinition(int definition) {
        mDefinition = definition;
    }

    public int getDynamicRangeType() {
        return mDynamicRangeType;
    }

    public void setDynamicRangeType(int type) {
        mDynamicRangeType = type;
    }

    public int getBenefitType() {
        return mBenefitType;
    }

    public void setBenefitType(int type) {
        mBenefitType = type;
    }

    /**
     * 1 when the stream needs a login.
     */
    public int getCtrlType() {
        return mCtrlType;
    }

    public void setCtrlType(int type) {
        mCtrlType = type;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setVip(boolean vip) {
        mIsVip = vip;
    }
}
