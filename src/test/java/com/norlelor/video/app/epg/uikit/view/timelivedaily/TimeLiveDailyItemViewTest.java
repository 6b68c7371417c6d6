/*
 * Checks the rotating top tile of TimeLiveDailyItemView. After onBind and onShow, the first child
 * is a content view that shows the first label's news titles one at a time. The title steps every
 * 5 s and wraps after six titles. New daily labels on the item are picked up on the next looper
 * pass without rebinding, and onHide stops the rotation. Time moves only through the paused main
 * looper, so nothing waits in real time.
 */
package com.norlelor.video.app.epg.uikit.view.timelivedaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.uikit.item.DailyNewsItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeLiveDailyItemViewTest {
    @Test
    public void topTileCyclesTheFirstLabelsNewsEveryFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeLiveDailyItemView view = new TimeLiveDailyItemView(activity);
        activity.setContentView(view);
        ItemInfoModel model = new ItemInfoModel();
        model.setW(400);
        model.setH(500);
        DailyNewsItem item = new DailyNewsItem();
        item.setModel(model);
        item.setDailyLabels(Collections.singletonList(label("news", 8)));

        view.onBind(item);
        view.onShow(item);
        idle(0);
        TimeLiveDailyContentView content = (TimeLiveDailyContentView) view.getChildAt(0);
        assertEquals(2, view.getChildCount());
        // The tile height is checked against the 400 by 500 model set above, so changing either
        // model size can change this expected value.
        assertEquals(271, content.getLayoutParams().height);
        assertEquals("news 0", title(content));
        // Child 2 holds the relative issue time. The albums were issued two hours and one minute
        // ago, which shows as two hours.
        assertEquals("2小时前", ((TextView) content.getChildAt(2)).getText().toString());

        // One 5 s step moves from news 0 to news 1.
        idle(5000);
        assertEquals("news 1", title(content));
        idle(5000 * 5);
        // Only six items cycle: after news 5 comes news 0 again.
        assertEquals("news 0", title(content));

        // The new label has only two albums. The tile restarts at its first title on the next
        // looper pass.
        item.setDailyLabels(Collections.singletonList(label("fresh", 2)));
        idle(0);
        assertEquals("fresh 0", title(content));

        // After onHide, 20 s, which is four steps, leaves the title unchanged.
        view.onHide(item);
        idle(20000);
        assertEquals("fresh 0", title(content));
    }

    private static DailyLabelModel label(String name, int count) {
        String issued = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 2 * 3600000L - 60000L));
        List<Album> news = new ArrayList<Album>();
        for (int i = 0; i < count; i++) {
            Album album = new Album();
            album.tvName = name + " " + i;
            album.initIssueTime = issued;
            news.add(album);
        }
        DailyLabelModel label = new DailyLabelModel();
        label.mDailyNewModelList = news;
        return label;
    }

    private static String title(TimeLiveDailyContentView content) {
        return ((TextView) content.getChildAt(1)).getText().toString();
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task due within that span.
     * idle(0) runs only the tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
