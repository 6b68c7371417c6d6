/*
 * Tests IntentCardView binding an EPGData search result. The first child shows the trimmed
 * termQuery. Each entry becomes an AlbumView tile showing its name, score and a VIP label. The
 * first tile's poster is loaded over HTTP from a LocalDataServer. Tile and all-tile clicks go to
 * the ItemClickListener, and focus goes to the ItemFocusListener. Three results show three tiles
 * and no all tile. Nine results show tiles up to index 6 and an all tile at index MAX_ITEM_COUNT,
 * and zero results show only the all tile. Tile texts are read by child index: 1 is the score, 3
 * the VIP label and 4 the name.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentCardViewTest {
    private LocalDataServer server;
    private Activity activity;
    private IntentCardView card;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown so its port and thread are released.
        server = LocalDataServer.start();
        // A 4×6 PNG; its height of 6 is what the poll later uses to tell that this exact poster
        // was loaded.
        Bitmap bitmap = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/poster/0.png", 200, png.toByteArray());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new IntentCardView(activity);
        activity.setContentView(card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsTheResultsTilesAndLoadsTheirPosters() throws InterruptedException {
        EPGData result = result(3);
        // Only the first entry gets a poster URL, so only its tile loads an image.
        result.epg.get(0).posterPic = server.getBaseUrl() + "/poster/0.png";
        // vipType "1" on the second entry is what makes its tile show "VIP".
        result.epg.get(1).vipType = "1";
        final List<String> clicks = new ArrayList<String>();
        card.setItemClickListener(new IntentCardView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AlbumInfo albumInfo, EPGData epgData) {
                // Records the position and albumInfo.getText(3), so the click can be traced to the
                // right entry.
                clicks.add(position + ":" + albumInfo.getText(3));
            }

            @Override
            public void onAllClick(View view, EPGData epgData) {
                clicks.add("all");
            }
        });

        card.updateData(result);
        // termQuery is " love ", and the card shows it trimmed.
        assertEquals("love", ((TextView) card.getChildAt(0)).getText().toString());
        assertFalse(card.isShowingAll());
        // With three entries there is no tile at index 3, and isShowingAll is false.
        assertNull(card.getItemAt(3));
        AlbumView second = card.getItemAt(1);
        assertEquals("show 1", text(second, 4));
        // The second tile shows entry 1's score "9.1".
        assertEquals("9.1", text(second, 1));
        assertEquals("VIP", text(second, 3));

        AlbumView first = card.getItemAt(0);
        ImageView poster = (ImageView) first.getChildAt(0);
        // Polls up to 300 × 10 ms, idling the main looper each round, until the poster is a
        // BitmapDrawable 6 pixels tall.
        for (int i = 0; i < 300 && !(poster.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight() == 6); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight());
        assertEquals("9.0", text(first, 1));

        second.performClick();
        // Clicking the second tile reports position 1 with that entry's text.
        assertEquals("[1:show 1]", clicks.toString());
    }

    @Test
    public void sevenOrMoreResultsShowSevenTilesAndAllAtTheEnd() {
        final List<String> clicks = new ArrayList<String>();
        card.setItemClickListener(new IntentCardView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AlbumInfo albumInfo, EPGData epgData) {
            }

            @Override
            public void onAllClick(View view, EPGData epgData) {
                // The all click receives the whole result, so its padded termQuery is trimmed to
                // compare.
                clicks.add("all " + epgData.termQuery.trim());
            }
        });
        final List<Integer> focused = new ArrayList<Integer>();
        card.setItemFocusChangeListener(new IntentCardView.ItemFocusListener() {
            @Override
            public void onItemFocusChange(ViewGroup parent, View view, int position, boolean hasFocus) {
                if (hasFocus) {
                    focused.add(position);
                }
            }
        });

        card.updateData(result(9));
        assertTrue(card.isShowingAll());
        // Index 6 holds entry 6, so entries 0 to 6 have tiles.
        assertEquals("show 6", text(card.getItemAt(6), 4));
        // The all tile sits at index MAX_ITEM_COUNT, after the entry tiles.
        AlbumView all = card.getItemAt(IntentCardView.MAX_ITEM_COUNT);
        assertEquals("全部", text(all, 4));
        all.performClick();
        assertEquals("[all love]", clicks.toString());

        AlbumView tile = card.getItemAt(5);
        // Focusing tile 5 must report position 5 exactly once with hasFocus true.
        tile.requestFocus();
        assertEquals("[5]", focused.toString());
        // Focus doesn't replace the tile; the same instance stays at index 5.
        assertSame(tile, card.getItemAt(5));
    }

    @Test
    public void noResultsShowOnlyTheAllTile() {
        card.updateData(result(0));
        assertTrue(card.isShowingAll());
        assertNull(card.getItemAt(0));
        // The all tile still has its label at MAX_ITEM_COUNT when there are no entry tiles.
        assertEquals("全部", text(card.getItemAt(IntentCardView.MAX_ITEM_COUNT), 4));
    }

    /**
     * Builds a result whose termQuery is padded " love " and whose count entries are named "show
     * i" and scored "9.i"; for example, i = 1 gives "show 1" and "9.1".
     */
    private static EPGData result(int count) {
        EPGData result = new EPGData();
        result.termQuery = " love ";
        result.epg = new ArrayList<EPGData>();
        for (int i = 0; i < count; i++) {
            EPGData entry = new EPGData();
            entry.name = "show " + i;
            entry.score = "9." + i;
            result.epg.add(entry);
        }
        return result;
    }

    /**
     * Reads the text of a tile's child by index; the cast requires that index to hold a TextView.
     */
    private static String text(AlbumView view, int child) {
        return ((TextView) view.getChildAt(child)).getText().toString();
    }
}
