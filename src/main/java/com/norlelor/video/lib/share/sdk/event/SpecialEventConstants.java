package com.norlelor.video.lib.share.sdk.event;

/**
 * Kinds of special event. Each comment describes the constant or group that follows it.
 */
public enum SpecialEventConstants {
	// 开屏广告start
	AD_HIDE, STARTUP_AD_REDIRECT,
	// AI推荐：展示AI观看偏好标签界面
	SHOW_AI_WATCH_USER_FAVOR_TAG_PAGE,
	// aiwatch 数据加载完成
	AI_WATCH_DATA_LOADING_FINISHED,
	// 视频开始播放
	VIDEO_STARTED,
	//内购状态
	TINY_BUY_SUCCESS_CODE,
	//微信绑定相关
	WECHAT_BIND_SUCCESS_CODE,
	//多维卡片切换视频数据广播
	MULTIDIMCARD_SET_VIDEO_DATA,
	//多维卡片切换视频数据广播(新播放器)
	MULTIDIMCARD_SET_NEXT_VIDEO_DATA,
	//vip登录流程
	TINY_LOGIN_CODE,
	SWITCH_TO_SMALLWINDOW,
	//多维卡片获取信令数据信息
	LIVE_POLLING_INFO

}
