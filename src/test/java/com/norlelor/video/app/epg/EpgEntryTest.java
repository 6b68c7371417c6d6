/*
 * Checks that each EpgEntry launcher builds the right activity intent. Each test calls a launcher
 * on the Robolectric application, then takes the recorded intent from the shadow application.
 * assertHome holds the shared home-intent contract (action, exact flags, target type and preview
 * flag), and each test then checks its own extras. Started intents queue in call order, so every
 * launch must be matched by exactly one next() before the next launch, or later checks read the
 * wrong intent. Two tests also change process-wide state: the ElderTimeSharing config list and the
 * home tab info in the disk cache.
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.home.eldermode.timesharing.ElderTimeSharing;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpgEntryTest {
    private static final String HOME = "com.norlelor.video.HomeActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The provider's instance is cast, so these tests exercise whatever EpgEntry the test
     * application's InterfaceProvider hands out.
     */
    private final EpgEntry entry = (EpgEntry) InterfaceProvider.getEpgEntry();

    private Intent next() {
        // getNextStartedActivity removes the intent it returns and gives null once the queue is
        // empty, which is how the tests prove that nothing was launched.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertHome(Intent intent, String targetType, boolean disablePreview) {
        assertEquals(HOME, intent.getAction());
        // Flags are compared for equality, so an extra flag on the intent fails just as a missing
        // one does.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(targetType, intent.getStringExtra("home_target_type"));
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // passing by chance; for example, an expected true with no extra reads the default false.
        assertEquals(disablePreview, intent.getBooleanExtra("disable_start_preview", !disablePreview));
    }

    @Test
    public void eachModeSendsTheHomeIntentWithItsExtras() {
        entry.backToExistModeHomeActivity(app, false);
        // Going back to the existing mode leaves home_target_type unset, so the expected type is
        // null and the preview flag is false.
        assertHome(next(), null, false);

        entry.startNormalModeActivity(app);
        assertHome(next(), "normal_type", true);

        entry.startChildModeActivity(app);
        Intent child = next();
        assertHome(child, "child_type", true);
        assertTrue(child.getBooleanExtra("disable_start_loading", false));

        List<JSONObject> config = Collections.singletonList(new JSONObject());
        entry.startElderModeActivity(app, config);
        Intent elder = next();
        assertHome(elder, "elder_type", true);
        assertTrue(elder.getBooleanExtra("disable_start_loading", false));
        // assertSame proves that the list passed in is the very object stored on ElderTimeSharing;
        // the overload without a list below clears it to null, so these two calls must stay in
        // this order.
        assertSame(config, ElderTimeSharing.getConfigList());
        entry.startElderModeActivity(app);
        // This intent is taken only to keep the queue in step with the launches.
        next();
        assertNull(ElderTimeSharing.getConfigList());

        entry.startNormalModeSingleTab(app, false, 3);
        Intent single = next();
        assertHome(single, "normal_type", false);
        assertEquals(3, single.getIntExtra("home_target_page", -1));
        // The single-tab start without a source sends an empty openHomeFrom rather than leaving
        // the extra out.
        assertEquals("", single.getStringExtra("openHomeFrom"));
    }

    @Test
    public void childModeGoesToTheChildPluginWhenSupported() {
        // Application metaData can be null under Robolectric, so a Bundle is created before the
        // support flag is put in.
        if (app.getApplicationInfo().metaData == null) {
            app.getApplicationInfo().metaData = new Bundle();
        }
        app.getApplicationInfo().metaData.putBoolean("support_child_plugin", true);
        entry.startChildModeActivity(app);
        Intent intent = next();
        assertEquals("com.norlelor.video.ChildActivity", intent.getAction());
        assertEquals("feed", intent.getStringExtra("child_page"));
        // A null here shows that only the child plugin intent was started, with no home intent
        // alongside it.
        assertNull(next());
    }

    @Test
    public void searchPicksTypeFiveSixOrSeven() {
        // The three calls show that the search type depends on both the keyword and the flag:
        // "abc" with true gives 5, "abc" with false gives 7, and "abc1" with false gives 6.
        entry.search(app, "abc", true);
        assertEquals(5, searchType(next()));
        entry.search(app, "abc", false);
        assertEquals(7, searchType(next()));
        entry.search(app, "abc1", false);
        Intent intent = next();
        assertEquals(6, searchType(intent));
        assertEquals("com.norlelor.video.AlbumListActivity", intent.getAction());
        assertEquals(-1, intent.getIntExtra("position", 0));
        assertEquals("abc1", intent.getStringExtra("keyword"));
    }

    private static int searchType(Intent intent) {
        // 0 is not one of the expected types, so a missing extra fails every assertion that uses
        // this helper.
        return intent.getIntExtra("search_type", 0);
    }

    @Test
    public void channelPageOpensTheAlbumList() {
        entry.startChannelPage(app, 2, "first", "second", true);
        Intent intent = next();
        assertEquals("com.norlelor.video.AlbumListActivity", intent.getAction());
        assertEquals(2, intent.getIntExtra("channel_id", 0));
        // Only the second label is checked; the first label passed in is not asserted.
        assertEquals("second", intent.getStringExtra("second_label"));
        assertTrue(intent.getBooleanExtra("is_tag", false));
    }

    @Test
    public void myTabHomePageOpensTheIndexOfTheMyTab() {
        entry.startMyTabHomePage(app, true);
        // With no tab info cached, startMyTabHomePage starts nothing.
        assertNull(next());

        List<TabModel> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.add(new TabModel());
        }
        // Only the third tab is marked, so the expected home_target_page is its index, 2.
        tabs.get(2).setIsMyTab(true);
        // The tab list is written under the cache key the entry reads, which is what lets it find
        // the my tab.
        CacheHelper.getDiskCache().put("home/home_cache/home_tab_info.dem", tabs);
        entry.startMyTabHomePage(app, true, "menu");
        Intent intent = next();
        assertHome(intent, "normal_type", true);
        assertEquals(2, intent.getIntExtra("home_target_page", -1));
        assertEquals("menu", intent.getStringExtra("openHomeFrom"));

        tabs.get(2).setIsMyTab(false);
        CacheHelper.getDiskCache().put("home/home_cache/home_tab_info.dem", tabs);
        // After the flag is cleared and the cache rewritten, nothing starts again, so the entry
        // reads the cache on every call rather than keeping the earlier index.
        entry.startMyTabHomePage(app, true);
        assertNull(next());
    }
}
