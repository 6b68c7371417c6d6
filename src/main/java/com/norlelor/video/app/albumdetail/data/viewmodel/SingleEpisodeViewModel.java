/*
 * Fetches the recommendation list for an album and publishes it to observers as EpisodeListData.
 * request skips the call while one is running, or when the album matches the last requested one by
 * tvQid and channel. SingleCallback clears the running flag and publishes either the entry list or
 * the exception.
 */
package com.norlelor.video.app.albumdetail.data.viewmodel;

import android.app.Activity;
import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RecommendResult;
import com.norlelor.video.app.player.data.ChannelTypeUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.detail.EpisodeListData;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.livedata.DataObserver;
import com.norlelor.video.lib.share.livedata.ObservableData;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.viewmodel.ViewModel;

public class SingleEpisodeViewModel extends ViewModel {
    private ObservableData<EpisodeListData> mSingleResultLiveData = new ObservableData<>();
    /**
     * Recorded when a call starts, not when it succeeds, so a failed request for the same album is
     * not retried.
     */
    private Album mLastRequestAlbum = null;

    private ObservableData<EpisodeListData> getSingleEpisodeList(){
        return mSingleResultLiveData;
    }

    public boolean observe(Activity lifeObtain, DataObserver<EpisodeListData> obs) {
        return getSingleEpisodeList().observe(lifeObtain, obs);
    }

    public void removeObserver(DataObserver<EpisodeListData> obs) {
        getSingleEpisodeList().removeObserver(obs);
    }

    private boolean mRequesting = false;
    public void request(Album mAlbum) {
        // Example: after a request for tvQid A on channel 2, a second call with A and 2 returns at
        // once, while A on channel 3 sends a new request.
        if(mRequesting || mAlbum==null || (mLastRequestAlbum!=null && mLastRequestAlbum.tvQid.equals(mAlbum.tvQid) && mLastRequestAlbum.chnId == mAlbum.chnId)) {
            return;
        } else {
            mRequesting = true;
            mLastRequestAlbum = mAlbum;
            String tvQid = mAlbum.tvQid;
            int chnId = mAlbum.chnId;
            String channelTypeValue = ChannelTypeUtils.getChannelTypeValue(chnId);
            String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
            String vipTypes;

            Context mContext = ResourceUtil.getContext();
            // Logged in: the UID is sent with the cookie as the VIP argument; logged out: the
            // cookie fills the uid slot and the VIP argument is empty.
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(mContext)) {
                vipTypes = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            } else {
                uid = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                vipTypes = "";
            }
            // Same endpoint and fixed arguments as RecommendViewModel's album request; only the
            // callback and the published type differ.
            ITVApi.recommendApi().callAsync(new SingleCallback(), tvQid, channelTypeValue,
                    "TV_IQIYI", "7", String.valueOf(chnId),
                    uid, vipTypes, "0", Integer.toString(60));
        }

    }
    private class SingleCallback implements IApiCallback<RecommendResult> {

        @Override
        public void onSuccess(RecommendResult t) {
            LogUtils.i("Detail-Init",">>SingleEpisodeViewModel callback onSuccess ");
            mRequesting = false;
            EpisodeListData result = new EpisodeListData();
            result.error = false;
            result.exception = null;
            result.epgList = t.epg;
            getSingleEpisodeList().setValue(result);
        }

        @Override
        public void onException(ApiException e) {
            LogUtils.i("Detail-Init",">>SingleEpisodeViewModel callback onException ");
            mRequesting = false;
            // On failure error is true, the list is null and the exception is attached for
            // observers to inspect.
            EpisodeListData result = new EpisodeListData();
            result.error = true;
            result.exception = e;
            result.epgList = null;
            getSingleEpisodeList().setValue(result);
        }

    }
}
