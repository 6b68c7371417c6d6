/*
 * Robolectric tests for three share views. SubscribeCollectionItemView binds a SettingItem and
 * fills in the model's action and data from the item type. SubscribeItemLayout reports focus and
 * orders how its children are drawn. HistoryContentView switches between a history record and its
 * empty state. Each test builds its views on a fresh activity from setUp. Only the layout test
 * attaches its view to the window, because it moves focus.
 */
package com.norlelor.video.lib.share.uikit2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.item.SettingItem;
import com.norlelor.video.lib.share.uikit2.utils.StyleProviderUtils;
import com.norlelor.video.lib.share.uikit2.view.widget.SubscribeItemLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeAndHistoryViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Parses the JSON into the model of a new SettingItem. The "type" number is what the subscribe
     * view maps to an action.
     */
    private static SettingItem setting(String json) {
        SettingItem item = new SettingItem();
        item.setModel(JSON.parseObject(json, ItemInfoModel.class));
        return item;
    }

    @Test
    public void subscribeItemOpensTheMinePageWhileItsCornerShows() {
        // The corner value is a drawable resource id written into the JSON as a number, and
        // binding turns it into the corner image.
        SettingItem favor = setting("{\"type\":218,\"style\":\"setting\",\"show\":{\"ID_TITLE\":{\"text\":\"Favourites\"},"
                + "\"ID_CORNER_L_T_1\":{\"value\":\"" + R.drawable.share_uikit_special_corner + "\"}}}");
        SubscribeCollectionItemView view = new SubscribeCollectionItemView(this.activity);
        view.onBind(favor);
        assertEquals("Favourites", view.getCuteText("ID_TITLE").getText());
        assertNotNull(view.getCuteImage("ID_CORNER_L_T_1").getDrawable());
        // Binding writes the action path and data into the item's own model, so these asserts read
        // the item rather than the view. Type 218 gives /mine/page with location mine_favor and
        // index 9.
        assertEquals("/mine/page", favor.getModel().getAction().getPath());
        JSONObject data = favor.getModel().getData();
        assertEquals("mine_favor", data.getString("location"));
        assertEquals(9, data.getIntValue("index"));

        // Type 219 gets its own path, /mine/order, and binding leaves the data null.
        SettingItem order = setting("{\"type\":219,\"style\":\"setting\"}");
        SubscribeCollectionItemView orderView = new SubscribeCollectionItemView(this.activity);
        orderView.onBind(order);
        assertEquals("/mine/order", order.getModel().getAction().getPath());
        assertNull(order.getModel().getData());
    }

    @Test
    public void subscribeLayoutDrawsItsFocusedItemLastAndReportsFocus() {
        SubscribeItemLayout layout = new SubscribeItemLayout(this.activity);
        for (int i = 0; i < 4; i++) {
            View child = new View(this.activity);
            child.setFocusable(true);
            layout.addView(child);
        }
        // A one-element array, so the anonymous listener can record the last focus state it was
        // given.
        final boolean[] focused = new boolean[1];
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focused[0] = hasFocus;
            }
        });
        this.activity.setContentView(layout);
        // Focusing child 1 must reach the layout's own listener, which shows that the layout
        // reports focus held by a child.
        layout.getChildAt(1).requestFocus();

        assertTrue(focused[0]);
        // With child 1 focused, the order is 0, 2, 3, 1. The other children keep their order and
        // the focused child is drawn last, on top.
        int[] order = new int[4];
        for (int i = 0; i < 4; i++) {
            order[i] = layout.getChildDrawingOrder(i);
        }
        assertEquals("[0, 2, 3, 1]", java.util.Arrays.toString(order));
    }

    @Test
    public void historyContentShowsTheRecordOrItsEmptyState() {
        HistoryContentView content = new HistoryContentView(this.activity);
        // The style comes from the shared style provider and is set before setData, which then
        // fills the record into the ID_TITLE and ID_DESC blocks.
        content.setStyle(StyleProviderUtils.getStyleProvider().getStyle("history_content"));
        HistoryContentView.LongHistoryItemModel record = new HistoryContentView.LongHistoryItemModel();
        record.mTitle = "Film";
        record.mDesc = "Watched to 40%";
        content.setData(record);
        assertEquals("Film", content.getCuteText("ID_TITLE").getText());
        assertEquals("Watched to 40%", content.getCuteText("ID_DESC").getText());
        assertEquals("Film", content.getContentDescription());
        // While a record is shown, the empty-content block stays hidden (0). setEmptyUI shows it
        // (1) and blanks the title to an empty string.
        assertEquals(0, content.getEmptyContentView().getVisible());

        content.setEmptyUI();
        assertEquals("", content.getCuteText("ID_TITLE").getText());
        assertEquals(1, content.getEmptyContentView().getVisible());

        final int[] clicks = new int[1];
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // A DPAD_CENTER key-down must be consumed and turned into exactly one click, as a remote's
        // OK key would be.
        assertTrue(content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(1, clicks[0]);
    }
}
