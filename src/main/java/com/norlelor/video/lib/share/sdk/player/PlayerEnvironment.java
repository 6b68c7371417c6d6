/*
 * Gathers device and app values once, in the constructor, from the secure settings, the package
 * manager and the application flags, and hands them to the player SDK through getters. Most
 * getters return a fixed empty string, zero or false. The debuggable flag drives three answers at
 * once. The benefit state is a three-way Boolean that refreshAccountInfo clears and
 * setBenefitValid fills.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the player SDK is told about the app and the device. Values that only the maker's servers
 * and build give keep their defaults.
 */
public class PlayerEnvironment {
    private final String mUuid;
    private final String mAppVersion;
    private final boolean mDebug;
    /**
     * getEscapedParams and getExtraParams return these same live maps, so entries a caller adds
     * stay here and later callers see them.
     */
    private final Map<String, String> mEscapedParams = new HashMap<String, String>();
    private final Map<String, String> mExtraParams = new HashMap<String, String>();
    /**
     * Null means the benefit state is unknown; it holds true or false once setBenefitValid has
     * been called.
     */
    private Boolean mBenefitValid;
    private String mPlayerVersion;

    public PlayerEnvironment(Context context) {
        // The device id comes from Settings.Secure.ANDROID_ID and backs both getUuid and
        // getDeviceId.
        mUuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mAppVersion = version;
        // True only when the application has FLAG_DEBUGGABLE set; isDebug and isDebugModePingback
        // return it, and isDisableAssert returns its inverse.
        mDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getPlatformCode() {
        return "";
    }

    public boolean isDisableAssert() {
        return !mDebug;
    }

    public String getH265Date() {
        return "";
    }

    public String getUuid() {
        return mUuid;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDomainName() {
        return "";
    }

    public String getDeviceId() {
        return mUuid;
    }

    public String getMacAddress() {
        return "";
    }

    public String getAgentType() {
        return "";
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getJsConfigUrl() {
        return "";
    }

    public Map<String, String> getEscapedParams() {
        return mEscapedParams;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    public int getAppId() {
        return 0;
    }

    /**
     * "0" lets the SDK pick its default player.
     */
    public String getPlayerType() {
        return "0";
    }

    public int getPumaMaxBuffer() {
        return 0;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isApkTest() {
        return false;
    }

    public boolean isDebugModePingback() {
        return mDebug;
    }

    public boolean isOpenPluginIoBalance() {
        return false;
    }

    public String getPingbackP2() {
        return "";
    }

    public String getUniapiConfig() {
        return "";
    }

    public String getHttpsSwitch() {
        return "";
    }

    public String getNetConfig() {
        return "";
    }

    public boolean isOpenVipGuide() {
        return false;
    }

    public String getAdWebViewJson() {
        return "";
    }

    public boolean isOriginalAdSeek() {
        return false;
    }

    /**
     * The benefit state is known only once the SDK reports it, so an account change asks for it
     * again.
     */
    public boolean needRefreshOnAccountChange() {
        // True only while a benefit state is held; after refreshAccountInfo it is false until
        // setBenefitValid is called again.
        return mBenefitValid != null;
    }

    public void refreshAccountInfo() {
        mBenefitValid = null;
    }

    public void setBenefitValid(boolean valid) {
        mBenefitValid = valid;
    }

    public void setPlayerVersion(String playerVersion) {
        mPlayerVersion = playerVersion;
    }
}
