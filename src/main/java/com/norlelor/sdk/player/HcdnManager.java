/*
 * Wraps native HCDN calls in a single shared instance that getInstance() creates lazily under a
 * class lock. startHcdn() sets a flag once the native start returns. stopHcdn() and
 * getCubeVersion() reach native code only when that flag is set. The idle-state call instead logs
 * and drops any link failure.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.b.SdkErrorLog;

public class HcdnManager {
    private static final String TAG = "UniHcdnManager";
    private static HcdnManager sInstance;
    private boolean mInitialized = false;

    private HcdnManager() {
    }

    public static synchronized HcdnManager getInstance() {
        if (sInstance == null) {
            sInstance = new HcdnManager();
        }
        return sInstance;
    }

    /**
     * The flag is set only after the native call returns, so if native start throws, the flag
     * stays false.
     */
    public void startHcdn(int port, int activeNumber, int reconTime) {
        native_startHcdn(port, activeNumber, reconTime);
        mInitialized = true;
    }

    /**
     * Does nothing before a successful start. The flag is not cleared here, so getCubeVersion()
     * keeps calling native code after a stop.
     */
    public void stopHcdn() {
        if (mInitialized) {
            native_stopHcdn();
        }
    }

    /**
     * Works with or without a prior start: UnsatisfiedLinkError, which occurs when the native
     * method is not linked, is caught along with any Exception and logged, not thrown to the
     * caller.
     */
    public void setHcdnIdleState(boolean isIdle) {
        try {
            native_setHcdnIdleState(isIdle);
        } catch (Exception | UnsatisfiedLinkError e) {
            SdkErrorLog.e("UniHcdnManager", "no register JNI called!");
        }
    }

    private native void native_startHcdn(int port, int activeNumber, int reconTime);

    private native void native_stopHcdn();

    private native void native_setHcdnIdleState(boolean isIdle);

    /**
     * Returns "" until startHcdn() has completed.
     */
    public String getCubeVersion() {
        return mInitialized ? native_getCubeVersion() : "";
    }

    private native String native_getCubeVersion();
}
