/*
 * Stand-in for the player SDK's implementation, whose decoder and renderer are native libraries
 * loaded as a plugin on the device. It keeps the parameters it is given as its settings, answers
 * config lookups from them (codec capabilities from the device's MediaCodecList), and creates
 * players that decode nothing (UniMediaPlayer) and the SDK's own video overlay (VideoViewGroup).
 */
package com.norlelor.sdk.player;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.ViewGroup;

import com.norlelor.data.carousel.ICarouselDataProvider;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;
import com.norlelor.video.player.ui.VideoViewGroup;

import java.util.Map;
import java.util.UUID;

public class UniPlayerSdk extends PlayerSdk {
    private static final UniPlayerSdk INSTANCE = new UniPlayerSdk();
    private final Parameter mSettings = Parameter.createInstance();
    private final AccountManager mAccountManager = new AccountManager();
    private String mCurrentEventId;

    private final IConfigProvider mConfigProvider = new IConfigProvider() {
        @Override
        public boolean getBoolean(String key) {
            return Boolean.parseBoolean(getString(key));
        }

        @Override
        public String getString(String key) {
            Object value = mSettings.get(key);
            return value == null ? null : String.valueOf(value);
        }

        @Override
        public int getInt(String key) {
            try {
                return Integer.parseInt(getString(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String getPlayerExtraInfo(int playerType, String key) {
            return getString(key);
        }

        /**
         * A capability set in the settings wins; H.265 and H.264 otherwise follow the device's
         * decoders.
         */
        @Override
        public boolean getPlayerCapability(int playerType, String key) {
            if (mSettings.containsKey(key)) {
                return getBoolean(key);
            }
            String mime = IConfigProvider.Keys.kKeySupportH265.equals(key) ? "video/hevc"
                    : IConfigProvider.Keys.kKeySupportH264.equals(key) ? "video/avc" : null;
            if (mime != null) {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                    for (String type : info.isEncoder() ? new String[0] : info.getSupportedTypes()) {
                        if (type.equalsIgnoreCase(mime)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    };

    public static UniPlayerSdk getInstance() {
        return INSTANCE;
    }

    public String getCurrentEventId() {
        return mCurrentEventId;
    }

    /**
     * The init parameters, and the escaped parameters among them, become the settings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initialize(Context appContext, Parameter initParams, OnInitializedListener callback) {
        mSettings.putAll(initParams);
        Map<String, String> escaped = (Map<String, String>) initParams.get("m_escaped_params");
        if (escaped != null) {
            mSettings.putAll(escaped);
        }
        callback.onSuccess();
    }

    @Override
    public IMedia correctMedia(IMedia absMedia) {
        return absMedia;
    }

    @Override
    public IMediaPlayer createPlayer(Parameter playerInitParams) {
        mCurrentEventId = UUID.randomUUID().toString();
        return new UniMediaPlayer(playerInitParams);
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public IMediaPreloader createMediaPreloader(String videoName, int videoSize, BitStream stream, boolean preloadDash) {
        return null;
    }

    @Override
    public IAdCacheManager getAdCacheManager() {
        return null;
    }

    @Override
    public void invokeParams(int command, Parameter param) {
        mSettings.putAll(param);
    }

    @Override
    public void release() {
    }

    @Override
    public void setOnPluginStateChangedListener(OnPluginStateChangedListener listener) {
    }

    @Override
    public void setOnQosListener(OnQosListener listener) {
    }

    @Override
    public IVideoPreloader getVideoPreloader() {
        return null;
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public String getVersion() {
        return Build.getVersion();
    }

    @Override
    public IMediaProfile getMediaProfile() {
        return new IMediaProfile() {
            @Override
            public boolean isSupport4K(int playerType) {
                return mConfigProvider.getPlayerCapability(playerType, IConfigProvider.Keys.kKeySupport4K);
            }
        };
    }

    @Override
    public IVideoOverlay createVideoOverlay(ViewGroup root) {
        return new VideoViewGroup(root.getContext(), root);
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

    @Override
    public IConfigProvider getConfigProvider() {
        return mConfigProvider;
    }

    @Override
    public String getBuildJsParams() {
        return "";
    }

    @Override
    public InteractStoryLineRecorder getInteractStoryLineRecorder() {
        return null;
    }

    /**
     * The player type asked for at init (i_player_type), else the in-house player.
     */
    @Override
    public int getDefaultPlayerType() {
        int type = mConfigProvider.getInt("i_player_type");
        return type > 0 ? type : 2;
    }
}
