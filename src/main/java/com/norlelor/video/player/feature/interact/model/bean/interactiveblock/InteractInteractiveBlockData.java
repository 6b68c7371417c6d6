/*
 * Holds one interactive block from the script json, filled by parser() from a JSONObject and read
 * through getters. InteractScriptModel matches blocks by getBlockid and caches parsed UI
 * parameters on the InteractUIInfo returned by getUIInfo. UI info comes from either the "UIInfo"
 * or the "luaInfo" object, mapped onto the same fields.
 */
package com.norlelor.video.player.feature.interact.model.bean.interactiveblock;

import com.norlelor.video.player.feature.interact.a.ErrorLogger;
import com.norlelor.video.player.feature.interact.model.bean.InteractShowConditionList;
import com.norlelor.video.player.feature.interact.model.bean.preloadblock.InteractPreloadBlockInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractInteractiveBlockData {
    private String mBlockid;
    private String mDes;
    private String mDuration;
    /**
     * These defaults hold only until parser runs. parser writes "" to mIsRelaxControl when the key
     * is absent, unlike its field default of "1".
     */
    private String mExeShowAnimation = "0";
    private String mInPlayBlockid;
    private String mInteractSubType;
    private String mIsRelaxControl = "1";
    private ArrayList<InteractPreloadBlockInfo> mPreloadBlockInfoList;
    private String mPlayerState;
    private InteractShowConditionList mShowConditionList;
    private String mStartTime;
    private String mStartTimeOffset = "0";
    private InteractUIInfo mUIInfo;

    public String getBlockid() {
        return this.mBlockid;
    }

    public String getInPlayBlockid() {
        return this.mInPlayBlockid;
    }

    public String getStartTime() {
        return this.mStartTime;
    }

    public String getDuration() {
        return this.mDuration;
    }

    public String getPlayerState() {
        return this.mPlayerState;
    }

    public ArrayList<InteractPreloadBlockInfo> getPreloadBlockInfoList() {
        return this.mPreloadBlockInfoList;
    }

    public InteractUIInfo getUIInfo() {
        return this.mUIInfo;
    }

    public String getDes() {
        return this.mDes;
    }

    public void setDes(String des) {
        this.mDes = des;
    }

    public String getExeShowAnimation() {
        return this.mExeShowAnimation;
    }

    public void setExeShowAnimation(String exeShowAnimation) {
        this.mExeShowAnimation = exeShowAnimation;
    }

    public InteractShowConditionList getShowConditionList() {
        return this.mShowConditionList;
    }

    public String getIsRelaxControl() {
        return this.mIsRelaxControl;
    }

    public String getInteractSubType() {
        return this.mInteractSubType;
    }

    public String getStartTimeOffset() {
        return this.mStartTimeOffset;
    }

    @Override
    public String toString() {
        return "PlayerInteractBlock{mBlockid='" + this.mBlockid + '\'' + ", mInPlayBlockid='" + this.mInPlayBlockid + '\'' + ", mStartTime='" + this.mStartTime + '\'' + ", mDuration='" + this.mDuration + '\'' + ", mExeShowAnimation='" + this.mExeShowAnimation + '\'' + ", mDes='" + this.mDes + '\'' + ", mPlayerState='" + this.mPlayerState + '\'' + ", mShowConditionList=" + this.mShowConditionList + ", mPreloadBlockInfoList=" + this.mPreloadBlockInfoList + ", mUIInfo=" + this.mUIInfo + '}';
    }

    /**
     * A null object leaves every field untouched. Scalar fields use optString with defaults, so
     * missing keys never throw.
     */
    public void parser(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.mBlockid = jsonObject.optString("blockid", "");
            this.mInPlayBlockid = jsonObject.optString("inPlayBlockid", "");
            this.mStartTime = jsonObject.optString("startTime", "");
            this.mDuration = jsonObject.optString("duration", "");
            this.mExeShowAnimation = jsonObject.optString("exeShowAnimation", "0");
            this.mStartTimeOffset = jsonObject.optString("startOffset", "0");
            this.mIsRelaxControl = jsonObject.optString("isRelaxControl", "");
            this.mInteractSubType = jsonObject.optString("interactSubType", "");
            this.mDes = jsonObject.optString("des", "");
            try {
                JSONObject jsonObjectState = jsonObject.optJSONObject("state");
                if (jsonObjectState != null) {
                    // Without "state", mPlayerState stays null, and the condition list below is
                    // parsed from a null array.
                    this.mPlayerState = jsonObjectState.optString("playState");
                }
                JSONArray jsonArrayShowCondition = jsonObjectState != null ? jsonObjectState.optJSONArray("showConditionList") : null;
                // A new condition list is created on every parse, so getShowConditionList is
                // non-null once parsing reaches this point.
                this.mShowConditionList = new InteractShowConditionList();
                this.mShowConditionList.parse(jsonArrayShowCondition);
                JSONArray jsonArrayPreload = jsonObject.optJSONArray("preLoadList");
                // The list is replaced on each call, and null entries are skipped. A non-object
                // entry makes the cast throw; the catch below then ends parsing with the entries
                // added so far kept and mUIInfo unchanged.
                this.mPreloadBlockInfoList = new ArrayList<>();
                if (jsonArrayPreload != null && jsonArrayPreload.length() > 0) {
                    for (int i = 0; i < jsonArrayPreload.length(); i++) {
                        if (!jsonArrayPreload.isNull(i)) {
                            JSONObject jsonObjectItem = (JSONObject) jsonArrayPreload.get(i);
                            InteractPreloadBlockInfo info = new InteractPreloadBlockInfo();
                            info.setPlayerBlockid(jsonObjectItem.optString("playerBlockid"));
                            info.setPreLoadTime(jsonObjectItem.optString("preLoadTime"));
                            this.mPreloadBlockInfoList.add(info);
                        }
                    }
                }
                // "UIInfo" takes precedence; "luaInfo" is the fallback layout
                JSONObject jsonObjectUIInfo = jsonObject.optJSONObject("UIInfo");
                if (jsonObjectUIInfo != null) {
                    this.mUIInfo = new InteractUIInfo();
                    // The "UIInfo" keys fill the same slots as the "luaInfo" keys, so "UIid" lands
                    // in luaid and "UIFile" in luaFile.
                    this.mUIInfo.setLuaid(jsonObjectUIInfo.optString("UIid", ""));
                    this.mUIInfo.setLuaFile(jsonObjectUIInfo.optString("UIFile", ""));
                    this.mUIInfo.setParaFile(jsonObjectUIInfo.optString("paraFile", ""));
                    this.mUIInfo.setLuaPara(jsonObjectUIInfo.optString("UIPara", ""));
                    return;
                }
                JSONObject jsonObjectluaInfo = jsonObject.optJSONObject("luaInfo");
                if (jsonObjectluaInfo != null) {
                    // When neither object is present, mUIInfo keeps its previous value (null on a
                    // fresh instance), and InteractScriptModel then skips this block.
                    this.mUIInfo = new InteractUIInfo();
                    this.mUIInfo.setLuaid(jsonObjectluaInfo.optString("luaid", ""));
                    this.mUIInfo.setLuaFile(jsonObjectluaInfo.optString("luaFile", ""));
                    this.mUIInfo.setParaFile(jsonObjectluaInfo.optString("paraFile", ""));
                    this.mUIInfo.setLuaPara(jsonObjectluaInfo.optString("luaPara", ""));
                }
            } catch (Exception e) {
                // Fields assigned before the exception keep their new values.
                ErrorLogger.logError("DevicesUtils@", e);
            }
        }
    }
}
