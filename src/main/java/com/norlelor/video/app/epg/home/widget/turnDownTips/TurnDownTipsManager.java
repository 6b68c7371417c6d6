/*
 * Decides when the home screen shows its two card-position tip texts, as a singleton. At
 * construction it parses the tip texts and a show frequency from dynamic JSON data. It then
 * compares the whole days since the stored last-show time against that frequency to set crossDay.
 * getTipsText hands out the first text once for card index 2, and the second once for index 6 but
 * only after the first. shouldShowTips combines crossDay with a dismissed flag set through
 * onTipsDismissed, and the TurnDownTipsLayer instance is hidden whenever tips are not due or get
 * dismissed.
 */
package com.norlelor.video.app.epg.home.widget.turnDownTips;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.app.epg.home.data.pingback.PingBackDataManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TurnDownTipsManager
{
    private final String tag = "TurnDownTipsManager";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that construction happen once.
     */
    private static class InstanceHolder
    {
        private static final TurnDownTipsManager INSTANCE = new TurnDownTipsManager();
    }

    public static TurnDownTipsManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    // field names are the keys of the dynamic JSON data
    @Keep
    static class TipsContent implements Serializable
    {
        public String fq;
        public String text1;
        public String text2;
    }

    /**
     * Order matters: checkCrossDay reads the frequency from tipsContent, so without a prior load
     * the frequency falls back to 1.
     */
    private TurnDownTipsManager()
    {
        loadTipsContent();
        checkCrossDay();
    }

    private TipsContent tipsContent;

    private boolean crossDay;

    /**
     * These flags live only in memory, so each process serves each tip at most once regardless of
     * the stored show time.
     */
    private boolean threeCardShown = false;
    private boolean sevenCardShown = false;

    private boolean dismissed = false;

    /**
     * Yields the empty string when the slot was already served, when nthCard is neither 2 nor 6,
     * or when no content could be loaded; a missing content object triggers one more load attempt
     * first.
     */
    public String getTipsText(int nthCard)
    {
        if (tipsContent == null)
        {
            loadTipsContent();
        }

        String text = "";
        switch (nthCard)
        {
            case 2:
                if (threeCardShown)
                {
                    LogUtils.i("TurnDownTipsManager", "three card tips is showd , return null");
                    break;
                }

                text = tipsContent == null ? "" : tipsContent.text1;

                LogUtils.i("TurnDownTipsManager", "get three card text : ", text);

                threeCardShown = true;
                break;
            case 6:
                // Card 6 requires card 2 first: asking for 6 before 2 returns "" and leaves
                // sevenCardShown false, so a later request for 6 can still succeed.
                if (sevenCardShown || !threeCardShown)
                {
                    LogUtils.i("TurnDownTipsManager", "seven card tips is showd , return null");
                    break;
                }

                text = tipsContent == null ? "" : tipsContent.text2;

                LogUtils.i("TurnDownTipsManager", "get seven card text : ", text);

                sevenCardShown = true;
                break;
        }

        return text;
    }

    /**
     * Falls back to 1 when content is absent, fq is empty, or fq is not an integer; fq "3" gives
     * 3.
     */
    private int getFrequency()
    {
        int frequency = 1;
        if (tipsContent != null && !StringUtils.isEmpty(tipsContent.fq))
        {
            try
            {
                frequency = Integer.parseInt(tipsContent.fq);
            }
            catch (NumberFormatException e)
            {
                LogUtils.e(tag, e);
            }
        }
        return frequency;
    }

    public void saveLastShowTime()
    {
        // Stores server time, the same clock checkCrossDay subtracts from, so local clock changes
        // don't skew the day count.
        new PreferenceStore(AppRuntimeEnv.get().getApplicationContext(), "home_vip_turn_down_tips").putLong("last_show_time", DeviceUtils.getServerTimeMillis());
    }

    public long getLastShowTime()
    {
        // Returns -1 if nothing was saved, which makes the elapsed days in checkCrossDay huge and
        // the tips due.
        return new PreferenceStore(AppRuntimeEnv.get().getApplicationContext(), "home_vip_turn_down_tips").getLong("last_show_time", -1L);
    }

    /**
     * 86,400,000 fits comfortably in an int.
     */
    public static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    public void checkCrossDay()
    {
        long lastShowTime = getLastShowTime();

        // whole days since the tips were last shown
        final int crossDays = (int)((DeviceUtils.getServerTimeMillis() - lastShowTime) / MILLIS_PER_DAY);
        crossDay = crossDays >= getFrequency();

        // When tips aren't due, any visible tips layer is hidden right away.
        if (!crossDay)
        {
            notifyGlobalLayer();
        }

        LogUtils.i("TurnDownTipsManager", "tips show frequency : ", getFrequency(), ";is cross day : ", crossDay);
    }

    public void loadTipsContent()
    {
        String content = GetInterfaceTools.getIDynamicQDataProvider().getDynamicData().getVipTurnDownTips();
        try
        {
            LogUtils.i(tag, "dynamic data : ", content);
            // On a parse exception tipsContent keeps its previous value, and getTipsText retries
            // while it stays null.
            tipsContent = JSON.parseObject(content, TipsContent.class);
        }
        catch (Exception e)
        {
            LogUtils.e(tag, e);
        }
    }

    public boolean shouldShowTips()
    {
        return crossDay && !dismissed;
    }

    public void onTipsDismissed()
    {

        // A dismissal only counts once the first tip has been served; earlier calls are ignored.
        if (threeCardShown)
        {
            dismissed = true;
            notifyGlobalLayer();
        }
    }

    private void notifyGlobalLayer()
    {
        if (TurnDownTipsLayer.getInstance() != null)
        {
            TurnDownTipsLayer.getInstance().hide();
        }
    }

    public void sendShowPingBack(int nthCard)
    {
        Map<String, String> map = new HashMap<>();
        // Card indices other than 2 and 6 still post, just without a block entry.
        switch (nthCard)
        {
            case 2:
                map.put("block", "下翻引导1");
                break;
            case 6:
                map.put("block", "下翻引导2");
                break;
        }
        map.put("qtcurl", "tab_" + PingBackDataManager.getInstance().getCurrentTabId());
        PingBack.getInstance().postPingBackToLongYuan(map);
    }
}
