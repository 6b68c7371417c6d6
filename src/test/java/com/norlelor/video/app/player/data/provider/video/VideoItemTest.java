/*
 * Checks that VideoItem reads and writes through the Album it wraps. Album times are held in
 * seconds and the item reports them in milliseconds, so setters truncate on the way back: 90500 ms
 * becomes 90 s. updatePlayHistory takes order and play time from a second album, and listeners get
 * the change BitSet as posted. The clone test edits every kind of state on the copy and expects
 * the original untouched. The end-time test shows that a preview time wins over a later tailer
 * time.
 */
package com.norlelor.video.app.player.data.provider.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.VideoKind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoItemTest {
    /**
     * Every field set here is read back by an assertion. len is a string of seconds, and vipType
     * "1" is what makes isVip true. The type and isSeries values give VIDEO_EPISODE.
     */
    private static Album album() {
        Album album = new Album();
        album.qpId = "a1";
        album.tvQid = "t1";
        album.vid = "v1";
        album.name = "Show";
        album.type = 0;
        album.isSeries = 1;
        album.order = 3;
        album.len = "125";
        album.playTime = -1;
        album.vipType = "1";
        album.cast = new Cast();
        album.cast.director = "Director";
        return album;
    }

    @Test
    public void carriesTheAlbumAndItsEdits() {
        Album album = album();
        // The item keeps this exact Album instance, which is why the setters below show up on
        // album itself.
        VideoItem video = new VideoItem(album);
        assertEquals("Show", video.getAlbumName());
        assertTrue(video.isVip());
        // "125" is parsed as seconds and multiplied by 1000, giving 125000.
        assertEquals(125000, video.getPlayLength());
        assertEquals(3, video.getPlayOrder());
        assertEquals(VideoKind.VIDEO_EPISODE, video.getKind());

        Album history = album();
        history.order = 5;
        history.playTime = 300;
        // Order 5 replaces 3, and 300 s is reported as 300000 ms. A history play time also marks
        // the item to start from history.
        video.updatePlayHistory(history);
        assertEquals(5, video.getPlayOrder());
        assertEquals(300000, video.getVideoPlayTime());
        assertTrue(video.isStartPlayWithHistory());

        video.setVideoPlayTime(90500);
        video.setHeaderTime(12500);
        video.setAlbumName("Renamed");
        // 90500 ms truncates to 90 s and 12500 ms to 12 s, written into the original album object.
        assertEquals(90, album.playTime);
        assertEquals(12, album.startTime);
        assertEquals("Renamed", album.name);

        final List<BitSet> changes = new ArrayList<BitSet>();
        video.addListener(new IVideo.OnVideoDataChangedListener() {
            @Override
            public void onVideoDataChanged(BitSet bitSet) {
                changes.add(bitSet);
            }
        });
        BitSet flags = new BitSet();
        // The flag is addressed by its enum ordinal, and the listener must receive a BitSet equal
        // to this one.
        flags.set(IVideo.VideoDataChangeFlag.FLAG_EPISODE.ordinal());
        video.notifyVideoDataChanged(flags);
        assertEquals(flags, changes.get(0));
    }

    @Test
    public void cloneSharesNoAlbumOrValues() {
        VideoItem video = new VideoItem(album());
        video.setValue(7, "seven");
        video.updateAudioStreamList(new ArrayList<AudioStream>(Collections.singletonList(new AudioStream())));

        // The copy gets its own Album, Cast, value map and audio stream list, so none of the edits
        // below reach the original.
        VideoItem copy = (VideoItem) video.clone();
        copy.setTvId("t2");
        copy.setAlbumName("Other");
        copy.getCast().director = "Someone";
        copy.setValue(7, "changed");
        copy.setValue(8, "eight");
        copy.updateAudioStreamList(new ArrayList<AudioStream>());

        assertEquals("t1", video.getTvId());
        assertEquals("Show", video.getAlbumName());
        assertEquals("Director", video.getDirector());
        assertEquals("seven", video.getValue(7));
        assertNull(video.getValue(8));
        // The original keeps its one-entry stream list even though the copy was given an empty
        // one.
        assertEquals(1, video.getLanguageAudioStreams().size());
        assertNotSame(video.getAlbum(), copy.getAlbum());
        // The copy's tvId now differs, so equals fails, while equalAlbumId still matches because
        // the album id fields were not edited.
        assertFalse(video.equals(copy));
        assertTrue(video.equalAlbumId(copy));
    }

    @Test
    public void endTimeIsTheEarlierOfPreviewAndSkippedTailer() {
        VideoItem video = new VideoItem(album());
        // With no tailer and no preview, the end time is -1.
        assertEquals(-1, video.getEndTime());
        video.setTailerTime(2700000);
        assertEquals(2700000, video.getEndTime());
        video.setIsPreview(true);
        video.setPreviewTime(360000);
        // A 360000 ms preview is earlier than the 2700000 ms tailer, so it wins. album.endTime
        // still holds the tailer as 2700 seconds.
        assertEquals(360000, video.getEndTime());
        assertEquals(2700, video.getAlbum().endTime);
    }
}
