/*
 * Decides whether the home mode guide layer may appear, and keeps its counters in a preference
 * store. The limits come from a JSON config in dynamic data, parsed once when the singleton is
 * built. If that config is missing or cannot be parsed, the defaults are 1 per day, 999 in total
 * and 999 mode switch dialogs. The enter count is raised by increaseModeDialogShowCount, and the
 * total and per-day guide counts by onModeGuideLayerShow. isModeGuideLayerDisplayable first resets
 * the per-day count when the server date has moved to a later day. It then requires the feature
 * flag and all three counts to be below their limits.
 */
package com.norlelor.video.app.epg.home.widget.modeguide;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.app.epg.home.childmode.ChildModeDialogHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import java.io.Serializable;
import java.util.Calendar;

public class ModeGuideManager {
    /**
     * fastjson fills these fields from JSON keys with the same names.
     */
    static class ModeGuideFrequencyConfig implements Serializable {
        /**
         * guideCountsOneDay caps the per-day count, guideTotal caps the lifetime count, and
         * modeswitchshow caps the enter count.
         */
        public int guideCountsOneDay;
        public int guideTotal;
        public int modeswitchshow;

        static ModeGuideFrequencyConfig defaultConfig() {
            ModeGuideFrequencyConfig modeGuideFrequencyConfig = new ModeGuideFrequencyConfig();
            modeGuideFrequencyConfig.guideCountsOneDay = 1;
            modeGuideFrequencyConfig.guideTotal = 999;
            modeGuideFrequencyConfig.modeswitchshow = 999;
            return modeGuideFrequencyConfig;
        }

        @Override
        public String toString() {
            return "guideCountsOneDay: " + guideCountsOneDay  + ", guideTotal: " + guideTotal + ", modeswitchshow: " + modeswitchshow;
        }
    }

    private static final String TAG_LOG = "HomeModeGuide-ModeGuideManager";
    private static final String PREFERENCE_NAME = "home_mode_guide_preference";
    private static final String PREFERENCE_KEY_COUNT_SINGLE_DAY = "home_mode_guide_preference_key_count_single_day";
    private static final String PREFERENCE_KEY_COUNT_SINGLE_DAY_LAST_DATE = "home_mode_guide_preference_key_count_single_day_last_date";
    private static final String PREFERENCE_KEY_COUNT = "home_mode_guide_preference_key_count";
    private static final String PREFERENCE_KEY_ENTER_COUNT = "home_mode_guide_preference_key_enter_count";
    private static final String PREFERENCE_KEY_DIALOG_SHOWN = "home_mode_guide_preference_dialog_shown";

    private ModeGuideFrequencyConfig config;

    /**
     * Holder idiom: the instance, and with it the config, is created on the first getInstance
     * call. Class initialization makes that creation thread-safe, and later changes to the dynamic
     * data are not seen.
     */
    private static class InstanceHolder {
        private static final ModeGuideManager instance = new ModeGuideManager();
    }

    public static ModeGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    private ModeGuideManager() {
        String modeGuideConfigJsonStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomeModeGuideFrequency();
        if (StringUtils.isEmpty(modeGuideConfigJsonStr)) {
            LogUtils.w(TAG_LOG, "modeGuideConfigJsonStr is empty");
            config = ModeGuideFrequencyConfig.defaultConfig();
        } else {
            try {
                // A parse exception and a null result both fall back to the defaults. A JSON that
                // omits a key leaves that field at 0; since no count is below 0, the guide is then
                // always blocked.
                config = JSON.parseObject(modeGuideConfigJsonStr, ModeGuideFrequencyConfig.class);
            } catch (Exception e) {
                LogUtils.e(TAG_LOG, "parse failed, use default, e: ", e);
                config = ModeGuideFrequencyConfig.defaultConfig();
            }
            if (config == null) {
                LogUtils.w(TAG_LOG, "modeGuideFrequencyConfig is null");
                config = ModeGuideFrequencyConfig.defaultConfig();
            }
            LogUtils.i(TAG_LOG, "#ModeGuideManager, modeGuideFrequencyConfig = ", config);
        }
    }

    public void increaseModeDialogShowCount() {
        LogUtils.i(TAG_LOG, "#increaseModeDialogShowCount");
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Each call opens a store on the same preference name, and all methods share state through
        // it.
        PreferenceStore preferenceStore = new PreferenceStore(context, PREFERENCE_NAME);

        int switchDialogShowCount = preferenceStore.get(PREFERENCE_KEY_ENTER_COUNT, 0);
        // Stops at Integer.MAX_VALUE so the stored count never wraps to a negative value.
        if (switchDialogShowCount < Integer.MAX_VALUE) {
            switchDialogShowCount++;
            preferenceStore.save(PREFERENCE_KEY_ENTER_COUNT, switchDialogShowCount);
        }
    }

    public void onModeGuideLayerShow() {
        LogUtils.i(TAG_LOG, "#onModeGuideLayerShow");
        // Any child mode dialog is cleared as the guide appears.
        ChildModeDialogHelper.clearDialog();

        Context context = AppRuntimeEnv.get().getApplicationContext();
        PreferenceStore preferenceStore = new PreferenceStore(context, PREFERENCE_NAME);

        int modeGuideShowCount = preferenceStore.get(PREFERENCE_KEY_COUNT, 0);
        if (modeGuideShowCount < Integer.MAX_VALUE) {
            modeGuideShowCount++;
            preferenceStore.save(PREFERENCE_KEY_COUNT, modeGuideShowCount);
        }

        // This count rolls over to a new day only inside isModeGuideLayerDisplayable, so it
        // belongs to the day that method last saw.
        int modeGuideShowCountSingleDay = preferenceStore.get(PREFERENCE_KEY_COUNT_SINGLE_DAY, 0);
        if (modeGuideShowCountSingleDay < Integer.MAX_VALUE) {
            modeGuideShowCountSingleDay++;
            preferenceStore.save(PREFERENCE_KEY_COUNT_SINGLE_DAY, modeGuideShowCountSingleDay);
        }
    }

    public boolean isModeGuideLayerDisplayable() {
        LogUtils.i(TAG_LOG, "#isModeGuideLayerDisplayable");
        boolean isEnableElderModeGuide = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isEnableElderModeGuide();

        Context context = AppRuntimeEnv.get().getApplicationContext();
        PreferenceStore preferenceStore = new PreferenceStore(context, PREFERENCE_NAME);

        int switchDialogShowCount = preferenceStore.get(PREFERENCE_KEY_ENTER_COUNT, 0);
        int modeGuideShowCount = preferenceStore.get(PREFERENCE_KEY_COUNT, 0);
        // A default of 0L is the epoch, so the first check always counts as a new day.
        long modeGuideShowCountSingleDayLastDate = preferenceStore.get(PREFERENCE_KEY_COUNT_SINGLE_DAY_LAST_DATE, 0L);
        boolean withGappedDay = hasGappedDay(modeGuideShowCountSingleDayLastDate);
        if (withGappedDay) {
            LogUtils.i(TAG_LOG, "#isModeGuideLayerDisplayable, GapDay");
            // Saves the current time as the last date and zeroes that day's count. The date is
            // therefore written only on the first check of each new day.
            preferenceStore.save(PREFERENCE_KEY_COUNT_SINGLE_DAY_LAST_DATE, DeviceUtils.getServerTimeMillis());
            preferenceStore.save(PREFERENCE_KEY_COUNT_SINGLE_DAY, 0); // clear show times of that day to 0
        }
        int modeGuideShowCountSingleDay = preferenceStore.get(PREFERENCE_KEY_COUNT_SINGLE_DAY, 0);

        LogUtils.i(TAG_LOG, "isEnableElderMode: ", isEnableElderModeGuide, " switchDialogShowCount: ", switchDialogShowCount, " modeGuideShowCount: ", modeGuideShowCount, " modeGuideShowCountSingleDay: ", modeGuideShowCountSingleDay);

        // For example, with the defaults, the feature enabled and counts 0, 5 and 0, the result is
        // true. After one display on the same day, the per-day count is 1, and 1 < 1 is false.
        boolean result = isEnableElderModeGuide
                && switchDialogShowCount < config.modeswitchshow
                && modeGuideShowCount < config.guideTotal
                && modeGuideShowCountSingleDay < config.guideCountsOneDay;
        LogUtils.i(TAG_LOG, "isModeGuideLayerDisplayable: ", result);

        return result;
    }

    public boolean isDialogShown() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        PreferenceStore preferenceStore = new PreferenceStore(context, PREFERENCE_NAME);
        // Returns false until markDialogShown has stored true.
        return preferenceStore.get(PREFERENCE_KEY_DIALOG_SHOWN, false);
    }

    public void markDialogShown() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        PreferenceStore preferenceStore = new PreferenceStore(context, PREFERENCE_NAME);
        preferenceStore.save(PREFERENCE_KEY_DIALOG_SHOWN, true);
    }

    private boolean hasGappedDay(long oldDate) {
        long nowDate = DeviceUtils.getServerTimeMillis();
        Calendar drawCalNow = Calendar.getInstance();
        drawCalNow.setTimeInMillis(nowDate);

        Calendar dateLastDrawCal = Calendar.getInstance();
        dateLastDrawCal.setTimeInMillis(oldDate);
        // Compares the calendar year, then the day of the year, in the device time zone using
        // server time. Only a strictly later day counts: day 365 of one year followed by day 1 of
        // the next gives true, and day 40 against day 40 gives false. A clock that moves backwards
        // never triggers a reset.
        boolean result = (drawCalNow.get(Calendar.YEAR) > dateLastDrawCal.get(Calendar.YEAR) ||
                (drawCalNow.get(Calendar.YEAR) == dateLastDrawCal.get(Calendar.YEAR) && drawCalNow.get(Calendar.DAY_OF_YEAR) > dateLastDrawCal.get(Calendar.DAY_OF_YEAR)));
        LogUtils.i(TAG_LOG, "hasGappedDay result = ", result);
        return result;
    }

}
