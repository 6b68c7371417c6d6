package com.norlelor.video.lib.share.sdk.player;

/**
 * 视频播放来源
 *
 * 
 */
public enum SourceType {
	
	/** 未知 */	
	UNKNOWN,
	/** 点播视频 */	
	VOD,
    /** 推送点播 */
    PUSH_VOD,
    /** OpenApi */
	OPEN_API,
	/** 每日资讯 */
	DAILY_NEWS,
	/** 播单 */
	BO_DAN,
	/** 直播 */
	LIVE,
    /** 轮播直播 */
    CAROUSEL,
	/** 开机广告 */
	STARTUP_AD,
	/** AIWATCH **/
	AIWATCH,
	/** 推送直播 **/
    PUSH_LIVE,
    /** 二维码扫码直播 **/
    PUSH_QRCODE_LIVE,
    /** 二维码扫码点播 **/
    PUSH_QRCODE_VOD, 
    /** DLNA推送 **/
    PUSH_DLNA, 
    /** 多维卡片播放信息 **/
    MULTI_DIM_CARD,
    /** 千人千面Tab推荐 */
    PERSONALIZE_TAB,
    /** 赛事点播 */
    SSPORTS_VOD,
    /** 赛事直播 */
    SSPORTS_LIVE;

    /**
     * Maps an ordinal back to a constant. Out-of-range values such as -1 or 99 give UNKNOWN.
     * Inserting or reordering constants changes which constant each number maps to.
     */
    public static SourceType getByInt(int i) {
        SourceType[] types = values();
        return i >= 0 && i < types.length ? types[i] : UNKNOWN;
    }
}
