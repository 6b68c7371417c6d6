/*
 * Holds one ad's data as a Serializable value with public fields. Its type, image or video, is
 * fixed at construction and checked there. canJump and isVideoAd derive answers from the jump
 * model and type.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.graphics.Bitmap;

import com.norvabex.ads.CupidAd;

import java.io.Serializable;
import java.security.InvalidParameterException;

public class NewGiantAdData implements Serializable {

    /**
     * Display styles stored in displayType.
     */
    public static final int DISPLAY_OLD = 0;
    public static final int DISPLAY_NEW = 1;
    public static final int DISPLAY_SPOT_LIGHT = 2;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public final int type;
    public int adId;
    public CupidAd ad;

    public String gTvUrl;
    public String imageUrl;
    public String title;

    public int displayType;
    /**
     * The video presenter mutes playback only when this is 0.
     */
    public int playType;
    public boolean needAdBadge;

    public int startTime;
    public int playDuration;
    public int resumeTime = 0;
    public boolean needResumePlay = false;

    public NewGiantScreenAdJumpModel jumpModel;

    public long prepareTime = 0;

    public Bitmap coverBitmap;
    public String buttonTitle = "";

    /**
     * Builds a sample spotlight video ad with sample URLs, playType 2 and playDuration 15.
     */
    public static NewGiantAdData createTestData() {
        NewGiantAdData data = new NewGiantAdData(NewGiantAdData.TYPE_VIDEO);
        data.gTvUrl = "http://203.0.113.8/videos/other/20190513/sample.mp4";
        data.imageUrl = "http://pic.example/common/20160511/sample.jpg";
        data.title = "测试用户测试的广告数据title";
        data.displayType = DISPLAY_SPOT_LIGHT;
        data.playType = 2;
        data.playDuration = 15;
        return data;
    }

    /**
     * Any type other than TYPE_IMAGE or TYPE_VIDEO throws InvalidParameterException, so type
     * always holds one of the two.
     */
    public NewGiantAdData(int type) {
        if (type != TYPE_IMAGE && type != TYPE_VIDEO) {
            throw new InvalidParameterException("AdData type must be " + TYPE_IMAGE + " or " + TYPE_VIDEO);
        }
        this.type = type;
    }

    /**
     * False both without a jump model and when its jump type is NONE.
     */
    public boolean canJump() {
        return jumpModel != null && jumpModel.mJumpType != NewGiantAdContract.JumpType.NONE;
    }

    public boolean isVideoAd() {
        return type == TYPE_VIDEO;
    }
}
