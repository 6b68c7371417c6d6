/*
 * Turns an episode-highlight card from a page API response into a HighLightResult of albums and
 * items, and publishes it to observers. requestHighLightResultAsync calls one of two page
 * endpoints with HighLightCallback. On success the callback parses the response's data object as a
 * page, picks the first card whose source is episodeVideo, and converts and publishes that card's
 * first row through requestHighLightResultSync. On failure it publishes a result that carries the
 * exception. The public one-argument requestHighLightResultSync converts a card directly and
 * returns the result without notifying observers.
 */
package com.norlelor.video.app.albumdetail.data.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.model.Row;
import com.norlelor.video.app.albumdetail.data.HighLightResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.livedata.DataObserver;
import com.norlelor.video.lib.share.livedata.ObservableData;
import com.norlelor.video.lib.share.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class HighLightViewModel extends ViewModel {
    private static final String TAG = "HighLightViewModel";
    /**
     * A single observable slot; each setValue replaces what observers were given before.
     */
    private ObservableData<HighLightResult> mAlbumListLiveData = new ObservableData<>();
    /**
     * Read by the sync conversion, which returns the empty result while this flag is true; both
     * callbacks reset it.
     */
    private boolean mRequesting = false;

    private ObservableData<HighLightResult> getHighLightList() {
        return mAlbumListLiveData;
    }

    public void observeHighLightResult(Activity activity, DataObserver<HighLightResult> observer) {
        getHighLightList().observe(activity, observer);
    }

    public void removeObserverHighLightResult(DataObserver<HighLightResult> observer) {
        getHighLightList().removeObserver(observer);
    }

    public HighLightResult requestHighLightResultSync(CardInfoModel cardInfoModel) {
        return requestHighLightResultSync(cardInfoModel, false);
    }

    /**
     * Starts from an empty rowMissing result, so a null card, a card with no rows or a busy flag
     * still yields a non-null result; only the card's first row is converted.
     */
    private HighLightResult requestHighLightResultSync(CardInfoModel cardInfoModel, boolean needNotifyDataChanged) {
        LogUtils.i(TAG, "requestHighLightResultSync, needNotifyDataChanged = ", needNotifyDataChanged);
        HighLightResult result = generatorHighLightResult(null);
        if (!mRequesting && cardInfoModel != null) {
            List<Row> rows = cardInfoModel.getRows();
            if (rows != null && rows.size() > 0) {
                Row row = rows.get(0);
                result = generatorHighLightResult(row);
            }
            mRequesting = false;
        } else {
            LogUtils.i(TAG, "no valid data, mRequesting = ", mRequesting, ", cardInfoModel = ", cardInfoModel);
        }

        // Only the callback path passes true, so the public overload never pushes a value to
        // observers.
        if (needNotifyDataChanged) {
            notifyHighlightResultChanged(result);
        }
        return result;
    }

    /**
     * Maps each item's data object to EPGData and then to an Album; a null row gives empty lists
     * with rowMissing true.
     */
    private HighLightResult generatorHighLightResult(Row row) {
        HighLightResult result = new HighLightResult();
        result.exception = null;
        List<Album> mAlbums = new ArrayList<>();
        List<ItemInfoModel> mItems = new ArrayList<>();
        boolean rowMissing = false;
        if (row != null) {
            // items becomes the row's own list, so it may be null while albums is always a list.
            mItems = row.getItems();
            if (mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    ItemInfoModel model = mItems.get(i);
                    if (model != null) {
                        try {
                            // Null items and failed conversions are skipped, so albums can be
                            // shorter than items and their indexes may not line up; for five items
                            // with one failure, items has five entries and albums four.
                            EPGData epg = model.getData().toJavaObject(EPGData.class);
                            mAlbums.add(epg.toAlbum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            rowMissing = true;
        }
        result.rowMissing = rowMissing;
        result.albums = mAlbums;
        result.items = mItems;
        return result;
    }

    private void notifyHighlightResultChanged(HighLightResult result) {
        getHighLightList().setValue(result);
    }

    public void requestHighLightResultAsync(String uuid, String albumId, String tvId, int offset, int limit) {
        // The FETCH_PAGE_API property picks the endpoint: a value containing preview selects the
        // preview page API with extra device and branch arguments, and any other value selects the
        // regular page data API.
        String isPreview = com.norlelor.video.lib.framework.core.secret.SecretManager.getInstance().getProperty("FETCH_PAGE_API");
        if (isPreview.contains("preview")) {
            // offset and limit are sent as strings; the user argument is the UID when logged in
            // and the default user id otherwise.
            ITVApi.pageInfoPreviewApi().callAsync(new HighLightCallback(),
                    uuid, "1", "8", AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), "", "HOME_PAGE", "TV_GALA",
                    albumId, "" + offset, "" + limit,
                    "TV_IQIYI", "", GetInterfaceTools.getIGalaAccountManager().isLogin(
                    AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools
                    .getIGalaAccountManager().getUID() : AppRuntimeEnv.get()
                    .getDefaultUserId(), GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), "", "",
                    "",
                    tvId, "", TVApi.getTVApiProperty().getIpAddress(),
                    TVApi.getTVApiProperty().getVersion(), TVApi.getTVApiProperty().getUUID(),
                    "20000051", "1",
                    com.norlelor.video.lib.framework.core.secret.SecretManager.getInstance().getProperty("pageinfo_branchId"),
                    "", "", "", "", "", "", "", "", "");
        } else {
            // Same leading arguments as the preview call, with the trailing device fields left
            // empty.
            ITVApi.pageDataApi().callAsync(new HighLightCallback(),
                    uuid, "1", "8", AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), "", "HOME_PAGE", "TV_GALA",
                    albumId, "" + offset, "" + limit,
                    "TV_IQIYI", "", GetInterfaceTools.getIGalaAccountManager().isLogin(
                    AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools
                    .getIGalaAccountManager().getUID() : AppRuntimeEnv.get()
                    .getDefaultUserId(), GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), "", "",
                    "",
                    tvId, "", "", "", "", "", "", "", "",
                    "", "", "");
        }
    }

    /**
     * Appends one Album and one Action per EPGData, in order; a null albums or actions argument is
     * replaced only by a local list, so the caller sees the appended entries only when it passes
     * non-null lists.
     */
    private void transData(List<EPGData> epgDataList, List<Album> albums, List<Action> actions) {
        if (epgDataList == null || epgDataList.size() == 0) {
            return;
        }
        if (albums == null) {
            albums = new ArrayList<>();
        }
        if (actions == null) {
            actions = new ArrayList<>();
        }
        for (EPGData epgData : epgDataList) {
            albums.add(epgData.toAlbum());
            actions.add(epgToAction(epgData));
        }
    }

    /**
     * Null input yields a null action, which transData still appends.
     */
    private Action epgToAction(EPGData epgData) {
        if (epgData == null) {
            return null;
        }
        return com.norlelor.video.lib.share.uikit2.tclp.EpgActionHelper.toAction(epgData);
    }

    private class HighLightCallback implements IApiCallback<PageInfoResult> {

        @Override
        public void onSuccess(PageInfoResult pageInfoResult) {
            LogUtils.i(TAG, "onSuccess");
            mRequesting = false;
            // An empty result string publishes nothing, so observers keep their previous value.
            if (!TextUtils.isEmpty(pageInfoResult.result)) {
                // The body is a JSON envelope whose data field holds the page model.
                JSONObject jsonObject = JSON.parseObject(pageInfoResult.result);
                String json = jsonObject.getString("data");

                PageInfoModel pageInfoModel = JSON.parseObject(json, PageInfoModel.class);

                CardInfoModel cardInfoModel = getHighLightCard(pageInfoModel);
                // If no episodeVideo card exists the card is null, and observers receive an empty
                // result with rowMissing true.
                requestHighLightResultSync(cardInfoModel, true);
            }
        }

        @Override
        public void onException(ApiException e) {
            LogUtils.i(TAG, "onException");
            mRequesting = false;
            // A failure result sets only rowMissing and the exception, so observers can tell it
            // apart from an empty success by the non-null exception.
            HighLightResult result = new HighLightResult();
            result.rowMissing = true;
            result.exception = e;
            getHighLightList().setValue(result);
        }
    }

    /**
     * Returns the first card whose source equals episodeVideo, or null; for cards with sources
     * list, episodeVideo, episodeVideo, the middle card is chosen.
     */
    private CardInfoModel getHighLightCard(PageInfoModel pageInfoModel) {
        if (pageInfoModel == null) {
            return null;
        }
        List<CardInfoModel> cards = pageInfoModel.getCards();
        CardInfoModel model = null;
        if (cards != null && cards.size() > 0) {
            for (CardInfoModel cardInfoModel : cards) {
                if ("episodeVideo".equals(cardInfoModel.getSource())) {
                    model = cardInfoModel;
                    break;
                }
            }
        }
        return model;
    }
}
