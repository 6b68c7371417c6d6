/*
 * Builds a RecommendListData of EPG entries for album detail and publishes it to observers. One
 * request overload extracts entries directly from a card's rows and skips CMS items. The other
 * calls the recommendation API for an album and publishes the callback's success or failure. Both
 * write the same observable slot, and the album path runs only while that slot is still empty.
 */
package com.norlelor.video.app.albumdetail.data.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RecommendResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.Row;
import com.norlelor.video.app.player.data.ChannelTypeUtils;
import com.norlelor.video.lib.share.data.detail.RecommendListData;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.livedata.DataObserver;
import com.norlelor.video.lib.share.livedata.ObservableData;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewModel extends ViewModel {
    private ObservableData<RecommendListData> mRecommendedResultLiveData = new ObservableData<>();
    /**
     * Blocks the album request while its API call is outstanding; both callbacks clear it.
     */
    private boolean mRequesting = false;

    private ObservableData<RecommendListData> getRecommendList(){
        return mRecommendedResultLiveData;
    }

    /**
     * Returns whatever ObservableData.observe reports for this registration.
     */
    public boolean observe(Activity lifeObtain, DataObserver<RecommendListData> obs) {
        return getRecommendList().observe(lifeObtain, obs);
    }

    public void removeObserver(DataObserver<RecommendListData> obs) {
        getRecommendList().removeObserver(obs);
    }

    public void request(CardInfoModel infoModel) {
        if (mRequesting || infoModel == null) {
            return;
        }

        // Missing rows are treated as an empty list, and a row without items is skipped.
        List<EPGData> mAlbums = new ArrayList<>();
        //过滤CMS的部分
        for (Row row : infoModel.getRows() != null ? infoModel.getRows() : new ArrayList<Row>()) {
            List<ItemInfoModel> infoModelList = row.getItems();
            if (infoModelList == null) {
                continue;
            }
            for (ItemInfoModel itemInfoModel : infoModelList) {
                // Only items with a non-empty data type other than cms are kept; their data is
                // round-tripped through JSON text to build each EPGData.
                if (TextUtils.isEmpty(itemInfoModel.getData_type()) || itemInfoModel.getData_type().equals("cms")) {
                    continue;
                }
                EPGData epgData = JSON.parseObject(itemInfoModel.getData().toJSONString(), EPGData.class);
                mAlbums.add(epgData);
            }
        }

        RecommendListData result = new RecommendListData();
        result.error = false;
        result.exception = null;
        result.epgList = mAlbums;
        // Published even when nothing passed the filter, so observers get an empty list with no
        // error.
        getRecommendList().setValue(result);
        mRequesting = false;
    }

    public void request(Album mAlbum) {
        // Once the slot holds any value, including a card result or an error, later album requests
        // do nothing for this view model.
        if(mRequesting || mAlbum==null || getRecommendList().getValue() != null) {
            return;
        } else {
            mRequesting = true;
            String tvQid = mAlbum.tvQid;
            int chnId = mAlbum.chnId;
            String channelTypeValue = ChannelTypeUtils.getChannelTypeValue(chnId);
            String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
            String vipTypes;

            Context mContext = ResourceUtil.getContext();
            // Logged in: the UID is sent with the auth cookie as the VIP argument; logged out: the
            // auth cookie goes in the uid slot and the VIP argument is empty.
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(mContext)) {
                vipTypes = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            } else {
                uid = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                vipTypes = "";
            }
            // The fixed arguments TV_IQIYI, 7, 0 and 60 are sent as strings alongside the album's
            // tvQid and channel.
            ITVApi.recommendApi().callAsync(new RecommendedCallback(), tvQid, channelTypeValue,
                    "TV_IQIYI", "7", String.valueOf(chnId),
                    uid, vipTypes, "0", Integer.toString(60));
        }

    }
    private class RecommendedCallback implements IApiCallback<RecommendResult> {

        @Override
        public void onSuccess(RecommendResult t) {
            mRequesting = false;
            RecommendListData result = new RecommendListData();
            result.error = false;
            result.exception = null;
            result.epgList = t.epg;
            getRecommendList().setValue(result);
        }

        @Override
        public void onException(ApiException e) {
            mRequesting = false;
            RecommendListData result = new RecommendListData();
            // A failure publishes error true and a null list, which also fills the slot and so
            // stops later album requests.
            result.error = true;
            result.exception = e;
            result.epgList = null;
            getRecommendList().setValue(result);
        }

    }


}
