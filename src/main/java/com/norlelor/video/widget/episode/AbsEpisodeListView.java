/*
 * Lays out a two-row episode picker for D-pad navigation. The upper row holds ten episode items
 * for one page. The lower row, unless the page type hides it, holds group titles, and each title
 * stands for five child pages. Page contents and titles arrive as maps keyed by page index, either
 * from a cache or from an EpisodeDataLoader whose callback posts to a main-looper Handler. The
 * fill, key and focus code all share the current child page, parent page, selected slot and
 * remembered focus slot. Callers set the background resource, then setDimens, then the data
 * source, since each step reads what the previous one stored.
 */
package com.norlelor.video.widget.episode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.widget.ItemPopupWindow;
import com.norlelor.video.widget.util.DebugConfig;
import com.norlelor.video.widget.util.DebugLog;
import com.norlelor.video.widget.util.EdgeShakeAnimator;
import com.norlelor.video.widget.util.StringUtils;
import com.norlelor.video.widget.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses only supply the item views through getEpisodeChildItem and getEpisodeParentItem; this
 * view handles clicks on parent items, keys on child items and focus changes on every item it
 * creates.
 */
@SuppressLint({"ClickableViewAccessibility"})
public abstract class AbsEpisodeListView
        extends RelativeLayout
        implements View.OnClickListener, View.OnFocusChangeListener {
    // Serves both as a pageType value and as handler message code 100, which applies the loaded
    // selection and fires the ready listener. pageType starts at 0, which matches neither
    // constant: most checks test only for HIDE_PARENT_GROUP, so 0 still builds the parent row, but
    // dispatchKeyEvent checks the parent page size only when the type is SHOW_PARENT_GROUP.
    public static final int SHOW_PARENT_GROUP = 100;
    // With this page type, initLayout builds no parent row and parentViews stays empty. Style
    // refreshes then skip the parent row, and DPAD_DOWN from a child is left to the normal focus
    // search.
    public static final int HIDE_PARENT_GROUP = 101;
    // Static counters shared by every instance, one per kind of view, so ids stay distinct across
    // several lists in one process. Within one item loop the ids come out consecutive, and the
    // RIGHT_OF rules rely on that.
    private static final AtomicInteger childIdGenerator = new AtomicInteger(45756743);
    private static final AtomicInteger parentIdGenerator = new AtomicInteger(91513486);
    private static final AtomicInteger layoutIdGenerator = new AtomicInteger(6636321);
    private static final AtomicInteger parentLayoutIdGenerator = new AtomicInteger(1118481);
    // Read once when the class loads; turns on a colored background and the parent-id dump in
    // onFocusChange.
    private static final boolean debugBackground = DebugConfig.isDebugMode();
    // Carries the instance hash so log lines from several lists can be told apart.
    final protected String TAG;
    protected Context mContext;
    // Duration passed to every EdgeShakeAnimator call, for zooming in and out alike.
    private int mAnimDuration = 300;
    private boolean enableRequestFocusByParent;
    private boolean mShowTipsEnabled = true;
    private boolean enableZoom = true;
    // Horizontal gap between neighbouring items in both rows. setDimens sets it, and setMarginleft
    // can override it before the layout is built.
    private int marginleft;
    // Top margin of the parent row, the same gap value setDimens uses between items.
    private int mRealSingleH;
    // Integer.MIN_VALUE means no resource yet. setDimens refuses to run until
    // setItemBackgroundResource has replaced it, because every padded size comes from this
    // drawable's padding.
    private int bgRId = Integer.MIN_VALUE;
    // Unpadded parent item width; in DOUBLE_CHILD_WIDTH mode it is sized so one parent spans two
    // child items and the gap between them.
    private int mSingleW;
    private int mSingleTextSize;
    private int mItemParentH;
    // Keeps selection and page indexes so that a repeated setDataSource with the same list can
    // restore them. initLayout creates it, so it is null before the first setDataSource, and every
    // use checks for null.
    private EpisodePager pager;
    // Its refresh listener is registered again whenever the style object is replaced, so style
    // changes always post refresh messages to this view.
    protected ItemStyleParam mItemStyleParam = new ItemStyleParam();
    // Zoom for parent items, derived in setDimens so that a wider parent grows in width by the
    // same number of pixels as a child does. Example: animation ratio 1.05, padded parent 400 and
    // padded child 200 give 0.05 / 2 + 1 = 1.025, and both items grow by 10 pixels.
    private float mZoomRatio;
    // Child items in left-to-right order; an index here is a slot position on the current page,
    // not an episode number.
    private List<BaseEpisodeItemView> childViews = new ArrayList<BaseEpisodeItemView>();
    private List<BaseEpisodeItemView> parentViews = new ArrayList<BaseEpisodeItemView>();
    // Kept to recognise a repeated setDataSource call. The same list instance with an episode of
    // the same tvId restores state instead of reloading.
    private List<EpisodeData> episodeList;
    private EpisodeData currentEpisode;
    private RelativeLayout childLayout;
    private RelativeLayout parentLayout;
    // Selected episode index, taken from the loader, the cache or the pager; updateChildColor and
    // getDesiredFocusChild read it.
    private int selectedChild;
    // Page shown by the last fill. fillChildPage compares it with currentChildPage and resets
    // focusedChild to 0 when the page has changed.
    private int previousChildPage = -1;
    // Maps a child page index to the episodes on that page. Pages are expected to be keyed 0 to
    // size-1, since moveChildByKey wraps around using size().
    private HashMap<Integer, List<EpisodeData>> episodeMap;
    // Maps a parent page index to the titles shown in the parent row. Each parent page covers five
    // child pages, as the %5 and *5 arithmetic throughout assumes.
    private HashMap<Integer, List<String>> titleMap;
    // Both are -1 until data arrives; moveChildByKey and getDesiredFocusParent treat a negative
    // child page as no data.
    private int currentChildPage = -1;
    private int currentParentPage = -1;
    // Page that held the selection when the data was applied. The selected style is drawn only
    // while this page is shown, and resetNextFocus uses it to decide whether the selected slot is
    // on screen.
    private int initialChildPage;
    private boolean autoFocusSelection;
    // Last child item that gained focus, reused by enableShowTip to reshow its tips;
    // onVisibilityChanged clears it when the view goes away.
    private View lastFocusedView;
    // Zoom for child items at focus time. setDimens derives mZoomRatio from it, so changing it
    // after setDimens affects only children.
    private float mAnimRatio = 1.05F;
    private ItemPopupWindow tipsWindow;
    private ItemPopupWindow.VerticalPosition tipsPosition = ItemPopupWindow.VerticalPosition.DROPUP;
    private int specifiedTipsX = -1;
    private int specifiedTipsY = -1;
    private PopWindowParams popWindowParams;
    private OnEpisodeClickListener episodeClickListener = null;
    private EpisodeFocusListener episodeFocusListener = null;
    // Cached padding of the item background drawable; filled lazily and reset by
    // setItemBackgroundResource.
    private Rect bgPaddings;
    private int pageType;
    // Number of parent items created: setDimens sets 10 for SINGLE_CHILD_WIDTH and 5 for
    // DOUBLE_CHILD_WIDTH, before initLayout reads it.
    private int parentPageSize = 5;
    // Turns style changes into handler messages, 200 for the child row and 300 for the parent row,
    // so the redraw always runs on the main looper.
    private IItemStyleParamRefreshListener styleRefreshListener = new IItemStyleParamRefreshListener() {
        @Override
        public void onRefresh(IItemStyleParamRefreshListener.RefreshType type) {
            // Before the first setDataSource no items exist, so refreshes are dropped rather than
            // queued.
            if (AbsEpisodeListView.this.initStatus != AbsEpisodeListView.InitStatus.NOT_INITED) {
                // With the parent row hidden, the parent part of a refresh is skipped, while ALL
                // still refreshes the children.
                boolean refreshParent = AbsEpisodeListView.this.pageType != HIDE_PARENT_GROUP;
                switch (type) {
                    case ALL:
                        sendChildRefresh();
                        if (refreshParent) {
                            sendParentRefresh();
                        }
                        break;
                    case PARENT:
                        if (refreshParent) {
                            sendParentRefresh();
                        }
                        break;
                    case CHILD:
                        sendChildRefresh();
                        break;
                    default:
                        break;
                }
            }
        }

        private void sendChildRefresh() {
            Message msg = Message.obtain();
            msg.what = 200;
            AbsEpisodeListView.this.handler.sendMessage(msg);
        }

        private void sendParentRefresh() {
            Message msg = Message.obtain();
            msg.what = 300;
            AbsEpisodeListView.this.handler.sendMessage(msg);
        }
    };
    private ShowTipsTask mShowTipsTask;
    private DismissTipsTask mDismissTipsTask;
    // Only the first ACTION_DOWN (repeat 0)
    // clicks, so a held key fires once.
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            // Child items are clicked only through this listener, since setOnClickListener is set
            // on parent items alone. Returning true consumes the key event.
            if (((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
                    && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getRepeatCount() == 0)) {
                AbsEpisodeListView.this.onClick(v);
                result = true;
            }
            return result;
        }
    };
    // Bound to the main looper, so messages sent from any thread touch the views on the UI thread.
    // The tips tasks are posted to it as well.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by dataReadyCallback as SHOW_PARENT_GROUP. It redraws the rows for the
                // stored page, makes the selection the focus slot and then notifies the ready
                // listener.
                case 100:
                    AbsEpisodeListView.this.setSelectedChild(AbsEpisodeListView.this.selectedChild, AbsEpisodeListView.this.currentChildPage);
                    AbsEpisodeListView.this.focusedChild = AbsEpisodeListView.this.selectedChild;
                    if (AbsEpisodeListView.this.readyListener != null) {
                        AbsEpisodeListView.this.readyListener.onReady();
                    }
                    break;
                case 200:
                    AbsEpisodeListView.this.refreshChildData();
                    break;
                case 300:
                    AbsEpisodeListView.this.refreshParentData(AbsEpisodeListView.this.currentParentPage);
                    break;
                default:
                    break;
            }
        }
    };
    private EpisodeListReadyListener readyListener;
    // The loader reports through this. Both methods ignore a null or empty map and keep whatever
    // data was there.
    private DataReadyCallback dataReadyCallback = new DataReadyCallback() {
        @Override
        void onDataReady(HashMap<Integer, List<EpisodeData>> episodeMap, HashMap<Integer, List<String>> titleMap, int selectChild, int currentChildPage, int currentParentPage) {
            if (DebugLog.isLogan) {
                DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{"onReady map=" + episodeMap.size() + "/" + titleMap.size() + "/" + selectChild + "/" + currentChildPage + "/" + currentParentPage});
            }
            // The full variant also moves the current pages and initialChildPage to the loaded
            // values, which decides where the selected style is drawn.
            if ((episodeMap != null) && (episodeMap.size() != 0)) {
                AbsEpisodeListView.this.episodeMap = episodeMap;
                AbsEpisodeListView.this.titleMap = titleMap;
                AbsEpisodeListView.this.selectedChild = selectChild;
                AbsEpisodeListView.this.currentChildPage = currentChildPage;
                AbsEpisodeListView.this.initialChildPage = currentChildPage;
                AbsEpisodeListView.this.currentParentPage = currentParentPage;
                // Keeps the pager in step so a later setDataSource with the same list can restore
                // this state.
                if (pager != null) {
                    pager.setSelected(selectChild);
                    pager.setCurrentChildPage(currentChildPage);
                    pager.setCurrentParentPage(currentParentPage);
                }
                AbsEpisodeListView.this.handler.sendEmptyMessage(SHOW_PARENT_GROUP);
            }
        }

        @Override
        void onDataReadyPartial(HashMap<Integer, List<EpisodeData>> episodeMap, HashMap<Integer, List<String>> titleMap, int selectChild, int currentChildPage, int currentParentPage) {
            if (DebugLog.isLogan) {
                DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{"onReady map=" + episodeMap.size() + "/" + titleMap.size()});
            }
            if ((episodeMap != null) && (episodeMap.size() != 0)) {
                AbsEpisodeListView.this.episodeMap = episodeMap;
                AbsEpisodeListView.this.titleMap = titleMap;
                AbsEpisodeListView.this.selectedChild = selectChild;
                if (pager != null) {
                    pager.setSelected(selectChild);
                    pager.setCurrentChildPage(currentChildPage);
                    pager.setCurrentParentPage(currentParentPage);
                }
                AbsEpisodeListView.this.handler.sendEmptyMessage(SHOW_PARENT_GROUP);
            }
        }
    };
    private int childHeight;
    private int childTextSize;
    private int childWidth;
    // volatile so a change made on one thread is seen on another; setDataSource moves it to INITED
    // once, after the items are built.
    private volatile InitStatus initStatus = InitStatus.NOT_INITED;
    // Remembered so that ids set before the layout exists are applied in initLayout, since the
    // item lists are empty until then.
    private int downFocusId = View.NO_ID;
    private int upFocusId = View.NO_ID;

    public AbsEpisodeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.TAG = ("player/widget/AbsEpisodeListView@" + Integer.toHexString(hashCode()));
        if (debugBackground) {
            setBackgroundColor(DebugConfig.backgroundColor);
        }
        // Registers so that style changes made through getItemStyleParam reach this view.
        this.mItemStyleParam.setItemStyleParamRefreshListener(this.styleRefreshListener);
        DebugLog.d(this.TAG, new Object[]{"AbsEpisodeListView()"});
    }

    // Child items read this at every focus change, but the parent zoom takes it only if set before
    // setDimens, which computes mZoomRatio from it.
    public void setAnimRatio(float ratio) {
        this.mAnimRatio = ratio;
    }

    public void setAnimDuration(int animDuration) {
        this.mAnimDuration = animDuration;
    }

    public AbsEpisodeListView(Context context) {
        this(context, null);
    }

    public AbsEpisodeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Read by initLayout during the first setDataSource to decide whether a parent row exists. It
    // must be set before that call, because later calls do not rebuild the items.
    public void setPageType(int type) {
        this.pageType = type;
    }

    public ItemStyleParam getItemStyleParam() {
        return this.mItemStyleParam;
    }

    // Clearing the cached paddings makes the next size calculation read the new drawable's
    // padding.
    public void setItemBackgroundResource(int resId) {
        this.bgPaddings = null;
        this.bgRId = resId;
    }

    // Converts the builder into item sizes and gaps. Every padded size adds the background padding
    // on both sides, using the left value for widths and the top value for heights.
    public void setDimens(DimensParamBuilder builder) {
        if (this.bgRId == Integer.MIN_VALUE) {
            throw new IllegalStateException("Item background resource must be set before calling this method!");
        }
        if ((builder == null) || (!builder.isValid())) {
            throw new IllegalArgumentException("Please provide at least 4 valid parameters for setDimen()!");
        }
        this.childTextSize = getDimenPixelSize(builder.childTextSizeRes);
        this.childWidth = builder.childWidth;
        this.childHeight = builder.childHeight;
        int childPadding = builder.spacing;

        // Parent height and text size fall back to the child's values when the builder leaves them
        // at 0.
        this.mItemParentH = (builder.parentHeight > 0 ? builder.parentHeight : this.childHeight);
        this.mSingleTextSize = (builder.parentTextSizeRes != 0 ? getDimenPixelSize(builder.parentTextSizeRes) : this.childTextSize);

        // The gap is measured on the padded child size. Example: padded width 200 with a zoom
        // scale of 1.1 and left padding 4 gives 10 - 8 = 2 pixels.
        int spacing = getZoomInSpace(getChildWidthPadded(), getChildHeightPadded());

        ParentLayoutMode layoutMode = builder.layoutMode;
        // Any other mode throws, so the builder must name one of the two supported modes.
        switch (layoutMode) {
            case SINGLE_CHILD_WIDTH:
                this.mSingleW = this.childWidth;
                this.parentPageSize = 10;
                break;

            case DOUBLE_CHILD_WIDTH:
                // Example: child width 100 and background left padding 10 give a padded child 120
                // wide. The padded parent then comes to 2 * 120 plus the item gap, which is
                // exactly two child items and the space between them.
                this.mSingleW = computeZoomedWidth(this.childWidth, this.childHeight, childPadding);
                this.parentPageSize = 5;
                break;

            default:
                throw new IllegalArgumentException("current layout mode <" + layoutMode + "> is not supported");
        }

        // The same gap separates the rows vertically and the items horizontally (marginleft).
        this.mRealSingleH = (spacing + childPadding);
        // parent items are wider, so their zoom ratio is scaled down by the width ratio
        this.mZoomRatio = ((this.mAnimRatio - 1.0F) / ((float) getParentWidthPadded() / getChildWidthPadded()) + 1.0F);
        this.marginleft = (spacing + childPadding);
    }

    public void setPopWindowParams(PopWindowParams param) {
        this.popWindowParams = param;
    }

    // Returns the unpadded parent width: two padded child widths, minus one pair of paddings, plus
    // the zoom gap and childPadding. getParentWidthPadded adds the pair of paddings back.
    private int computeZoomedWidth(int childW, int childH, int childPadding) {
        Rect bgPad = getBgDrawablePaddings();
        int baseW = childW + bgPad.left * 2;
        int baseH = childH + bgPad.top * 2;
        int widthInParentMode = baseW * 2 - bgPad.left * 2 + getZoomInSpace(baseW, baseH);

        return widthInParentMode + childPadding;
    }

    // Null is accepted here, but item creation and color updates read mItemStyleParam, so it must
    // be non-null by the first setDataSource.
    public void setItemTextStyle(ItemStyleParam style) {
        this.mItemStyleParam = style;
        if (this.mItemStyleParam != null) {
            this.mItemStyleParam.setItemStyleParamRefreshListener(this.styleRefreshListener);
        }
    }

    // Builds the items on the first call, then takes one of three paths. A repeated list and tvId
    // restores state from the pager. A non-empty cache is applied at once. Otherwise an
    // EpisodeDataLoader starts, and its callback posts to the handler.
    public void setDataSource(List<EpisodeData> episodes, EpisodeData currentEpisode, EpisodeCache cache) {
        DebugLog.d(this.TAG, new Object[]{"setDataSource list:" + (episodes == null ? -1 : new StringBuilder().append(episodes.size()).append(",").append(episodes.hashCode()).toString())});
        // Runs once per instance. Later calls reuse the items, so sizes, page type or zoom set
        // afterwards do not rebuild them.
        if (this.initStatus == AbsEpisodeListView.InitStatus.NOT_INITED) {
            this.initStatus = AbsEpisodeListView.InitStatus.INITING;
            initLayout(this.mContext);
            this.initStatus = AbsEpisodeListView.InitStatus.INITED;
        }
        // List identity, not equality, is compared, and tvId with equals, so a rebuilt list with
        // the same content still reloads.
        if ((this.episodeList != null) && (this.episodeList == episodes) && (currentEpisode != null) && (this.currentEpisode != null) && (this.currentEpisode.getTvId().equals(currentEpisode.getTvId()))) {
            this.currentEpisode = currentEpisode;
            if ((this.episodeMap != null) && (this.titleMap != null)) {
                // The pager holds the state from the last load or cache, so reading it back
                // restores the selection and pages and makes the focus slot match the selection.
                if (this.pager != null) {
                    this.focusedChild = this.pager.getSelected();
                    this.selectedChild = this.pager.getSelected();
                    this.currentChildPage = this.pager.getCurrentChildPage();
                    this.currentParentPage = this.pager.getCurrentParentPage();
                    this.initialChildPage = this.pager.getCurrentChildPage();
                }
                setSelectedChild(this.selectedChild, this.currentChildPage);
            }
        } else {
            this.episodeList = episodes;
            this.currentEpisode = currentEpisode;
            if (cache != null) {
                // An empty cache returns here with the new list and episode stored but nothing
                // loaded or redrawn.
                if ((cache.episodeMap == null) || (cache.episodeMap.size() == 0)) {
                    return;
                }
                if (DebugLog.isLogan) {
                    DebugLog.d(this.TAG, new Object[]{"cache map=", Integer.valueOf(cache.episodeMap.size()), "cache.mSelected =", Integer.valueOf(cache.selectedChild), " cache.mCurrentPage= ", Integer.valueOf(cache.currentChildPage), ",cache.mCurrentParentPage = ", Integer.valueOf(cache.currentParentPage)});
                }
                this.episodeMap = cache.episodeMap;
                this.titleMap = cache.titleMap;
                this.selectedChild = cache.selectedChild;
                this.currentChildPage = cache.currentChildPage;
                this.initialChildPage = cache.currentChildPage;
                this.currentParentPage = cache.currentParentPage;
                if (this.pager != null) {
                    this.pager.setSelected(cache.selectedChild);
                    this.pager.setCurrentChildPage(cache.currentChildPage);
                    this.pager.setCurrentParentPage(cache.currentParentPage);
                }
                // Applied synchronously: the rows are filled and the ready listener fires on the
                // calling thread, unlike the loader path, which goes through the handler.
                setSelectedChild();
                this.focusedChild = this.selectedChild;
                if (this.readyListener != null) {
                    this.readyListener.onReady();
                }
            } else {
                // Results come back through dataReadyCallback, which stores them and sends
                // SHOW_PARENT_GROUP to the main-looper handler for the redraw.
                EpisodeDataLoader loader = new EpisodeDataLoader(this.mContext);
                loader.setCallback(this.dataReadyCallback, false);
                loader.load(episodes, currentEpisode);
                loader.start();
            }
        }
    }

    // Replaces the data without the one-time layout step, so it expects an earlier setDataSource
    // to have built the items. With no cache it always reloads, even for the same list.
    public void updateDataSource(List<EpisodeData> episodes, EpisodeData currentEpisode, EpisodeCache cache) {
        DebugLog.d(this.TAG, new Object[]{"updateDataSource list:" + (episodes == null ? -1 : new StringBuilder().append(episodes.size()).append(",").append(episodes.hashCode()).toString()) + ", mSelectedChild=" + this.selectedChild});
        this.currentEpisode = currentEpisode;
        this.episodeList = episodes;
        // This path passes true to setCallback where setDataSource passes false.
        if (cache == null) {
            EpisodeDataLoader loader = new EpisodeDataLoader(this.mContext);
            loader.setCallback(this.dataReadyCallback, true);
            loader.load(episodes, this.currentEpisode);
            loader.start();
        } else {
            if ((cache.episodeMap == null) || (cache.episodeMap.size() == 0)) {
                return;
            }
            if (DebugLog.isLogan) {
                DebugLog.d(this.TAG, new Object[]{"cache map=", Integer.valueOf(cache.episodeMap.size()), "cache.mSelected =", Integer.valueOf(cache.selectedChild), " cache.mCurrentPage= ", Integer.valueOf(cache.currentChildPage), ",cache.mCurrentParentPage = ", Integer.valueOf(cache.currentParentPage)});
            }
            this.episodeMap = cache.episodeMap;
            this.titleMap = cache.titleMap;
            this.selectedChild = cache.selectedChild;
            this.currentChildPage = cache.currentChildPage;
            this.initialChildPage = cache.currentChildPage;
            this.currentParentPage = cache.currentParentPage;
            if (this.pager != null) {
                this.pager.setSelected(cache.selectedChild);
                this.pager.setCurrentChildPage(cache.currentChildPage);
                this.pager.setCurrentParentPage(cache.currentParentPage);
            }
            setSelectedChild();
            this.focusedChild = this.selectedChild;
            if (this.readyListener != null) {
                this.readyListener.onReady();
            }
        }
    }

    // Works like the three-argument form without a cache. A repeated list and tvId restores from
    // the pager; otherwise the loader always runs.
    public void setDataSource(List<EpisodeData> episodes, EpisodeData currentEpisode) {
        DebugLog.d(this.TAG, new Object[]{"setDataSource list:" + (episodes == null ? -1 : new StringBuilder().append(episodes.size()).append(",").append(episodes.hashCode()).toString())});
        if (this.initStatus == AbsEpisodeListView.InitStatus.NOT_INITED) {
            this.initStatus = AbsEpisodeListView.InitStatus.INITING;
            initLayout(this.mContext);
            this.initStatus = AbsEpisodeListView.InitStatus.INITED;
        }
        if ((this.episodeList != null) && (this.episodeList == episodes) && (currentEpisode != null) && (this.currentEpisode != null) && (this.currentEpisode.getTvId().equals(currentEpisode.getTvId()))) {
            this.currentEpisode = currentEpisode;
            if ((this.episodeMap != null) && (this.titleMap != null)) {
                if (this.pager != null) {
                    this.focusedChild = this.pager.getSelected();
                    this.selectedChild = this.pager.getSelected();
                    this.currentChildPage = this.pager.getCurrentChildPage();
                    this.currentParentPage = this.pager.getCurrentParentPage();
                    this.initialChildPage = this.pager.getCurrentChildPage();
                }
                setSelectedChild();
            }
        } else {
            this.episodeList = episodes;
            EpisodeDataLoader loader = new EpisodeDataLoader(this.mContext);
            this.currentEpisode = currentEpisode;
            loader.setCallback(this.dataReadyCallback, false);
            loader.load(episodes, currentEpisode);
            loader.start();
        }
    }

    // Always starts a new loader, even for the same list, and does not check initStatus or build
    // the layout.
    public void updateDataSource(List<EpisodeData> episodes, EpisodeData currentEpisode) {
        DebugLog.d(this.TAG, new Object[]{"updateDataSource list:" + (episodes == null ? -1 : new StringBuilder().append(episodes.size()).append(",").append(episodes.hashCode()).toString()) + ", mSelectedChild=" + this.selectedChild});
        this.currentEpisode = currentEpisode;
        this.episodeList = episodes;
        EpisodeDataLoader loader = new EpisodeDataLoader(this.mContext);
        loader.setCallback(this.dataReadyCallback, true);
        loader.load(episodes, this.currentEpisode);
        loader.start();
    }

    public void setAutoFocusSelection(boolean isAuto) {
        this.autoFocusSelection = isAuto;
    }

    @Deprecated
    public void setCornerIconPositionList(ArrayList<Integer> positionList) {
    }

    // Creates the pager and both rows, wires focus ids between them and, with zoom on, turns off
    // clipping up the hierarchy. setDataSource calls it once per instance.
    private void initLayout(Context context) {
        this.pager = new EpisodePager();
        if (this.bgRId == 0) {
            throw new IllegalStateException("please invoke setChildBackgroundResource(), setDimens first!");
        }
        // Starts from an empty container so the slot lists match exactly the views added below.
        removeAllViews();
        this.parentViews.clear();
        this.childViews.clear();
        setFocusable(true);
        // The items take focus before this container.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // The child row's id is taken first because the parent row's BELOW rule needs it.
        int childLayoutId = layoutIdGenerator.getAndIncrement();
        this.childLayout = new RelativeLayout(context);
        this.childLayout.setId(childLayoutId);
        RelativeLayout.LayoutParams childLa = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createChildItems(context, this.childLayout);
        // Negative margins shift the row left and up by the background padding. Each first item's
        // content then starts at this view's edge, while its padding extends outside.
        if (this.enableZoom) {
            int bl = getBgDrawablePaddings().left;
            int bt = getBgDrawablePaddings().top;
            childLa.leftMargin -= bl;
            childLa.topMargin -= bt;
        }
        addView(this.childLayout, childLa);

        if (this.pageType != HIDE_PARENT_GROUP) {
            this.parentLayout = new RelativeLayout(context);
            this.parentLayout.setId(parentLayoutIdGenerator.getAndIncrement());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is the vertical gap computed in setDimens.
            params.setMargins(0, this.mRealSingleH, 0, 0);
            // The parent row sits under the child row.
            params.addRule(RelativeLayout.BELOW, childLayoutId);
            createParentItems(context, this.parentLayout);
            if (this.enableZoom) {
                int bl = getBgDrawablePaddings().left;
                params.leftMargin -= bl;
            }
            addView(this.parentLayout, params);
        }
        // Left and right ids point each row at itself, and down and up link the two rows when the
        // parent row exists.
        this.childLayout.setNextFocusLeftId(this.childLayout.getId());
        this.childLayout.setNextFocusRightId(this.childLayout.getId());
        if (this.pageType != HIDE_PARENT_GROUP) {
            this.childLayout.setNextFocusDownId(this.parentLayout.getId());
            this.parentLayout.setNextFocusUpId(this.childLayout.getId());
            this.parentLayout.setNextFocusLeftId(this.parentLayout.getId());
            this.parentLayout.setNextFocusRightId(this.parentLayout.getId());
        }
        // Applies ids given before the layout existed, now that the item lists are filled.
        if (this.downFocusId != View.NO_ID) {
            setNextFocusDownId(this.downFocusId);
        }
        if (this.upFocusId != View.NO_ID) {
            setNextFocusUpId(this.upFocusId);
        }
        if (this.enableZoom) {
            // let zoomed items draw outside the bounds of every ancestor
            ViewParent parent = this;
            while ((parent instanceof ViewGroup)) {
                ((ViewGroup) parent).setClipChildren(false);
                ((ViewGroup) parent).setClipToPadding(false);
                parent = parent.getParent();
            }
        }
        // The tips window exists only if setPopWindowParams was called before the first
        // setDataSource; otherwise no tips are ever shown.
        createTipsWindow();
    }

    // Always creates ten child items, the page size that getDesiredFocusChild divides by.
    private void createChildItems(Context context, RelativeLayout layout) {
        for (int i = 0; i < 10; i++) {
            int newId = childIdGenerator.getAndIncrement();
            BaseEpisodeItemView tv = getEpisodeChildItem();
            tv.setId(newId);
            tv.setFocusable(true);
            tv.setOnFocusChangeListener(this);
            tv.setOnKeyListener(this.keyListener);
            tv.setBackgroundDrawable(this.mContext.getResources().getDrawable(this.bgRId));
            // Decides where focus really goes when the framework asks this child item to take it.
            tv.setRequestFocusDelegator(new BaseEpisodeItemView.FocusDelegator() {
                @Override
                public boolean onRequestFocus(BaseEpisodeItemView childView, int focusDirection, Rect previouslyFocusedRect) {
                    if (DebugLog.isLogan) {
                        DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{"childView.requestFocus, direction=" + focusDirection + ", view=" + childView});
                    }
                    // Looks up the current focus across the whole window through the topmost
                    // ViewGroup ancestor.
                    View curFocusedView = AbsEpisodeListView.this.getFocusRootView().findFocus();
                    // Focus entering from outside going down, or moving up from this view's own
                    // items, is sent to getDesiredFocusChild instead of the item the search found.
                    // Only that item itself calls the real requestFocus.
                    if (((View.FOCUS_DOWN == focusDirection) && (!AbsEpisodeListView.this.isInViewGroup(AbsEpisodeListView.this, curFocusedView))) || ((View.FOCUS_UP == focusDirection) && (AbsEpisodeListView.this.isInViewGroup(AbsEpisodeListView.this, curFocusedView)))) {
                        if (childView == AbsEpisodeListView.this.getDesiredFocusChild()) {

                            return childView.requestFocusSuper(focusDirection, previouslyFocusedRect);
                        }
                        return AbsEpisodeListView.this.getDesiredFocusChild().requestFocus(focusDirection);
                    }

                    // Sideways and sequential moves inside the row keep the normal framework
                    // behavior.
                    if ((View.FOCUS_LEFT == focusDirection) || (View.FOCUS_RIGHT == focusDirection) || (View.FOCUS_BACKWARD == focusDirection) || (View.FOCUS_FORWARD == focusDirection)) {

                        return childView.requestFocusSuper(focusDirection, previouslyFocusedRect);
                    }

                    // The remaining cases, such as down from inside or up from outside, go to the
                    // parent item for the current child page; child page 7 gives slot 2.
                    BaseEpisodeItemView parent = AbsEpisodeListView.this.getItemAt(AbsEpisodeListView.this.currentChildPage % 5, AbsEpisodeListView.this.parentViews);
                    return AbsEpisodeListView.this.requestSettedFocus(false, parent, focusDirection);
                }
            });
            tv.setTextColor(this.mItemStyleParam.readColorTextNormal());
            // Pixels, matching getDimensionPixelSize.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.childTextSize);
            tv.setGravity(Gravity.CENTER);
            int cw = getChildWidthPadded();
            int ch = getChildHeightPadded();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cw, ch);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Each item after the first sits right of the previous one. newId - 1 is that previous
            // item because all ids in this loop come from one counter.
            if (i > 0) {
                params.setMargins(this.marginleft, 0, 0, 0);
                int lastId = newId - 1;
                params.addRule(RelativeLayout.RIGHT_OF, lastId);
            }
            tv.setCornerImagePadding(getBgDrawablePaddings());
            tv.setCornerImageMargin(this.mItemStyleParam.getVipImgMargins()[0], 0, 0, 0);
            layout.addView(tv, params);
            this.childViews.add(tv);
        }
        if (this.enableZoom) {
            layout.setClipChildren(false);
        }
    }

    private void createParentItems(Context context, RelativeLayout layout) {
        // The count of parent items depends on the layout mode chosen in setDimens.
        for (int i = 0; i < this.parentPageSize; i++) {
            int childId = parentIdGenerator.getAndIncrement();
            BaseEpisodeItemView tv = getEpisodeParentItem();
            tv.setTextColor(this.mItemStyleParam.readColorTextNormal());
            tv.setId(childId);
            tv.setFocusable(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mSingleTextSize);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundDrawable(this.mContext.getResources().getDrawable(this.bgRId));
            tv.setOnFocusChangeListener(this);
            tv.setOnClickListener(this);
            tv.setRequestFocusDelegator(new BaseEpisodeItemView.FocusDelegator() {
                @Override
                public boolean onRequestFocus(BaseEpisodeItemView parentView, int focusDirection, Rect previouslyFocusedRect) {
                    if (DebugLog.isLogan) {
                        DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{"parentView.requestFocus, direction=" + focusDirection + ", view=" + parentView});
                    }
                    View curFocusedView = AbsEpisodeListView.this.getFocusRootView().findFocus();
                    // Focus coming down from this view's items, or up from outside, goes to the
                    // parent item for the current child page. While no data is loaded (child page
                    // -1), the request is refused.
                    if (((View.FOCUS_DOWN == focusDirection) && (AbsEpisodeListView.this.isInViewGroup(AbsEpisodeListView.this, curFocusedView))) || ((View.FOCUS_UP == focusDirection) && (!AbsEpisodeListView.this.isInViewGroup(AbsEpisodeListView.this, curFocusedView)))) {
                        BaseEpisodeItemView desiredFocusView = (BaseEpisodeItemView) AbsEpisodeListView.this.getDesiredFocusParent();
                        if (desiredFocusView == null) {
                            return false;
                        }
                        if (parentView == desiredFocusView) {

                            return parentView.requestFocusSuper(focusDirection, previouslyFocusedRect);
                        }
                        return AbsEpisodeListView.this.getDesiredFocusParent().requestFocus(focusDirection);
                    }

                    if ((View.FOCUS_LEFT == focusDirection) || (View.FOCUS_RIGHT == focusDirection) || (View.FOCUS_BACKWARD == focusDirection) || (View.FOCUS_FORWARD == focusDirection)) {

                        return parentView.requestFocusSuper(focusDirection, previouslyFocusedRect);
                    }

                    // Other directions fall back to resetNextFocus, which sends focus into the
                    // child row.
                    return AbsEpisodeListView.this.resetNextFocus();
                }
            });

            // Parent items use the parent sizes from setDimens but the same horizontal gap as the
            // children.
            int pw = getParentWidthPadded();
            int ph = getParentHeightPadded();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pw, ph);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (i > 0) {
                params.setMargins(this.marginleft, 0, 0, 0);
                int lastId = childId - 1;
                params.addRule(RelativeLayout.RIGHT_OF, lastId);
            }
            layout.addView(tv, params);
            this.parentViews.add(tv);
        }
        if (this.enableZoom) {
            layout.setClipChildren(false);
        }
    }

    // Membership is tested against this view's own child and parent item lists only, so focus on
    // any other descendant counts as outside.
    private boolean isInViewGroup(ViewGroup group, View targetView) {
        int len = this.childViews.size();
        for (int i = 0; i < len; i++) {
            View childView = this.childViews.get(i);
            if (targetView == childView) {
                if (DebugLog.isLogan) {
                    DebugLog.d(this.TAG, new Object[]{"isInViewGroup = true, inner child layout."});
                }
                return true;
            }
        }
        len = this.parentViews.size();
        for (int i = 0; i < len; i++) {
            View childView = this.parentViews.get(i);
            if (targetView == childView) {
                if (DebugLog.isLogan) {
                    DebugLog.d(this.TAG, new Object[]{"isInViewGroup = true, inner parent layout."});
                }
                return true;
            }
        }
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"isInViewGroup = false"});
        }
        return false;
    }

    private View focusRootView;

    // Walks up to the topmost ViewGroup ancestor and caches it after the first call.
    private View getFocusRootView() {
        if (this.focusRootView == null) {
            ViewParent parent = this;
            while ((parent instanceof ViewGroup)) {
                this.focusRootView = ((View) parent);
                parent = parent.getParent();
            }
        }
        return this.focusRootView;
    }

    private int getDimenPixelSize(int resId) {
        return this.mContext.getResources().getDimensionPixelSize(resId);
    }

    // Gap that leaves room for a zoomed item to grow: half the width growth at the animator's zoom
    // scale, less both side paddings, which already give some room. Only the width is used.
    private int getZoomInSpace(int width, int height) {
        int deltaW = Math.round(width / 2.0F * (EdgeShakeAnimator.getZoomScale() - 1.0F));

        int result = deltaW + getBgDrawablePaddings().left * -2;
        DebugLog.d(this.TAG, new Object[]{"getZoomInSpace: result=" + result + "deltaW=" + deltaW});
        return result;
    }

    // Applies the id to each child item rather than to this container. Passing this view's own id
    // makes each child point at itself, so up does not leave the row.
    @Override
    public void setNextFocusUpId(int upResourceId) {
        this.upFocusId = upResourceId;
        DebugLog.i(this.TAG, new Object[]{"setNextFocusUpId: applying id:" + upResourceId});
        if (upResourceId == getId()) {
            for (View view : this.childViews) {
                view.setNextFocusUpId(view.getId());
            }
        } else {
            for (View view : this.childViews) {
                view.setNextFocusUpId(upResourceId);
            }
        }
    }

    // Applies the id to each parent item, so it has no effect while the parent row is hidden.
    // Passing this view's own id keeps down inside the row.
    @Override
    public void setNextFocusDownId(int downResourceId) {
        this.downFocusId = downResourceId;
        DebugLog.i(this.TAG, new Object[]{"setNextFocusDownId: applying id:" + downResourceId});
        if (downResourceId == getId()) {
            for (View view : this.parentViews) {
                view.setNextFocusDownId(view.getId());
            }
        } else {
            for (View view : this.parentViews) {
                view.setNextFocusDownId(downResourceId);
            }
        }
    }

    // Parent slot for the current child page; child page 7 gives slot 2. Returns null while no
    // page is loaded.
    private View getDesiredFocusParent() {
        if (this.currentChildPage < 0) {
            return null;
        }
        return this.parentViews.get(this.currentChildPage % 5);
    }

    // Slot last focused in the child row; -1 means none yet. fillChildPage resets it to 0 when the
    // page changes, so focus enters a new page at its first item.
    private int focusedChild = -1;

    // Chooses the child item that focus should enter, in this order. When the parent row is
    // hidden, the selection is used. Next comes the remembered slot, then the first item when
    // nothing is selected. Otherwise the selection's slot is used if its page is shown. Every
    // choice must index one of the ten child items.
    private View getDesiredFocusChild() {
        DebugLog.d(this.TAG, new Object[]{"getDesiredFocusChild : " + this.focusedChild + "  mSelectedChild =" + this.selectedChild + " mPageType=" + this.pageType});
        View view = null;
        if ((this.pageType == HIDE_PARENT_GROUP) && (this.selectedChild >= 0)) {
            view = this.childViews.get(this.selectedChild);
        } else if (this.focusedChild >= 0) {
            view = this.childViews.get(this.focusedChild);
        } else if (this.selectedChild < 0) {
            view = this.childViews.get(0);
        } else {
            // Example: selectedChild 23 is page 2, slot 3. It gives item 3 only while page 2 is
            // shown, otherwise item 0.
            int parentPos = this.selectedChild / 10;
            int childPos = this.selectedChild % 10;
            if (this.currentChildPage == parentPos) {
                view = this.childViews.get(childPos);
            } else {
                view = this.childViews.get(0);
            }
        }
        return view;
    }

    // Reloads the same list with no current episode, which drops the current-episode match.
    public void cleanSelectedState() {
        updateDataSource(this.episodeList, null);
    }

    // Order: remembered slot, then the selection when the initial
    // page is showing, then the first item.
    public boolean resetNextFocus() {
        DebugLog.d(this.TAG, new Object[]{"resetNextFocus focusedChild:" + this.focusedChild});
        if (this.focusedChild >= 0) {
            // requestSettedFocus with true returns false when the item already had focus, so a
            // repeated reset reports false.
            return requestSettedFocus(true, getItemAt(this.focusedChild, this.childViews), View.FOCUS_FORWARD);
        }
        if (this.currentChildPage == this.initialChildPage) {
            return requestSettedFocus(true, getItemAt(this.selectedChild, this.childViews), View.FOCUS_FORWARD);
        }
        return requestSettedFocus(true, getItemAt(0, this.childViews), View.FOCUS_FORWARD);
    }

    // Negative values become 0, and the current page is redrawn so the selected style moves at
    // once.
    public void resetSelectedChild(int selectPosition) {
        this.selectedChild = ((selectPosition < 0) ? 0 : selectPosition);
        fillChildPage(this.currentChildPage);
    }

    // Only visible slots are checked. With no data the size is -1 and the result is false.
    private boolean isChildFocused() {
        int len = getChildPageSize(this.currentChildPage);
        for (int i = 0; i < len; i++) {
            if (this.childViews.get(i).hasFocus()) {
                DebugLog.w(this.TAG, new Object[]{"isChildFocus: focused child=" + this.childViews.get(i).getId()});
                return true;
            }
        }
        return false;
    }

    // Always false while the parent row is hidden or no titles are loaded for the current parent
    // page.
    private boolean isParentFocused() {
        if (this.pageType != HIDE_PARENT_GROUP) {
            int len = getParentPageSize(this.currentParentPage);
            for (int i = 0; i < len; i++) {
                if (this.parentViews.get(i).hasFocus()) {
                    DebugLog.w(this.TAG, new Object[]{"isParentFocus: focused parent=" + this.parentViews.get(i).getId()});
                    return true;
                }
            }
        }
        return false;
    }

    public int getSelectedChild() {
        return this.selectedChild;
    }

    // Redraws both rows from the current page fields. previousChildPage is set first, so the fill
    // does not reset focusedChild.
    public void setSelectedChild(int selectedChild, int curChildPage) {
        DebugLog.w(this.TAG, new Object[]{">>setSelectedChild" + selectedChild + " mCurChildPage = " + curChildPage + " mCurParentPage =" + this.currentParentPage});
        this.previousChildPage = this.currentChildPage;
        fillChildPage(this.currentChildPage);
        if (this.pageType != HIDE_PARENT_GROUP) {
            refreshParentData(this.currentParentPage);
        }
    }

    public void setSelectedChild() {
        DebugLog.w(this.TAG, new Object[]{">>setSelectedChild"});
        this.previousChildPage = this.currentChildPage;
        fillChildPage(this.currentChildPage);
        if (this.pageType != HIDE_PARENT_GROUP) {
            refreshParentData(this.currentParentPage);
        }
    }

    // Episode count of a page, or -1 when the map is empty or lacks that page. Callers treat
    // anything up to 0 as no data.
    private int getChildPageSize(int mCurPage) {
        if ((this.episodeMap != null) && (this.episodeMap.size() > 0)) {
            List<EpisodeData> pages = this.episodeMap.get(Integer.valueOf(mCurPage));
            if (pages != null) {
                return pages.size();
            }
        }
        return -1;
    }

    private int getParentPageSize(int mCurPage) {
        if ((this.titleMap != null) && (this.titleMap.size() > 0)) {
            List<String> pages = this.titleMap.get(Integer.valueOf(mCurPage));
            if (pages != null) {
                return pages.size();
            }
        }
        return -1;
    }

    // Returns a parent item only for a slot that has a title on the current parent page, else
    // null.
    private BaseEpisodeItemView getParentView(int index) {
        DebugLog.d(this.TAG, new Object[]{"getParentView:" + index + ", mCurParentPage=" + this.currentParentPage});
        int len = getParentPageSize(this.currentParentPage);
        if ((index >= 0) && (index < len)) {
            return this.parentViews.get(index);
        }
        return null;
    }

    // Runs for message 200, sent when the style's child part changes.
    protected void refreshChildData() {
        DebugLog.d(this.TAG, new Object[]{"refreshChildData:", "mCurParentPage = ", Integer.valueOf(this.currentParentPage), ",mCurChildPage=", Integer.valueOf(this.currentChildPage)});

        fillChildPage(this.currentChildPage);
    }

    // Fills slots from the page's list in order, and hides and clears the slots past its end. An
    // absent or empty page leaves the items untouched.
    private void fillChildPage(int pageIndex) {
        if ((this.episodeMap != null) && (this.episodeMap.size() > 0)) {
            List<EpisodeData> segment = this.episodeMap.get(Integer.valueOf(pageIndex));
            if ((segment != null) && (segment.size() > 0)) {
                int childPageSize = segment.size();
                for (int i = 0; i < this.childViews.size(); i++) {
                    if (i < childPageSize) {
                        BaseEpisodeItemView childItem = this.childViews.get(i);
                        EpisodeData data = segment.get(i);
                        setChildText(data.getPlayOrder(), childItem, data);
                        updateChildColor(childItem, i);
                        updateCornerImage(data, childItem);
                        childItem.setVisibility(View.VISIBLE);
                        childItem.invalidate();
                    } else {
                        BaseEpisodeItemView childItem = this.childViews.get(i);
                        childItem.setVisibility(View.INVISIBLE);
                        childItem.clear();
                    }
                }
            }
        }
        // Example: moving right from page 2 to 3 leaves previousChildPage at 2, so focusedChild
        // becomes 0. Callers that redraw the same page set previousChildPage first to avoid this.
        if (this.currentChildPage != this.previousChildPage) {
            this.focusedChild = 0;
        }
        this.previousChildPage = this.currentChildPage;
    }

    // Shared by both rows. Parent titles pass null, so parent items get text but no episode.
    private void setChildText(String text, BaseEpisodeItemView childItem, EpisodeData data) {
        childItem.setText(text);
        if (data != null) {
            childItem.setVideo(data);
        }
    }

    // Selection is drawn only on the initial child page, comparing the slot with selectedChild.
    private void updateChildColor(BaseEpisodeItemView child, int i) {
        // Focus colors win over plain selection, and the selected-and-focused case has its own
        // item style.
        boolean focused = child.hasFocus();
        if ((this.currentChildPage == this.initialChildPage) && (i == this.selectedChild)) {
            if (focused) {
                child.setTextColor(this.mItemStyleParam.readColorTextFocused());
                child.changeItemStyle(BaseEpisodeItemView.ITEM_STATE_FOCUSED_AND_SELECTED);
            } else {
                child.setTextColor(this.mItemStyleParam.readColorTextSelected());
                child.changeItemStyle(BaseEpisodeItemView.ITEM_STATE_SELECTED);
            }
        } else if (focused) {
            child.setTextColor(this.mItemStyleParam.readColorTextFocused());
            child.changeItemStyle(BaseEpisodeItemView.ITEM_STATE_FOCUSED);
        } else {
            child.setTextColor(this.mItemStyleParam.readColorTextNormal());
            child.changeItemStyle(BaseEpisodeItemView.ITEM_STATE_NORMAL);
        }
    }

    // Gives the selected color only to the given view, and only if it is the slot for the current
    // child page; page 13 marks slot 3. All other parents get focus or normal colors.
    private void updateParentColors(View v) {
        for (int i = 0; i < this.parentViews.size(); i++) {
            BaseEpisodeItemView parentItem = this.parentViews.get(i);
            DebugLog.d(this.TAG, new Object[]{"traverseParent i=" + i});
            if ((v.getId() == parentItem.getId()) && (i == this.currentChildPage % 5)) {
                setParentColor(parentItem, true);
            } else {
                setParentColor(parentItem, false);
            }
        }
    }

    // flag marks the parent of the current child page. Even then the focus color wins over the
    // selected color.
    private void setParentColor(BaseEpisodeItemView parentItem, boolean flag) {
        DebugLog.d(this.TAG, new Object[]{"setParentColor selected=" + flag});
        if (flag) {
            if (parentItem.hasFocus()) {
                parentItem.setTextColor(this.mItemStyleParam.readColorTextFocused());
            } else {
                parentItem.setTextColor(this.mItemStyleParam.readColorTextSelected());
            }
        } else {
            parentItem.setTextColor(parentItem.hasFocus() ? this.mItemStyleParam.readColorTextFocused() : this.mItemStyleParam.readColorTextNormal());
        }
    }

    // Compares ids over the visible slots and returns -1 when the view is not one of them.
    private int getChildPosition(View view) {
        int len = getChildPageSize(this.currentChildPage);
        int result = -1;
        for (int i = 0; i < len; i++) {
            if (this.childViews.get(i).getId() == view.getId()) {
                result = i;
                DebugLog.d(this.TAG, new Object[]{"getChildPosition: " + view.getId() + ", focusedChild: " + result});

                break;
            }
        }

        return result;
    }

    // Null data clears the top-left corner image rather than the top-right one.
    private void updateCornerImage(EpisodeData data, BaseEpisodeItemView childItem) {
        if (data != null) {
            setTopRightImage(data, childItem);
        } else {
            childItem.setTopLeftCornerImage(null);
        }
    }

    // Picks the corner type by precedence: unlocked payment state, then locked, then vip, then
    // prevue, and -1 when none applies. Size and bitmap come from the style's list, and a missing
    // entry clears the corner.
    private void setTopRightImage(EpisodeData data, BaseEpisodeItemView childItem) {
        CornerImage episodeBitmap = null;
        int type = -1;
        if (data != null) {
            if (data.getPaymentUnlockState() == EpisodeData.PaymentUnlockState.UnLocked) {
                type = 3;
            } else if (data.getPaymentUnlockState() == EpisodeData.PaymentUnlockState.Locked) {
                type = 4;
            } else if (data.isVip()) {
                type = 2;
            } else if (data.isPrevue()) {
                type = 1;
            }
            DebugLog.d(this.TAG, new Object[]{"setTopRightImage type=", Integer.valueOf(type)});
            episodeBitmap = this.mItemStyleParam.episodeBitmapList.getByType(type);
            if (episodeBitmap != null) {
                DebugLog.d(this.TAG, new Object[]{"setTopRightImage episodeBitmap=", episodeBitmap});
                childItem.setTopRightWidth(episodeBitmap.getWidth());
                childItem.setTopRightHeight(episodeBitmap.getHeight());
                childItem.setTopRightCornerImage(episodeBitmap.getBitmap());
                return;
            }
        }
        DebugLog.d(this.TAG, new Object[]{"setTopRightImage episodeBitmap is null"});
        childItem.setTopRightCornerImage(null);
    }

    // Writes titles into the visible parent slots and hides the rest without clearing their text.
    // The slot for currentChildPage % 5 gets the selected color.
    private void refreshParentData(int mCurParentPage) {
        if ((this.titleMap != null) && (this.titleMap.size() > 0)) {
            List<String> parents = this.titleMap.get(Integer.valueOf(mCurParentPage));
            if ((parents != null) && (parents.size() > 0)) {
                int parentPageSize = parents.size();
                for (int i = 0; i < this.parentViews.size(); i++) {
                    DebugLog.d(this.TAG, new Object[]{"refreshParentData i:" + i});
                    if (i < parentPageSize) {
                        BaseEpisodeItemView parentItem = this.parentViews.get(i);
                        parentItem.setVisibility(View.VISIBLE);
                        setChildText(parents.get(i), parentItem, null);
                        if (i == this.currentChildPage % 5) {
                            setParentColor(parentItem, true);
                        } else {
                            setParentColor(parentItem, false);
                        }
                    } else {
                        BaseEpisodeItemView parentItem = this.parentViews.get(i);
                        parentItem.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    // Builds a log line only. Keys other than the five D-pad keys print as null.
    private String describeKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        String action = event.getAction() == KeyEvent.ACTION_DOWN ? "DOWN" : "UP";

        String key = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                key = "DPAD_CENTER";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                key = "DPAD_RIGHT";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                key = "DPAD_LEFT";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                key = "DPAD_DOWN";
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                key = "DPAD_UP";
        }

        View view = findFocus();

        StringBuilder builder = new StringBuilder();
        builder.append("KeyEvent{");
        builder.append(key);
        builder.append(", ");
        builder.append(action);
        builder.append("}");
        if (view != null) {
            builder.append(", focus={" + view.getClass().getName() + ", " + view.getId() + "}");
        }

        return builder.toString();
    }

    // Reused by every held-key focus search, so no Rect is allocated per event.
    private Rect tempRect = new Rect();

    // Handles ACTION_DOWN only. It first turns pages at row edges and switches rows, then runs the
    // optional held-key focus search, then the normal dispatch.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        DebugLog.d(this.TAG, new Object[]{describeKeyEvent(event)});
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int mChidSize = getChildPageSize(this.currentChildPage);
        int mParentSize = getParentPageSize(this.currentParentPage);
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{">> mCurChildPage:" + this.currentChildPage + ", mCurParentPage:" + this.currentParentPage, "childSize:" + mChidSize + ", parentSize:" + mParentSize});
        }
        // With no loaded page, DOWN events return false without reaching the items, so keys are
        // dropped until data arrives.
        if ((mChidSize <= 0) || ((this.pageType == SHOW_PARENT_GROUP) && (mParentSize <= 0))) {
            return false;
        }
        switch (event.getKeyCode()) {
            // Left on the first child turns to the previous page, with focus on its last item.
            // Left on the first parent takes the same step but lands on the last title. Example:
            // on child page 5 at parent slot 0, left goes to page 4, parent page 0, slot 4, if
            // that page has five titles.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (this.childViews.size() > 0) {
                    if (this.childViews.get(0).hasFocus()) {
                        moveChildByKey(true, true);
                        return true;
                    }
                } else {
                    DebugLog.w(this.TAG, new Object[]{"KEYCODE_DPAD_LEFT mChildList.size =" + this.childViews.size()});
                }
                if (this.parentViews.size() > 0) {
                    if (this.parentViews.get(0).hasFocus()) {
                        moveChildByKey(true, false);
                        return true;
                    }
                } else {
                    DebugLog.w(this.TAG, new Object[]{"KEYCODE_DPAD_LEFT mParentList.size =" + this.parentViews.size()});
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isParentFocused()) {
                    moveParentUp();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The size check keeps the index inside the item list; a page of 4 episodes tests
                // the item at slot 3.
                if (this.childViews.size() > mChidSize - 1) {
                    if (this.childViews.get(mChidSize - 1).hasFocus()) {
                        moveChildByKey(false, true);
                        return true;
                    }
                } else {
                    DebugLog.w(this.TAG, new Object[]{"KEYCODE_DPAD_RIGHT mChildList.size =" + this.childViews.size() + " childSize=" + mChidSize});
                }
                if (this.parentViews.size() > mParentSize - 1) {
                    if (this.parentViews.get(mParentSize - 1).hasFocus()) {
                        moveChildByKey(false, false);
                        return true;
                    }
                } else {
                    DebugLog.w(this.TAG, new Object[]{"KEYCODE_DPAD_RIGHT mParentList.size =" + this.parentViews.size() + " parentSize=" + mParentSize});
                }
                break;
            // Down is taken over only when the parent row exists; otherwise the normal focus
            // search runs.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isChildFocused() && this.pageType != HIDE_PARENT_GROUP) {
                    onChildDownKey();
                    return true;
                }
                break;
        }
        // while a left/right key is held, search the next focus from the parent
        if ((this.enableRequestFocusByParent) && (event.getRepeatCount() > 0)) {
            ViewGroup parent = (ViewGroup) getParent();
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return super.dispatchKeyEvent(event);
            }
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_LEFT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_RIGHT;
                    }
                    break;
            }
            if (direction != 0) {
                // The search starts from whatever has focus under the parent, which may be outside
                // this view.
                View focused = parent.findFocus();
                if (focused != null) {
                    View v = focused.focusSearch(direction);
                    if ((v != null) && (v != focused)) {
                        // The focused rect is moved through the parent from the focused view's
                        // coordinates into the target's, so the target can choose a matching
                        // position.
                        focused.getFocusedRect(this.tempRect);
                        if ((parent instanceof ViewGroup)) {
                            if (ViewUtils.isDescendantOfAncestor(v, parent)) {
                                DebugLog.d(this.TAG, new Object[]{"offsetRectIntoDescendantCoords focused.id = " + focused.getId() + " focusSearch.id=" + v.getId() + " parent.id=" + parent.getId() + "  currentThread= " + Thread.currentThread()});
                                parent.offsetDescendantRectToMyCoords(focused, this.tempRect);
                                parent.offsetRectIntoDescendantCoords(v, this.tempRect);
                            }
                        }
                        if (v.requestFocus(direction, this.tempRect)) {
                            return true;
                        }
                    }
                } else {
                    // If nothing under the parent has focus, the search starts from this view
                    // instead.
                    View v = focusSearch(null, direction);
                    if ((v != null) && (v.requestFocus(direction))) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Ignores touches on the container and returns false, so they are not consumed here.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // A slot beyond the titles of the current parent page yields null, and
    // nothing happens.
    private void onChildDownKey() {
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{">> childDownKey"});
        }
        // Child page 12 gives slot 2.
        BaseEpisodeItemView parent = getParentView(this.currentChildPage % 5);

        requestSettedFocus(true, parent, View.FOCUS_DOWN);
    }

    // Steps the child page by one, wraps at both ends and keeps the parent page in step. It
    // redraws both rows, then places focus on the new page's edge item.
    private void moveChildByKey(boolean isLeftKey, boolean isChildKey) {
        // With no data or page -1 nothing moves, though the caller still reports the key as
        // handled.
        if ((this.currentChildPage < 0) || (this.episodeMap == null) || (this.episodeMap.size() == 0)) {
            return;
        }
        if (isLeftKey) {
            this.currentChildPage -= 1;
        } else {
            this.currentChildPage += 1;
        }
        // pages wrap around at both ends; the parent page changes every 5 child pages
        if (this.currentChildPage == -1) {
            // Wrapping left from page 0 lands on the last page and the last parent page. Both maps
            // must be keyed from 0 upward for these sizes to be valid indexes.
            this.currentChildPage = (this.episodeMap.size() - 1);
            this.currentParentPage = (this.titleMap.size() - 1);
        } else if (this.currentChildPage == this.episodeMap.size()) {
            this.currentChildPage = 0;
            this.currentParentPage = 0;
        } else if (isLeftKey) {
            // Left across a group edge: leaving page 10 for 9 makes (9+1) % 5 zero, so the parent
            // page drops by one. Right from page 4 to 5 raises it.
            if ((this.currentChildPage + 1) % 5 == 0) {
                this.currentParentPage -= 1;
            }
        } else if ((this.currentChildPage != 0) && (this.currentChildPage % 5 == 0)) {
            this.currentParentPage += 1;
        }
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"childRightKey left", Boolean.valueOf(isLeftKey), " isChild=", Boolean.valueOf(isChildKey), "mCurChildPage=" + this.currentChildPage + ", mCurParentPage=" + this.currentParentPage});
        }
        // Rows are redrawn before focus moves, so the focus handlers see the new page.
        fillChildPage(this.currentChildPage);
        if (this.pageType != HIDE_PARENT_GROUP) {
            refreshParentData(this.currentParentPage);
        }
        requestEdgeFocus(isLeftKey, isChildKey);
    }

    private void requestEdgeFocus(boolean isLeftKey, boolean isChildKey) {
        int mNewFocused = 0;
        BaseEpisodeItemView view;
        if (isChildKey) {
            // Left lands on the last item of the new page and right on the first. The request
            // always uses FOCUS_RIGHT.
            mNewFocused = getChildPageSize(this.currentChildPage);
            if (isLeftKey) {
                mNewFocused--;
            } else {
                mNewFocused = 0;
            }
            view = getItemAt(mNewFocused, this.childViews);
        } else {
            mNewFocused = getParentPageSize(this.currentParentPage);
            if (isLeftKey) {
                mNewFocused--;
            } else {
                mNewFocused = 0;
            }
            view = getItemAt(mNewFocused, this.parentViews);
        }
        // A left move onto an empty page gives -1 and is skipped. When the target already has
        // focus, as with one-episode pages, focus cannot change. The handler is then replayed as
        // lost, then gained, to redraw colors, zoom and tips.
        if ((view != null) && (mNewFocused != -1)) {
            if (view.hasFocus()) {
                onFocusChange(view, false);
                onFocusChange(view, true);
            } else {
                requestSettedFocus(isChildKey, view, View.FOCUS_RIGHT);
            }
        }
    }

    // For child items, true means focus moved onto an item that lacked it; a failed request
    // reports whether the item already had focus. Parent requests return requestFocus directly. A
    // null view gives false.
    private boolean requestSettedFocus(boolean isChild, View focusView, int focusDirection) {
        boolean result = false;
        if (focusView != null) {
            boolean isFocused = focusView.hasFocus();
            DebugLog.d(this.TAG, new Object[]{"requestSettedFocus isChild:" + isChild + ", focusDirection:" + focusDirection});
            if (isChild) {
                if (focusView.requestFocus(focusDirection)) {
                    DebugLog.d(this.TAG, new Object[]{"requestFocus() success"});
                    if (!isFocused) {
                        result = true;
                    }
                } else {
                    DebugLog.d(this.TAG, new Object[]{"requestFocus() failed"});
                    result = isFocused;
                }
            } else {
                result = focusView.requestFocus(focusDirection);
            }
        }
        return result;
    }

    // Negative indexes become 0, so a focus slot of -1 picks the first item. An index past the
    // list, or a null list, gives null.
    private BaseEpisodeItemView getItemAt(int index, List<BaseEpisodeItemView> viewGroup) {
        BaseEpisodeItemView items = null;
        if (index < 0) {
            index = 0;
        }
        if ((viewGroup != null) && (viewGroup.size() > index) && (index >= 0)) {
            items = viewGroup.get(index);
        }
        return items;
    }

    // With no remembered slot (-1) the first child is used.
    private void moveParentUp() {
        DebugLog.d(this.TAG, new Object[]{"parentUpKey: focusedChild=" + this.focusedChild});

        requestSettedFocus(true, getItemAt(this.focusedChild, this.childViews), View.FOCUS_UP);
    }

    // Debug dump of each parent item's id and next-down id.
    private void logParentIds() {
        for (int i = 0; i < this.parentViews.size(); i++) {
            View view = this.parentViews.get(i);
            int next = view.getNextFocusDownId();
            int self = view.getId();
            DebugLog.i(this.TAG, new Object[]{"  parent[" + i + "] id/nextId=" + self + "/" + next});
        }
    }

    // Registered on every item and also called directly by requestEdgeFocus. On gain, the branch
    // depends on which row holds focus, checked through hasFocus. On loss, it depends on which
    // list the view belongs to.
    @Override
    public void onFocusChange(View view, boolean isFocus) {
        DebugLog.i(this.TAG, new Object[]{">> onFocusChange: {" + view.getId() + "}, " + isFocus});
        if (isFocus) {
            if (isParentFocused()) {
                DebugLog.d(this.TAG, new Object[]{"onFocusChange: {" + view.getId() + "} parent focus"});
                if (debugBackground) {
                    logParentIds();
                }
                // Focusing a title jumps the child row to that title's page, and the tips are
                // hidden.
                syncChildWithParent(view);
                updateParentColors(view);
                dismissTipsPopWindow();
                if (this.enableZoom) {
                    EdgeShakeAnimator.animate(view, isFocus, this.mZoomRatio, this.mAnimDuration, true, null);
                }
            } else if (isChildFocused()) {
                DebugLog.d(this.TAG, new Object[]{"onFocusChange: {" + view.getId() + "} child focus"});
                // Position is -1 for a hidden slot; then the previous focus slot is kept.
                int position = getChildPosition(view);
                if (position >= 0) {
                    this.focusedChild = position;
                }
                // Colors by focusedChild, which equals this item's position whenever the item is
                // visible.
                if ((view instanceof BaseEpisodeItemView))
                    updateChildColor((BaseEpisodeItemView) view, this.focusedChild);
                if (this.enableZoom) {
                    EdgeShakeAnimator.animate(view, isFocus, this.mAnimRatio, this.mAnimDuration, true, null);
                }
                // Remembered so enableShowTip can show tips again for this item.
                this.lastFocusedView = view;
                if (this.mShowTipsEnabled) {
                    showTipsPopWindow(view);
                }
            }
        } else if ((this.childViews != null) && (this.childViews.contains(view))) {
            // Losing focus recolors the item by its own slot, hides tips and zooms it back out.
            int position = getChildPosition(view);
            DebugLog.i(this.TAG, new Object[]{"<< onFocusChange position:" + position + ", mFocusedChild=" + this.focusedChild});
            if ((view instanceof BaseEpisodeItemView)) {
                updateChildColor((BaseEpisodeItemView) view, position);
            }
            dismissTipsPopWindow();
            if (this.enableZoom) {
                EdgeShakeAnimator.animate(view, isFocus, this.mAnimRatio, this.mAnimDuration, true, null);
            }
        } else if ((this.parentViews != null) && (this.parentViews.contains(view))) {
            // When focus moves from a parent to a child, the parent for the current page keeps the
            // selected color.
            if (isChildFocused()) {
                updateParentColors(view);
            }
            if (this.enableZoom) {
                EdgeShakeAnimator.animate(view, isFocus, this.mZoomRatio, this.mAnimDuration, true, null);
            }
        }
        DebugLog.i(this.TAG, new Object[]{"<< onFocusChange: mCurChildPage" + this.currentChildPage + ", mCurParentPage" + this.currentParentPage});
        // The cast below assumes every item sits in one of the two RelativeLayout rows built in
        // initLayout.
        view.invalidate();
        ((RelativeLayout) view.getParent()).invalidate();
        invalidate();
    }

    // Maps the focused title to its child page: parent page 2, slot 3 gives page 13. When the page
    // changes, fillChildPage resets the focus slot to 0.
    private void syncChildWithParent(View view) {
        int mParentSize = getParentPageSize(this.currentParentPage);
        for (int i = 0; i < mParentSize; i++) {
            if (this.parentViews.get(i).getId() == view.getId()) {
                this.currentChildPage = (this.currentParentPage * 5 + i);
                fillChildPage(this.currentChildPage);
            }
        }
        DebugLog.i(this.TAG, new Object[]{"updateChild:" + this.currentChildPage});

        fillChildPage(this.currentChildPage);
    }

    // Reached through keyListener for child items and as the click listener for parents. The
    // listener is called only when the item holds an episode, and tips close at once rather than
    // through a posted task.
    @Override
    public void onClick(View v) {
        DebugLog.d(this.TAG, new Object[]{"onClick"});
        if (v != null) {
            EpisodeData video = ((BaseEpisodeItemView) v).getVideo();
            if ((this.episodeClickListener != null) && (video != null)) {
                DebugLog.d(this.TAG, new Object[]{"onClick order:" + video.getPlayOrder()});
                this.episodeClickListener.onEpisodeClick(v, video);
            }
        }
        if (this.tipsWindow != null) {
            DebugLog.d(this.TAG, new Object[]{"real dismiss"});
            this.tipsWindow.dismiss();
        }
    }

    // Overrides the gap from setDimens but affects only items created later. Call it after
    // setDimens and before the first setDataSource.
    public void setMarginleft(int left) {
        this.marginleft = left;
    }

    @Deprecated
    public void video(int left, int top) {
    }

    // A null drawable leaves the padding at zero on all sides.
    private Rect getBgDrawablePaddings() {
        if (this.bgPaddings != null) {
            return this.bgPaddings;
        }
        Drawable bg = this.mContext.getResources().getDrawable(this.bgRId);
        this.bgPaddings = new Rect();
        if (bg != null) {
            bg.getPadding(this.bgPaddings);
        }
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{">> getBgDrawablePaddings, mBgDrawablePaddings(" + this.bgPaddings.left + ", " + this.bgPaddings.top + ", " + this.bgPaddings.right + ", " + this.bgPaddings.bottom});
        }
        return this.bgPaddings;
    }

    // Example: width 120 and left padding 8 give 136. Both sides use the left value, and the
    // height helpers use the top value.
    private int getChildWidthPadded() {
        return this.childWidth + getBgDrawablePaddings().left * 2;
    }

    private int getChildHeightPadded() {
        return this.childHeight + getBgDrawablePaddings().top * 2;
    }

    private int getParentWidthPadded() {
        return this.mSingleW + getBgDrawablePaddings().left * 2;
    }

    private int getParentHeightPadded() {
        return this.mItemParentH + getBgDrawablePaddings().top * 2;
    }

    // Read when the layout is built and at each focus change. Set it before the first
    // setDataSource so margins and clipping match the animation.
    public void setZoomEnabled(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }

    // Returns the background padding that item sizes and margins are built around.
    public Rect getContentPadding() {
        return getBgDrawablePaddings();
    }

    @Deprecated
    public void setVipCornerList(HashMap<Integer, PayMarkType> payMarkTypes) {
    }

    @Deprecated
    public void setVipCornerMap(HashMap<Integer, String> positionContentMap) {
    }

    // Called ten times per layout for the child row. Each call must return a new view, since each
    // one is added to the row.
    abstract BaseEpisodeItemView getEpisodeChildItem();

    // Called once for each of the parentPageSize parent items.
    abstract BaseEpisodeItemView getEpisodeParentItem();

    // Closes the tips window and removes the latest pending show and dismiss tasks from the
    // handler.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.d(this.TAG, new Object[]{"onDetachedFromWindow()"});
        if (this.tipsWindow != null) {
            this.tipsWindow.dismiss();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.mDismissTipsTask);
            this.handler.removeCallbacks(this.mShowTipsTask);
            this.handler.removeCallbacks(this.mPendingTipsTask);
            DebugLog.d(this.TAG, new Object[]{"onDetachedFromWindow removeCallbacksAndMessages"});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{">> onAttachedToWindow()"});
        }
        super.onAttachedToWindow();
    }

    // Tips are dropped when something else becomes GONE while this view is not already
    // GONE.
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        DebugLog.d(this.TAG, new Object[]{"onVisibilityChanged visibility=" + visibility});
        // Forgetting the last focused view keeps enableShowTip from reopening tips for a hidden
        // item.
        if (getVisibility() == View.GONE) {
            DebugLog.w(this.TAG, new Object[]{"already gone"});
        } else if (View.GONE == visibility) {
            onFocusLeave();
            this.lastFocusedView = null;
        }
    }

    public void setTipsShowLocation(ItemPopupWindow.VerticalPosition verticalPosition) {
        this.tipsPosition = verticalPosition;
    }

    public void setShowTipsAtSpecifiedPos(int x, int y) {
        this.specifiedTipsX = x;
        this.specifiedTipsY = y;
    }

    private ShowTipsTask mPendingTipsTask;

    // Holds the item weakly, so a queued task does not keep a discarded view alive. It shows tips
    // only if the window exists and the item's episode has non-empty focus text.
    class ShowTipsTask
            implements Runnable {
        private WeakReference<View> viewRef;

        public ShowTipsTask(WeakReference<View> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void run() {
            if (this.viewRef != null) {
                View view = this.viewRef.get();
                if (view != null) {
                    EpisodeData episodeData = ((BaseEpisodeItemView) view).getVideo();
                    if (DebugLog.isLogan) {
                        DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{" mHandler ShowTipWindowRunnable + mTipsWindow =" + String.valueOf(AbsEpisodeListView.this.tipsWindow) + " episodeData=" + episodeData});
                    }
                    if ((AbsEpisodeListView.this.tipsWindow != null) && (episodeData != null) && (!StringUtils.isEmpty(episodeData.getFocus()))) {
                        if (DebugLog.isLogan) {
                            DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{" mHandler mTipsWindow show"});
                        }
                        // Raises the window by five quarters of the top padding; padding 8 gives
                        // an offset of -10.
                        AbsEpisodeListView.this.tipsWindow.show(this.viewRef, episodeData.getFocus(), -(AbsEpisodeListView.this.getBgDrawablePaddings().top * 5 / 4));
                    }
                }
            }
        }
    }

    // One instance is created lazily and posted again for every dismiss.
    class DismissTipsTask
            implements Runnable {
        DismissTipsTask() {
        }

        @Override
        public void run() {
            if (AbsEpisodeListView.this.tipsWindow != null) {
                DebugLog.d(AbsEpisodeListView.this.TAG, new Object[]{"real dismiss"});
                AbsEpisodeListView.this.tipsWindow.dismiss();
            }
        }
    }

    // Creates the window at most once, and only when popup parameters are present.
    private void createTipsWindow() {
        if ((this.tipsWindow == null) && (this.popWindowParams != null)) {
            this.tipsWindow = new ItemPopupWindow(this.mContext, this.popWindowParams);
        }
    }

    // Posts the show instead of running it, so it follows any dismiss already queued on the same
    // handler. With the parent row hidden, tips are posted even when isShown is false.
    private void showTipsPopWindow(View view) {
        if ((this.pageType == HIDE_PARENT_GROUP) || (isShown())) {
            if (DebugLog.isLogan) {
                DebugLog.d(this.TAG, new Object[]{"showTipsPopWindow"});
            }
            if (view != null) {
                this.mShowTipsTask = new ShowTipsTask(new WeakReference<View>(view));
                this.handler.post(this.mShowTipsTask);
            }
        } else if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"showTipsPopWindow not shown"});
        }
    }

    // Posting keeps dismiss and show requests in the order they were made.
    private void dismissTipsPopWindow() {
        DebugLog.d(this.TAG, new Object[]{">>dismissTipsPopWindow"});
        if (this.mDismissTipsTask == null) {
            this.mDismissTipsTask = new DismissTipsTask();
        }
        this.handler.post(this.mDismissTipsTask);
    }

    private void onFocusLeave() {
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"onFocusLeave"});
        }
        dismissTipsPopWindow();
    }

    // Only a non-negative value replaces the selection, and nothing is redrawn; the new value
    // appears on the next fill.
    public void resetDefaultFocus(int selectChild) {
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"resetDefaultFocus"});
        }
        if (selectChild >= 0) {
            this.selectedChild = selectChild;
        }
        if (DebugLog.isLogan) {
            DebugLog.d(this.TAG, new Object[]{"resetDefaultFocus mSelectedChild=" + this.selectedChild + ", mCurChildPage=" + this.currentChildPage + ", mPrevChildPage=" + this.previousChildPage});
        }
    }

    // Enables the held-key focus search in dispatchKeyEvent for left and right keys without
    // modifiers.
    public void setEnableRequestFocusByParent(boolean enableRequestFocusByParent) {
        this.enableRequestFocusByParent = enableRequestFocusByParent;
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener episodeClickListener) {
        this.episodeClickListener = episodeClickListener;
    }

    public void setOnEpisodeFocusChangeListener(EpisodeFocusListener episodeFocusListener) {
        this.episodeFocusListener = episodeFocusListener;
    }

    @Deprecated
    public void setTipsBgResId(int tipsBgResId) {
    }

    @Deprecated
    public void setTipsTextColor(int tipsColor) {
    }

    @Deprecated
    public void setTipsTextSizeResId(int size) {
    }

    @Deprecated
    public void setTipsTextSizePixel(int tipsTextSizePixel) {
    }

    @Deprecated
    public void setTipsMaxTextNum(int textMaxNum) {
    }

    @Deprecated
    public void setItemDisableTextStyle(int disableTextColor, int disableTextColorAlpha) {
    }

    @Deprecated
    public void setDisableOrderList(List<Integer> disableOrderList) {
    }

    @Deprecated
    public void setTipsContent(HashMap<Integer, String> positionTipsMap) {
    }

    @Deprecated
    public void setDataSource(int startPos, int endPos) {
    }

    @Deprecated
    public void setDataSource(int position) {
    }

    @Deprecated
    public void updateDataSource(int position) {
    }

    // Fired after data is applied, at once on the cache path or from the handler after a load.
    public void setEpisodelistReadyListener(EpisodeListReadyListener listener) {
        this.readyListener = listener;
    }

    // Turning tips on shows them again for the last focused item, but only if this view has focus.
    // Turning them off posts a dismiss.
    public void enableShowTip(boolean enable) {
        this.mShowTipsEnabled = enable;
        if (this.mShowTipsEnabled) {
            if (hasFocus()) {
                showTipsPopWindow(this.lastFocusedView);
            }
        } else {
            dismissTipsPopWindow();
        }
    }

    // Stored by setOnEpisodeFocusChangeListener; it declares no methods.
    public static abstract interface EpisodeFocusListener {

    }

    // Guards the one-time layout build in setDataSource; INITING lasts only while initLayout runs.
    static enum InitStatus {
        NOT_INITED, INITING, INITED;
    }

    // Only the EpisodeData overload is called in this class.
    public static abstract interface OnEpisodeClickListener {
        public abstract void onEpisodeClick(View view, int position);

        public abstract void onEpisodeClick(View view, EpisodeData data);
    }
}
