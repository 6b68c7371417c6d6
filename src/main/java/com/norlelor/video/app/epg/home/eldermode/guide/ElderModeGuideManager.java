/*
 * Decides whether the elder-mode guide dialog may appear, by checking limits from a dynamic JSON
 * config against counters kept in a named preference store. The single instance reads the config
 * once, in its constructor, when getInstance is first called. Callers ask shouldShowGuide, report
 * each display through onGuideShown and record elder-mode entries through increaseEnterCount. The
 * per-day counter is reset lazily: whenever it is read, a stored date from an earlier calendar day
 * sets it back to zero.
 */
package com.norlelor.video.app.epg.home.eldermode.guide;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import java.io.Serializable;
import java.util.Calendar;

public class ElderModeGuideManager
{
    private static final String TAG = "ElderModeGuideManager";
    /**
     * Each increment is skipped once a counter reaches this bound, so a stored count stays at
     * Integer.MAX_VALUE instead of wrapping to a negative number.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    private static final String PREFERENCE_NAME = "elder_mode_guide_preference";
    private static final String KEY_ELDER_GUIDE_SHOW_COUNT = "elder_mode_guide_preference_key_count";
    private static final String KEY_ELDER_ENTER_COUNT =
            "elder_mode_guide_preference_key_enter_count";
    private static final String KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY =
            "elder_mode_guide_preference_key_count_single_day";
    private static final String KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY_LAST_DATE =
            "elder_mode_guide_preference_key_count_single_day_last_date";

    /**
     * Set only in the constructor, and every branch there ends with a non-null value, so later
     * methods read fixed limits for the whole process.
     */
    private ElderGuideDialogConfig guideConfig;

    private ElderModeGuideManager()
    {
        // The raw JSON comes from the dynamic data provider; an empty string skips parsing and
        // uses the defaults.
        String elderGuideConfigJsonStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicResult().getAgedLeadFrequency();
        LogUtils.i(TAG, "elderGuideConfigJsonStr = ",  elderGuideConfigJsonStr);

        if (StringUtils.isEmpty(elderGuideConfigJsonStr)) {
            LogUtils.w(TAG, "elderGuideConfigJsonStr is empty");
            guideConfig = ElderGuideDialogConfig.defaultConfig();
        } else {
            try {
                // An int limit the JSON leaves out keeps Java's default 0, so the matching
                // less-than check in shouldShowGuide can never pass.
                guideConfig = JSON.parseObject(elderGuideConfigJsonStr, ElderGuideDialogConfig.class);
                LogUtils.i(TAG, "parse success");
            } catch (Exception e) {
                LogUtils.i(TAG, "parse failed, use default value");
                guideConfig = ElderGuideDialogConfig.defaultConfig();
            }

            // The parser can return null without throwing, so this second fallback is needed as
            // well as the catch block.
            if (guideConfig == null) {
                LogUtils.i(TAG, "elderGuideDialogConfig == null");
                guideConfig = ElderGuideDialogConfig.defaultConfig();
            }

            LogUtils.i(TAG, "elderGuideDialogConfig: ", guideConfig);
        }
    }

    /**
     * The holder class is loaded on first access, so the constructor and its config read run once,
     * lazily, under the JVM's class-initialisation locking.
     */
    public static ElderModeGuideManager getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Each call opens a store with the same preference name, so every method reads and writes one
     * shared set of keys.
     */
    private void increaseGuideShowCount()
    {
        LogUtils.i(TAG, "increaseGuideShowCount");
        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);

        int guideShowCount = preferenceStore.getInt(KEY_ELDER_GUIDE_SHOW_COUNT, 0);
        if (guideShowCount < MAX_COUNT) {
            ++guideShowCount;
            preferenceStore.putInt(KEY_ELDER_GUIDE_SHOW_COUNT, guideShowCount);
        }
    }

    private void increaseGuideShowCountSingleDay()
    {
        LogUtils.i(TAG, "increaseGuideShowCountSingleDay");

        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);
        int guideShowCountSingleDay = preferenceStore.getInt(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY, 0);
        if (guideShowCountSingleDay < MAX_COUNT) {
            ++guideShowCountSingleDay;
            preferenceStore.putInt(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY, guideShowCountSingleDay);
        }
    }

    /**
     * Only this counter is public to increment; it is compared with guideRecogLimit in
     * shouldShowGuide.
     */
    public void increaseEnterCount()
    {
        LogUtils.i(TAG, "increaseEnterCount");
        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);
        int enterCount = preferenceStore.getInt(KEY_ELDER_ENTER_COUNT, 0);
        if (enterCount < MAX_COUNT) {
            ++enterCount;
            preferenceStore.putInt(KEY_ELDER_ENTER_COUNT, enterCount);
        }
    }

    private int getGuideShowCount()
    {
        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);

        return preferenceStore.getInt(KEY_ELDER_GUIDE_SHOW_COUNT, 0);
    }

    /**
     * Reading this count has a side effect: if the stored date is from an earlier day, the date
     * becomes now and the count becomes 0. The date is never written anywhere else, so on first
     * use the stored 0 (1970) counts as a gapped day and starts the record.
     */
    public int getGuideShowCountSingleDay()
    {
        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);

        if (hasGappedDay(preferenceStore.getLong(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY_LAST_DATE, 0L))) {
            LogUtils.i(TAG, "getGuideShowCountSingleDay, GapDay");
            preferenceStore.putLong(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY_LAST_DATE, DeviceUtils.getServerTimeMillis());
            preferenceStore.putInt(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY, 0);
        }

        return preferenceStore.getInt(KEY_ELDER_GUIDE_SHOW_COUNT_SINGLE_DAY, 0);
    }

    public int getEnterCount()
    {
        PreferenceStore preferenceStore = new PreferenceStore(
                AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);
        return preferenceStore.getInt(KEY_ELDER_ENTER_COUNT, 0);
    }

    /**
     * All three counters are read before the check, so a call may reset the daily count. With the
     * default config, enter 1, today 1 and total 3 give true; total 4 or today 2 give false.
     */
    public boolean shouldShowGuide()
    {
        IDynamicResult iDynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicResult();
        int enterCount = getEnterCount();
        int guideShowCount = getGuideShowCount();
        int guideShowCountSingleDay = getGuideShowCountSingleDay();

        // 长辈模式是否支持 && 首页模式弹窗是否开启 && 进入次数未达上限 && 弹窗次数(单日)未达上限 && 弹窗次数(总次数)未达上限
        LogUtils.i(TAG, "isEnableElderMode: ", iDynamicResult.isEnableElderMode(),
                " isEnableElderModeGuide: ", iDynamicResult.isEnableElderModeGuide(),
                " ElderEnteredCount: ", enterCount, " GuideShowCountSingleDay: ", guideShowCountSingleDay,
                " GuideShowCount: ", guideShowCount);
        return iDynamicResult.isEnableElderMode()
                && iDynamicResult.isEnableElderModeGuide()
                && (enterCount < guideConfig.guideRecogLimit)
                && (guideShowCountSingleDay < guideConfig.guideCountsOneDay)
                && (guideShowCount < guideConfig.guideTotal);
    }

    public boolean isLastGuideShow()
    {
        // True when exactly one display remains before guideTotal; with the default total of 4, a
        // stored count of 3 gives true.
        return getGuideShowCount() == guideConfig.guideTotal -1;
    }


    /**
     * Bumps both the total and the daily counter, so the next shouldShowGuide sees this display.
     */
    public void onGuideShown()
    {
        increaseGuideShowCount();
        increaseGuideShowCountSingleDay();
    }

    public boolean isGuideShownOnEnter()
    {
        // The constructor never leaves guideConfig null, so the normal result is the comparison
        // below.
        if (guideConfig == null) {
            LogUtils.w(TAG, "isGuideShownOnEnter, elderGuideDialogConfig == null");
            return true;
        } else {
            // The default occasion is "exit", so without a remote config this returns false; a
            // null occasion also gives false.
            return ElderGuideDialogConfig.GUIDE_SHOW_ON_ENTER.equals(guideConfig.guideShowOccasion);
        }
    }

    /**
     * Compares calendar year and day-of-year in the default time zone, not elapsed hours: 23:59
     * followed by 00:01 counts as a new day. A current time earlier than the stored one gives
     * false, so the daily count is kept.
     */
    private boolean hasGappedDay(long lastGuideShowTime)
    {
        long currentTime = DeviceUtils.getServerTimeMillis();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTime);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastGuideShowTime);

        boolean result = false;
        try {
            result = (currentCalendar.get(Calendar.YEAR) > lastCalendar.get(Calendar.YEAR))
                    || ((currentCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR))
                            && (currentCalendar.get(Calendar.DAY_OF_YEAR) > lastCalendar
                                    .get(Calendar.DAY_OF_YEAR)));
        } catch (Exception e) {
            LogUtils.e(TAG, "hasGappedDay error", e);
        }

        LogUtils.i(TAG, "hasGappedDay result = ", result);
        return result;
    }

    public static class ElderGuideDialogConfig implements Serializable
    {

        public static final String GUIDE_SHOW_ON_ENTER = "enter";
        public static final String GUIDE_SHOW_ON_EXIT = "exit";

        // 展示时机
        public String guideShowOccasion;
        // 单日弹窗次数
        public int guideCountsOneDay;
        // 总弹窗次数
        public int guideTotal;
        // 进入长辈鉴别次数
        public int guideRecogLimit;

        /**
         * Used whenever the JSON is empty, fails to parse or parses to null: 2 per day, 4 in
         * total, an enter limit of 2, shown on exit.
         */
        static ElderGuideDialogConfig defaultConfig()
        {
            ElderGuideDialogConfig dialogConfig = new ElderGuideDialogConfig();
            dialogConfig.guideCountsOneDay = 2;
            dialogConfig.guideTotal = 4;
            dialogConfig.guideRecogLimit = 2;
            dialogConfig.guideShowOccasion = ElderGuideDialogConfig.GUIDE_SHOW_ON_EXIT;
            return dialogConfig;
        }

        @Override
        public String toString()
        {
            return "guideShowOccasion: " + guideShowOccasion + ", guideCountsOneDay: "
                    + guideCountsOneDay + ", guideTotal: " + guideTotal + ", guideRecogLimit: "
                    + guideRecogLimit;
        }
    }

    private static class InstanceHolder
    {
        private static final ElderModeGuideManager instance = new ElderModeGuideManager();
    }
}
