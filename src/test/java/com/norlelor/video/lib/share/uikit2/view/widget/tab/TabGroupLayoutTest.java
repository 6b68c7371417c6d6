/*
 * Tests HeaderTabGroupLayout and TabGroupLayout filled by a TitleTabAdapter: children are tab
 * views with a divider between neighbours, so n tabs give 2n-1 children, and indexOfTab maps a
 * child to its tab index or -1 for a divider or a removed view. Held D-pad keys move selection and
 * focus between tabs and report each chosen index to the adapter's HeaderTabActionPolicy. At
 * either edge the key is still consumed. A header group reuses its tab views when given another
 * adapter of the same type, while a plain group shows only the newest tabs. Tabs past the header's
 * width are left out, and RoundedTabHeaderView takes its selection from the bound item's policy.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.albumlist.layout.RectLayout;
import com.norlelor.video.lib.share.uikit2.item.RoundedTabHeaderItem;
import com.norlelor.video.lib.share.uikit2.view.RoundedTabHeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabGroupLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The last argument is the repeat count, so 1 makes this a held key rather than a first press.
     */
    private static KeyEvent held(int keyCode) {
        return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 1);
    }

    @Test
    public void headerTabsAreMadePerTitleAndFollowFocusAndHeldKeys() {
        HeaderTabGroupLayout group = new HeaderTabGroupLayout(this.activity);
        this.activity.setContentView(group);
        TitleTabAdapter adapter = new TitleTabAdapter(this.activity, Arrays.asList("A", "B", "C"), null);
        final List<Integer> chosen = new ArrayList<Integer>();
        adapter.setActionPolicy(new HeaderTabActionPolicy() {
            @Override
            public void onTabSelected(int index) {
                chosen.add(index);
            }
        });
        group.setTabAdapter(adapter);

        // Tabs with a divider between each two.
        assertEquals(5, group.getChildCount());
        // Tabs sit at even child indexes 0, 2 and 4, so child 4 is tab 2 and child 1 is a divider.
        assertEquals(2, group.indexOfTab(group.getChildAt(4)));
        assertEquals(-1, group.indexOfTab(group.getChildAt(1)));
        assertEquals("C", ((TextView) adapter.getTabView(2)).getText().toString());

        // Focus entering the group goes to the selected tab.
        group.requestFocus();
        // No tab was chosen yet, so focus entering the group lands on tab 0.
        View first = adapter.getTabView(0);
        assertTrue(first.isFocused());

        // Two held rights move the selection from 0 to 1 and then to 2.
        assertTrue(group.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(group.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(2, group.getSelectedIndex());
        assertTrue(adapter.getTabView(2).isFocused());
        // At the last tab a held key is kept: focus stays.
        assertTrue(group.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(2, group.getSelectedIndex());

        assertTrue(group.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals(1, group.getSelectedIndex());
        // The leading 0 is reported before any key is pressed; 1 and 2 come from the rights, the
        // kept key at the edge adds nothing, and the left adds 1.
        assertEquals(Arrays.asList(0, 1, 2, 1), chosen);

        // A first press left at the first tab keeps focus there.
        first.requestFocus();
        // focusSearch answers with the tab itself, so a left press does not take focus out of the
        // group.
        assertSame(first, group.focusSearch(first, View.FOCUS_LEFT));
    }

    @Test
    public void aHeaderAdapterOfTheSameTypeReusesTheTabs() {
        HeaderTabGroupLayout group = new HeaderTabGroupLayout(this.activity);
        group.setTabAdapter(new TitleTabAdapter(this.activity, Arrays.asList("A", "B", "C"), null));
        // The first tab and the third (child 4) are kept to check which views survive the next
        // adapter.
        View first = group.getChildAt(0);
        View last = group.getChildAt(4);

        // With two titles the first view is reused and relabelled; the third tab and the divider
        // before it are dropped, leaving 2 tabs plus 1 divider.
        group.setTabAdapter(new TitleTabAdapter(this.activity, Arrays.asList("X", "Y"), null));
        assertSame(first, group.getChildAt(0));
        assertEquals("X", ((TextView) first).getText().toString());
        assertEquals(-1, group.indexOfChild(last));
        assertEquals(-1, group.indexOfTab(last));
        // The divider after the dropped tab goes too.
        assertEquals(3, group.getChildCount());

        // The last reused tab gets a divider to the first new one.
        group.setTabAdapter(new TitleTabAdapter(this.activity, Arrays.asList("P", "Q", "R", "S"), null));
        // Four titles give 4 tabs and 3 dividers; child 3 is the new divider between reused tab 1
        // and the new tab 2 at child 4.
        assertEquals(7, group.getChildCount());
        assertEquals(-1, group.indexOfTab(group.getChildAt(3)));
        assertEquals(2, group.indexOfTab(group.getChildAt(4)));

        // A plain tab group shows only the latest adapter's tabs.
        TabGroupLayout tabs = new TabGroupLayout(this.activity);
        tabs.setTabAdapter(new TitleTabAdapter(this.activity, Arrays.asList("A", "B", "C"), null));
        tabs.setTabAdapter(new TitleTabAdapter(this.activity, Arrays.asList("X", "Y"), null));
        // The plain group holds 2 tabs and 1 divider, with nothing left from the three-tab
        // adapter.
        assertEquals(3, tabs.getChildCount());
    }

    @Test
    public void tabsPastTheHeaderWidthAreLeftOutAndAnEmptyGroupTakesHeldKeys() {
        List<String> titles = new ArrayList<String>();
        // Forty long titles are more than the header width can hold.
        for (int i = 0; i < 40; i++) {
            titles.add("Channel number " + i);
        }
        HeaderTabGroupLayout group = new HeaderTabGroupLayout(this.activity);
        group.setTabAdapter(new TitleTabAdapter(this.activity, titles, null));
        // Children number 2n-1 for n tabs, so n is (children + 1) / 2; for example 9 children give
        // 5 tabs.
        int kept = (group.getChildCount() + 1) / 2;
        assertTrue(kept < titles.size());
        // Every child left is a kept tab or the divider between two of them.
        for (int i = 0; i < group.getChildCount(); i++) {
            assertEquals(i % 2 == 0 ? i / 2 : -1, group.indexOfTab(group.getChildAt(i)));
        }

        HeaderTabGroupLayout empty = new HeaderTabGroupLayout(this.activity);
        this.activity.setContentView(empty);
        empty.setTabAdapter(new TitleTabAdapter(this.activity, new ArrayList<String>(), null));
        empty.requestFocus();
        // Even with no tabs the held key is consumed, by the header group here and by the plain
        // group below.
        assertTrue(empty.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_LEFT)));
        TabGroupLayout tabs = new TabGroupLayout(this.activity);
        tabs.setTabAdapter(new TitleTabAdapter(this.activity, new ArrayList<String>(), null));
        assertTrue(tabs.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_LEFT)));
    }

    @Test
    public void headerTabGroupTakesItsSelectionFromThePresenterAndMovesWithHeldKeys() {
        Card<RectLayout> card = new Card<RectLayout>();
        card.parserItems(JSON.parseObject("{\"id\":3,\"rows\":[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"}]}", CardInfoModel.class));
        RoundedTabHeaderItem header = new RoundedTabHeaderItem();
        header.assignParent(card);
        // The item's policy selects tab 1 before any view is bound.
        header.getHeaderTabActionPolicy().onTabSelected(1);
        RoundedTabHeaderView view = new RoundedTabHeaderView(this.activity);
        this.activity.setContentView(view);
        view.onBind(header);
        // The tab group is the view's second child.
        TabGroupLayout tabs = (TabGroupLayout) view.getChildAt(1);
        assertEquals(1, tabs.getSelectedIndex());
        // The tab group uses the header item's own policy, so selections made in the view reach
        // the item.
        assertSame(header.getHeaderTabActionPolicy(), tabs.getTabActionPolicy());

        tabs.requestFocus();
        assertTrue(tabs.getTabViews().get(1).isFocused());
        // A held left moves selection to 0, and the header item's tab index follows.
        assertTrue(tabs.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals(0, header.getTabIndex());
        // A held left at the first tab is still consumed and focus stays there.
        assertTrue(tabs.dispatchKeyEvent(held(KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(tabs.getTabViews().get(0).isFocused());
    }
}
