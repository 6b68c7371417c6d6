/*
 * Checks that PageAdapter flattens a LoadingCard and an ordinary rect Card into one run of
 * positions in a BlocksView. Each position must become a view of the right class, size and
 * focusability. The loading card is parsed from JSON with two items, yet it gives a single
 * position, and the item card's two items follow it at positions 1 and 2.
 */
package com.norlelor.uikit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.card.LoadingCard;
import com.norlelor.uikit.item.LoadingItem;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.uikit.view.LoadingItemView;
import com.norlelor.video.albumlist.layout.RectLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PageAdapterTest {
    @Test
    public void loadingAndItemCardsBecomeSizedViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingCard loading = new LoadingCard();
        loading.parserItems(JSON.parseObject("{\"id\":1,\"bodyH\":300,\"rows\":[{\"items\":[{\"id\":5},{\"id\":6}]}]}", CardInfoModel.class));
        loading.setLoadingResource(R.drawable.share_uikit_default_image);
        Card<RectLayout> card = new Card<RectLayout>();
        card.parserItems(JSON.parseObject("{\"id\":2,\"rows\":[{\"items\":[{\"id\":11,\"w\":200,\"h\":120},{\"id\":12,\"w\":150,\"h\":120}]}]}", CardInfoModel.class));
        PageAdapter adapter = new PageAdapter(activity, new ItemBinderResolver());
        adapter.setData(Arrays.<Card>asList(loading, card));
        BlocksView blocks = new BlocksView(activity);
        blocks.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        // The loading view must fill this 800 px width, while its 300 px height comes from the
        // card's bodyH.
        root.addView(blocks, new FrameLayout.LayoutParams(800, 600));
        activity.setContentView(root);
        // Runs the queued layout passes so the views exist and are measured before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // The loading card holds one full-width item of the body's height, whatever its rows hold.
        assertEquals(3, adapter.getCount());
        // A last position of 0 means the loading block covers position 0 alone.
        assertEquals(0, loading.getBlockLayout().getLastPosition());
        View loadingView = blocks.getViewByPosition(0);
        assertTrue(loadingView instanceof LoadingItemView);
        assertEquals(LoadingItem.TYPE, adapter.getComponent(0).getType());
        assertEquals(800, loadingView.getWidth());
        assertEquals(300, loadingView.getHeight());
        assertNotNull(((ImageView) loadingView).getDrawable());
        assertFalse(loadingView.isFocusable());

        // Ids, widths and heights come straight from the JSON: id 11 is 200x120.
        View first = blocks.getViewByPosition(1);
        assertEquals(11, first.getId());
        assertEquals(200, first.getWidth());
        assertEquals(120, first.getHeight());
        assertTrue(first.isFocusable());
        assertEquals(12, blocks.getViewByPosition(2).getId());

        // Position 3 is past the last of the three positions, so it has no component and cannot
        // take focus.
        assertNull(adapter.getComponent(3));
        assertFalse(adapter.isFocusable(3));
    }
}
