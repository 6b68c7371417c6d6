/*
 * Robolectric tests that drive a StandardItemView through its bind, show, focus and image-load
 * callbacks and check the text, images, corners and focus-animation tags it sets. Each test builds
 * a StandardItem from a JSON model with item(), and show() places the view in a fresh activity
 * layout beside a focusable sibling, so that focus can be moved away from the item. Assertions
 * read the view's CuteText and CuteImage blocks by ID strings such as ID_TITLE and ID_IMAGE, and
 * read tags keyed by FocusAnimationHelper constants.
 */
package com.norlelor.video.lib.share.uikit2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.albumlist.layout.RectLayout;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.FocusAnimationHelper;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StandardItemViewTest {
    /**
     * setUp recreates the activity before each test, so no content view or focus state carries
     * over from one test to the next.
     */
    private Activity activity;
    /**
     * This is the focusable sibling added by the most recent show() call. Tests request focus on
     * it to take focus off the item view.
     */
    private View other;

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Parses the JSON into an ItemInfoModel for a new item. The tests vary its "style" key and its
     * per-block "show" values, which the view reads when it binds.
     */
    private static StandardItem item(String json) {
        StandardItem item = new StandardItem();
        item.setModel(JSON.parseObject(json, ItemInfoModel.class));
        return item;
    }

    /**
     * Binds and shows the item in a view of the activity, beside another focusable view.
     */
    private StandardItemView show(StandardItem item) {
        FrameLayout root = new FrameLayout(this.activity);
        this.other = new View(this.activity);
        this.other.setFocusable(true);
        // The sibling is added first, so it comes before the item view in the layout's child
        // order.
        root.addView(this.other, new FrameLayout.LayoutParams(10, 10));
        StandardItemView view = new StandardItemView(this.activity);
        root.addView(view, new FrameLayout.LayoutParams(260, 400));
        // The content view is set before onBind, so the view binds and shows while it is attached
        // to the activity's window, as it would be on a running page.
        this.activity.setContentView(root);
        // The first test relies on calling onBind and then onShow. Right after this pair, the
        // image holds its default drawable while the load runs.
        view.onBind(item);
        view.onShow(item);
        return view;
    }

    @Test
    public void bindShowsTitleThenTheLoadedImageAndTheLiveCorner() throws Exception {
        // A local HTTP server serves the poster, so the image loader fetches real bytes. The
        // finally block stops the server even when an assertion fails.
        LocalDataServer server = LocalDataServer.start();
        try {
            // The poster is a 6 by 4 PNG, so a loaded bitmap width of 6 tells it apart from the
            // default drawable.
            Bitmap poster = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            poster.compress(Bitmap.CompressFormat.PNG, 100, png);
            server.answer("/poster.png", 200, png.toByteArray());
            // A card parsed with theme "dark" becomes the item's parent, and the view copies that
            // theme into the TAG_THEME tag.
            Card<RectLayout> card = new Card<RectLayout>();
            card.parserItems(JSON.parseObject("{\"theme\":\"dark\"}", CardInfoModel.class));
            StandardItem item = item("{\"style\":\"standard\",\"show\":{\"ID_TITLE\":{\"text\":\"Movie\"},"
                    + "\"ID_IMAGE\":{\"value\":\"" + server.getBaseUrl() + "/poster.png\"},"
                    + "\"ID_LIVE\":{\"live_playing_type\":\"1\",\"playing_text\":\"LIVE\",\"playing_color\":\"#FFFF0000\"}}}");
            item.assignParent(card);

            StandardItemView view = show(item);
            CuteImage image = view.getCuteImage("ID_IMAGE");
            assertEquals("Movie", view.getCuteText("ID_TITLE").getText());
            assertEquals("Movie", view.getContentDescription());
            assertEquals("dark", view.getTag(FocusAnimationHelper.TAG_THEME));
            assertEquals("share_item_rect_bg_focus", view.getTag(FocusAnimationHelper.TAG_FOCUS_RES));
            // Right after show, the image still holds its default drawable and the live corner has
            // no text. Both wait for the image load.
            assertSame(image.getDefaultDrawable(), image.getDrawable());
            assertNull(view.getCuteText("ID_LIVE").getText());

            // Polls at most 500 times, idling the main looper between 10 ms sleeps, which gives
            // the network load about 5 seconds to post its result to the main thread.
            for (int i = 0; i < 500 && image.getDrawable() == image.getDefaultDrawable(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            // The LIVE text shows only after the image load has finished, as the earlier null
            // check proves.
            assertEquals("LIVE", view.getCuteText("ID_LIVE").getText());
        } finally {
            server.stop();
        }
    }

    @Test
    public void focusTintsTheImageAndShowsTheFocusDescription() {
        StandardItemView view = show(item("{\"style\":\"standard_focus_desc\",\"show\":{\"ID_IMAGE\":{\"focus_color\":\"#FF8080FF\"},"
                + "\"ID_FOCUS_DESC\":{\"text\":\"On now\"}}}"));
        // Calls the success callback directly with a 2 by 2 bitmap instead of loading one, so the
        // image gets a drawable whose color filter can be read.
        view.onLoadImageSuccess(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        CuteText desc = view.getCuteText("ID_FOCUS_DESC");
        Drawable image = view.getCuteImage("ID_IMAGE").getDrawable();
        // In these asserts, getVisible returns 0 for the hidden description and 1 for the shown
        // one.
        assertEquals(0, desc.getVisible());

        assertTrue(view.requestFocus());
        assertEquals(1, desc.getVisible());
        assertEquals("On now", desc.getText());
        // On focus, the image gets a MULTIPLY filter built from the model's focus_color. On losing
        // focus, it takes the shared resource color instead.
        assertEquals(new PorterDuffColorFilter(0xFF8080FF, PorterDuff.Mode.MULTIPLY), image.getColorFilter());

        // Moving focus to the sibling is what puts the item back into its unfocused state.
        this.other.requestFocus();
        assertEquals(0, desc.getVisible());
        int unfocused = ResourceUtil.getColor(R.color.share_uikit_drawable_color_filter);
        assertEquals(new PorterDuffColorFilter(unfocused, PorterDuff.Mode.MULTIPLY), image.getColorFilter());
    }

    @Test
    public void circleItemsGetCircleFocusTagsAndARebindClearsThem() {
        StandardItem circle = item("{\"style\":\"circle_no_title\"}");
        StandardItemView view = show(circle);
        assertTrue(view.isCircleNoTitleType());
        assertFalse(view.isCircleTitleType());
        // Style circle_no_title sets the circle focus background, a focus padding and a margin of
        // ResourceUtil.getPx(54).
        assertEquals("share_item_circle_bg_focus_v2", view.getTag(FocusAnimationHelper.TAG_FOCUS_RES));
        assertNotNull(view.getTag(FocusAnimationHelper.TAG_FOCUS_PADDING));
        assertEquals(ResourceUtil.getPx(54), view.getTag(FocusAnimationHelper.TAG_CIRCLE_MARGIN));

        // The first rebind follows a hide and an unbind, as a recycled view would go through. The
        // later rebind skips these steps and still resets the tags.
        view.onHide(circle);
        view.onUnbind(circle);
        view.onBind(item("{\"style\":\"circle\"}"));
        // Style circle keeps the circle type and also sets a title offset of getPx(63).
        assertTrue(view.isCircleTitleType());
        assertEquals(ResourceUtil.getPx(63), view.getTag(FocusAnimationHelper.TAG_TITLE_OFFSET));

        // A non-circle style sets the padding tag to null and sets the margin and offset tags to
        // 0, so circle tags from the earlier binds do not carry over.
        view.onBind(item("{\"style\":\"standard\"}"));
        assertNull(view.getTag(FocusAnimationHelper.TAG_FOCUS_PADDING));
        assertEquals(0, view.getTag(FocusAnimationHelper.TAG_CIRCLE_MARGIN));
        assertEquals(0, view.getTag(FocusAnimationHelper.TAG_TITLE_OFFSET));
    }

    @Test
    public void specialCornerShowsOnceTheImageLoadEnds() {
        StandardItemView view = show(item("{\"style\":\"standard\",\"show\":{\"ID_CORNER_R_T\":{\"value\":\"special\"}}}"));
        // A corner whose value is "special" stays empty until the image load ends, and the fail
        // callback counts as an end.
        assertNull(view.getCuteImage("ID_CORNER_R_T").getDrawable());
        view.onLoadImageFail();
        assertNotNull(view.getCuteImage("ID_CORNER_R_T").getDrawable());
    }
}
