/*
 * Declares the SccnPlugin module's calls as an IMMApi bound by @ModuleApi to its ID and name,
 * which neither list in ModuleLoadHelper's configuration contains. The 27 methods take ids 1 to 27
 * in order, each once. Those returning a value (booleans, JSON, strings, maps or a Typeface) are
 * GET, and the void ones are SEND. Several parameters use boxed types such as Boolean, Integer,
 * Long and Float rather than primitives.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import java.util.Map;

import org.json.JSONObject;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_SCCN_PLUGIN;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_SCCN_PLUGIN;

@ModuleApi(id = MODULE_ID_SCCN_PLUGIN, name = MODULE_NAME_SCCN_PLUGIN)
public interface ISccnPluginApi extends IMMApi
{
    @Method(id = 1, type = MethodType.GET)
    boolean saveVideoPlayHistory(JSONObject videoPlayHistory);

    @Method(id = 2, type = MethodType.GET)
    JSONObject getVideoPlayHistory(String albumInfo);

    @Method(id = 3, type = MethodType.GET)
    boolean dispatchVoiceEvent(String from, String activity, String query);

    @Method(id = 4, type = MethodType.GET)
    String getVoiceInfo(String from, String activity, String query);

    @Method(id = 5, type = MethodType.SEND)
    void sendFeedback(JSONObject feedback);

    @Method(id = 6, type = MethodType.GET)
    String getUserVipInfoJson();

    @Method(id = 7, type = MethodType.GET)
    Map<String, String> getScnVodAuthBody(String albumId, String tvId);

    @Method(id = 8, type = MethodType.GET)
    boolean isInsideRegion();

    /**
     * The five click callbacks, ids 9 to 13, share one shape: a single Context and no result.
     */
    @Method(id = 9, type = MethodType.SEND)
    void onClickHomeBtn(Context activity);

    @Method(id = 10, type = MethodType.SEND)
    void onClickSearchBtn(Context activity);

    @Method(id = 11, type = MethodType.SEND)
    void onClickRecordBtn(Context activity);

    @Method(id = 12, type = MethodType.SEND)
    void onClickLoginBtn(Context activity);

    @Method(id = 13, type = MethodType.SEND)
    void onClickVipBtn(Context activity);

    /**
     * Screen saver control spans ids 14 to 16: a SEND setter with a reason, a GET reader of the
     * flag, and a SEND restart with a reason.
     */
    @Method(id = 14, type = MethodType.SEND)
    void setScreenSaverEnable(Boolean enable, String reason);

    @Method(id = 15, type = MethodType.GET)
    boolean getScreenSaverEnable();

    @Method(id = 16, type = MethodType.SEND)
    void reStartScreenSaver(String reason);

    /**
     * Id 17 receives three arguments, a View and two plain Objects, while id 18 receives a single
     * View.
     */
    @Method(id = 17, type = MethodType.SEND)
    void onViewGotFocus(View oldViewTag, Object oldParent, Object currentFocus);

    @Method(id = 18, type = MethodType.SEND)
    void onViewLostFocus(View newFocus);

    @Method(id = 19, type = MethodType.SEND)
    void postPingBack(Map<String, String> paramsMap);

    @Method(id = 20, type = MethodType.SEND)
    void onJumpToPurchaseVipPage(Context context, Integer vipType, String pagePingbackParam);


    @Method(id = 21, type = MethodType.GET)
    Map<String, String> getRequestHeaders();

    @Method(id = 22, type = MethodType.SEND)
    void dispatchFeedbackKeyEvent(KeyEvent event, Context eventHandle);

    @Method(id = 23, type = MethodType.GET)
    boolean isLogin();

    @Method(id = 24, type = MethodType.GET)
    Typeface getSerifTypeface();

    @Method(id = 25, type = MethodType.SEND)
    void initCardFocus(View cardView);

    /**
     * Passes a Context plus four boxed values: the direction as Integer, the timestamp as Long,
     * and grid alpha and height as Float.
     */
    @Method(id = 26, type = MethodType.SEND)
    void edgeEffect(Context context, Integer eventDirection,Long eventTimeStamp,Float gridAlpha,Float gridHeight);

    @Method(id = 27, type = MethodType.SEND)
    void onLogOut();
}
