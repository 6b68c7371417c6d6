/*
 * Serves three small PNG icons from a local data server and checks that RichTabView keeps its
 * bundled drawables until all three network icons have loaded. One tab points its focus icon at a
 * path the server never answers, and the other gets all three. bundledIcon tells the two states
 * apart through the shadow's created-from resource id, which is -1 for a loaded bitmap. Loading
 * begins only when the home first page is reported finished.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.TabInfo;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RichTabViewTest {
    private LocalDataServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server starts for every test and is stopped in tearDown, so nothing is left
        // serving between tests.
        server = LocalDataServer.start();
        for (String name : new String[]{"normal", "selected", "focus"}) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Only these three paths get a 200 answer; missing.png is never registered, so a tab
            // using it has one load that fails.
            server.answer("/icon/" + name + ".png", 200, png.toByteArray());
        }
        activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RichTabView tab(String focusIcon) {
        String base = server.getBaseUrl() + "/icon/";
        RichTabView tab = new RichTabView(activity);
        tab.init(new TabInfo(7, "Elder", base + "normal.png", base + "selected.png", base + focusIcon));
        return tab;
    }

    /**
     * The drawable resource that the icon shows, or -1 for a loaded bitmap.
     */
    private static int bundledIcon(RichTabView tab) {
        return shadowOf(((ImageView) tab.findViewById(R.id.epg_iv_home_tab_view_image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Icons load after the first page; the bitmaps come back on the main looper.
     */
    private static void loadUntilBitmapShows(RichTabView tab) throws InterruptedException {
        HomeObservableManager.getInstance().onFirstPageFinished();
        // The loop runs at most 300 rounds of 10 ms, about three seconds. Loads run off the main
        // thread, so the sleep lets them progress while idle delivers their results.
        for (int i = 0; i < 300 && bundledIcon(tab) != -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loop stops as soon as one tab shows a bitmap; the extra wait and idle let the other
        // tab's loads finish too, so its later checks don't pass just because loading was still
        // under way.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bundledIconsStayUntilAllThreeNetworkIconsHaveLoaded() throws Exception {
        RichTabView partial = tab("missing.png");
        RichTabView complete = tab("focus.png");
        // Before the first page is reported finished, even the tab with all icons available shows
        // the bundled normal drawable.
        assertEquals(R.drawable.epg_tab_icon_ai_normal, bundledIcon(complete));

        loadUntilBitmapShows(complete);
        assertEquals(R.drawable.epg_tab_icon_ai_normal, bundledIcon(partial));
        partial.changeFocusState(true);
        // The partial tab keeps switching among the bundled focus and selected drawables as its
        // state changes.
        assertEquals(R.drawable.epg_tab_icon_ai_focus, bundledIcon(partial));
        partial.setSelected(true);
        assertEquals(R.drawable.epg_tab_icon_ai_selected, bundledIcon(partial));

        assertEquals(-1, bundledIcon(complete));
        complete.changeFocusState(true);
        // Once loaded, the complete tab shows a bitmap in the focused state as well.
        assertEquals(-1, bundledIcon(complete));
    }
}
