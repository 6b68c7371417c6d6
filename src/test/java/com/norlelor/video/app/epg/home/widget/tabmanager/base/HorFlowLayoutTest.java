/*
 * Tests that HorFlowLayout makes one focusable child per adapter item and links each child's left
 * and right focus ids to its neighbours, with no link out past either end. It also checks that
 * when the row is asked for focus again, focus goes back to the child that held it last. A helper
 * shows the row beside a focusable TextView so focus can leave the row and return. Each test then
 * edits the names list and notifies the adapter to check how the row rebuilds. JUnit makes a new
 * instance for every test, so the list starts with three names each time.
 */
package com.norlelor.video.app.epg.home.widget.tabmanager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorFlowLayoutTest {
    /**
     * This mutable list backs the adapter, so removing an entry and calling notifyDataSetChanged
     * is how the tests shrink the row.
     */
    private final List<String> names = new ArrayList<>(Arrays.asList("Home", "Movies", "Kids"));

    /**
     * Binds into the view it is given, as the layout needs.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // Children must be focusable, or requestFocus on a child would fail and the
            // focus-return checks would mean nothing.
            view.setFocusable(true);
            view.setText(names.get(position));
            return view;
        }
    };

    private TextView outside;

    /**
     * Shows the row bound to the adapter, with a focusable view beside it for focus to leave to.
     */
    private HorFlowLayout showRowBesideOutside() {
        // The activity is built through setup so the content views are attached and can take
        // focus.
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        HorFlowLayout flow = new HorFlowLayout(activity);
        outside = new TextView(activity);
        outside.setFocusable(true);
        root.addView(flow);
        root.addView(outside);
        activity.setContentView(root);
        // The adapter is set after the row is in the content view, and the test expects all three
        // children to exist right away, without idling the looper.
        flow.setAdapter(adapter);
        return flow;
    }

    @Test
    public void oneLinkedChildPerItemAndFocusComesBackToTheLastOne() {
        HorFlowLayout flow = showRowBesideOutside();

        assertEquals(3, flow.getChildCount());
        View first = flow.getFirstItemView();
        View middle = flow.getChildAt(1);
        View last = flow.getLastItemView();
        // Both ends hold NO_ID, so focus moving left from the first child or right from the last
        // is not sent back into the row.
        assertEquals(View.NO_ID, first.getNextFocusLeftId());
        assertEquals(middle.getId(), first.getNextFocusRightId());
        assertEquals(first.getId(), middle.getNextFocusLeftId());
        assertEquals(last.getId(), middle.getNextFocusRightId());
        assertEquals(View.NO_ID, last.getNextFocusRightId());

        // Focus goes to the middle child and then leaves to the outside view, so the following
        // requestFocus on the row must land on the middle child rather than the first.
        middle.requestFocus();
        outside.requestFocus();
        assertTrue(flow.requestFocus());
        assertTrue(middle.isFocused());

        names.remove(2);
        adapter.notifyDataSetChanged();
        // The child count is checked only after idling the main looper, so any rebuild that was
        // posted has already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, flow.getChildCount());
        // After "Kids" is removed, "Movies" (index 1) is the last item, which shows the rebuilt
        // children follow the list.
        assertEquals("Movies", ((TextView) flow.getLastItemView()).getText().toString());
    }

    @Test
    public void focusComesBackToTheRowAfterTheLastFocusedChildIsRemoved() {
        HorFlowLayout flow = showRowBesideOutside();
        flow.getLastItemView().requestFocus();
        outside.requestFocus();

        // The child that last held focus is the one removed here, so the row can no longer return
        // focus to it.
        names.remove(2);
        adapter.notifyDataSetChanged();
        // Nothing idles the looper here, so the row is asked for focus straight after the
        // notification, whether or not its children have been rebuilt yet.
        assertTrue(flow.requestFocus());
        assertTrue(flow.hasFocus());
    }
}
