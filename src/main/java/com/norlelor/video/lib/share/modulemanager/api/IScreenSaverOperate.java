/*
 * Callers hand the module the current activity and read it back. They start, restart or start it
 * at once with a reason string, stop or hide it, and ask whether it is enabled, supported or
 * showing. Two enable flags each have their own setter and getter. Click, ad click and
 * before-fade-in callbacks can be set, and status listeners are registered either here or through
 * the dispatcher the module returns.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.app.Activity;
import android.content.Context;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IResourceOperateImageUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_SCREEN_SAVE;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_SCREEN_SAVE;

/**
 * The screen saver. Query methods (GET) return a value, commands (SEND) return nothing; the ids
 * are the action codes of the module's ModuleBean requests.
 */
@ModuleApi(id = MODULE_ID_SCREEN_SAVE, name = MODULE_NAME_SCREEN_SAVE)
public interface IScreenSaverOperate extends IMMApi {
    /**
     * Empty listener types, taken only by the setters with ids 18 and 19.
     */
    interface AdClickListener {
    }

    interface ClickListener {
    }

    interface BeforeFadeInCallBack {
        void onBeforeFadeIn();
    }

    /**
     * Each id must stay unique and unchanged, because it is the action code a ModuleBean request
     * carries; renumbering breaks callers that send by code.
     */
    @Method(id = 1, type = MethodType.SEND)
    void setCurrentActivity(Activity activity);

    @Method(id = 2, type = MethodType.GET)
    Activity getCurActivity();

    @Method(id = 3, type = MethodType.SEND)
    void start(String reason);

    @Method(id = 4, type = MethodType.SEND)
    void reStart(String reason);

    @Method(id = 5, type = MethodType.SEND)
    void startImmediately(String reason);

    @Method(id = 6, type = MethodType.SEND)
    void stop();

    /**
     * The enable setters take a reason string along with the Boolean flag.
     */
    @Method(id = 7, type = MethodType.SEND)
    void setScreenSaverEnable(Boolean enable, String reason);

    @Method(id = 8, type = MethodType.GET)
    boolean getScreenSaverEnable();

    @Method(id = 9, type = MethodType.SEND)
    void startDownloadImage();

    /**
     * A second enable flag, read back through getScreenSaverEnable2 at id 11, just as ids 7 and 8
     * pair.
     */
    @Method(id = 10, type = MethodType.SEND)
    void setScreenSaverEnable2(Boolean enable, String reason);

    @Method(id = 11, type = MethodType.GET)
    boolean getScreenSaverEnable2();

    @Method(id = 12, type = MethodType.GET)
    boolean isShowScreenSaver();

    @Method(id = 13, type = MethodType.SEND)
    void hideScreenSaver();

    @Method(id = 14, type = MethodType.SEND)
    void cleanReference();

    @Method(id = 15, type = MethodType.SEND)
    void clearScreensaverTempFiles();

    @Method(id = 16, type = MethodType.GET)
    boolean isSupportScreenSaverShow();

    /**
     * Declared SEND, so it returns nothing despite its question-like name.
     */
    @Method(id = 17, type = MethodType.SEND)
    void isApplicationBroughtToBackground();

    @Method(id = 18, type = MethodType.SEND)
    void setScreenSaverAdClickListener(AdClickListener listener);

    @Method(id = 19, type = MethodType.SEND)
    void setScreenSaverClickListener(ClickListener listener);

    @Method(id = 20, type = MethodType.SEND)
    void setScreenSaverBeforeFadeInCallBack(BeforeFadeInCallBack callBack);

    /**
     * Returns a dispatcher whose register and unregister methods match those at ids 27 and 28.
     */
    @Method(id = 21, type = MethodType.GET)
    IScreenSaverStatusDispatcher getStatusDispatcher();

    @Method(id = 22, type = MethodType.SEND)
    void exitHomeVersionScreenSaver(Context context);

    /**
     * Takes an image provider; id 26 returns one.
     */
    @Method(id = 23, type = MethodType.SEND)
    void StartSS(IResourceOperateImageUtils imageUtils);

    /**
     * Paired with id 25, which returns the string.
     */
    @Method(id = 24, type = MethodType.SEND)
    void setScreenSaverE(String e);

    @Method(id = 25, type = MethodType.GET)
    String getScreenSaverE();

    @Method(id = 26, type = MethodType.GET)
    IResourceOperateImageUtils getScreenSaverImageProvider();

    @Method(id = 27, type = MethodType.SEND)
    void registerStatusListener(IScreenSaverStatusDispatcher.StatusListener listener);

    @Method(id = 28, type = MethodType.SEND)
    void unregisterStatusListener(IScreenSaverStatusDispatcher.StatusListener listener);
}
