/*
 * Builds an EpisodeListView of 23 episodes, paged ten at a time, with episode 13 playing and
 * episode 15 marked VIP. It waits for the ready callback, then collects the two rows of item
 * views: child 0 holds the episode items of the current page and child 1 the page titles. The
 * tests check page text and selection colours, focus entering on the playing episode, paging and
 * wrap-around with the d-pad, and moving between rows. They also check click reporting, clearing
 * the selection and the VIP corner badge. Every key is sent down and up through the activity and
 * followed by a main looper idle, so posted work settles before asserting.
 */
package com.norlelor.video.widget.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpisodeListViewTest {
    /**
     * Text colour of both the playing episode and the title of its page.
     */
    private static final int SELECTED_COLOR = 0xFF8AC911;

    private Activity activity;
    private EpisodeListView list;
    /**
     * Kept so the click test can check that the listener gets back the very objects passed in.
     */
    private final List<EpisodeData> episodes = new ArrayList<EpisodeData>();
    /**
     * Collected once in setUp and reused after paging, because the same item views show the new
     * page's text.
     */
    private final List<BaseEpisodeItemView> children = new ArrayList<BaseEpisodeItemView>();
    private final List<BaseEpisodeItemView> parents = new ArrayList<BaseEpisodeItemView>();
    /**
     * Set by the ready listener and reset by awaitReady before each wait.
     */
    private boolean ready;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        list = new EpisodeListView(activity);
        list.setItemBackgroundResource(android.R.color.transparent);
        list.setItemTextStyle(new ItemStyleParam.ParamBuilder()
                .setPlayingIconDrawableId(android.R.drawable.ic_media_play)
                .setPlayingIconFocusDrawableId(android.R.drawable.ic_media_pause)
                .build());
        DimensParamBuilder dimens = new DimensParamBuilder();
        // Used only as an existing dimension resource id for the item text size.
        dimens.childTextSizeRes = android.R.dimen.app_icon_size;
        dimens.childWidth = 60;
        dimens.childHeight = 40;
        dimens.spacing = 4;
        list.setDimens(dimens);
        root.addView(list, new FrameLayout.LayoutParams(1200, 200));
        list.setEpisodelistReadyListener(new EpisodeListReadyListener() {
            @Override
            public void onReady() {
                ready = true;
            }
        });
        // Episode i has order "i", so list index n holds episode n + 1.
        for (int i = 1; i <= 23; i++) {
            EpisodeData episode = new EpisodeData();
            episode.setOrder(String.valueOf(i));
            episode.setTvId("tv" + i);
            episodes.add(episode);
        }
        // Index 14 is episode "15", which becomes the VIP one.
        episodes.get(14).setNeepVip(true);
        // Index 12 is episode "13", the playing one that sets the starting page; the list builds
        // it asynchronously, hence awaitReady.
        list.setDataSource(episodes, episodes.get(12));
        awaitReady();
        collect((ViewGroup) list.getChildAt(0), children);
        collect((ViewGroup) list.getChildAt(1), parents);
    }

    @Test
    public void showsPagesAndMovesFocusWithKeys() {
        // Episode 13 is slot 2 of the second page, and its page title is the selected parent.
        assertEquals("11", text(children.get(0)));
        // The second page covers episodes 11 to 20, so slot 9 shows "20".
        assertEquals("20", text(children.get(9)));
        assertEquals(SELECTED_COLOR, children.get(2).getEpisodeTextView().getCurrentTextColor());
        assertEquals("11-20", text(parents.get(1)));
        assertEquals("21-23", text(parents.get(2)));
        // Three page titles cover 23 episodes, and the fourth title view is kept but hidden.
        assertEquals(View.INVISIBLE, parents.get(3).getVisibility());
        assertEquals(SELECTED_COLOR, parents.get(1).getEpisodeTextView().getCurrentTextColor());

        // Entering the row lands on the playing episode, not on the item asked for.
        children.get(9).requestFocus();
        assertTrue(children.get(2).hasFocus());

        // A directional request is not redirected to the playing episode, so focus sits on slot 9
        // ("20") before Right moves to the next page.
        children.get(9).requestFocus(View.FOCUS_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("21", text(children.get(0)));
        // The third page holds only episodes 21 to 23, so slots from 3 on are hidden.
        assertEquals(View.INVISIBLE, children.get(3).getVisibility());
        assertTrue(children.get(0).hasFocus());

        // Right on the last item of the last page wraps round to the first page.
        children.get(2).requestFocus(View.FOCUS_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("1", text(children.get(0)));
        // Left from the first slot of the first page goes back to the last page and lands on its
        // last item, slot 2.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("21", text(children.get(0)));
        assertTrue(children.get(2).hasFocus());

        // Down moves to the title row and lands on the title of the current page, "21-23"; Up
        // returns to the item it left.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(parents.get(2).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(children.get(2).hasFocus());
    }

    @Test
    public void reportsClickedEpisode() {
        final List<EpisodeData> clicked = new ArrayList<EpisodeData>();
        list.setOnEpisodeClickListener(new AbsEpisodeListView.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(View view, int position) {
            }

            @Override
            public void onEpisodeClick(View view, EpisodeData data) {
                clicked.add(data);
            }
        });
        // On the second page, slot 5 shows episode "16", which is index 15.
        children.get(5).requestFocus(View.FOCUS_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, clicked.size());
        // The data overload gets the same EpisodeData object given to setDataSource; the position
        // overload is left empty.
        assertSame(episodes.get(15), clicked.get(0));
    }

    @Test
    public void clearedSelectionEntersAtTheFirstEpisode() {
        // Clearing the selection runs the ready cycle again, so the test waits on it before
        // asserting.
        list.cleanSelectedState();
        awaitReady();
        // Slot 2 (episode "13") loses the selected colour and shows opaque white.
        assertEquals(0xFFFFFFFF, children.get(2).getEpisodeTextView().getCurrentTextColor());
        children.get(9).requestFocus();
        // With no playing episode, entering the row lands on slot 0 instead.
        assertTrue(children.get(0).hasFocus());
    }

    @Test
    public void vipBadgeShowsOnVipEpisodesOnceGiven() {
        // Slot 4 on the second page is episode 15, the VIP one, and it shows no badge width while
        // no bitmap is registered.
        assertEquals(0, children.get(4).getTopRightWidth());
        Bitmap badge = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // After the badge is put into the style's bitmap map under key 2 and the looper idles, the
        // VIP item takes the 20 px width and its plain neighbour keeps 0.
        list.getItemStyleParam().getEpisodeBitmapList().put(2, new CornerImage(badge, 20, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, children.get(4).getTopRightWidth());
        assertEquals(0, children.get(3).getTopRightWidth());
    }

    private void awaitReady() {
        ready = false;
        // Idles the looper and sleeps 20 ms in turn, for at most 100 rounds, then fails if ready
        // was never set.
        for (int i = 0; i < 100 && !ready; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(ready);
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BaseEpisodeItemView item) {
        return item.getEpisodeTextView().getText().toString();
    }

    private static void collect(ViewGroup row, List<BaseEpisodeItemView> into) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // The cast assumes every child of a row is a BaseEpisodeItemView.
            into.add((BaseEpisodeItemView) row.getChildAt(i));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupted sleep becomes a test failure instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
