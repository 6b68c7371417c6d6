/*
 * Builds a two-tile news row: a content tile that rotates every five seconds through up to six
 * albums from the first daily label, and a fixed entrance tile beneath it. onBind supplies the
 * DailyNewsItem, which provides size, skin suffix and labels. Children are added and sized only on
 * the first bind. onShow starts the rotation once, until onHide or onUnbind stops it and marks it
 * for restart. The rotation runs on a main-looper Handler whose single message type advances
 * newsPosition and reschedules itself. Both tiles share one focus listener, which drives the scale
 * effect, and one click listener, which reports the click and opens the daily news player.
 */
package com.norlelor.video.app.epg.uikit.view.timelivedaily;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.utils.UIKITDebugUtils;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.eldermode.timesharing.TimeSharingReporter;
import com.norlelor.video.app.epg.uikit.contract.UikitItemContract;
import com.norlelor.video.app.epg.uikit.item.DailyNewsItem;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.common.model.TabDataItem;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.NewsDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.NewsParams;
import com.norlelor.video.lib.share.common.widget.FocusAnimationHelper;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifmanager.DailyTabConverter;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.news.NewsSwitchManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.uikit2.action.DailyNewsJumpHelper;
import com.norlelor.video.lib.share.uikit2.action.data.DailyNewsJumpData;
import com.norlelor.video.lib.share.utils.DailyListUtils;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimeLiveDailyItemView extends LinearLayout implements IViewLifecycle<UikitItemContract.ItemHolder>, UikitItemContract.SwitchView {
    /**
     * On focus the scale goes from 1.0 to DEFAULT_SCALE over DEFAULT_DURATION milliseconds. The
     * values go to FocusScaleUtils and are also stored as tags for FocusAnimationHelper.
     */
    protected static final int DEFAULT_DURATION = 300;
    protected static final float DEFAULT_SCALE = 1.22f;
    private static final String TAG = "TimeLiveDailyItemView";
    /**
     * The left inset for both tiles, computed once at class load. It is subtracted from the item
     * width, so each tile plus its margin fills the row.
     */
    private static final int LEFT_MARGIN = ResourceUtil.getPx(48);
    private TimeLiveDailyContentView contentView;
    /**
     * Tile sizes start at zero. The children are created with these zeros and get real sizes only
     * in updateLayoutParams on the first bind.
     */
    private int contentWidth;
    private int contentHeight;
    private TimeLiveDailyEntranceView entranceView;
    private int entranceWidth;
    private int entranceHeight;
    private TimeSharingReporter reporter;
    private int itemWidth;
    private int itemHeight;
    private DailyNewsItem itemData;
    /**
     * The albums the content tile rotates through, filled by startSwitch with at most six entries.
     */
    private List<Album> newsList = new CopyOnWriteArrayList<>();
    /**
     * -1 means the rotation has shown nothing yet; the first handler message raises it to 0.
     */
    private int newsPosition = -1;
    /**
     * True when the next onShow must restart the rotation. Bind, hide and unbind set it; onShow
     * clears it.
     */
    private boolean needsRestart = true;
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // Raising the whole row keeps the scaled-up tile drawn above neighbouring rows.
                TimeLiveDailyItemView.this.bringToFront();
            }
            if (view == null) {
                LogUtils.e("mItemFocusChangeListener---view== null.return.");
            } else {
                if (UIKITDebugUtils.D) {
                    LogUtils.d(TimeLiveDailyItemView.TAG, "mItemFocusChangeListener >view.getTag() =  ", view.getTag(), "hasFocus = ", Boolean.valueOf(hasFocus));
                }
                // These tags tell FocusAnimationHelper that the view takes part in the focus
                // effect, and which theme and scale range to use.
                view.setTag(FocusAnimationHelper.TAG_FOCUS_KEY, FocusAnimationHelper.TAG_FOCUS_VALUE);
                if (TimeLiveDailyItemView.this.itemData != null) {
                    view.setTag(FocusAnimationHelper.TAG_THEME, TimeLiveDailyItemView.this.itemData.getTheme());
                }
                FocusScaleUtils.applyScale(view, hasFocus, TimeLiveDailyItemView.DEFAULT_SCALE, TimeLiveDailyItemView.DEFAULT_DURATION, false);
                if (hasFocus) {
                    view.setTag(R.id.focus_start_scale, Float.valueOf(1.0f));
                    view.setTag(R.id.focus_end_scale, Float.valueOf(TimeLiveDailyItemView.DEFAULT_SCALE));
                } else {
                    // On focus loss the start and end scales are swapped, so the helper animates
                    // back from 1.22 to 1.0.
                    view.setTag(R.id.focus_start_scale, Float.valueOf(TimeLiveDailyItemView.DEFAULT_SCALE));
                    view.setTag(R.id.focus_end_scale, Float.valueOf(1.0f));
                }
                FocusAnimationHelper focusHelper = FocusAnimationHelper.get(TimeLiveDailyItemView.this.getContext());
                if (hasFocus) {
                    if (focusHelper != null) {
                        focusHelper.onFocusGained(view);
                    }
                } else if (focusHelper != null) {
                    focusHelper.onFocusLost(view);
                }
            }
        }
    };
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isEmpty;
            Context context = TimeLiveDailyItemView.this.getContext();
            List<DailyLabelModel> data = TimeLiveDailyItemView.this.itemData != null ? TimeLiveDailyItemView.this.itemData.getDailyLabels() : null;
            // With no labels, a click only shows a wait toast; nothing is reported or opened.
            if (data == null || ListUtils.getCount(data) == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (isEmpty) {
                ToastHelper.show(context, "正在搜寻精彩资讯，请稍等片刻~", 0);
            }
            // Tag 10 marks the content tile and 12 the entrance tile, both set in setViewTags.
            // This listener is bound only to those two views, so the cast finds an Integer.
            int tag = ((Integer) view.getTag()).intValue();
            if (UIKITDebugUtils.D) {
                LogUtils.d(TimeLiveDailyItemView.TAG, "mOnClickListener>>> tag = ", Integer.valueOf(tag));
            }
            if (!isEmpty) {
                // A content click opens at the album currently displayed; an entrance click always
                // starts from 0.
                int newsPosition = 0;
                if (tag == 10) {
                    newsPosition = TimeLiveDailyItemView.this.newsPosition;
                } else if (tag == 12) {
                    newsPosition = 0;
                }
                TimeLiveDailyItemView.this.reportItemClick(tag, newsPosition);
                // The switch manager is initialised on each click before its enabled flag is read.
                // When it is disabled, the click is still reported but nothing opens.
                NewsSwitchManager.getInstance().init(context);
                if (NewsSwitchManager.getInstance().isEnabled()) {
                    LogUtils.i(TimeLiveDailyItemView.TAG, "onClick newsPosition = ", Integer.valueOf(newsPosition), " data size = ", Integer.valueOf(ListUtils.getCount(data)));
                    TimeLiveDailyItemView.this.routeToDailyNewsPage(context, DailyNewsJumpHelper.createJumpData(newsPosition, data));
                }
            }
        }
    };
    /**
     * The handler runs on the main looper, so rotation updates reach the views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (UIKITDebugUtils.D) {
                LogUtils.d(TimeLiveDailyItemView.TAG, "mDaily_Handler---handleMessage");
            }
            switch (msg.what) {
                case 100000:
                    if (!ListUtils.isEmpty(TimeLiveDailyItemView.this.newsList)) {
                        // The position advances before the album is shown; showNextNews wraps a
                        // past-the-end index back to 0.
                        TimeLiveDailyItemView.this.newsPosition = TimeLiveDailyItemView.this.newsPosition + 1;
                        TimeLiveDailyItemView.this.showNextNews();
                        return;
                    }
                    // An empty list ends the rotation here, because no new message is scheduled.
                    LogUtils.w(TimeLiveDailyItemView.TAG, "mDaily_Handler---ListUtils.isEmpty(mDailyNewsData)");
                    return;
                default:
                    return;
            }
        }
    };

    public TimeLiveDailyItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TimeLiveDailyItemView(Context context) {
        this(context, null);
    }

    public TimeLiveDailyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Content sits above entrance. The custom drawing order feeds
        // getChildDrawingOrder, and FOCUS_AFTER_DESCENDANTS lets the two tiles take focus before
        // the row.
        setOrientation(VERTICAL);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        initChildViews();
        // Tags must be set before the listeners are bound, because the click listener casts the
        // tag to Integer.
        setViewTags();
        bindAllListeners();
    }

    private void setViewTags() {
        this.contentView.setTag(Integer.valueOf(10));
        this.entranceView.setTag(Integer.valueOf(12));
    }

    private void initChildViews() {
        createContentView();
        createEntranceView();
    }

    private void createContentView() {
        this.contentView = new TimeLiveDailyContentView(getContext());
        this.contentView.setId(ViewUtils.generateViewId());
        LayoutParams contentLayoutParams = new LayoutParams(this.contentWidth, this.contentHeight);
        this.contentView.setLayoutParams(contentLayoutParams);
    }

    private void createEntranceView() {
        this.entranceView = new TimeLiveDailyEntranceView(getContext());
        this.entranceView.setId(ViewUtils.generateViewId());
        LayoutParams entranceLayoutParams = new LayoutParams(this.entranceWidth, this.entranceHeight);
        this.entranceView.setLayoutParams(entranceLayoutParams);
    }

    private void bindAllListeners() {
        bindListeners(this.contentView);
        bindListeners(this.entranceView);
    }

    private void bindListeners(View view) {
        if (view != null) {
            view.setOnFocusChangeListener(this.focusListener);
            view.setOnClickListener(this.clickListener);
        }
    }

    // Draws the focused child last so that its scaled-up focus state stays on top.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int drawingIndex = i;
        // The order changes only when a child, not the row itself, holds focus. Example with two
        // children and the content tile (index 0) focused: i = 0 maps to 1 and i = 1 maps to 0, so
        // the entrance draws first and the content last.
        if (hasFocus() && !isFocused()) {
            int focusIndex = indexOfChild(getFocusedChild());
            if (i == childCount - 1) {
                drawingIndex = focusIndex;
            } else if (i >= focusIndex) {
                drawingIndex = i + 1;
            }
        }
        return drawingIndex;
    }

    private void reportItemClick(int tag, int newsPosition) {
        String rpage = "newslist";
        String block = "2";
        String rseat = "";
        String video = "";
        // The defaults describe an entrance click. A content click switches to the title page and
        // block 1, and adds the channel id and qpId of the album at that position when the index
        // is in range.
        if (tag == 10) {
            rpage = "newstitle";
            block = "1";
            if (ListUtils.isLegal(this.newsList, newsPosition)) {
                Album album = this.newsList.get(newsPosition);
                rseat = String.valueOf(album.chnId);
                video = album.qpId;
            }
        }
        if (this.reporter != null && this.itemData != null) {
            // Skipped before the first bind creates the reporter, and after unbind clears
            // itemData.
            this.reporter.reportClick(rpage, rseat, video, this.itemData, "3_" + block);
        }
    }

    private void routeToDailyNewsPage(Context context, DailyNewsJumpData uri) {
        if (uri == null) {
            LogUtils.i(TAG, "routerToDailyNewsPage data = null");
            return;
        }
        // The jump data's position selects the tab on the news page; in the full-screen branch it
        // is the index into the joined play list.
        int selectedTabIndex = uri.getNewsPosition();
        List<DailyLabelModel> dailyLabelModelList = uri.getDailyLabelModelList();
        List<TabDataItem> tabDataItemList = new ArrayList();
        if (dailyLabelModelList != null && dailyLabelModelList.size() > 0) {
            for (DailyLabelModel dailyNew : dailyLabelModelList) {
                // Labels that convert to null are dropped, which shifts every later tab down by
                // one.
                TabDataItem tabItem = DailyTabConverter.getInstance().convertToTabDataItem(dailyNew);
                if (tabItem != null) {
                    tabDataItemList.add(tabItem);
                }
            }
        }
        // Nothing opens unless the index is below the converted tab count; for example, index 2
        // needs at least 3 tabs.
        if (tabDataItemList != null && tabDataItemList.size() > selectedTabIndex) {
            // Without small-window playback, the player starts directly, with every tab's albums
            // joined into one continue-play list.
            if (!Project.getInstance().getBuild().isSupportSmallWindowPlay()) {
                List playList = new ArrayList();
                playList.clear();
                for (TabDataItem tabDataItem : tabDataItemList) {
                    playList.addAll(tabDataItem.getAlbumList());
                }
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "onCreate playList:" + playList);
                }
                if (ListUtils.isEmpty(playList) || playList.get(0) == null) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.e(TAG, "onCreate, current tab has no albums,!!");
                        return;
                    }
                    return;
                }
                PlayParams playParams = new PlayParams();
                playParams.sourceType = SourceType.DAILY_NEWS;
                playParams.continuePlayList = playList;
                // playIndex indexes the joined list, not the tab list. With tabs of 3 and 4 albums
                // and index 1, playback starts at the second album of the first tab.
                playParams.playIndex = selectedTabIndex;
                BasePlayParamBuilder builder = new BasePlayParamBuilder();
                builder.mAlbumInfo = (Album) playList.get(playParams.playIndex);
                builder.mPlayParams = playParams;
                builder.mFrom = "news";
                builder.setTabSource("tab_长辈");
                GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startPlayer(context, builder);
                return;
            }
            // With small-window playback, the news detail page receives the tab list and the
            // selected index instead of a joined list.
            NewsDetailPlayParamBuilder newsParamBuilder = new NewsDetailPlayParamBuilder();
            newsParamBuilder.setFrom("news");
            newsParamBuilder.setChannelName(GetInterfaceTools.getIDynamicQDataProvider().getDynamicData().getDailyName());
            newsParamBuilder.setNewParams(new NewsParams(tabDataItemList, selectedTabIndex));
            newsParamBuilder.setTabSource("tab_长辈");
            GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startPlayer(context, newsParamBuilder);
        }
    }

    private void showNextNews() {
        // This check also covers the first run, when newsPosition is -1, and the wrap after the
        // last album: with six albums, position 6 resets to 0.
        if (!ListUtils.isLegal(this.newsList, this.newsPosition)) {
            this.newsPosition = 0;
        }
        // For an empty list getAlbum returns null, and updateUI ignores null, so the tile keeps
        // its current text.
        this.contentView.updateUI(getAlbum(this.newsPosition));
        if (this.newsPosition != -1) {
            scheduleNextSwitch(5000);
        }
    }

    /**
     * An out-of-range position logs the list size and returns null instead of throwing.
     */
    private synchronized Album getAlbum(int position) {
        Album album;
        album = null;
        if (ListUtils.isLegal(this.newsList, position)) {
            album = this.newsList.get(position);
        } else {
            LogUtils.e(TAG, "mDailyNewsData.size() = ", Integer.valueOf(this.newsList.size()), "position = ", Integer.valueOf(position));
        }
        return album;
    }

    private void scheduleNextSwitch(long gapDelayTime) {
        if (!ListUtils.isEmpty(this.newsList)) {
            // Removing any pending message first keeps at most one advance queued, so repeated
            // calls cannot speed up the rotation.
            this.handler.removeMessages(100000);
            this.handler.sendEmptyMessageDelayed(100000, gapDelayTime);
        }
    }

    @Override
    public void startSwitch() {
        // Without item data or labels, nothing is cleared or scheduled, and any earlier list stays
        // as it was.
        if (!(this.itemData == null || this.itemData.getDailyLabels() == null)) {
            List<DailyLabelModel> dailyLabelModels = this.itemData.getDailyLabels();
            if (!DailyListUtils.isEmpty(dailyLabelModels)) {
                DailyLabelModel bean = dailyLabelModels.get(0);
                if (bean != null) {
                    clearNews();
                    List list = bean.mDailyNewModelList;
                    if (!ListUtils.isEmpty(list)) {
                        int maxSize;
                        // The rotation is capped at six albums; a label with 8 news models yields
                        // indexes 0 to 5.
                        if (list.size() > 6) {
                            maxSize = 6;
                        } else {
                            maxSize = list.size();
                        }
                        for (int i = 0; i < maxSize; i++) {
                            ((List) this.newsList).add(list.get(i));
                        }
                    }
                }
            }
            LogUtils.d(TAG, "mDailyNewsData.size() = ", Integer.valueOf(this.newsList.size()));
            // Resetting to -1 and sending the message at once makes the handler show index 0 now,
            // and then the next album every 5000 ms.
            this.newsPosition = -1;
            Message msg = this.handler.obtainMessage();
            msg.what = 100000;
            this.handler.removeMessages(100000);
            this.handler.sendMessage(msg);
        }
    }

    private synchronized void clearNews() {
        this.newsList.clear();
    }

    @Override
    public void onBind(UikitItemContract.ItemHolder holder) {
        if (holder != null) {
            // The cast requires the holder to be a DailyNewsItem. setView links the item back to
            // this view.
            this.itemData = (DailyNewsItem) holder;
            this.itemData.setView(this);
            LogUtils.d(TAG, "onBind");
            if (this.reporter == null) {
                // The reporter is created on the first bind only and kept for all later binds.
                this.reporter = new TimeSharingReporter(this.itemData.getParent(), getContext());
            }
            addChildrenView(holder.getModel());
            this.needsRestart = true;
        }
    }

    public void addChildrenView(ItemInfoModel itemModel) {
        if (UIKITDebugUtils.D) {
            LogUtils.i(TAG, "onBind>addChildrenView>getChildCount() =  ", Integer.valueOf(getChildCount()));
        }
        // Sizes, skin tags and children are set only on the first bind; later binds with different
        // dimensions keep the first layout.
        if (getChildCount() == 0) {
            this.itemHeight = itemModel.getH();
            this.itemWidth = itemModel.getW();
            updateLayoutParams();
            updateSkinTags();
            addChildViews();
        }
    }

    private void updateLayoutParams() {
        // Example: an itemHeight of 500 gives a content height of (int) 271.5 = 271 and an
        // entrance height of 229, so the two tiles always add up to the item height.
        this.contentHeight = (int) (this.itemHeight * 0.543f);
        this.contentWidth = this.itemWidth - LEFT_MARGIN;
        this.entranceHeight = this.itemHeight - this.contentHeight;
        this.entranceWidth = this.contentWidth;
        // This mutates the existing params in place; the sizes apply because addChildViews adds
        // the views right after.
        LayoutParams contentLayoutParams = (LayoutParams) this.contentView.getLayoutParams();
        LayoutParams entranceLayoutParams = (LayoutParams) this.entranceView.getLayoutParams();
        contentLayoutParams.width = this.contentWidth;
        contentLayoutParams.height = this.contentHeight;
        contentLayoutParams.leftMargin = LEFT_MARGIN;
        entranceLayoutParams.width = this.entranceWidth;
        entranceLayoutParams.height = this.entranceHeight;
        entranceLayoutParams.leftMargin = LEFT_MARGIN;
    }

    private void updateSkinTags() {
        if (this.itemData != null) {
            String skinEndsWith = this.itemData.getSkinEndsWith();
            // The suffix is stored under the focus_res_ends_with key, separate from the default
            // tag that holds the click id.
            this.contentView.setTag(com.norlelor.video.lib.share.R.id.focus_res_ends_with, skinEndsWith);
            this.entranceView.setTag(com.norlelor.video.lib.share.R.id.focus_res_ends_with, skinEndsWith);
        }
    }

    private void addChildViews() {
        addView(this.contentView);
        addView(this.entranceView);
    }

    @Override
    public void onUnbind(UikitItemContract.ItemHolder holder) {
        if (holder != null) {
            // Detaches this view from the holder before the row drops its own reference.
            holder.setView(null);
            LogUtils.d(TAG, "onUnBind");
        }
        this.itemData = null;
        // Removes the pending advance message, so an unbound row stops rotating.
        recycleAndStop();
    }

    @Override
    public void onShow(UikitItemContract.ItemHolder holder) {
        // Rotation starts once per show cycle; repeated onShow calls without a hide in between do
        // nothing.
        if (this.needsRestart) {
            this.needsRestart = false;
            startSwitch();
        }
    }

    @Override
    public void onHide(UikitItemContract.ItemHolder holder) {
        recycleAndStop();
    }

    private void recycleAndStop() {
        stopSwitch();
        if (UIKITDebugUtils.D) {
            LogUtils.d(TAG, "recycleAndStopSwitch");
        }
        // The next onShow then rebuilds the list from itemData and restarts at index 0.
        this.needsRestart = true;
    }

    private void stopSwitch() {
        if (UIKITDebugUtils.D) {
            LogUtils.d(TAG, "stop daily switch");
        }
        // Only queued advances are removed; newsList and newsPosition are left as they are.
        this.handler.removeMessages(100000);
    }
}
