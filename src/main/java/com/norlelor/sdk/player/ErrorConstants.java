/*
 * Groups the error codes the player handles into families by prefix: custom codes, BOSS, VRS,
 * passport and TV backend server codes, module ids, HTTP codes, DRM codes, native player codes and
 * carousel player codes. Several families reuse the same values. VRS_SERVERCODE_DATA_UNAVAILABLE
 * and PASSPORT_SERVERCODE_PASSWORD_CHANGED are both "A00005". The value 1001 appears as
 * CUSTOM_ERRORCODE_EVENT_LIVE_PROGRAM_FINISHED, NATIVE_ERRCODE_REQUEST_VRS_VOD_FAIL and
 * CAROUSEL_PLAYER_ERRCODE_NO_PROGRAM. So a code alone does not name the error; code that reads one
 * must also know which source produced it.
 */
package com.norlelor.sdk.player;

public class ErrorConstants {
    /**
     * A String, unlike the int custom codes below, so it must be compared as text, for example
     * "-50".equals(code), not against the int -50.
     */
    public static final String CUSTOM_ERRORCODE_NO_NETWORK = "-50";
    public static final String CUSTOM_ERRORCODE_INVALID_TVQID = "invalid_tvQid_error";
    public static final String CUSTOM_ERRORCODE_PUSH_LIVE = "push_live_error";
    public static final String CUSTOM_ERRORCODE_LIVE_FINISH = "live_finish_error";
    public static final String CUSTOM_ERRORCODE_LIVE_NOT_STARTED = "live_not_started";
    public static final String CUSTOM_ERRORCODE_LIVE_STARTED_NO_RIGHTS = "live_started_no_rights";
    /**
     * Int custom codes; 1001 and 1002 here share values with NATIVE_ERRCODE_ and
     * CAROUSEL_PLAYER_ERRCODE_ constants.
     */
    public static final int CUSTOM_ERRORCODE_EVENT_PREVIEW_COMPLETE = 1000;
    public static final int CUSTOM_ERRORCODE_EVENT_LIVE_PROGRAM_FINISHED = 1001;
    public static final int CUSTOM_ERRORCODE_EVENT_PAY_BEFORE_PREVIEW = 1002;
    public static final int CUSTOM_ERRORCODE_EVENT_FREE_TO_PAY_FAIL = 1003;
    public static final int CUSTOM_ERRORCODE_EVENT_LIVE_PROGRAM_NOT_STARTED = 1004;
    public static final int CUSTOM_ERRORCODE_EVENT_LIVE_PROGRAM_STARTED_NO_RIGHTS = 1005;
    public static final int CUSTOM_ERRORCODE_CONCURRENT_VIP_ERROR = 10001;
    public static final int CUSTOM_ERRORCODE_INTERNAL_BLOCK = 10002;
    /**
     * Server codes kept as text; match the whole string.
     */
    public static final String BOSS_SERVERCODE_ALBUM_PERMISSION_DENIED = "Q00310";
    public static final String BOSS_SERVERCODE_AUTH_FAIL_PREVIEW_FORBIDDEN_FOR_LOGIN_USER = "Q00503";
    public static final String BOSS_SERVERCODE_AUTH_FAIL_PREVIEW_FORBIDDEN_FOR_LOGOUT_USER = "Q00505";
    public static final String BOSS_SERVERCODE_AUTH_FAIL_PERM_USER_ACCOUNT_BANNED = "Q00312";
    public static final String BOSS_SERVERCODE_AUTH_FAIL_TEMP_USER_ACCOUNT_BANNED = "Q00311";
    public static final String BOSS_SERVERCODE_AUTH_FAIL_TOO_MANY_CONCURRENT_USERS = "Q00501";
    public static final String BOSS_SERVERCODE_WRONG_PARAM = "Q00301";
    public static final String BOSS_SERVERCODE_USER_NOT_LOGIN = "Q00302";
    public static final String BOSS_SERVERCODE_INVALID_USER = "Q00304";
    public static final String BOSS_SERVERCODE_USER_STATUS_UNAVAILABLE = "Q00305";
    public static final String BOSS_SERVERCODE_WRONG_AUTH_KEY = "Q00306";
    public static final String VRS_SERVERCODE_REQUEST_NO_PERMISSION = "A00002";
    public static final String VRS_SERVERCODE_DATA_UNAVAILABLE = "A00005";
    public static final String VRS_SERVERCODE_MEMBER_AUTH_FAIL = "A00011";
    /**
     * Some VRS codes add a hyphen and suffix to the base "A00000", so "A00000-512" and
     * "A00000-405" are different codes and a prefix match on "A00000" would merge them.
     */
    public static final String VRS_SERVERCODE_NEED_PAY_UNLOCK = "A00000-512";
    public static final String VRS_SERVERCODE_COPYRIGHT_LIMIT_FOR_IP = "A00013";
    public static final String VRS_SERVERCODE_COPYRIGHT_OFFLINE = "A00000-405";
    public static final String VRS_SERVERCODE_COPYRIGHT_OFFLINE_OTHER_REASON = "A00000-406";
    public static final String VRS_SERVERCODE_USER_AREA_LIMIT = "A00111";
    public static final String VRS_SERVERCODE_PLATFORM_LIMIT = "A00110";
    /**
     * Same text as VRS_SERVERCODE_DATA_UNAVAILABLE, so the server family decides which meaning
     * applies.
     */
    public static final String PASSPORT_SERVERCODE_PASSWORD_CHANGED = "A00005";
    public static final String PASSPORT_SERVERCODE_TOO_MANY_CONCURRENT_USERS = "A10001";
    public static final String PASSPORT_SERVERCODE_VIP_ACCOUNT_BANNED = "A10002";
    public static final String VRS_SERVERCODE_UGC_COPYRIGHT_OFFLINE = "A00000-493";
    public static final String TV_BACKEND_SERVERCODE_AUTH_FAIL_OTHER_REASON = "E000054";
    /**
     * Module ids are all distinct, unlike the codes, so they can tell apart errors whose codes
     * collide.
     */
    public static final int MODULE_DEFAULT = 0;
    public static final int MODULE_CAROUSEL_PLAYER = 501;
    public static final int MODULE_PLAYER_ANDROID = 102;
    public static final int MODULE_PLAYER_VLC = 103;
    public static final int MODULE_PLAYER_NATIVE = 106;
    public static final int MODULE_SERVER_BOSS = 201;
    public static final int MODULE_SERVER_VRS = 202;
    public static final int MODULE_SERVER_PASSPORT = 203;
    public static final int MODULE_SERVER_VR = 204;
    public static final int MODULE_SERVER_TV = 205;
    public static final int MODULE_TVUNIPLAYRSDK = 601;
    public static final int MODULE_THIRDPARTY_DRM = 301;
    public static final int MODULE_SPECIAL_EVENT = 10000;
    public static final int HTTP_RESPCODE_302 = 302;
    public static final int HTTP_RESPCODE_400 = 400;
    /**
     * Four consecutive DRM codes, 50001 to 50004.
     */
    public static final int DRM_ERRORCODE_INTERTRUST_DLOPEN = 50001;
    public static final int DRM_ERRORCODE_INTERTRUST_DLSYM = 50002;
    public static final int DRM_ERRORCODE_INTERTRUST_MODULE_NOT_EXIST = 50003;
    public static final int DRM_ERRORCODE_INTERTRUST_DEVICE_NOT_SUPPORT = 50004;
    /**
     * Native codes are grouped by thousands: 1000s for VRS on-demand, 2001 for VRS live, 3000s for
     * BOSS auth and 6000s for network and data format.
     */
    public static final int NATIVE_ERRCODE_REQUEST_VRS_VOD_FAIL = 1001;
    public static final int NATIVE_ERRCODE_VRS_VOD_DATA_EXCEPTION = 1002;
    public static final int NATIVE_ERRCODE_VRS_VOD_NO_VIEW_PERMISSION = 1003;
    public static final int NATIVE_ERRCODE_REQUEST_VRS_LIVE_FAIL = 2001;
    public static final int NATIVE_ERRCODE_REQUEST_BOSS_AUTH_FAIL = 3001;
    public static final int NATIVE_ERRCODE_BOSS_AUTH_NOT_PASS = 3003;
    public static final int CAROUSEL_PLAYER_ERRCODE_NO_PROGRAM = 1001;
    public static final int CAROUSEL_PLAYER_ERRCODE_PROGRAM_CHANGED = 1002;
    public static final int NATIVE_ERRCODE_POOR_NETWORK = 6001;
    public static final int NATIVE_ERRCODE_VIDEO_DATA_FORMAT_INCORRECT = 6002;
}
