/*
 * Drives a DailyNewsContentView through the steps a bound item takes: style injection, then
 * updateUI with the model, then setContentUI with the title text. It checks three things: a
 * non-empty title is shown and the empty-content view is hidden, an empty string shows that view
 * again, and a centre key press reaches the click listener.
 */
package com.norlelor.video.app.epg.uikit.view.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.item.cloudui.StyleInjector;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.StyleProviderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyNewsViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void contentShowsTheTitleAndHidesTheEmptyImage() {
        Item item = item("daily_news_content", "{\"ID_TITLE\": {\"text\": \"Morning news\"}}");
        DailyNewsContentView view = new DailyNewsContentView(activity);
        activity.setContentView(view);
        // The style is applied before updateUI. The ID_TITLE lookup below depends on the style
        // that the item names.
        StyleInjector.setItemStyle(view, item, StyleProviderUtils.getStyleProvider());
        view.updateUI(item.getModel());
        view.setContentUI(item.getModel().getCuteShowValue("ID_TITLE", "text"));

        assertEquals("Morning news", view.getCuteText("ID_TITLE").getText());
        // getVisible reads 0 while the empty-state view is hidden and 1 once it is shown, as the
        // two asserts around setContentUI expect.
        assertEquals(0, view.geEmptyContentView().getVisible());
        assertNotNull(view.getBGView());

        view.setContentUI("");
        assertEquals(1, view.geEmptyContentView().getVisible());

        final boolean[] clicked = {false};
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        // Only the down event is sent. dispatchKeyEvent must report it as handled and fire the
        // click listener from it alone.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertTrue(clicked[0]);
    }

    /**
     * Builds an Item whose model has only a style name and a parsed show object. Every other model
     * field keeps its default.
     */
    private static Item item(String style, String show) {
        ItemInfoModel model = new ItemInfoModel();
        model.setStyle(style);
        model.setShow(JSON.parseObject(show));
        Item item = new Item();
        item.setModel(model);
        return item;
    }
}
