/*
 * Shows a search-result card that lays out up to seven album tiles in a four-column, two-row grid,
 * plus an "all" tile in the eighth slot, under a title line and a divider. updateData turns the
 * EPGData's epg list into AlbumInfo items, stores them, then rebuilds every child view. Each tile
 * is tagged with its AlbumInfo, its requested image URL and a flag saying whether the placeholder
 * is still shown. Image loads go through the shared image provider, and their results come back
 * through a weakly held callback that checks these tags before posting the bitmap to the main
 * thread. Two flags, mStopLoadtask and mTasksCancelled, decide whether new loads start and whether
 * finished ones are applied or released.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.data.factory.AlbumInfoFactory;
import com.norlelor.video.app.epg.ui.search.utils.SearchTextFormatter;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.base.ImageCookie;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.helper.ActivityUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ImageDefaults;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.ViewTagKeys;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果意图卡
 */
public class IntentCardView extends RelativeLayout {

    public static final int COLUMN_NUMBER = 4; // 每一行的Item数量
    public static final int MAX_ROW_NUMBER = 2; // 意图卡 最大行数
    /**
     * Works out to 4 * 2 - 1 = 7, so the last grid cell (row 1, column 3) is left free for the
     * "all" tile.
     */
    public static final int MAX_ITEM_COUNT = COLUMN_NUMBER * MAX_ROW_NUMBER - 1; // 意图卡最大显示个数
    protected final IImageProvider mImageProvider = ImageProviderApi.getImageProvider();
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onBitmapFlagPause and cleared by onBitmapFlagResume; while it is true, loadBitmap
     * starts nothing and callbacks release their bitmaps instead of showing them.
     */
    protected boolean mStopLoadtask = false;
    private EPGData mEpgData;
    /**
     * Number of data tiles that get built, capped at MAX_ITEM_COUNT; the list below may hold more
     * entries than this.
     */
    private int mTotalItemCount;
    protected boolean mShowLoading = false;
    /**
     * Holds the whole converted list, not only the shown part; click callbacks index into it by
     * tile position.
     */
    private List<AlbumInfo> mAlbumDataList = new ArrayList<AlbumInfo>();
    /**
     * Indexed by grid slot; when the "all" tile is shown, empty slots before index 7 are filled
     * with null, so getItemAt can return null.
     */
    private List<AlbumView> mAlbumViews = new ArrayList<AlbumView>();
    /**
     * Decided in setAlbumData; true when there is no data or at least seven items.
     */
    private boolean mShowAll = false;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private ItemFocusListener mItemFocusListener;
    // view tag key
    protected static final int TAG_KEY_INFO_DATA = ViewTagKeys.newTagKey();
    /**
     * Remembers the last URL requested for a tile, so a repeat request for the same URL can be
     * skipped and onReloadTasks can retry it.
     */
    protected static final int TAG_KEY_SHOW_IMAGE_UIL = ViewTagKeys.newTagKey();

    /**
     * True while the placeholder drawable is shown; it turns false only after a loaded bitmap has
     * been set on the main thread.
     */
    protected static final int TAG_KEY_SHOW_DEFAULT = ViewTagKeys.newTagKey();
    private TextView mTitleView;
    public static final int CARD_WIDTH = ResourceUtil.getDimen(R.dimen.dimen_868dp);
    public static final int INTENT_ITEM_WIDTH = ResourceUtil.getPx(282);
    public static final int INTENT_ITEM_HEIGHT = ResourceUtil.getPx(447);
    public static final int INTENT_ITEM_MARGIN_LEFT = ResourceUtil.getPx(60);
    public static final int INTENT_ITEM_MARGIN_TOP = ResourceUtil.getPx(166);
    public static final int INTENT_ITEM_MARGIN_BOTTOM = ResourceUtil.getPx(3);
    public static final int INTENT_ITEM_INTERVAL_HORIZONTAL = ResourceUtil.getPx(18);
    /**
     * This value is negative, so the second row is pulled up and overlaps the first by this
     * amount.
     */
    public static final int INTENT_ITEM_INTERVAL_VERTICAL = ResourceUtil.getPx(-12);

    private RecyclerView.OnItemRecycledListener mItemRecycledListener = new RecyclerView.OnItemRecycledListener() {
        @Override
        public void onItemRecycled(ViewGroup parent, RecyclerView.ViewHolder viewHolder) {

        }
    };

    public IntentCardView(Context context) {
        super(context);
        init(context);
    }

    public IntentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemFocusChangeListener(ItemFocusListener itemFocusListener) {
        this.mItemFocusListener = itemFocusListener;
    }

    /**
     * A null argument is ignored and the current views stay. Otherwise the data is stored first,
     * because reset rebuilds the views and the title reads termQuery from mEpgData.
     */
    public void updateData(EPGData epgData) {
        if (epgData != null) {
            this.mEpgData = epgData;

            setAlbumData(convertToAlbumData(mEpgData.epg));
            reset();
        }
    }

    /**
     * Clears both load flags before rebuilding, so tiles created by layoutChildren can start their
     * image loads even after an earlier pause or cancel.
     */
    private void reset() {
        onBitmapFlagResume();
        removeAllViews();
        layoutChildren();
    }

    /**
     * 获取指定位置的AlbumView , 可能为null
     *
     * @param position
     * @return
     */
    public AlbumView getItemAt(int position) {
        // Any position outside 0..size-1 gives null instead of throwing.
        if (!ListUtils.isEmpty(mAlbumViews) && position < ListUtils.getCount(mAlbumViews) && position >= 0) {
            return mAlbumViews.get(position);
        }

        return null;
    }

    public boolean isShowingAll() {
        return mShowAll;
    }

    private void init(Context context) {
        mContext = context;

        setupView();

    }

    /**
     * Title, divider and tiles are added in this order, which is also their child order in the
     * layout.
     */
    private void layoutChildren() {
        prepareLayout();

        addTitleView();

        addDivider();

        addItemViews();
    }

    /**
     * An empty list or a zero count is only logged. The loop then adds nothing, and the "all" tile
     * may still be added below.
     */
    private void addItemViews() {
        if ((mTotalItemCount == 0 || ListUtils.isEmpty(mAlbumDataList)) && LogUtils.mIsDebug) {
            LogUtils.e("initItemViews() -> mAlbumDataList == null or mTotalItemCount = " + mTotalItemCount);
        }

        mAlbumViews.clear();
        // 取最多7个，还有一个查看全部
        for (int i = 0; i < mTotalItemCount; i++) {
            AlbumView itemView = createItemView(i);
            RelativeLayout.LayoutParams lp = generateItemParams(i);
            addView(itemView, lp);
            mAlbumViews.add(i, itemView);
        }

        // With no data the list is padded with seven nulls, so the "all" tile still sits at index
        // 7 and in the last grid cell.
        if (mShowAll) {
            AlbumView itemView = createItemView(MAX_ITEM_COUNT);
            RelativeLayout.LayoutParams lp = generateItemParams(MAX_ITEM_COUNT);
            addView(itemView, lp);
            while (mAlbumViews.size() < MAX_ITEM_COUNT) {
                mAlbumViews.add(null);
            }
            mAlbumViews.add(MAX_ITEM_COUNT, itemView);
        }
    }

    /**
     * A thin translucent line placed 132 down from the top, between the title and the first tile
     * row, which starts at 166.
     */
    private void addDivider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        RelativeLayout.LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getPx(2));
        lp.setMargins(ResourceUtil.getPx(75), ResourceUtil.getPx(132), ResourceUtil.getPx(75), 0);
        addView(divider, lp);
    }

    /**
     * The title is a single line, cut with an ellipsis at the end, and anchored to the card's top
     * right.
     */
    private void addTitleView() {
        mTitleView = new TextView(mContext);
        mTitleView.setGravity(15);
        mTitleView.setMaxWidth(ResourceUtil.getPx(900));
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextSize(ResourceUtil.getPx(24));
        mTitleView.setTextColor(Color.parseColor("#f8f8f8"));
        // Reads mEpgData without a null check, so this runs only after updateData has stored the
        // data.
        mTitleView.setText(SearchTextFormatter.format(mEpgData.termQuery));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, ResourceUtil.getPx(48), ResourceUtil.getPx(75), 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mTitleView, lp);
    }

    private void prepareLayout() {

    }

    /**
     * The card itself does not take focus, so focus lands on the tiles. The background drawable is
     * the grey card shape.
     */
    private void setupView() {
        setFocusable(false);
        setClipToPadding(false);
        setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.card_grey_bg));
    }

    /**
     * Builds one tile. Slot MAX_ITEM_COUNT becomes the "all" tile when mShowAll is set; any other
     * slot starts with the placeholder and is bound to its AlbumInfo.
     */
    private AlbumView createItemView(final int position) {
        final AlbumView item = new AlbumView(mContext.getApplicationContext(),
                ViewConstant.AlbumViewType.SEARCH_RESULT_VERTICAL);
        item.setFocusable(true);

        if (mShowAll && position == MAX_ITEM_COUNT) { //初始化全部按钮
            item.setTitle(ResourceUtil.getStr(R.string.label_all));
            item.setImageDrawable(ResourceUtil.getDrawable(R.drawable.epg_intent_card_all));

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onAllClick(v, mEpgData);
                    }
                }
            });
        } else {
            item.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(true));
            item.setImageDrawable(getDefaultDrawable());
            bindItemData(position, item);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position was captured when the tile was built, so it stays valid
                        // only while mAlbumDataList keeps the same contents.
                        mItemClickListener.onItemClick(v, position, mAlbumDataList.get(position), mEpgData);
                    }
                }
            });
        }

        // The listener AlbumView already has is captured here and called first inside the new one,
        // so its own focus handling is kept.
        final OnFocusChangeListener onFocusChangeListener = item.getOnFocusChangeListener();

        item.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
                // The focused tile is scaled up by 9 percent and scaled back down when it loses
                // focus.
                FocusScaleUtils.scaleView(v, hasFocus, 1.09f, 300);

                if (mItemFocusListener != null) {
                    mItemFocusListener.onItemFocusChange(IntentCardView.this, v, position, hasFocus);
                }
            }
        });

        return item;
    }

    /**
     * Places a tile by fixed margins instead of relative rules. For example, position 5 gives row
     * 1 and column 1, so marginLeft = 60 + 282 + 18 = 360 and marginTop = 166 + 447 - 12 = 601,
     * each value scaled through ResourceUtil.getPx.
     */
    private RelativeLayout.LayoutParams generateItemParams(int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(INTENT_ITEM_WIDTH, INTENT_ITEM_HEIGHT);
        int rowIndex = position / COLUMN_NUMBER;
        int columnIndex = position % COLUMN_NUMBER;

        if (LogUtils.mIsDebug) {
            LogUtils.e("IntentCardView", "generateItemParams: position = " + position + ", rowIndex = " + rowIndex + ", columnIndex = " + columnIndex);
        }

        int marginLeft = INTENT_ITEM_MARGIN_LEFT + INTENT_ITEM_WIDTH * columnIndex + columnIndex * INTENT_ITEM_INTERVAL_HORIZONTAL;
        int marginRight = 0;
        int marginTop = INTENT_ITEM_MARGIN_TOP + INTENT_ITEM_HEIGHT * rowIndex + INTENT_ITEM_INTERVAL_VERTICAL * rowIndex;
        int marginBottom = 0;

        // When there is at most one row of data, every tile gets the bottom margin; otherwise only
        // the second row gets it, which sets the card's bottom edge.
        if (mTotalItemCount <= COLUMN_NUMBER) { // 1行
            marginBottom = INTENT_ITEM_MARGIN_BOTTOM;
        } else if (rowIndex == 1) { //2行
            marginBottom = INTENT_ITEM_MARGIN_BOTTOM;
        }

        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        if (LogUtils.mIsDebug) {
            LogUtils.e("IntentCardView", "generateItemParams: marginLeft = " + marginLeft + ", marginTop = " + marginTop + ", marginRight = " + marginRight + ", marginBottom = " + marginBottom);
        }

        return params;
    }

    /**
     * The shown count is capped at seven. For example, 3 items give 3 tiles and no "all" tile; 7
     * or 12 items give 7 tiles plus "all"; 0 items give only the "all" tile.
     */
    private void setAlbumData(List<AlbumInfo> data) {
        int size = ListUtils.getCount(data);
        mTotalItemCount = Math.min(size, MAX_ITEM_COUNT);
        mAlbumDataList.clear();

        if (size > 0 && size < MAX_ITEM_COUNT) {
            mShowAll = false;
        } else {
            mShowAll = true;
        }

        if (data != null) {
            // A null list leaves mAlbumDataList empty rather than null.
            mAlbumDataList.addAll(data);
        }
    }

    /**
     * 从search接口返回数据中，获取意图卡数据
     *
     * @param intent epgData.epg
     * @return
     */
    private List<AlbumInfo> convertToAlbumData(List<EPGData> intent) {
        // An empty or null epg list returns null, which setAlbumData counts as zero items.
        return !ListUtils.isEmpty(intent) ? AlbumInfoFactory.getInstance().createAlbumInfos(intent, QLayoutKind.PORTRAIT,
                1, null) : null;
    }

    /**
     * Only logs the direction in debug builds, then leaves the focus search entirely to the
     * default RelativeLayout behavior; the two overrides below work the same way.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (LogUtils.mIsDebug) {
            LogUtils.e("IntentCardView", "focusSearch: direction = " + direction);
        }

        switch (direction) {
                default:
                    break;
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (LogUtils.mIsDebug) {
            LogUtils.e("IntentCardView", "onRequestFocusInDescendants: direction = " + direction);
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.mIsDebug) {
            LogUtils.e("IntentCardView", "dispatchKeyEvent: keycode = " + event.getKeyCode());
        }

        switch (event.getKeyCode()) {
                default:
                    break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Positions at or past mTotalItemCount are skipped, and this covers the "all" slot. With no
     * image URL, the description and corner are set right away; otherwise applyBitmap sets them
     * once the load finishes.
     */
    private void bindItemData(int position, AlbumView convertView) {
        if (ListUtils.isEmpty(mAlbumDataList) || position >= mTotalItemCount) {
            return;
        }

        AlbumInfo info = mAlbumDataList.get(position);
        String url = getImageUrl(position);
        convertView.setTag(TAG_KEY_INFO_DATA, info);
        convertView.releaseData();
        if (info != null) {
            setTitleText(convertView);
        }
        if (TextUtils.isEmpty(url)) {
            setDescAndCorner(convertView);
        }else {
            loadBitmap(convertView, url);
        }
    }

    /**
     * An out-of-range position returns null, while a null AlbumInfo returns an empty string;
     * bindItemData treats both the same way through TextUtils.isEmpty.
     */
    private String getImageUrl(int position) {
        String url = null;
        if (!ListUtils.isLegal(mAlbumDataList, position)) {

        } else {
            AlbumInfo info = mAlbumDataList.get(position);
            if (info == null) {
                return "";
            }
            url = info.getImageUrl(2);
        }
        return url;
    }


    private void setTitleText(AlbumView target) {
        if (target == null) {
            return;
        }
        AlbumInfo info = (AlbumInfo) target.getTag(TAG_KEY_INFO_DATA);
        if (info != null) {
            target.setTitle(info.getText(3));
        }
    }

    /**
     * Does nothing unless the tile carries an AlbumInfo whose album is present.
     */
    private void setDescAndCorner(AlbumView target) {
        if (target == null) {
            return;
        }
        AlbumInfo info = (AlbumInfo) target.getTag(TAG_KEY_INFO_DATA);
        if (info == null || info.getAlbum() == null) {
            return;
        }
        target.setFilmScore(info.getText(9));
        target.setDescLine1Right(info.getText(11));
        target.setCorner(info);
    }

    /**
     * Does nothing while loading is paused or when the view or URL is missing. A new URL first
     * resets the tile to the placeholder.
     */
    protected void loadBitmap(View convertView, String imageUrl) {
        if (mStopLoadtask || convertView == null || StringUtils.isEmpty(imageUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("loadBitmap() -> convertView == null or mStopLoadTask = " + mStopLoadtask + ",convertView:" + convertView + ",imageUrl:" + imageUrl);
            }
            return;
        }

        if (StringUtils.isEmpty(imageUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("IntentCardView", "loadBitmap() -> imageUrl is null");
            }
            resetItemImage(convertView);
            return;
        }
        boolean needReloadImage = false;
        if (!imageUrl.equals(convertView.getTag(TAG_KEY_SHOW_IMAGE_UIL))) {
            resetItemImage(convertView);
            needReloadImage = true;
        }
        convertView.setTag(TAG_KEY_SHOW_IMAGE_UIL, imageUrl);

        // Skips the request when tasks are cancelled, or when the same URL already has its real
        // bitmap on screen (the placeholder flag is false).
        if (mTasksCancelled || (false == shouldShowDefault(convertView) && needReloadImage == false)) {
            return;
        }
        // The cookie carries the tile view, so the callback can find the tile that made the
        // request.
        final ImageCookie cookies = new ImageCookie(convertView);

        ImageRequest request = new ImageRequest(imageUrl, cookies);
        Activity activity = ActivityUtils.getActivity(mContext);

        mImageProvider.loadImage(request, activity, new ImageLoadCallback(this, imageUrl));
    }

    /**
     * Keeps the card only through a weak reference, so a pending load does not hold it in memory.
     * Each path ends by showing the bitmap or releasing it.
     */
    private static class ImageLoadCallback extends IImageCallbackV2 {
        private WeakReference<IntentCardView> mViewRef;
        private long mStartTime;
        private String mImageUrl;

        public ImageLoadCallback(IntentCardView view, String imageUrl) {
            mViewRef = new WeakReference<IntentCardView>(view);
            mStartTime = System.currentTimeMillis();
            mImageUrl = imageUrl;
        }

        @Override
        public void onSuccess(ImageRequest request, Bitmap bitmap) {
            IntentCardView view = mViewRef.get();
            if (view == null) {
                return;
            }
            if (bitmap == null || request == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("IntentCardView", "loadBitmap >> onSuccess bitmap = null!");
                }
                releaseBitmap(bitmap);
                return;
            }
            boolean isFailed = false;
            // 校验ImageCookies, Value值
            ImageCookie cookies = (ImageCookie) request.getCookie();
            Object cookieValue = null;
            // A pause or cancel that happens while the load is in flight, or a cookie without a
            // value, makes the result be thrown away and its bitmap released.
            if (view.mStopLoadtask || view.mTasksCancelled || cookies == null
                    || (cookieValue = cookies.getValue()) == null) {
                isFailed = true;
            } else {
                view.onImageLoaded(request.getUrl(), bitmap, cookieValue);
            }

            if (isFailed) {
                releaseBitmap(bitmap);
            }
        }

        /**
         * Logs how long the failed load took. Then, if the card is still active, it passes the
         * failure on so the tile still gets its description and corner without an image.
         */
        @Override
        public void onFailure(ImageRequest request, Exception ex) {
            IntentCardView view = mViewRef.get();
            if (view == null) {
                return;
            }
            if (LogUtils.mIsDebug) {
                LogUtils.e("IntentCardView", "loadBitmap---fail !!! Load,url = " + mImageUrl
                        + ", consume(time3-time2) = " + (System.currentTimeMillis() - mStartTime) + "ms");
            }
            if (request == null) {
                return;
            }

            ImageCookie cookies = (ImageCookie) request.getCookie();
            Object cookieValue = null;
            if (view.mStopLoadtask || view.mTasksCancelled || cookies == null
                    || (cookieValue = cookies.getValue()) == null) {
            } else {
                view.onImageLoadFailed(request.getUrl(), cookieValue, ex);
            }
        }

    }

    /**
     * Puts the placeholder back and sets the flag, so a later loadBitmap with the same URL loads
     * it again.
     */
    private void resetItemImage(View convertView) {
        if (convertView == null || !(convertView instanceof AlbumView)) {
            return;
        }
        AlbumView itemView = (AlbumView) convertView;
        itemView.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(true));
        itemView.setImageDrawable(getDefaultDrawable());
    }

    private Drawable getDefaultDrawable() {
        return ImageDefaults.getDrawable();
    }

    /**
     * A tile with no flag set counts as still showing the placeholder.
     */
    private boolean shouldShowDefault(View convertView) {
        return convertView != null && convertView.getTag(TAG_KEY_SHOW_DEFAULT) != null ? ((Boolean) convertView.getTag(TAG_KEY_SHOW_DEFAULT)).booleanValue() : true;
    }

    private void onImageLoaded(final String url, final Bitmap bitmap, Object cookie) {
        applyBitmap(url, bitmap, cookie);
    }

    /**
     * Reuses applyBitmap with a null bitmap, so only the description and corner are updated.
     */
    private void onImageLoadFailed(final String url, Object cookie, Exception ex) {
        applyBitmap(url, null, cookie);
    }

    /**
     * The cookie value is cast to the AlbumView that was stored when the request was made.
     */
    private void applyBitmap(final String url, final Bitmap bitmap, Object cookie) {
        if (cookie == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("cookie is null");
            }
            releaseBitmap(bitmap);
            return;
        }
        final AlbumView convertView = (AlbumView) cookie;

        AlbumInfo info = (AlbumInfo) convertView.getTag(TAG_KEY_INFO_DATA);
        if (info == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("info is null");
            }
            releaseBitmap(bitmap);
            return;
        }

        String rightUrl = info.getImageUrl(2);
        // Drops the result if the tile's AlbumInfo now points to a different image URL, so a late
        // load cannot overwrite a tile that has been rebound.
        if (url != null && !url.equals(rightUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("--return---current.url=" + url + "---right.url=" + rightUrl);
            }
            releaseBitmap(bitmap);
            return;
        }
        // The callback may run off the main thread, so the view changes are posted to the main
        // looper's handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setDescAndCorner(convertView);

                if (bitmap != null) {
                    convertView.setImageBitmap(bitmap);
                    // Marks the tile as loaded, so loadBitmap skips later requests for this same
                    // URL.
                    convertView.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(false));
                }
            }
        });
    }

    private static void releaseBitmap(Bitmap bitmap) {
        ImageUtils.releaseBitmapReference(bitmap);
    }

    // 是否已经取消绘制任务
    private boolean mTasksCancelled = false;

    /**
     * Besides blocking new loads, this stops all tasks in the shared provider, not only this
     * card's tasks.
     */
    public void onCancelAllTasks() {
        mTasksCancelled = true;
        mImageProvider.stopAllTasks();
    }

    /**
     * Retries using the URL stored on the view; if no URL was ever stored, loadBitmap returns
     * without doing anything.
     */
    public void onReloadTasks(View view) {
        mTasksCancelled = false;
        if (view != null) {
            loadBitmap(view, (String) view.getTag(TAG_KEY_SHOW_IMAGE_UIL));
        }
    }

    /**
     * Only blocks new loads and makes finished ones be released; onBitmapFlagResume or updateData
     * clears it.
     */
    public void onBitmapFlagPause() {
        mStopLoadtask = true;
    }

    public void onBitmapFlagResume() {
        mStopLoadtask = false;
        mTasksCancelled = false;
    }

    /**
     * Resets to the placeholder before recycling by URL, so the next loadBitmap for this view
     * requests the image again.
     */
    public void recycleBitmap(View convertView) {
        if (convertView == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("IntentCardView", "recycleBitmap view is null");
            }

            return;
        }
        resetItemImage(convertView);
        String url = (String) convertView.getTag(TAG_KEY_SHOW_IMAGE_UIL);
        mImageProvider.recycleBitmap(url);
    }

    public void releaseData(View view) {
        if (view != null && view instanceof AlbumView) {
            ((AlbumView) (view)).releaseData();
        }
    }

    /**
     * Clips all drawing to the area inside the padding, background included, then restores the
     * canvas to its earlier state.
     */
    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /*interface*/

    public interface ItemClickListener {
        /**
         * position is the tile's grid index and also its index in the full album list.
         */
        void onItemClick(View view, int position, AlbumInfo albumInfo, EPGData epgData);

        /**
         * Called by the tile in the last grid slot, along with the card's EPGData.
         */
        void onAllClick(View view, EPGData epgData);
    }

    /**
     * parent is always the IntentCardView that holds the tile.
     */
    public interface ItemFocusListener {
        void onItemFocusChange(ViewGroup parent, View view, int position, boolean hasFocus);
    }
}
