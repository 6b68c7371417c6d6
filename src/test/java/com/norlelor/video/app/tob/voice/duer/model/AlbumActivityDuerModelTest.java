/*
 * Exercises the singleton AlbumActivityDuerModel. It builds a key-to-name map from fixed
 * action-bar names, left-fragment tags and the most recent right-fragment albums and labels. It
 * broadcasts this map under the model name "AlbumDuerModel". New right-fragment data replaces the
 * earlier album entries, while tags and action-bar names stay. Lookups by key search albums first,
 * then tags, then action-bar names. Pausing broadcasts a release, and resuming sends the map
 * again.
 */
package com.norlelor.video.app.tob.voice.duer.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.voice.duer.helper.DuerInteractionHelper;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarDataFactory;
import com.norlelor.video.lib.share.data.albumprovider.logic.item.AlbumItemInfo;
import com.norlelor.video.lib.share.data.albumprovider.logic.item.LabelAlbumInfo;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityDuerModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The model is a shared singleton, so tearDown destroys its activity state to keep one test's
     * tags and albums out of the next.
     */
    private final AlbumActivityDuerModel model = AlbumActivityDuerModel.getInstance();

    @After
    public void tearDown() {
        model.onActivityDestroy(app);
    }

    /**
     * Only qpId and name are set because they become the key and the name in the sent map.
     */
    private static AlbumInfo album(String qpId, String name) {
        Album album = new Album();
        album.qpId = qpId;
        album.name = name;
        return new AlbumItemInfo(album);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> lastSent() {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        Intent intent = intents.get(intents.size() - 1);
        assertEquals(DuerInteractionHelper.ACTION_SEND_INTERACTIONS, intent.getAction());
        assertEquals("AlbumDuerModel", intent.getStringExtra(DuerInteractionHelper.EXTRA_MODEL_NAME));
        return (Map<String, String>) intent.getSerializableExtra(DuerInteractionHelper.EXTRA_INTERACTIONS);
    }

    @Test
    public void sendsActionBarNamesTagsAndTheLastFragmentsAlbums() {
        model.setLeftFragmentLabelTagList(Collections.singletonList(new Tag("t1", "Comedy")));
        // A LabelAlbumInfo adds its tag id and name, just like an album.
        model.setRightGridViewFragmentData(app, Arrays.asList(album("q1", "A title over sixteen chars"),
                new LabelAlbumInfo(new Tag("l1", "More"))));

        Map<String, String> expected = new HashMap<String, String>();
        // These two fixed action-bar names and the two VIP names are always in the map, each
        // mapped to itself.
        expected.put("搜索", "搜索");
        expected.put("历史记录", "历史记录");
        expected.put(ActionBarDataFactory.VIP_NAME_PRIMARY, ActionBarDataFactory.VIP_NAME_PRIMARY);
        expected.put(ActionBarDataFactory.VIP_NAME_SECONDARY, ActionBarDataFactory.VIP_NAME_SECONDARY);
        expected.put("t1", "Comedy");
        // Sent names are cut to their first 16 characters: "A title over six" is exactly 16.
        expected.put("q1", "A title over six");
        expected.put("l1", "More");
        assertEquals(expected, lastSent());

        // Recommend data replaces the grid data, so q1 and l1 disappear, and both the big album
        // and the listed album are added.
        model.setRightRecommendFragmentData(app, album("big", "Big"), Collections.singletonList(album("q2", "Two")));
        expected.remove("q1");
        expected.remove("l1");
        expected.put("q2", "Two");
        expected.put("big", "Big");
        assertEquals(expected, lastSent());
    }

    @Test
    public void keysResolveToAlbumsThenTagsThenActionBarNames() {
        model.setLeftFragmentLabelTagList(Collections.singletonList(new Tag("t1", "Comedy")));
        model.setRightGridViewFragmentData(app, Collections.singletonList(album("q1", "A title over sixteen chars")));

        // The lookup returns the full, uncut name rather than the 16-character one that was
        // broadcast.
        assertEquals("A title over sixteen chars", model.getNameByKey("q1"));
        assertEquals("Comedy", model.getNameByKey("t1"));
        assertEquals("搜索", model.getNameByKey("搜索"));
        // An unknown key gives an empty string, not null.
        assertEquals("", model.getNameByKey("unknown"));
    }

    @Test
    public void pauseWithdrawsTheInteractionsAndResumeSendsThemAgain() {
        model.setLeftFragmentLabelTagList(Collections.singletonList(new Tag("t1", "Comedy")));
        model.onActivityPause(app);
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        // The newest broadcast after a pause is the release action, not a new map.
        assertEquals(DuerInteractionHelper.ACTION_RELEASE_INTERACTIONS, intents.get(intents.size() - 1).getAction());

        model.onActivityResume(app);

        // Resuming sends the map again, including the tag set before the pause.
        assertEquals("Comedy", lastSent().get("t1"));
    }
}
