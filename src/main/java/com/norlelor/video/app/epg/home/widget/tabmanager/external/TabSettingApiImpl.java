/*
 * Module entry point that exposes tab-setting launching through ITabSettingApi and hands the
 * launch to TabSettingLauncher.
 */
package com.norlelor.video.app.epg.home.widget.tabmanager.external;

import android.content.Context;
import android.support.annotation.Keep;

import com.norlelor.annotation.module.SingletonMethod;
import com.norlelor.video.app.epg.home.setting.TabSettingLauncher;
import com.norlelor.video.lib.share.modulemanager.api.ITabSettingApi;

@com.norlelor.annotation.module.Module(api = ITabSettingApi.class, v2 = true, value = "TabSetting")
@Keep
public class TabSettingApiImpl extends BaseTabSettingModule {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance; the lock is taken only while the instance is still null.
     */
    private static volatile TabSettingApiImpl sInstance;

    @SingletonMethod(false)
    public static TabSettingApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (TabSettingApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new TabSettingApiImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void startTabSetting(Context context, String from) {
        TabSettingLauncher.startTabSetting(context, from);
    }
}
