/*
 * Keeps a priority-ordered list of tab tips and shows at most one of them per session, once both
 * the page-build and preview-complete events have arrived. init creates the TabTipView and
 * subscribes three bus observers. Whichever of the page and preview events comes second calls
 * tryPostTabTipWhenReady, and the online-text event can fill in and show the VIP tip later. Each
 * TabTipControl counts its remaining showings, in preferences when tipMode is 1 and in memory
 * otherwise, and each showing consumes one. destroy unsubscribes and resets all state, so init
 * must run again before reuse.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.home.widget.tabhost.TabBarHost;
import com.norlelor.video.app.epg.home.widget.tabhost.TabBarSettingView;
import com.norlelor.video.lib.framework.core.bus.EventBus2;
import com.norlelor.video.lib.framework.core.bus.EventSubscriber;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;
import com.norlelor.video.lib.share.viptip.VipTipState;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class TabTipManager {
    private static final String TAG = "TabTipManager";
    /**
     * Set by postTabTip and cleared only by destroy; while it is true, findNextTabTipIndex finds
     * nothing, so no second tip is shown.
     */
    private volatile boolean alreadyShown;
    /**
     * Set once the current tip is hidden; only hideTipsForTab checks it.
     */
    private volatile boolean disabled;
    /**
     * Both this and previewComplete must be true before the observers start the ready pass.
     */
    private volatile boolean pageBuildComplete;
    private TabTipView tabTipView;
    // Higher priority first.
    @ImmutableValue
    private final Comparator<TabTipControl> tipComparator = new Comparator<TabTipControl>() {
        // Example: priorities 1 and 5 give compare(p1, p5) = 4, which is positive, so the
        // priority-5 tip sorts first.
        public int comparePriority(TabTipControl o1, TabTipControl o2) {
            return o2.priority - o1.priority;
        }

        @Override
        public int compare(TabTipControl tabTipControl, TabTipControl tabTipControl2) {
            return comparePriority(tabTipControl, tabTipControl2);
        }
    };
    /**
     * Held while tipControls is sorted, searched or posted from.
     */
    private final Object lock = new Object();
    private final ArrayList<TabTipControl> tipControls = new ArrayList<>();
    private final OnlineTextObserver onlineTextObserver = new OnlineTextObserver();
    private final PageCompleteObserver pageCompleteObserver = new PageCompleteObserver();
    private final PreviewCompleteObserver previewCompleteObserver = new PreviewCompleteObserver();
    /**
     * Resource id of the tip last posted; hide requests are matched against it case-insensitively.
     */
    private volatile String currentResId = "";
    private volatile boolean previewComplete = false;

    /**
     * Source-retention marker only, with no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD})
    @interface ImmutableValue {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, when the JVM
     * initializes this nested class.
     */
    private static class SingletonHolder {
        private static final TabTipManager instance = new TabTipManager();

        private SingletonHolder() {
        }
    }

    public static TabTipManager getInstance() {
        return SingletonHolder.instance;
    }

    private TabTipManager() {
    }

    /**
     * Must run before hideTipsForTab or hideCurrentTip, which use tabTipView without a null check.
     */
    public void init(TabBarHost tabBarHost, TabBarSettingView tabBarSettingView, FrameLayout rootView, View topBarContainer, Context context) {
        LogUtils.d(TAG, "init");
        this.tabTipView = new TabTipView(tabBarHost, tabBarSettingView, rootView, topBarContainer, context);
        EventBus2.getDefault().register("online_text_complete", this.onlineTextObserver);
        EventBus2.getDefault().register("show_aiwatch_tips_event", this.pageCompleteObserver);
        EventBus2.getDefault().register("show_preview_completed", this.previewCompleteObserver);
    }

    public static class TabTipControl {
        private final ArrayList<Integer> tabIds;
        private final String resourceId;
        private boolean ready;
        private final int tipMode;
        private String tipInfo;
        private final int priority;
        /**
         * Used only when tipMode is not 1; in mode 1 it stays 0 and the counts live under the
         * preference keys.
         */
        private int totalTipCounts;

        public TabTipControl(String id, int totalTipCounts, int tipMode, int priority, String tipInfo, Integer... tabIds) {
            this.tabIds = new ArrayList<>();
            if (StringUtils.isEmpty(id)) {
                TabTipManager.fail("resource can't be empty");
            }
            this.resourceId = id;
            TabTipManager.checkNotNull(Integer.valueOf(tipMode));
            this.tipMode = tipMode;
            // In this mode the counts are kept in preferences.
            if (tipMode == 1) {
                String totalKey = TabTipManager.totalCountKey(id);
                String restKey = TabTipManager.restCountKey(id);
                int storedTotal = TabTipManager.preferences.getInt(totalKey, Integer.MIN_VALUE);
                int storedRest = TabTipManager.preferences.getInt(restKey, Integer.MIN_VALUE);
                // Missing keys read as Integer.MIN_VALUE, so the given count is written only on
                // first use or when either stored value is negative; otherwise the stored counts
                // win and the argument is ignored. Example: a first run with 3 writes Total=3 and
                // Rest=3, and a later run with 5 keeps Rest as stored.
                if (storedTotal < 0 || storedRest < 0) {
                    if (totalTipCounts < 0) {
                        TabTipManager.fail("totalTipCounts < 0");
                    }
                    TabTipManager.preferences.putInt(totalKey, totalTipCounts);
                    TabTipManager.preferences.putInt(restKey, totalTipCounts);
                }
            } else if (totalTipCounts < 0) {
                TabTipManager.fail("totalTipCounts < 0");
            } else {
                this.totalTipCounts = totalTipCounts;
            }
            this.priority = priority;
            // A tip counts as ready only when it has non-empty text; the VIP tip can become ready
            // later through OnlineTextObserver.
            if (!StringUtils.isEmpty(tipInfo)) {
                this.tipInfo = tipInfo;
                this.ready = true;
            } else {
                this.ready = false;
            }
            if (tabIds != null && tabIds.length > 0) {
                // A first id of -1 stands for tabs 0, 1 and 2, and other ids are copied as given.
                // With no ids the list stays empty, so hideTipsForTab never matches this tip.
                if (tabIds[0].intValue() == -1) {
                    this.tabIds.addAll(Arrays.asList(0, 1, 2));
                } else {
                    this.tabIds.addAll(Arrays.asList(tabIds));
                }
            }
        }

        private int getRestCounts() {
            if (this.tipMode == 1) {
                String key = TabTipManager.restCountKey(this.resourceId);
                // Gives Integer.MIN_VALUE if the key is missing, which fails the > 0 check in
                // findNextTabTipIndex.
                int res = TabTipManager.preferences.getInt(key, Integer.MIN_VALUE);
                LogUtils.d(TabTipManager.TAG, "INSTALL_TOTAL_TIP: ", Integer.valueOf(res));
                return res;
            }
            LogUtils.d(TabTipManager.TAG, "rest: ", Integer.valueOf(this.totalTipCounts));
            return this.totalTipCounts;
        }

        /**
         * Called only from postTabTip after the tip is shown; in mode 1 the decrement is written
         * to preferences, so it carries over to later sessions.
         */
        private void consumeTip() {
            if (this.tipMode == 1) {
                String rest = TabTipManager.restCountKey(this.resourceId);
                int counts = TabTipManager.preferences.getInt(rest, Integer.MIN_VALUE);
                TabTipManager.preferences.putInt(rest, counts - 1);
                return;
            }
            this.totalTipCounts--;
        }

        @Override
        public String toString() {
            return "TabTipControl{resourceId='" + this.resourceId + "', totalTipCounts=" + this.totalTipCounts + ", tipInfo='" + this.tipInfo + "', ready=" + this.ready + ", tipMode=" + this.tipMode + ", priority=" + this.priority + '}';
        }
    }

    /**
     * Built during class initialization, so AppRuntimeEnv must already hold the application
     * context when TabTipManager is first used.
     */
    private static final PreferenceStore preferences = new PreferenceStore(AppRuntimeEnv.get().getApplicationContext(), "TabTipManager");

    private static void fail(String message) {
        throw new RuntimeException(message);
    }

    /**
     * Example: resource id abc gives the keys TabTipControl-abc-Total and TabTipControl-abc-Rest,
     * so tips with the same id share their counts.
     */
    private static String totalCountKey(String resourceId) {
        return "TabTipControl-" + resourceId + "-Total";
    }

    private static String restCountKey(String resourceId) {
        return "TabTipControl-" + resourceId + "-Rest";
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("TabTipManager object == null");
        }
    }

    /**
     * Re-sorts after every add; Collections.sort is stable, so tips of equal priority keep their
     * order of addition.
     */
    public void addTip(TabTipControl tip) {
        checkNotNull(tip);
        synchronized (this.lock) {
            this.tipControls.add(tip);
            Collections.sort(this.tipControls, this.tipComparator);
            LogUtils.d(TAG, "After sort: ");
            for (int i = 0; i < this.tipControls.size(); i++) {
                TabTipControl control = this.tipControls.get(i);
                LogUtils.d(TAG, "resId: ", control.resourceId, ",controlInfo: ", control);
            }
        }
    }

    /**
     * Returns the first match in priority order, compared case-insensitively, or null; a null
     * resId throws.
     */
    private TabTipControl findTabTip(String resId) {
        synchronized (this.lock) {
            Iterator<TabTipControl> it = this.tipControls.iterator();
            while (it.hasNext()) {
                TabTipControl tipControl = it.next();
                if (resId.equalsIgnoreCase(tipControl.resourceId)) {
                    return tipControl;
                }
            }
            return null;
        }
    }

    /**
     * Hides the current tip when the user reaches a tab it targets. For tabs 0 and 1, the view's
     * tip tab index must also equal subTabIndex, while tab 2 needs only the control to list it.
     * Other indices, and a disabled manager, do nothing.
     */
    public void hideTipsForTab(int tabIndex, int subTabIndex) {
        if (!this.disabled) {
            switch (tabIndex) {
                case 0:
                case 1:
                    if (this.tabTipView.getTipTabIndex(this.currentResId) == subTabIndex) {
                        TabTipControl control = findTabTip(this.currentResId);
                        if (control != null && control.tabIds.contains(Integer.valueOf(tabIndex))) {
                            tryToHideTabTip(this.currentResId);
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    TabTipControl control2 = findTabTip(this.currentResId);
                    if (control2 != null && control2.tabIds.contains(2)) {
                        tryToHideTabTip(this.currentResId);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rejects the Integer.MIN_VALUE that findNextTabTipIndex returns when no tip qualifies.
     */
    private boolean isValidIndex(int checkIndex) {
        return checkIndex >= 0 && checkIndex < this.tipControls.size();
    }

    public void tryToHideTabTip(String tipResId) {
        LogUtils.d(TAG, "tryToHideTabTip: ", tipResId);
        checkNotNull(tipResId);
        // Ids other than the one currently shown are ignored.
        if (tipResId.equalsIgnoreCase(this.currentResId)) {
            hideCurrentTip();
        }
    }

    public void hideCurrentTip() {
        this.tabTipView.hideTip();
        // Disabling after hiding stops later hideTipsForTab calls from acting.
        disableTips();
    }

    public void disableTips() {
        synchronized (this.lock) {
            this.disabled = true;
        }
    }

    /**
     * Shows the tip only when resId is the top eligible tip. The && chain runs postTabTip only
     * after the id matches, and the VIP show is recorded only if that id is also the VIP resource
     * id.
     */
    public void tryShowVipTip(String resId) {
        int currentIndex = findNextTabTipIndex();
        if (isValidIndex(currentIndex) && resId.equalsIgnoreCase(this.tipControls.get(currentIndex).resourceId) && postTabTip(currentIndex) && resId.equalsIgnoreCase(VipTipState.vipResourceId)) {
            LogUtils.d(TAG, "vipTipShow success");
            TabTipVipHelper.recordShow();
            VipTipState.markVipTipShown();
        }
    }

    /**
     * Walks the tips in priority order, skipping any with no rest counts, and the first tip that
     * has counts decides: its index if ready, otherwise the scan stops. Example: A (rest 0), B
     * (rest 2, not ready) and C (ready) give Integer.MIN_VALUE, and C is never reached.
     */
    private int findNextTabTipIndex() {
        LogUtils.d(TAG, "findNextTabTipIndex alreadyShow? ", Boolean.valueOf(this.alreadyShown));
        synchronized (this.lock) {
            if (!this.alreadyShown) {
                int size = this.tipControls.size();
                for (int i = 0; i < size; i++) {
                    TabTipControl tipControl = this.tipControls.get(i);
                    if (tipControl != null) {
                        String resId = tipControl.resourceId;
                        LogUtils.d(TAG, "tryPostTabTip resId: ", resId);
                        if (tipControl.getRestCounts() > 0) {
                            LogUtils.d(TAG, "current resId: ", resId, " have restCounts");
                            LogUtils.d(TAG, "current resId: ", resId, " ready? ", Boolean.valueOf(tipControl.ready));
                            if (tipControl.ready) {
                                LogUtils.d(TAG, "findNextTapTipIndex: ", Integer.valueOf(i));
                                return i;
                            }
                            break;
                        }
                        LogUtils.d(TAG, "current resId: ", resId, " don't have restCounts");
                    }
                }
            }
            LogUtils.d(TAG, "findNextTapTipIndex: ", Integer.MIN_VALUE);
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Counts a showing only after showTip returns; if it throws, nothing is consumed, alreadyShown
     * stays false and false is returned.
     */
    private boolean postTabTip(int currentIndex) {
        synchronized (this.lock) {
            try {
                TabTipControl tipControl = this.tipControls.get(currentIndex);
                String resId = tipControl.resourceId;
                LogUtils.d(TAG, "tryPostTabTip: ", tipControl.tipInfo);
                this.tabTipView.showTip(resId, tipControl.tipInfo);
                tipControl.consumeTip();
                this.currentResId = resId;
                // Blocks all further tips until destroy.
                this.alreadyShown = true;
                return true;
            } catch (Exception e) {
                LogUtils.d(TAG, "postTabTip error: ", e != null ? e.toString() : "");
                return false;
            }
        }
    }

    /**
     * Posts on_ready first, then shows the top eligible tip only if it is the VIP tip with market
     * info enabled or the normal tip; any other resource id is left unshown on this path.
     */
    private void tryPostTabTipWhenReady() {
        EventBus2.getDefault().post("on_ready");
        int index = findNextTabTipIndex();
        boolean isValid = isValidIndex(index);
        LogUtils.d(TAG, "checkArrayIndex: ", Boolean.valueOf(isValid));
        if (isValid) {
            TabTipControl control = this.tipControls.get(index);
            String resId = control.resourceId;
            if (VipTipState.vipResourceId.equalsIgnoreCase(resId)) {
                if (GetInterfaceTools.getIDynamicQDataProvider().getDynamicData().showMarketInfo() && postTabTip(index)) {
                    LogUtils.d(TAG, "vipTipShow success");
                    TabTipVipHelper.recordShow();
                    VipTipState.markVipTipShown();
                }
            } else if (VipTipState.normalTipResourceId.equalsIgnoreCase(resId)) {
                postTabTip(index);
            }
        }
    }

    /**
     * Also resets the shared VipTipState and releases the view; tabTipView is not cleared, so init
     * must create a new one before the next session.
     */
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        EventBus2.getDefault().unregister("online_text_complete", this.onlineTextObserver);
        EventBus2.getDefault().unregister("show_aiwatch_tips_event", this.pageCompleteObserver);
        EventBus2.getDefault().unregister("show_preview_completed", this.previewCompleteObserver);
        VipTipState.reset();
        this.tipControls.clear();
        this.alreadyShown = false;
        this.disabled = false;
        this.pageBuildComplete = false;
        this.previewComplete = false;
        if (this.tabTipView != null) {
            this.tabTipView.release();
        }
    }

    @SubscribeOnType(sticky = true)
    private final class OnlineTextObserver implements EventSubscriber.Callback2<String> {
        private OnlineTextObserver() {
        }

        /**
         * Fills in the VIP tip's text when the online text arrives. If the page and preview had
         * already completed, an earlier ready pass could have stopped at this not-ready tip, so
         * this retries showing it; alreadyShown still blocks it if another tip was posted.
         */
        @Override
        public void onUpdate(String data) {
            LogUtils.d(TabTipManager.TAG, "OnlineTextObserver update: ", VipTipState.onlineTipText);
            TabTipControl control = TabTipManager.this.findTabTip(VipTipState.vipResourceId);
            if (control != null) {
                if (!StringUtils.isEmpty(VipTipState.onlineTipText)) {
                    control.tipInfo = VipTipState.onlineTipText;
                    control.ready = true;
                }
                LogUtils.d(TabTipManager.TAG, "PageBuildComplete: ", Boolean.valueOf(TabTipManager.this.pageBuildComplete));
                LogUtils.d(TabTipManager.TAG, "PreviewComplete: ", Boolean.valueOf(TabTipManager.this.previewComplete));
                LogUtils.d(TabTipManager.TAG, "dynamic showMarketInfo: ", Boolean.valueOf(GetInterfaceTools.getIDynamicQDataProvider().getDynamicData().showMarketInfo()));
                LogUtils.d(TabTipManager.TAG, "canVipShow: ", Boolean.valueOf(VipTipState.canVipShow));
                if (TabTipManager.this.pageBuildComplete && TabTipManager.this.previewComplete && GetInterfaceTools.getIDynamicQDataProvider().getDynamicData().showMarketInfo() && VipTipState.canVipShow) {
                    TabTipManager.this.tryShowVipTip(VipTipState.vipResourceId);
                }
            }
        }
    }

    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private final class PageCompleteObserver implements EventSubscriber.Callback2<String> {
        private PageCompleteObserver() {
        }

        @Override
        public void onUpdate(String data) {
            // Order-independent: whichever of this event and the preview event arrives second
            // starts the ready pass.
            TabTipManager.this.pageBuildComplete = true;
            LogUtils.d(TabTipManager.TAG, "PageComplete update mPreviewComplete: ", Boolean.valueOf(TabTipManager.this.previewComplete));
            if (TabTipManager.this.previewComplete) {
                TabTipManager.this.tryPostTabTipWhenReady();
            }
        }
    }

    @SubscribeOnType(sticky = true)
    private final class PreviewCompleteObserver implements EventSubscriber.Callback2<String> {
        private PreviewCompleteObserver() {
        }

        @Override
        public void onUpdate(String data) {
            // Mirror of PageCompleteObserver for the preview event, so both arrival orders lead to
            // one ready pass.
            TabTipManager.this.previewComplete = true;
            LogUtils.d(TabTipManager.TAG, "PreviewComplete update mPageBuildComplete: ", Boolean.valueOf(TabTipManager.this.pageBuildComplete));
            if (TabTipManager.this.pageBuildComplete) {
                TabTipManager.this.tryPostTabTipWhenReady();
            }
        }
    }
}
