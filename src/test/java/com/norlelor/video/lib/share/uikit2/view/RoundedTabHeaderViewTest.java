/*
 * Checks that RoundedTabHeaderView binds a header item whose parent card is parsed from JSON.
 * Child 0 shows the card title and child 1 is a tab group with one tab per row. The first tab
 * starts selected, and focusing a tab selects it and writes its index back to the item. Rebinding
 * a card with the same id reuses the tab group, while a different id builds a new one. A card with
 * a single row hides the tabs and makes the view unfocusable.
 */
package com.norlelor.video.lib.share.uikit2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.albumlist.layout.RectLayout;
import com.norlelor.video.lib.share.uikit2.item.RoundedTabHeaderItem;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundedTabHeaderViewTest {
    /**
     * Card 7 has three rows, and only the first row has an item, id 41.
     */
    private static final String TABS = "{\"id\":7,\"title\":\"Channels\",\"rows\":[{\"title\":\"Movies\",\"items\":[{\"id\":41}]},"
            + "{\"title\":\"Series\"},{\"title\":\"Kids\"}]}";
    private RoundedTabHeaderView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.view = new RoundedTabHeaderView(activity);
        activity.setContentView(this.view);
    }

    /**
     * assignParent attaches the item to the parsed card, and the item reads its title and rows
     * from that card.
     */
    private static RoundedTabHeaderItem header(String cardJson) {
        Card<RectLayout> card = new Card<RectLayout>();
        card.parserItems(JSON.parseObject(cardJson, CardInfoModel.class));
        RoundedTabHeaderItem header = new RoundedTabHeaderItem();
        header.assignParent(card);
        return header;
    }

    @Test
    public void bindShowsTheTitleAndOneTabPerRowThatFocusSelects() {
        RoundedTabHeaderItem header = header(TABS);
        this.view.onBind(header);
        this.view.onShow(header);

        assertEquals("Channels", ((TextView) this.view.getChildAt(0)).getText().toString());
        TabGroupLayout tabs = (TabGroupLayout) this.view.getChildAt(1);
        assertEquals(3, tabs.getTabViews().size());
        assertEquals("Series", ((TextView) tabs.getTabViews().get(1)).getText().toString());
        assertTrue(tabs.getTabViews().get(0).isSelected());
        // Even the third tab, whose row has no items, moves focus down to 41, the card's only item
        // id.
        assertEquals(41, tabs.getTabViews().get(2).getNextFocusDownId());
        assertTrue(this.view.isFocusable());

        // Giving a tab focus updates the group's selection, the item's tab index and the selected
        // state of the old and new tabs.
        tabs.getTabViews().get(2).requestFocus();
        assertEquals(2, tabs.getSelectedIndex());
        assertEquals(2, header.getTabIndex());
        assertTrue(tabs.getTabViews().get(2).isSelected());
        assertFalse(tabs.getTabViews().get(0).isSelected());

        // The same card keeps its tab group; another card gets a new one, with the label above it.
        this.view.onBind(header);
        assertSame(tabs, this.view.getChildAt(1));
        // Only the card id changes, from 7 to 8. The old group is replaced rather than added to,
        // so there are still two children.
        this.view.onBind(header(TABS.replace("\"id\":7", "\"id\":8")));
        assertNotSame(tabs, this.view.getChildAt(1));
        assertEquals(2, this.view.getChildCount());
    }

    @Test
    public void aCardWithOneRowHidesTheTabs() {
        this.view.onBind(header(TABS));
        View tabs = this.view.getChildAt(1);
        // The same card id 7 keeps the existing group, which now has one row, so the group is
        // hidden along with the label.
        this.view.onBind(header("{\"id\":7,\"rows\":[{\"title\":\"Movies\"}]}"));
        assertEquals(View.GONE, tabs.getVisibility());
        assertFalse(this.view.isFocusable());
        assertFalse(this.view.isLabelShow());
    }
}
