/*
 * Tests NewUserGiftItemView with gift data placed in the NewUserGiftManager singleton. onBind
 * shows the gift's title, subtitle, button and tag texts, and sets the item's action path and data
 * from that gift. It also gives the first child image an animated background once loading
 * finishes. onShow after new data follows the new gift. In the second test a claimed VIP gift
 * sends the action to /login. Texts are found by matching their content among the view's direct
 * children.
 */
package com.norlelor.video.app.epg.uikit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.app.epg.uikit.item.GiftItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserGiftItemViewTest {
    /**
     * A field initializer, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bindShowsTheGiftAndItsActionThenFollowsItsState() throws InterruptedException {
        // This first data set carries every text plus a coupon, so all four text views and the
        // coupon can be checked.
        setGift(2019, "{\"state\": 1002, \"title\": \"New user gift\", \"subtitle\": \"7 days\", \"button\": \"Take it\", \"tag\": \"Today\", \"coupon\": \"c-1\"}");
        GiftItem item = item(2019);
        NewUserGiftItemView view = new NewUserGiftItemView(activity);
        activity.setContentView(view);

        view.onBind(item);
        assertEquals(View.VISIBLE, text(view, "New user gift").getVisibility());
        assertEquals(View.VISIBLE, text(view, "Take it").getVisibility());
        assertEquals(View.VISIBLE, text(view, "Today").getVisibility());
        assertNotNull(text(view, "7 days"));
        // The bound gift sets the action path to /gift/newuser and copies its coupon into the
        // model data.
        assertEquals("/gift/newuser", item.getModel().getAction().getPath());
        assertEquals("c-1", item.getModel().getData().getString("coupon"));
        ImageView giftImage = (ImageView) view.getChildAt(0);
        // Polls up to 200 × 10 ms, idling the main looper each round, until the image has a
        // background, which must be an AnimationDrawable.
        for (int i = 0; i < 200 && giftImage.getBackground() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(giftImage.getBackground() instanceof AnimationDrawable);

        // The data is replaced without rebinding, and onShow must pick up the new button text and
        // switch the action to /channel/list with chnId 2.
        setGift(2019, "{\"state\": 1000, \"title\": \"New user gift\", \"button\": \"Until 12-31\"}");
        view.onShow(item);
        assertEquals(View.VISIBLE, text(view, "Until 12-31").getVisibility());
        assertEquals("/channel/list", item.getModel().getAction().getPath());
        assertEquals(2, item.getModel().getData().getIntValue("chnId"));
    }

    @Test
    public void aGuestIsAskedToLogInForAClaimedVipGift() {
        setGift(2020, "{\"state\": 1003, \"claimed\": true, \"title\": \"VIP\"}");
        GiftItem item = item(2020);
        // The view is never set as content, but onBind still sets the login action and its from
        // value.
        NewUserGiftItemView view = new NewUserGiftItemView(activity);

        view.onBind(item);
        assertEquals("/login", item.getModel().getAction().getPath());
        assertEquals("gift_vip", item.getModel().getData().getString("from"));
    }

    private static void setGift(int type, String gift) {
        // Puts the gift JSON under its type as a key next to activity_param "act"; for example,
        // 2019 yields {"activity_param": "act", "2019": {...}}.
        NewUserGiftManager.getInstance().setGiftData(JSON.parseObject("{\"activity_param\": \"act\", \"" + type + "\": " + gift + "}"));
    }

    private static GiftItem item(int type) {
        ItemInfoModel model = new ItemInfoModel();
        // The model type matches the key used in setGift, which is how each test pairs its item
        // with its gift data.
        model.setType(type);
        GiftItem item = new GiftItem();
        item.setModel(model);
        return item;
    }

    /**
     * Returns the first direct child TextView whose text is exactly the given string, or null;
     * nested children are not searched.
     */
    private static TextView text(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }
}
