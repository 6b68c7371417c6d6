/*
 * A screen's voice model follows its activity through the pause, resume and destroy hooks, builds
 * and sends its words with buildAndSendCustomUserInteractions, and maps a key reported back to its
 * name with getNameByKey.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import android.content.Context;

import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

import java.util.List;

/**
 * A screen's voice model: the words (key to spoken name) it hands the voice assistant while it
 * shows, and the name that a key the assistant reports back stands for.
 */
public interface IDuerModel {
    void initial();

    void buildAndSendCustomUserInteractions(Context context);

    void onActivityPause(Context context);

    void onActivityResume(Context context);

    void onActivityDestroy(Context context);

    String getNameByKey(String key);

    /**
     * The album page's voice model: the tags on its left, and the albums of the grid or the
     * recommendations on its right.
     */
    interface IAlbumActivityDuerModel extends IDuerModel {
        void setLeftFragmentLabelTagList(List<Tag> tags);

        /**
         * The album page sets its tags and whichever right side it shows, the grid list or a big
         * view with its recommendations, so the words are built from what is on screen.
         */
        void setRightGridViewFragmentData(Context context, List<AlbumInfo> dataList);

        void setRightRecommendFragmentData(Context context, AlbumInfo bigView, List<AlbumInfo> dataList);
    }
}
