/*
 * Wraps the player SDK singleton and runs its one-time setup. The setup builds a Parameter of
 * device, account, network-config and pingback fields and passes it to
 * PlayerSdk.getInstance().initialize. Callers other than the Java component then block on initLock
 * until the init listener reports success or failure. On success the listener registers an account
 * listener, loads UI config in the background and saves selected config-provider values to
 * SharedPreferences, which createPlayerInitParams falls back on when no config provider is
 * available. The remaining methods pack source-type, video, VIP or pingback data into Parameters
 * for createPlayer, invokeOperation or invokeParams, while most PlayerSdk overrides forward to
 * PlayerSdk.getInstance() and several return null or do nothing.
 */
package com.norlelor.video.app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.data.carousel.ICarouselDataProvider;
import com.norlelor.sdk.common.PlayerSdkInfo;
import com.norlelor.sdk.player.Account;
import com.norlelor.sdk.player.AccountManager;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.FeedBackManager;
import com.norlelor.sdk.player.IAdCacheManager;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMediaPreloader;
import com.norlelor.sdk.player.IMediaProfile;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.IVideoPreloader;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;
import com.norlelor.tvapi.tools.ITVApiDataProvider;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VIPType;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.video.app.player.cache.AdCacheDbSetting;
import com.norlelor.video.app.player.cache.AdCacheSetting;
import com.norlelor.video.app.player.common.PlayerCommonInitializer;
import com.norlelor.video.app.player.common.PlayerSettings;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.app.player.debug.DebugOptions;
import com.norlelor.video.app.player.feature.PluginEnv;
import com.norlelor.video.app.player.provider.SingleDayPlayTimeRecorder;
import com.norlelor.video.app.player.ui.config.UiConfigLoader;
import com.norlelor.video.app.player.utils.AlbumConverter;
import com.norlelor.video.app.player.utils.DataUtils;
import com.norlelor.video.app.player.utils.ObjectUtils;
import com.norlelor.video.app.player.utils.PlayerConfig;
import com.norlelor.video.app.player.utils.PlayerContextUtils;
import com.norlelor.video.app.player.utils.PlayerLogUtils;
import com.norlelor.video.app.player.utils.PlayerProfileHolder;
import com.norlelor.video.app.player.utils.RomInfoUtils;
import com.norlelor.video.app.player.utils.ValueParser;
import com.norlelor.video.app.player.utils.debug.DebugSettings;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.Thread8K;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.operation.OperablePlayer;
import com.norlelor.video.player.AdParamHolder;
import com.norlelor.video.player.ads.cache.AdCacheUtils;
import com.norlelor.video.player.feature.pingback.PingbackUtils;
import com.norlelor.video.player.ui.ad.WebViewParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton reached only through getInstance, since the constructor is private. Its
 * state (context, profile, init flags, current player) is shared by every caller of that instance.
 */
public class PlayerSdkManager extends PlayerSdk {
    /**
     * initialize compares componentType only against INIT_COMPONENT_JAVA, so this value and any
     * other non-Java value make the caller wait for SDK init to finish.
     */
    public static final int INIT_COMPONENT_FULL = 100;
    public static final int INIT_COMPONENT_JAVA = 101;
    /**
     * Name of the SharedPreferences file that saveStartupConfig writes after a successful init and
     * that createPlayerInitParams reads when getConfigProvider returns null.
     */
    public static final String START_UP_PLAYER_CONFIG_TAG = "config_startupplayer";
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile PlayerSdkManager instance;
    private Context appContext;
    /**
     * Overwritten by each createPlayer overload and never cleared here, so it holds the most
     * recently created player or null before the first one.
     */
    private IMediaPlayer currentPlayer;
    /**
     * The tag carries this object's identity hash in hex, for example "PlayerSdkManager@1b6d3586",
     * so log lines from this instance can be told apart.
     */
    private final String logTag = ("PlayerSdkManager@" + Integer.toHexString(hashCode()));
    /**
     * Set by both onSuccess and onFailed, and read by initialize to decide whether to wait.
     */
    private AtomicBoolean initFinished = new AtomicBoolean(false);
    /**
     * Becomes true only in onSuccess, so it stays false after a failed init even though
     * initFinished is true.
     */
    private AtomicBoolean initSuccess = new AtomicBoolean(false);
    /**
     * Guards the one-time block in initialize and also blocks initializeAdParam once the full
     * initialize has run.
     */
    private AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Makes initializeAdParam run its body at most once.
     */
    private AtomicBoolean adParamInitialized = new AtomicBoolean(false);
    /**
     * Monitor for the wait in initialize and the notifyAll calls in both listener callbacks.
     */
    private final Object initLock = new Object();
    private PlayerEnvironment profile;
    /**
     * Callback given to PlayerSdk.getInstance().initialize, which decides which of these two
     * methods runs and on which thread.
     */
    private OnInitializedListener initListener = new OnInitializedListener() {
        @Override
        public void onSuccess() {
            // Both flags are set before notifyAll under the same lock, so a waiter woken here, or
            // a later caller checking initFinished, already sees the finished state.
            synchronized (PlayerSdkManager.this.initLock) {
                PlayerSdkManager.this.initSuccess.set(true);
                PlayerSdkManager.this.initFinished.set(true);
                PlayerSdkManager.this.initLock.notifyAll();
                // Only starts a background thread, so the lock is not held during the preferences
                // write.
                PlayerSdkManager.this.saveStartupConfig();
            }
            // Runs after the lock is released, so threads waiting in initialize may already have
            // resumed before these follow-up steps complete.
            PlayerAppInitializer.getInstance().onSdkInitSuccess();
            // The account listener is registered only after a successful init, so account and
            // benefit changes are not reported to the profile after a failure.
            PlayerSdkManager.this.getAccountManager().addAccountListener(PlayerSdkManager.this.accountListener);
            PlayerContextUtils.initialize(PlayerSdkManager.this.appContext);
            ValueParser.recordPlayerVersion(PlayerSdkManager.this.profile, PlayerSdk.getInstance().getVersion());
            PlayerCommonInitializer.getInstance().onSdkInitSuccess();
            final UiConfigLoader configHelper = UiConfigLoader.getInstance(PlayerSdkManager.this.appContext);
            // UI config loading is moved off the callback thread through ThreadUtils.execute.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    configHelper.load();
                }
            });
        }

        @Override
        public void onFailed(ISdkError error) {
            // initSuccess is left false, but waiters are still released so that initialize does
            // not block forever on a failed init.
            synchronized (PlayerSdkManager.this.initLock) {
                PlayerSdkManager.this.initFinished.set(true);
                PlayerSdkManager.this.initLock.notifyAll();
            }
        }
    };
    private AccountManager.AccountListener accountListener = new AccountManager.AccountListener() {
        @Override
        public void OnStateChanged(Account account, int state, boolean fromUser) {
            LogUtils.d("PlayerSdkManager", new Object[]{"mAccountListener.OnStateChanged(account:", account, ",state:", Integer.valueOf(state), ", fromUser:", Boolean.valueOf(fromUser)});
            // Refreshes account info only for state 1, and only when the profile asks for a
            // refresh on account change.
            if (state == 1 && PlayerSdkManager.this.profile.needRefreshOnAccountChange()) {
                PlayerSdkManager.this.profile.refreshAccountInfo();
            }
        }

        @Override
        public void OnBenefitChanged(Account account, int state) {
            LogUtils.d("PlayerSdkManager", new Object[]{"mAccountListener.OnInterestsChanged(account:", account, ",state:", Integer.valueOf(state)});
            // Maps benefit state 100 to valid and 101 to invalid. Any other state leaves the
            // profile's benefit flag as it was.
            switch (state) {
                case 100:
                    PlayerSdkManager.this.profile.setBenefitValid(true);
                    return;
                case 101:
                    PlayerSdkManager.this.profile.setBenefitValid(false);
                    return;
                default:
                    return;
            }
        }
    };

    private PlayerSdkManager() {
    }

    /**
     * Double-checked locking: the class monitor is taken only while instance is still null, and
     * the second check stops two racing threads from both constructing an instance.
     */
    public static PlayerSdkManager getInstance() {
        if (instance == null) {
            synchronized (PlayerSdkManager.class) {
                if (instance == null) {
                    instance = new PlayerSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until initialize or initializeAdParam has stored the application context.
     */
    public Context getContext() {
        return this.appContext;
    }

    /**
     * First caller does the one-time setup under this object's monitor, and later calls skip it;
     * initStarted is set only after PlayerSdk.initialize has returned. INIT_COMPONENT_JAVA
     * returns at once, while any other componentType blocks until onSuccess or onFailed sets
     * initFinished.
     */
    public void initialize(Context context, PlayerEnvironment profile, int componentType) {
        synchronized (this) {
            if (!this.initStarted.get()) {
                // The application context is stored, not the passed context, so the singleton does
                // not keep a shorter-lived context such as an Activity alive.
                this.appContext = context.getApplicationContext();
                PlayerSettings.getInstance().init(this.appContext);
                // The profile must be set before initAdCache and createInitParams, because
                // createInitParams reads this.profile throughout.
                this.profile = profile;
                PlayerProfileHolder.getInstance().setProfile(this.profile);
                SingleDayPlayTimeRecorder.getInstance().initialize(this.appContext);
                // Ad cache settings are applied before the SDK is initialized, using the
                // appContext stored above.
                initAdCache();
                PlayerSdk.getInstance().initialize(context, createInitParams(), this.initListener);
                this.initStarted.set(true);
            }
        }
        // Only the Java component may continue before the SDK has finished initializing
        if (componentType != INIT_COMPONENT_JAVA && !this.initFinished.get()) {
            synchronized (this.initLock) {
                // Re-checked under the lock: if the callback ran between the outer check and
                // taking the lock, its notifyAll has already happened and an unconditional wait
                // would never return.
                if (!this.initFinished.get()) {
                    try {
                        this.initLock.wait();
                    } catch (InterruptedException e) {
                        // On interrupt the stack trace is printed and the method returns, even if
                        // initFinished is still false.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the same init Parameter as full init and hands it to PlayerSdkInfo and AdParamHolder
     * without starting the SDK. It does nothing once initialize has started or after its first
     * run. It sets appContext and profile, which a later initialize overwrites.
     */
    public void initializeAdParam(Context appContext, PlayerEnvironment profile) {
        LogUtils.d("PlayerSdkManager", ">>initializeAdParam");
        if (!this.initStarted.get() && !this.adParamInitialized.get()) {
            this.appContext = appContext.getApplicationContext();
            this.profile = profile;
            Parameter sdkInitParam = createInitParams();
            PlayerSdkInfo.getInstance().initialize(null, sdkInitParam);
            AdParamHolder.getInstance().setInitParams(sdkInitParam);
            this.adParamInitialized.set(true);
        }
        LogUtils.d("PlayerSdkManager", "<<initializeAdParam");
    }

    public boolean isPlayerSdkInitializeSuccess() {
        return this.initSuccess.get();
    }

    private void initAdCache() {
        // One computed size is passed to both the file-based and the database-backed ad cache
        // settings, so the two are configured alike.
        int cacheSize = AdCacheUtils.getCacheSize(this.appContext, "/qcache/data/ad_cache", 300L);
        AdCacheSetting mCache = new AdCacheSetting(cacheSize);
        mCache.init(this.appContext);
        mCache.apply(this.appContext);
        AdCacheDbSetting mCacheToDB = new AdCacheDbSetting(cacheSize);
        mCacheToDB.init(this.appContext);
        mCacheToDB.apply(this.appContext);
    }

    /**
     * Collects SDK init values from the profile, TVApi properties, the register data cache,
     * PluginEnv, debug settings and PlayerConfig. It requires this.profile and appContext to be
     * set already.
     */
    private Parameter createInitParams() {
        String platformCode = this.profile.getPlatformCode();
        Parameter initParams = Parameter.createInstance();
        initParams.setBoolean("b_is_disable_assert", this.profile.isDisableAssert());
        initParams.setString("s_h265_date", this.profile.getH265Date());
        initParams.setObject("p_plugin_context", this.appContext);
        initParams.setString("s_uuid", this.profile.getUuid());
        initParams.setString("s_apikey", TVApi.getTVApiProperty().getApiKey());
        initParams.setString("s_authid", TVApi.getTVApiProperty().getAuthId());
        String authorization = ApiDataCache.getRegisterDataCache().getAuthorization();
        int drmFlag = ApiDataCache.getRegisterDataCache().getDrmEnableFlag();
        LogUtils.d("PlayerSdkManager", new Object[]{"createPlayerSdkInitParams, authorization:", authorization, " drmFlag:", Integer.valueOf(drmFlag)});
        initParams.setString("s_authorization", authorization);
        initParams.setInt32("i_itv_drm_enable_flag", drmFlag);
        initParams.setString("s_platform_code", platformCode);
        initParams.setString("s_app_version", this.profile.getAppVersion());
        initParams.setString("s_plugin_version", PluginEnv.getPluginVersion());
        initParams.setString("s_native_lib_path", PluginEnv.getNativeLibPath());
        initParams.setString("s_domain_name", this.profile.getDomainName());
        initParams.setString("s_device_id", this.profile.getDeviceId());
        initParams.setString("s_mac_addr", this.profile.getMacAddress());
        initParams.setString("s_agent_type", this.profile.getAgentType());
        initParams.setString("s_locale", this.profile.getLocale());
        initParams.setString("s_js_config_url", this.profile.getJsConfigUrl());
        // Gets an empty string when buildUniapiConfigJson hits any exception.
        initParams.setString("s_uniapi_configjson", buildUniapiConfigJson());
        initParams.setGroupParams("m_escaped_params", this.profile.getEscapedParams());
        DebugSettings.getInstance();
        initParams.setInt64("l_escaped_puma_debug_settings", DebugSettings.getPumaDebugSettings());
        Object[] objArr = new Object[2];
        objArr[0] = "createPlayerSdkInitParams, puma_debug_settings:";
        DebugSettings.getInstance();
        objArr[1] = DebugSettings.getPumaDebugSettings();
        LogUtils.d("PlayerSdkManager", objArr);
        initParams.setInt32("i_appid", this.profile.getAppId());
        initParams.setInt32("i_player_type", ObjectUtils.parseInt(this.profile.getPlayerType(), 0));
        initParams.setInt32("i_puma_maxbuffer", this.profile.getPumaMaxBuffer());
        initParams.setBoolean("b_is_debug", this.profile.isDebug());
        initParams.setBoolean("b_is_apktest", this.profile.isApkTest());
        initParams.setBoolean("b_pingback_yinhe", PingBack.getInstance().getPingbackInitParams().params);
        initParams.setBoolean("b_debug_mode_pingback", this.profile.isDebugModePingback());
        initParams.setBoolean("b_open_plugin_iobalance", this.profile.isOpenPluginIoBalance());
        PlayerConfig param = PlayerConfig.getInstance();
        // The lab playback options are added only when PlayerConfig.getInstance returns an
        // instance. Otherwise those keys are absent from the Parameter.
        if (param != null) {
            initParams.setInt32("i_lab_player_type", param.getPlayerType());
            initParams.setInt32("i_lab_playback_speed", param.getOption("speed"));
            initParams.setInt32("i_lab_h265", param.getH265Type());
            initParams.setInt32("i_lab_dolby", param.getOption("dolby"));
            initParams.setInt32("i_lab_hdr10", param.getOption("hdr10"));
            initParams.setInt32("i_lab_dolby_vision", param.getOption("dolby_vision"));
            initParams.setInt32("i_lab_4k", param.getOption("4k"));
        }
        // Adds the pingback public fields last, under the key s_pingback_public_fields.
        setPingbackPublicFields(initParams);
        return initParams;
    }

    /**
     * Starts from the filtered common pingback params and appends p2 and hwprod. For example,
     * "a=1" with p2 "X" and product "Y" becomes "a=1&p2=X&hwprod=Y".
     */
    private void setPingbackPublicFields(Parameter params) {
        String pingbackString = PingbackUtils.filterCommonParams(PingBack.getInstance().getCommonParams());
        new PingBackParams().build();
        pingbackString = appendParam(appendParam(pingbackString, "p2", this.profile.getPingbackP2()), "hwprod", Build.PRODUCT);
        params.setString("s_pingback_public_fields", pingbackString);
        LogUtils.d("PlayerSdkManager", "<< setPingbackPublicFields = " + pingbackString);
    }

    /**
     * Puts each of four settings into a JSON object only when it is non-empty. Three of them are
     * parsed as JSON objects and the certificate path is kept as a string; for example, only a
     * cert path gives {"SSLCertFilePath":"<path>"}. Any exception, such as one from malformed JSON
     * in one field, skips the toString call, so the result is "" even if earlier keys were added.
     */
    private String buildUniapiConfigJson() {
        String config = "";
        try {
            JSONObject uniapiConfig = new JSONObject();
            String netconfig = this.profile.getUniapiConfig();
            String httpsSwitch = this.profile.getHttpsSwitch();
            String certFilePath = ITVApiDataProvider.getInstance().getCertFilePath();
            String net_config = this.profile.getNetConfig();
            if (!ObjectUtils.isEmpty(new String[]{netconfig})) {
                uniapiConfig.put("ha", JSONObject.parseObject(netconfig));
            }
            if (!ObjectUtils.isEmpty(new String[]{certFilePath})) {
                uniapiConfig.put("SSLCertFilePath", certFilePath);
            }
            if (!ObjectUtils.isEmpty(new String[]{httpsSwitch})) {
                uniapiConfig.put("https_switch", JSONObject.parseObject(httpsSwitch));
            }
            if (!ObjectUtils.isEmpty(new String[]{net_config})) {
                uniapiConfig.put("net_config", JSONObject.parseObject(net_config));
            }
            config = uniapiConfig.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtils.d("PlayerSdkManager", new Object[]{"setUniapiConfig, uniapiConfigJson=", config});
        return config;
    }

    /**
     * Builds a "key=value" pair, prefixed with "&" only when content is non-empty. A null value
     * becomes "". For example, (null, "p2", "v") gives "p2=v" and ("a=1", "p2", null) gives
     * "a=1&p2=".
     */
    private String appendParam(String content, String key, String value) {
        if (content == null || content.length() == 0) {
            return key + "=" + (value == null ? "" : value);
        }
        StringBuilder append = new StringBuilder().append(content).append("&").append(key).append("=");
        if (value == null) {
            value = "";
        }
        return append.append(value).toString();
    }

    public PlayerEnvironment getProfile() {
        return this.profile;
    }

    /**
     * Asks the media profile of PlayerSdk.getInstance() with argument 0, not this class's
     * getMediaProfile override.
     */
    public boolean isPlayerSupport4K() {
        return PlayerSdk.getInstance().getMediaProfile().isSupport4K(0);
    }

    public static String getUniplayerSdkRootPath() {
        // Concatenating with "" turns the returned File into its path string.
        return Environment.getExternalStorageDirectory() + "";
    }

    /**
     * Derives the ad, watermark, sizing and preload flags from the source type and config. For
     * example, LIVE with ad hints enabled gives purchase tip true, jump hint true and watermark
     * false. STARTUP_AD gives startup-ad true, purchase tip false and watermark false. The
     * countdown flag is always true.
     */
    public Parameter createPlayerInitParams(SourceType sourceType, String tvId) {
        Parameter playerInitParam = Parameter.createInstance();
        playerInitParam.setBoolean("b_is_startup_ad", sourceType == SourceType.STARTUP_AD);
        playerInitParam.setBoolean("b_ad_show_countdown", true);
        // The purchase tip needs all three conditions: not CAROUSEL, not STARTUP_AD and ad hints
        // not disabled for the source type.
        if (sourceType != SourceType.CAROUSEL && sourceType != SourceType.STARTUP_AD && !DataUtils.isAdHintDisabled(sourceType)) {
            playerInitParam.setBoolean("b_ad_show_purchase_tip", true);
        } else {
            playerInitParam.setBoolean("b_ad_show_purchase_tip", false);
        }
        if (DataUtils.isAdHintDisabled(sourceType)) {
            playerInitParam.setBoolean("b_ad_show_jump_hint", false);
        } else {
            playerInitParam.setBoolean("b_ad_show_jump_hint", true);
        }
        // Watermark is off for exactly these five source types and on for every other type.
        if (sourceType != SourceType.AIWATCH && sourceType != SourceType.CAROUSEL && sourceType != SourceType.LIVE
                && sourceType != SourceType.STARTUP_AD && sourceType != SourceType.PUSH_DLNA) {
            playerInitParam.setBoolean("f_show_water_mark", true);
        } else {
            playerInitParam.setBoolean("f_show_water_mark", false);
        }
        playerInitParam.setBoolean("b_ad_open_vip_guide", this.profile.isOpenVipGuide());
        playerInitParam.setString("s_ad_webview_json", this.profile.getAdWebViewJson());
        playerInitParam.setBoolean("b_ad_original_ad_seek", this.profile.isOriginalAdSeek());
        // May be null, and both branches below cover that case.
        IConfigProvider configProvider = getConfigProvider();
        if (configProvider != null) {
            playerInitParam.setInt32("i_set_fixed_size_type", configProvider.getInt("setFixedSize"));
            playerInitParam.setInt32("i_force_video_size_mode", configProvider.getInt("force_video_size_mode"));
        } else {
            // Without a config provider, the sizes come from the values saveStartupConfig stored
            // after an earlier successful init, and default to 0 if none were stored.
            SharedPreferences sharedPreferences = this.appContext.getSharedPreferences(START_UP_PLAYER_CONFIG_TAG, Context.MODE_PRIVATE);
            playerInitParam.setInt32("i_set_fixed_size_type", sharedPreferences.getInt("setFixedSize", 0));
            playerInitParam.setInt32("i_force_video_size_mode", sharedPreferences.getInt("force_video_size_mode", 0));
            PlayerLogUtils.warn(this.logTag, "createPlayerInitParams. whiteList is null !!!");
        }
        // The preload tvid is set only for a non-empty tvId, so createPlayer(SourceType) never
        // sets it because it passes null.
        if (!ObjectUtils.isEmpty(new String[]{tvId})) {
            playerInitParam.setString("s_mediapreload_tvid", tvId);
        }
        // Preload turns on only when a config provider exists, it enables enable_play_vod_preload,
        // and the disable_preload debug option is off.
        boolean enablePreload = configProvider != null && configProvider.getBoolean("enable_play_vod_preload");
        boolean disablePreload = DebugOptions.isEnabled("disable_preload");
        playerInitParam.setBoolean("b_enable_mediapreload", enablePreload && !disablePreload);
        return playerInitParam;
    }

    /**
     * The bundle is only logged. The map is built from profile extras, the process id, ROM sizes
     * and the channel and entermode values taken from the common pingback string, then sent with
     * command 17.
     */
    public void invokePingback(Bundle bundle) {
        LogUtils.d(this.logTag, "invokePingback" + bundle);
        Parameter pingbackParam = Parameter.createInstance();
        // The extra-params map must not be null, because the initializer below calls get on it.
        final Map<String, String> params = this.profile.getExtraParams();
        HashMap<String, String> pingbackMap = new HashMap<String, String>() {
            {
                put("window_disable", params.get("window_disable"));
                put("p2", PlayerSdkManager.this.profile.getPingbackP2());
                put("sdkv", PluginEnv.getPluginVersion());
                put("processid", String.valueOf(android.os.Process.myPid()));
                put("romsz", RomInfoUtils.getRomSize());
                put("romrsz", RomInfoUtils.getRomRemainSize());
            }
        };
        String commonParams = PingBack.getInstance().getCommonParams();
        pingbackMap.put("channel", ValueParser.getParamValue(commonParams, "channel"));
        pingbackMap.put("entermode", ValueParser.getParamValue(commonParams, "entermode"));
        pingbackParam.setGroupParams("m_pingback_map", pingbackMap);
        LogUtils.d(this.logTag, "setupPingback conent=" + pingbackMap);
        invokeParams(17, pingbackParam);
    }

    /**
     * Returns null when no album is found, otherwise page params for an ad jump. For a live album,
     * state is "onair" when sliveTime is before server time and "coming" otherwise; an unparsable
     * sliveTime becomes -1 and so gives "onair". Non-live albums get state "".
     */
    private WebViewParams buildWebViewParams(IVideo video, IVideoProvider provider, String buySource) {
        LogUtils.d(this.logTag, "getWebViewParams()" + provider + buySource + video);
        Album album = video.getAlbum();
        // For LIVE sources the album is replaced only when the provider's current item holds,
        // under value 1000, a video that is a live VIP trailer.
        if (provider.getSourceType() == SourceType.LIVE) {
            IVideo tmpVideo = (IVideo) provider.getCurrent().getValue(1000);
            if (tmpVideo != null && tmpVideo.isLiveVipShowTrailer()) {
                album = tmpVideo.getAlbum();
            }
        }
        WebViewParams mWebViewParams = null;
        if (album != null) {
            String state = "";
            if (album.isLive == 1) {
                long version_s_live_time = ValueParser.parseLong(album.sliveTime, -1L);
                long version_server_time_gap = DeviceUtils.getServerTimeMillis();
                if (version_s_live_time < version_server_time_gap) {
                    state = "onair";
                } else {
                    state = "coming";
                }
            }
            mWebViewParams = new WebViewParams();
            mWebViewParams.setPageType(1).setEnterType(16).setFrom("ad_jump").setBuySource(buySource).setAlbum(AlbumConverter.convert(album)).setRequestCode(0).setEventId(UniPlayerSdk.getInstance().getCurrentEventId()).setState(state);
        }
        return mWebViewParams;
    }

    /**
     * Sends the web view fields with operation 1002. Nothing is sent when the player is null or
     * buildWebViewParams found no album.
     */
    public void invokeWebParams(IMediaPlayer player, IVideo video, IVideoProvider provider, String buySource) {
        WebViewParams ap = buildWebViewParams(video, provider, buySource);
        LogUtils.d(this.logTag, "invokeWebParams" + player + " / " + ap);
        if (player != null && ap != null) {
            Parameter webViewParam = Parameter.createInstance();
            webViewParam.setString("s_webview_param_from", ap.getFrom());
            webViewParam.setString("s_webview_param_buysource", ap.getBuySource());
            webViewParam.setInt32("s_webview_param_pagetype", ap.getPageType());
            webViewParam.setInt32("s_webview_param_entertype", ap.getEnterType());
            webViewParam.setString("s_webview_param_album", ap.getAlbumJson());
            webViewParam.setInt32("s_webview_param_requestcode", ap.getRequestCode());
            webViewParam.setString("s_webview_param_eventid", ap.getEventId());
            webViewParam.setString("s_webview_param_STATE", ap.getState());
            player.invokeOperation(1002, webViewParam);
        }
    }

    /**
     * Sends i_vip_type with operation 1007: 2 when VIPType.checkVipType("1", album) holds and 1
     * otherwise. For LIVE sources the album comes from the video's value 1000, and the method
     * returns without sending anything when that value is null. The provider must be non-null.
     */
    public void invokeVipType(IMediaPlayer cur, IVideo video, IVideoProvider provider) {
        if (cur != null && video != null) {
            Parameter vipTypeParam = Parameter.createInstance();
            Album album;
            if (provider.getSourceType() == SourceType.LIVE) {
                IVideo tmpVideo = (IVideo) video.getValue(1000);
                if (tmpVideo == null) {
                    return;
                }
                album = tmpVideo.getAlbum();
            } else {
                album = video.getAlbum();
            }
            if (VIPType.checkVipType("1", album)) {
                vipTypeParam.setInt32("i_vip_type", 2);
            } else {
                vipTypeParam.setInt32("i_vip_type", 1);
            }
            cur.invokeOperation(1007, vipTypeParam);
        }
    }

    /**
     * Sends the ABS flag with operation 37, and does nothing when no player is given.
     */
    public void invokeEnableABS(OperablePlayer curPlayer, boolean needEnableABS) {
        if (curPlayer != null) {
            Parameter enableABSParameter = Parameter.createInstance();
            enableABSParameter.setBoolean("b_need_enable_abs", needEnableABS);
            curPlayer.invokeOperation(37, enableABSParameter);
        }
    }

    /**
     * Sends a pingback map whose only entry is end_live_sig=1, through the same command 17 used by
     * invokePingback.
     */
    public void notifyPingbackLiveEnd() {
        LogUtils.d(this.logTag, ">> notifyPingbackLiveEnd");
        Parameter param = Parameter.createInstance();
        param.setGroupParams("m_pingback_map", new HashMap<String, String>() {
            {
                put("end_live_sig", "1");
            }
        });
        invokeParams(17, param);
    }

    @Override
    public IMedia correctMedia(IMedia absMedia) {
        LogUtils.d(this.logTag, "correctMedia");
        return PlayerSdk.getInstance().correctMedia(absMedia);
    }

    /**
     * VOD players also get b_interact_video. After creation, the SDK version and build JS params
     * are recorded to the profile as a single string.
     */
    public IMediaPlayer createPlayer(SourceType sourceType) {
        LogUtils.d(this.logTag, "createPlayer SourceType" + sourceType);
        Parameter playerInitParams = createPlayerInitParams(sourceType, null);
        if (sourceType == SourceType.VOD) {
            playerInitParams.setBoolean("b_interact_video", true);
        }
        this.currentPlayer = PlayerSdk.getInstance().createPlayer(playerInitParams);
        ValueParser.recordPlayerVersion(this.profile, PlayerSdk.getInstance().getVersion() + "\nBuildJsParams:" + PlayerSdk.getInstance().getBuildJsParams());
        return this.currentPlayer;
    }

    /**
     * Same flow as createPlayer(SourceType), but passes tvId so a non-empty id is added as the
     * preload tvid.
     */
    public IMediaPlayer createPlayer(SourceType sourceType, String tvId) {
        LogUtils.d(this.logTag, "createPlayer SourceType" + sourceType);
        Parameter playerInitParams = createPlayerInitParams(sourceType, tvId);
        if (sourceType == SourceType.VOD) {
            playerInitParams.setBoolean("b_interact_video", true);
        }
        this.currentPlayer = PlayerSdk.getInstance().createPlayer(playerInitParams);
        LogUtils.i(this.logTag, "sdk createPlayer ready");
        ValueParser.recordPlayerVersion(this.profile, PlayerSdk.getInstance().getVersion() + "\nBuildJsParams:" + PlayerSdk.getInstance().getBuildJsParams());
        return this.currentPlayer;
    }

    /**
     * Uses the given Parameter as is, without the source-type defaults from
     * createPlayerInitParams, and does not record the player version.
     */
    @Override
    public IMediaPlayer createPlayer(Parameter playerInitParams) {
        LogUtils.d(this.logTag, "createPlayer Parameter" + playerInitParams);
        this.currentPlayer = PlayerSdk.getInstance().createPlayer(playerInitParams);
        return this.currentPlayer;
    }

    @Override
    public AccountManager getAccountManager() {
        return PlayerSdk.getInstance().getAccountManager();
    }

    @Override
    public IMediaPreloader createMediaPreloader(String videoName, int videoSize, BitStream stream, boolean preloadDash) {
        return PlayerSdk.getInstance().createMediaPreloader(videoName, videoSize, stream, preloadDash);
    }

    @Override
    public IAdCacheManager getAdCacheManager() {
        return PlayerSdk.getInstance().getAdCacheManager();
    }

    @Override
    public void invokeParams(int command, Parameter param) {
        PlayerSdk.getInstance().invokeParams(command, param);
    }

    @Override
    public void release() {
        PlayerSdk.getInstance().release();
    }

    @Override
    public void setOnPluginStateChangedListener(OnPluginStateChangedListener listener) {
        PlayerSdk.getInstance().setOnPluginStateChangedListener(listener);
    }

    @Override
    public void setOnQosListener(OnQosListener listener) {
        PlayerSdk.getInstance().setOnQosListener(listener);
    }

    @Override
    public IVideoPreloader getVideoPreloader() {
        return PlayerSdk.getInstance().getVideoPreloader();
    }

    /**
     * Does nothing; the requested level is not forwarded.
     */
    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public String getVersion() {
        return PlayerSdk.getInstance().getVersion();
    }

    /**
     * Returns null; isPlayerSupport4K reads the profile from PlayerSdk.getInstance() instead of
     * this override.
     */
    @Override
    public IMediaProfile getMediaProfile() {
        return null;
    }

    /**
     * Does nothing; setup here goes through initialize(Context, PlayerEnvironment, int).
     */
    @Override
    public void initialize(Context appContext, Parameter initParams, OnInitializedListener callback) {
    }

    /**
     * Returns null, as do the feedback, data and carousel accessors below.
     */
    @Override
    public IVideoOverlay createVideoOverlay(ViewGroup root) {
        return null;
    }

    @Override
    public FeedBackManager getFeedBackManager() {
        return null;
    }

    @Override
    public DataManager getDataManager() {
        return null;
    }

    @Override
    public ICarouselDataProvider getCarouselDataProvider() {
        return null;
    }

    /**
     * Forwards to PlayerSdk.getInstance(). createPlayerInitParams checks the result for null.
     */
    @Override
    public IConfigProvider getConfigProvider() {
        return PlayerSdk.getInstance().getConfigProvider();
    }

    @Override
    public String getBuildJsParams() {
        return PlayerSdk.getInstance().getBuildJsParams();
    }

    @Override
    public InteractStoryLineRecorder getInteractStoryLineRecorder() {
        return PlayerSdk.getInstance().getInteractStoryLineRecorder();
    }

    @Override
    public int getDefaultPlayerType() {
        return PlayerSdk.getInstance().getDefaultPlayerType();
    }

    /**
     * Runs on its own thread and commits synchronously there, so the callback thread does not wait
     * on disk. It calls getConfigProvider for each value without a null check. The setFixedSize
     * and force_video_size_mode entries are what createPlayerInitParams reads back later.
     */
    private void saveStartupConfig() {
        new Thread8K(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit = PlayerSdkManager.this.appContext.getSharedPreferences(PlayerSdkManager.START_UP_PLAYER_CONFIG_TAG, Context.MODE_PRIVATE).edit();
                edit.putBoolean("use_fd_local_playback", PlayerSdkManager.this.getConfigProvider().getBoolean("use_fd_local_playback"));
                edit.putBoolean("pause_before_seek", PlayerSdkManager.this.getConfigProvider().getBoolean("use_fd_local_playback"));
                edit.putBoolean("support_mediaplayer_set_volume", PlayerSdkManager.this.getConfigProvider().getBoolean("support_mediaplayer_set_volume"));
                edit.putBoolean("surpport_spotlight", PlayerSdkManager.this.getConfigProvider().getBoolean("surpport_spotlight"));
                edit.putInt("setFixedSize", PlayerSdkManager.this.getConfigProvider().getInt("setFixedSize"));
                edit.putInt("force_video_size_mode", PlayerSdkManager.this.getConfigProvider().getInt("force_video_size_mode"));
                edit.commit();
            }
        }).start();
    }

    /**
     * Returns the player from the most recent createPlayer call, or null if none has been created.
     */
    public IMediaPlayer getCurrentPlayer() {
        return this.currentPlayer;
    }
}
