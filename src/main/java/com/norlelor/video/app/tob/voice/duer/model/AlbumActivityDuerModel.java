/*
 * Keeps the data shown on one album screen, namely the left-side tags and whichever right-side
 * album list was supplied last. From that data it builds a map of voice keys to spoken names
 * (action bar names, tags and albums) and sends the map through DuerInteractionHelper. Each
 * right-side setter records which list is current and resends right away. getNameByKey resolves a
 * key back to its name, searching the current album list first, then the tags, then the action bar
 * names. A single shared instance holds this state across activity lifecycle calls.
 */
package com.norlelor.video.app.tob.voice.duer.model;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.voice.duer.helper.DuerInteractionHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.albumprovider.logic.item.LabelAlbumInfo;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IDuerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumActivityDuerModel extends DuerModel implements IDuerModel.IAlbumActivityDuerModel {
    private static final String TAG = "AlbumActivityDuerModel";


    /**
     * Created lazily by getInstance. Because that method is synchronized, concurrent first calls
     * share one instance, and the cached data below lives as long as the process unless
     * onActivityDestroy clears it.
     */
    private static AlbumActivityDuerModel sInstance;

    //左侧Fragment的标签
    private List<Tag> mLeftFragmentLabelTagList = new LinkedList<Tag>();

    /**
     * Records which right-side data set was supplied last. DEFAULT means neither right-side setter
     * has run, and in that case both buildAndSendCustomUserInteractions and getNameByKey ignore
     * album data.
     */
    enum FragmentType {
        DEFAULT,
        CHANNEL_GRIDVIEW_FRAGMENT,
        CHANNEL_RECOMMEND_BASE_FRAGMENT,
    }

    //右侧的GridView的影片数据
    private ArrayList<AlbumInfo> mRightGridViewFragmentData = new ArrayList<AlbumInfo>(1);
    //右侧的推荐影片的小图标
    private ArrayList<AlbumInfo> mRightRecommendFragmentData = new ArrayList<AlbumInfo>(1);
    //右侧的推荐影片的大图标
    private AlbumInfo mRightRecommendFragmentBigViewData;

    //记录当前最后回调为之的fragment类型
    private FragmentType mFragmentType = FragmentType.DEFAULT;


    public static synchronized AlbumActivityDuerModel getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumActivityDuerModel();
        }
        return sInstance;
    }

    private AlbumActivityDuerModel() {
    }

    @Override
    public void initial() {
        // Runs from the DuerModel constructor, before this class's constructor body. mModelName is
        // a superclass field, so field initialisation in this class does not overwrite it.
        mModelName = "AlbumDuerModel";
    }

    @Override
    public void buildAndSendCustomUserInteractions(Context context) {
        LogUtils.d(TAG, "buildAndSendCustomUserInteractions" +
                " mFragmentType = " + mFragmentType +
                " ,mIsPaused = " + mIsPaused);

        // The maps are merged in a fixed order, so on a duplicate key an album entry replaces a
        // tag entry, and a tag entry replaces an action bar entry.
        Map<String, String> allVoiceMap = new HashMap<String, String>();

        //ActionBar
        allVoiceMap.putAll(getActionBarVoiceMap());

        //标签
        allVoiceMap.putAll(getTagVoiceMap());

        //影片
        switch (mFragmentType) {
            //推荐影片
            case CHANNEL_RECOMMEND_BASE_FRAGMENT:
                allVoiceMap.putAll(getAlbumVoiceMap(mRightRecommendFragmentData));
                break;
            //GridView影片
            case CHANNEL_GRIDVIEW_FRAGMENT:
                allVoiceMap.putAll(getAlbumVoiceMap(mRightGridViewFragmentData));
                break;

            default:
                break;
        }

        DuerInteractionHelper.sendInteractions(context, mModelName, allVoiceMap);
    }

    @Override
    public void onActivityResume(Context context) {
        LogUtils.d(TAG, "onActivityResume,"
                + " mFragmentType = " + mFragmentType);
        super.onActivityResume(context);
    }

    @Override
    public void onActivityPause(Context context) {
        LogUtils.d(TAG, "onActivityPause");
        super.onActivityPause(context);
    }

    @Override
    public void onActivityDestroy(Context context) {
        LogUtils.d(TAG, "onActivityDestroy");
        // Clears the cached lists but keeps mFragmentType and the paused flag. A later build on
        // this singleton therefore sends only action bar entries until new data arrives.
        mLeftFragmentLabelTagList.clear();
        mRightGridViewFragmentData.clear();
        mRightRecommendFragmentData.clear();
        mRightRecommendFragmentBigViewData = null;
    }

    @Override
    public void setLeftFragmentLabelTagList(List<Tag> tags) {
        LogUtils.d(TAG, "setLeftFragmentLabelTagList"
                + " , tags = " + tags);
        // Replaces the list rather than appending to it. The tags are not sent here; they reach
        // the voice service only on the next build, which a right-side setter or a resume
        // triggers.
        mLeftFragmentLabelTagList.clear();
        mLeftFragmentLabelTagList.addAll(tags);
    }

    @Override
    public void setRightGridViewFragmentData(Context context,List<AlbumInfo> dataList) {
        LogUtils.d(TAG, "setRightGridViewFragmentData"
                + " , dataList = " + dataList);
        mRightGridViewFragmentData.clear();
        mRightGridViewFragmentData.addAll(dataList);

        // Setting the type before building makes the send use the grid list, so each call pushes a
        // fresh interaction set.
        mFragmentType = FragmentType.CHANNEL_GRIDVIEW_FRAGMENT;
        buildAndSendCustomUserInteractions(context);
    }

    @Override
    public void setRightRecommendFragmentData(Context context,AlbumInfo bigView, List<AlbumInfo> dataList) {
        LogUtils.d(TAG, "setRightRecommendFragmentData"
                + " , dataList = " + dataList);
        // The big view is kept on its own and is also appended after the small items, so both the
        // sent map and getNameByKey treat it as one more entry of the recommend list.
        mRightRecommendFragmentBigViewData = bigView;
        mRightRecommendFragmentData.clear();
        mRightRecommendFragmentData.addAll(dataList);

        //把大图标也放到小图标数据上
        mRightRecommendFragmentData.add(mRightRecommendFragmentBigViewData);

        mFragmentType = FragmentType.CHANNEL_RECOMMEND_BASE_FRAGMENT;
        buildAndSendCustomUserInteractions(context);
    }

    private Map<String, String> getAlbumVoiceMap(ArrayList<AlbumInfo> allAlbumList) {
        Map<String, String> albumVoiceMap = new HashMap<String, String>();

        ICornerProvider cornerProvider = GetInterfaceTools.getCornerProvider();

        // An item without an Album is used only if it is a LabelAlbumInfo, keyed by its field 1
        // and spoken as its text 3. Any other such item is skipped.
        for (AlbumInfo one : allAlbumList) {
            Album album = one.getAlbum();
            if (album == null) {
                if (one instanceof LabelAlbumInfo) {
                    String id = one.getField(1);
                    String name = one.getText(3);

                    LogUtils.w(TAG, "getAlbumVoiceMap()-> id=" + id +
                            " ,name=" + name);

                    albumVoiceMap.put(id, name);
                }
                continue;
            }

            String subTitle = cornerProvider.getSubTitle(album);
            // Spoken names are capped at 16 characters. A 20-character subtitle is sent as its
            // first 16 characters, while a subtitle of 16 or fewer is sent unchanged.
            if (!subTitle.isEmpty() && subTitle.length() > 16) {
                LogUtils.w(TAG, "getAlbumVoiceMap()->subTitle.length()>16" +
                        ":subTitle =  " + subTitle);
                subTitle = subTitle.substring(0, 16);
                LogUtils.w(TAG, "getAlbumVoiceMap()->:subTitle.substring(0,16) =  " + subTitle);
            }

            LogUtils.w(TAG, "getAlbumVoiceMap()-> album.qpId = " +
                    album.qpId + " ,subTitle = " + subTitle);

            // qpId is turned into text to form the key, and a later item with the same qpId
            // overwrites the earlier one.
            albumVoiceMap.put(album.qpId + "", subTitle);
        }
        return albumVoiceMap;
    }

    private Map<String, String> getTagVoiceMap() {
        Map<String, String> tagVoiceMap = new HashMap<String, String>();
        for (Tag one : mLeftFragmentLabelTagList) {
            LogUtils.d(TAG, "getTagVoiceMap-> tag.Id = " + one.getID()
                    + " ,name =" + one.getName());
            tagVoiceMap.put(one.getID(), one.getName());
        }
        return tagVoiceMap;
    }

    @Override
    public String getNameByKey(String key) {
        String name = "";
        ICornerProvider cornerProvider = GetInterfaceTools.getCornerProvider();
        // Looks only in the list that matches the last fragment type. Action bar names map to
        // themselves, and for DEFAULT the method returns the empty string.
        switch (mFragmentType) {
            case CHANNEL_RECOMMEND_BASE_FRAGMENT: {
                for (AlbumInfo one : mRightRecommendFragmentData) {
                    Album album = one.getAlbum();
                    if (album == null) {
                        if (one instanceof LabelAlbumInfo) {
                            String id = one.getField(1);
                            if (key.equals(id)) {
                                name = one.getText(3);
                                break;
                            }
                        }
                    } else {
                        if (key.equals(album.qpId)) {
                            // Returns the full subtitle, not the 16-character cut that
                            // getAlbumVoiceMap sends, so a long title comes back longer than the
                            // text that was registered.
                            name = cornerProvider.getSubTitle(album);
                            break;
                        }
                    }
                }
                // An album whose subtitle is empty also counts as not found here, so the key is
                // then tried as a tag.
                if (isEmpty(name)) {
                    name = searchTag(key);
                    if (isEmpty(name)
                            && mActionBarList.contains(key)) {
                        name = key;
                    }
                }
                break;
            }
            case CHANNEL_GRIDVIEW_FRAGMENT: {
                for (AlbumInfo one : mRightGridViewFragmentData) {
                    Album album = one.getAlbum();
                    if (album == null) {
                        if (one instanceof LabelAlbumInfo) {
                            String id = one.getField(1);
                            if (key.equals(id)) {
                                name = one.getText(3);
                                break;
                            }
                        }
                    } else {
                        if (key.equals(album.qpId)) {
                            name = cornerProvider.getSubTitle(album);
                            break;
                        }
                    }
                }
                if (isEmpty(name)) {
                    name = searchTag(key);
                    if (isEmpty(name)
                            && mActionBarList.contains(key)) {
                        name = key;
                    }
                }
                break;
            }

            default:
                break;
        }

        LogUtils.d(TAG, "getNameByKey"
                + " ,mFragmentType = " + mFragmentType
                + " ,query key = " + key
                + " ,result = " + name);
        return name;
    }

    /**
     * Returns the name of the first tag whose ID equals key, or the empty string if none matches.
     * This lets getNameByKey treat "not found" and "empty name" the same way.
     */
    private String searchTag(String key) {
        String name = "";
        for (Tag one : mLeftFragmentLabelTagList) {
            if (key.equals(one.getID())) {
                name = one.getName();
                break;
            }
        }
        return name;
    }
}
