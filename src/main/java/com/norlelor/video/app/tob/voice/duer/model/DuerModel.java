/*
 * Base voice model whose constructor calls initial() and then initialActionBarVoice(). A
 * subclass's initial() therefore runs before the subclass constructor body, and the action bar
 * names are collected once per instance. onActivityPause marks the model paused and releases the
 * interaction helper, and onActivityResume rebuilds and resends only after such a pause.
 * Subclasses supply the build and lookup behaviour, since the base versions do nothing or return
 * null.
 */
package com.norlelor.video.app.tob.voice.duer.model;

import android.content.Context;

import com.norlelor.video.app.tob.voice.duer.helper.DuerInteractionHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarDataFactory;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarItemInfo;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IDuerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuerModel implements IDuerModel {
    private static final String TAG = "DuerModel";

    protected String mModelName;
    protected List<String> mActionBarList = new ArrayList<String>();
    protected boolean mIsPaused;

    public DuerModel() {
        initial();
        initialActionBarVoice();
    }

    /**
     * A VIP item adds the primary and secondary VIP names in place of its own name, and every
     * other item adds its own name, so the list may hold duplicates.
     */
    protected void initialActionBarVoice() {
        for(ActionBarItemInfo one : ActionBarDataFactory.getActionBarItemList()){
            if(one.getActionType() == ActionBarType.VIP) {
                mActionBarList.add(ActionBarDataFactory.VIP_NAME_PRIMARY);
                mActionBarList.add(ActionBarDataFactory.VIP_NAME_SECONDARY);
            }else{
                mActionBarList.add(one.getName());
            }
        }
        LogUtils.d(TAG, "initialActionBarVoice"
                + ", actionBarList : " + mActionBarList);
    }
    
    protected Map<String, String> getActionBarVoiceMap() {
        Map<String, String> actionBarVoiceMap = new HashMap<String, String>();
        for (String actionName : mActionBarList) {
            LogUtils.d(TAG, "getActionBarVoiceMap-> actionName = " + actionName);
            // Each action name is both the key and the spoken text, and duplicate names collapse
            // to one entry.
            actionBarVoiceMap.put(actionName, actionName);
        }
        return actionBarVoiceMap;
    }

    @Override
    public void initial() {

    }

    @Override
    public void buildAndSendCustomUserInteractions(Context context) {

    }

    @Override
    public void onActivityPause(Context context) {
        LogUtils.d(TAG, "onActivityPause, mIsPaused = " + mIsPaused);
        mIsPaused = true;
        DuerInteractionHelper.release(context);
    }

    @Override
    public void onActivityResume(Context context) {
        LogUtils.d(TAG, "onActivityResume, mIsPaused = " + mIsPaused);
        // mIsPaused starts false, so the first resume after construction sends nothing. Only a
        // resume that follows onActivityPause rebuilds and resends.
        if (mIsPaused) {
            buildAndSendCustomUserInteractions(context);
            mIsPaused = false;
        }
    }

    @Override
    public void onActivityDestroy(Context context) {

    }

    public String getModelName() {
        return mModelName;
    }

    protected boolean isEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    @Override
    public String getNameByKey(String key) {
        return null;
    }
}
