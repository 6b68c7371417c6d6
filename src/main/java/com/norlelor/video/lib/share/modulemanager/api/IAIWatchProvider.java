/*
 * Declares the AI watch module's calls as an IMMApi, bound by @ModuleApi to the AIWatch ID and
 * name; that name is in ModuleLoadHelper's host_plugin list. Calls covering setup, page moves,
 * lifecycle and key handling are tagged by id, not by declaration order: the 19 methods use ids 1
 * to 19, each once. Methods returning a value are GET, and void ones are SEND.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.home.aiwatch.AIWatchPageView;
import com.norlelor.video.lib.share.home.aiwatch.AIWatchParams;
import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_AI_WATCH;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_AI_WATCH;

@ModuleApi(id = MODULE_ID_AI_WATCH, name = MODULE_NAME_AI_WATCH)
public interface IAIWatchProvider extends IMMApi
{
    /**
     * Receives the container layout, a loading shadow view and AIWatchParams from the caller.
     */
    @Method(id = 1, type = MethodType.SEND)
    void init(final Context context, final FrameLayout contentViewFormAIWatch
            , final View shadowViewForLoading, final AIWatchParams aiWatchParams);

    @Method(id = 2, type = MethodType.SEND)
    void onHomeTabBuildComplete(final AIWatchPageView aiWatchPageView, final View aiWatchEntryView);

    @Method(id = 3, type = MethodType.GET)
    int getAIWatchTabType();

    /**
     * Query whether the aiwatch function is enabled.
     */
    @Method(id = 7, type = MethodType.GET)
    boolean isAIWatchEnabled();

    @Method(id = 6, type = MethodType.GET)
    boolean isAIWatchPage();

    @Method(id = 5, type = MethodType.GET)
    boolean isAIWatchFullScreen();

    @Method(id = 4, type = MethodType.GET)
    boolean isAIWatchTabTypeFullScreen();

    /**
     * The two overloads share a name, so only ids 11 and 12 tell them apart; the second also
     * carries AIWatchParams.
     */
    @Method(id = 11, type = MethodType.SEND)
    void onGotoAIWatchPageFromTab();


    @Method(id = 12, type = MethodType.SEND)
    void onGotoAIWatchPageFromTab(final AIWatchParams aiWatchParams);

    @Method(id = 13, type = MethodType.SEND)
    void onLeaveAIWatchSmallWindow();

    @Method(id = 14, type = MethodType.SEND)
    void leaveAIWatchPage();

    @Method(id = 8, type = MethodType.SEND)
    void updateData();

    /**
     * Lifecycle forwards use consecutive ids 16 to 19 in resume, pause, stop, destroy order.
     */
    @Method(id = 16, type = MethodType.SEND)
    void onAIWatchResume();

    @Method(id = 17, type = MethodType.SEND)
    void onAIWatchPause();

    @Method(id = 18, type = MethodType.SEND)
    void onAIWatchStop();

    @Method(id = 19, type = MethodType.SEND)
    void onAIWatchDestroy();

    @Method(id = 10, type = MethodType.SEND)
    void toFullScreenAIWatchView(AIWatchUtils.AnimType animType, String albumId, String tvId, String currentBitStream, String recordPage);

    /**
     * GET because it hands a boolean back to the caller, unlike the void SEND calls around it.
     */
    @Method(id = 9, type = MethodType.GET)
    boolean dispatchKeyEvent(KeyEvent ev);

    @Method(id = 15, type = MethodType.SEND)
    void onAIWatchNewIntent();

}
