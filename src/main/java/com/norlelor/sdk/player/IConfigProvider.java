/*
 * Declares a key-value lookup that the player reads its configuration through: global values by
 * type, and per-player values scoped by an int player type. Keys gathers the key strings used as
 * arguments. Lookups match the string value, not the constant's name, so a value must be passed
 * exactly as spelled, for example "need_filter_discontinuty" or "surpport_spotlight". Values mix
 * snake_case and camelCase, so "surfaceFormat" and "support_dolby" must each be used exactly as
 * written.
 */
package com.norlelor.sdk.player;

public abstract interface IConfigProvider {
    /**
     * The typed getters share one key space; nothing here records which type a key holds, so the
     * caller picks the getter that fits the key.
     */
    public abstract boolean getBoolean(String key);

    public abstract String getString(String key);

    public abstract int getInt(String key);

    /**
     * Scoped by playerType, so the same key can give different answers for different player types.
     */
    public abstract String getPlayerExtraInfo(int playerType, String key);

    /**
     * Boolean counterpart of getPlayerExtraInfo(), taking the same player type and key.
     */
    public abstract boolean getPlayerCapability(int playerType, String key);

    /**
     * All members are compile-time String constants, so Java copies their values into calling
     * classes. Changing a value needs those callers recompiled, or they keep looking up the old
     * key.
     */
    public static class Keys {
        public static final String kKeyAdCacheParams = "ad_cache_params";
        /**
         * The field name and the key differ in spelling; the key is "surfaceFormat".
         */
        public static final String kKeySurfaceFortmat = "surfaceFormat";
        public static final String kKeyCodecFlag1 = "codecFlag1";
        public static final String kKeySetFixedSize = "setFixedSize";
        public static final String kKeySwitchBitstreamSmooth = "switchBitstreamSmooth";
        public static final String kKeyPlayersCapability = "players_capability";
        public static final String kKeySupportDolby = "support_dolby";
        public static final String kKeySupportDolbyvision = "support_dolbyvision";
        public static final String kKeyKnownDolby = "known_dolby";
        public static final String kKeySupportHDR10 = "support_hdr10";
        public static final String kKeyShowPlayerLabItem = "show_player_lab_item";
        /**
         * Codec and resolution support are split across separate keys, so 4K with H.264 and 4K
         * with H.265 are asked for apart from plain H.264 or H.265.
         */
        public static final String kKeySupportH264 = "support_h264";
        public static final String kKeySupportH265 = "support_h265";
        public static final String kKeySupportSoundPool = "supportSoundPool";
        public static final String kKey_Puma_Debug_Settings = "puma_debug_settings";
        public static final String kKeySupportMediaPlayerSetVolume = "support_mediaplayer_set_volume";
        public static final String kKeySupportAnimation = "supportAnimation";
        public static final String kKeyDisableGifForCarousel = "disableGifForCarousel";
        public static final String kKeyDisableGifForDetailPage = "disableGifForDetailPage";
        /**
         * Three separate caps on the maximum definition: general, Dolby and HDR.
         */
        public static final String kKeyRatePlayMaxDefinition = "ratePlayMaxDefinition";
        public static final String kKeyRatePlayMaxDefinition4Dolby = "ratePlayMaxDefinition4Dolby";
        public static final String kKeyRatePlayMaxDefinition4Hdr = "ratePlayMaxDefinition4Hdr";
        public static final String kKeySupport4K = "support_4k";
        /**
         * The value keeps h211, while kKeySupportH265 holds h265; these are two separate keys.
         */
        public static final String kKeySupport4KH265 = "support_4k_h211";
        public static final String kKeySupport4kH264 = "support_4k_h264";
        public static final String kKeySupportSmallWindow = "smallWindow";
        public static final String kKeyLastTsSeekable = "last_ts_seekable";
        public static final String kKeySeekPreview = "seek_preview";
        public static final String kKeySupportCacheHotMovie = "support_cache_hot_movie";
        /**
         * The key "need_filter_discontinuty" must be spelled exactly as stored, the same spelling
         * as the field name.
         */
        public static final String kKeyFilterDiscontinuty = "need_filter_discontinuty";
        public static final String kKeyMediaProfile = "media_profile";
        public static final String kKeyDevelopMode = "develop_mode";
        public static final String kKeyEnableResetSurface = "enable_reset_surface";
        public static final String kKeyDisableNotReleasePlayerWhenStop = "disable_not_release_player_when_stop";
        public static final String kKeyPauseBeforeSeek = "pause_before_seek";
        public static final String kKeyPreviewAllSplit = "preview_all_split";
        public static final String kKeyIsDetailPlayerRemoveFetchAlbumInfo = "is_detail_player_remove_fetch_album_info";
        public static final String kKeyHcdnCleanEnabled = "hcdn_clean_enabled";
        public static final String kKeyStartPlayerFromDebugPage = "start_player_from_debug_page";
        public static final String kKeyEnableVodPlayPreload = "enable_play_vod_preload";
        public static final String kKeyEnableVideoChangeLoading = "enable_video_change_loading";
        public static final String kKeyForceVideoSizeMode = "force_video_size_mode";
        public static final String kKeyUpdateSurfaceviewAfterStart = "update_surfaceview_after_start";
        public static final String kKeyCurrentPositionCorrectDuration = "currentPositionCorrectDuration";
        public static final String kKeyUseFdForLocalPlayback = "use_fd_local_playback";
        /**
         * Separate from kKeyOpenHcdn; each key is looked up on its own.
         */
        public static final String kKeyDisableHcdnMultiProc = "disable_hcdn_multi_proc";
        public static final String kKeyOpenHcdn = "open_hcdn";
        public static final String kKeyMultiProcessSwitch = "multi_process_switch";
        public static final String kKeyUniPlayerDataConfig = "uniplayer_data_config_json";
        public static final String kKeyLogLevel = "log_level";
        public static final String kKeyPlayerTypeConfig = "player_type_config";
        public static final String kKeyPlayerAdaptationProfile = "player_adaptation_profile";
        public static final String kKeySupportSeekBeforeStart = "seek_before_start";
        public static final String kKeySupportMultiAudio = "support_multi_audio_track";
        public static final String kKeyOpenPluginIOBalance = "open_plugin_io_balance";
        /**
         * The key is spelled "surpport_spotlight", and lookups must use that spelling.
         */
        public static final String kKeySurpportSpotlight = "surpport_spotlight";
        public static final String kKeySupportMp4 = "support_mp4";
    }
}
