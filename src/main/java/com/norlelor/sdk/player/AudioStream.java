/*
 * Holds one audio track's attributes as plain mutable fields, written through setters and read
 * through getters, with no check on any value. Two instances are treated as the same track by
 * equal() when their language id and audio type match. The nested classes list the int values for
 * the audio type and channel type fields.
 */
package com.norlelor.sdk.player;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.Serializable;

public class AudioStream
        implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes; changing fields
     * without keeping this value can break reading older serialized data.
     */
    private static final long serialVersionUID = -5074305702970736716L;
    private int mAudioType;
    private int mBenefitType;
    private int mCtrlType;
    /**
     * Read through getPreviewTime() but written through setDolbyPreviewTime(); both use this one
     * field.
     */
    private int mDolbyPreviewTime;
    private boolean mIsDefault;
    private String mLanguageId;
    private String mLanguageName;
    private String mBeatId;
    /**
     * Starts at 0, which matches no AudioChannelType constant, while a new mAudioType of 0 already
     * equals AudioType.NORMAL.
     */
    private int mChannelType;

    public int getPreviewTime() {
        return mDolbyPreviewTime;
    }

    public int getAudioType() {
        return mAudioType;
    }

    public int getChannelType() {
        return mChannelType;
    }

    public int getBenefitType() {
        return mBenefitType;
    }

    public int getCtrlType() {
        return mCtrlType;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public String getLanguageId() {
        return mLanguageId;
    }

    public String getLanguageName() {
        return mLanguageName;
    }

    public String getBeatId() {
        return mBeatId;
    }

    public void setDolbyPreviewTime(int time) {
        mDolbyPreviewTime = time;
    }

    public void setAudioType(int type) {
        mAudioType = type;
    }

    public void setChannelType(int type) {
        mChannelType = type;
    }

    public void setLanguageName(String languageName) {
        mLanguageName = languageName;
    }

    public void setLanguageId(String languageId) {
        mLanguageId = languageId;
    }

    public void setBeatId(String beatId) {
        mBeatId = beatId;
    }


    public void setBenefitType(int benefitType) {
        mBenefitType = benefitType;
    }

    public void setCtrlType(int type) {
        mCtrlType = type;
    }

    public void setIsDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    /**
     * Compares only language id and audio type, so two streams that differ in channel type,
     * benefit, beat id or default flag still count as equal; a null argument gives false.
     */
    public boolean equal(AudioStream audioStream) {
        if (audioStream == null) {
            return false;
        }
        return StringUtils.equals(mLanguageId, audioStream.getLanguageId()) && mAudioType == audioStream.getAudioType();
    }

    /**
     * Field-by-field copy from Object.clone(): the fields are primitives and immutable Strings, so
     * the copy shares no mutable state with the original.
     */
    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Leaves out ctrl type, channel type, default flag and preview time.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioStream[");
        sb.append(", benefitType:").append(this.mBenefitType);
        sb.append(", audioType:").append(this.mAudioType);
        sb.append(", languageId:").append(this.mLanguageId);
        sb.append(", languageName:").append(this.mLanguageName);
        sb.append(", beatId:").append(this.mBeatId);
        sb.append("]");
        return sb.toString();
    }

    public static final class AudioType {
        public static final int NORMAL = 0;
        public static final int DOLBY = 1;
    }

    public static final class AudioChannelType {
        public static final int AUDIOCHANNEL_STEREO = 1;
        public static final int AUDIOCHANNEL_5_1 = 2;
        public static final int AUDIOCHANNEL_7_1 = 3;
        public static final int AUDIOCHANNEL_ATOMS = 4;
    }
}
