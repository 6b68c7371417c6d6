/*
 * Lays three cards out one below another and checks each item's top-left corner, then scrolls to
 * check that a block is detached and reattached as a whole. Positions 0 to 2 belong to the list, 3
 * to 7 to the rect card and 8 to the loading card. assertAllPlaced holds the expected layout and
 * is reused after scrolling back.
 */
package com.norlelor.video.albumlist.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.adapter.PageAdapter;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.card.LoadingCard;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.video.albumlist.widget.BlocksView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A list card, a rect card and a loading card in a 1000x600 BlocksView.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockLayoutTest {
    private BlocksView blocks;

    private static CardInfoModel model(String json) {
        return JSON.parseObject(json, CardInfoModel.class);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The override makes this card build a ListLayout, which stacks its items in one column at
        // the left padding, as the expected positions show.
        Card<ListLayout> list = new Card<ListLayout>() {
            @Override
            public ListLayout createBlockLayout() {
                return new ListLayout();
            }
        };
        // Each item top is the previous bottom plus spaceV: 20, then 20 + 100 + 10 = 130, then
        // 240, so the list ends at 340.
        list.parserItems(model("{\"bodyPdL\":30,\"bodyPdT\":20,\"spaceV\":10,\"rows\":[{\"items\":["
                + "{\"w\":300,\"h\":100},{\"w\":300,\"h\":100},{\"w\":300,\"h\":100}]}]}"));
        // The rect card packs into 420 px: one tall item and four small ones beside it.
        Card<RectLayout> rect = new Card<RectLayout>();
        // With bodyPdR 580 the card has 1000 - 580 = 420 px. The 200 px item comes first, and 10
        // px gaps put the small items at 210 and 320. The second small row starts at 340 + 100 +
        // 10 = 450.
        rect.parserItems(model("{\"bodyPdR\":580,\"spaceH\":10,\"spaceV\":10,\"rows\":[{\"items\":[{\"w\":200,\"h\":210},"
                + "{\"w\":100,\"h\":100},{\"w\":100,\"h\":100},{\"w\":100,\"h\":100},{\"w\":100,\"h\":100}]}]}"));
        LoadingCard loading = new LoadingCard();
        // Starts at 550, the bottom of the 210 px tall item, and spans the full 1000 px width.
        loading.parserItems(model("{\"bodyH\":500}"));
        PageAdapter adapter = new PageAdapter(activity, new ItemBinderResolver());
        adapter.setData(Arrays.<Card>asList(list, rect, loading));
        this.blocks = new BlocksView(activity);
        this.blocks.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(this.blocks, new FrameLayout.LayoutParams(1000, 600));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlaced(int position, int left, int top) {
        View view = this.blocks.getViewByPosition(position);
        assertEquals("left of " + position, left, view.getLeft());
        assertEquals("top of " + position, top, view.getTop());
    }

    private void assertAllPlaced() {
        assertPlaced(0, 30, 20);
        assertPlaced(1, 30, 130);
        assertPlaced(2, 30, 240);
        assertPlaced(3, 0, 340);
        assertPlaced(4, 210, 340);
        assertPlaced(5, 320, 340);
        assertPlaced(6, 210, 450);
        assertPlaced(7, 320, 450);
        assertPlaced(8, 0, 550);
    }

    @Test
    public void listAndRectBlocksPlaceTheirItems() {
        assertEquals(9, this.blocks.getChildCount());
        assertAllPlaced();
        assertEquals(1000, this.blocks.getViewByPosition(8).getWidth());
    }

    @Test
    public void scrolledOutBlocksAreRecycledWholeAndPlacedAgainOnTheWayBack() {
        // At 500 the list is gone, but the rect block stays while any of its items shows.
        this.blocks.scrollTo(0, 500);
        // The window runs from 500 to 1100. The list ended at 340, and the small rect items end at
        // 440, but the tall one reaches 550, so the whole block from position 3 stays.
        assertEquals(3, this.blocks.getFirstAttachedPosition());

        this.blocks.scrollTo(0, 560);
        // At 560 every rect item, ending at 550 at most, is out, which leaves only the loading
        // view.
        assertEquals(8, this.blocks.getFirstAttachedPosition());
        assertEquals(1, this.blocks.getChildCount());

        this.blocks.scrollTo(0, 0);
        assertEquals(0, this.blocks.getFirstAttachedPosition());
        assertEquals(9, this.blocks.getChildCount());
        // Reattached views must land exactly where the first layout put them.
        assertAllPlaced();
    }
}
