/*
 * A focusable tab in the home tab bar that shows an icon and a title, plus a scanner image that
 * sweeps across the tab once. init stores the TabInfo, inflates the layout and subscribes to
 * HomeObservableManager's async event. When that event arrives, a tab that is on screen runs the
 * scanner animation and loads three network icons when it ends; a tab off screen loads them at
 * once. Bitmaps are kept in iconBitmaps under key 2 for normal, 1 for selected and 4 for focused.
 * The selection and focus handlers use them only when all three are present and fall back to
 * bundled drawables otherwise. Detaching stops the animation, releases the bitmaps and disposes
 * the subscription.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.TabInfo;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.FocusThemeUtils;
import com.norlelor.video.lib.share.helper.ActivityUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RichTabView extends FrameLayout implements TabView {
    /**
     * Shared by every instance: only the first loadNetIcons call in the process logs its timing,
     * and then the flag is cleared.
     */
    private static boolean firstIconLoad = true;
    /**
     * Holds at most the three icon keys. The size() == 3 checks elsewhere mean every type has
     * loaded since the last recycleIcons.
     */
    private SparseArray<Bitmap> iconBitmaps = new SparseArray(3);

    private boolean iconSuccess = false;

    private ImageView iconView;

    private Disposable firstPageSubscription;
    private TabInfo tabInfo;

    private LinearLayout contentLayout;
    private TextView titleView;

    private AnimatorSet scannerAnimator;
    private ImageView scannerView;
    private ImageView badgeImage;
    /**
     * Guards addBadgeGuide so the badge is added to this view only once.
     */
    private boolean needBadge = false;

    private WidthChangeListener widthChangeListener;

    public RichTabView(Context context) {
        this(context, null);
    }

    public RichTabView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RichTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Width wraps the content and height comes from TabSizes.tabHeight. The params are
        // LinearLayout ones, matching a LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, TabSizes.tabHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void init(TabInfo tabInfo) {
        // A null TabInfo leaves the tab without its layout. setTabTitle and changeFocusState
        // dereference titleView or tabInfo, so init must have run with a real value first.
        if (tabInfo != null) {
            this.tabInfo = tabInfo;
            registerFirstPageListener();
            createIconTabView();
        }
    }

    private void createIconTabView() {
        LogUtils.i("RichTabView", "createIconTabView, tabId: ", tabInfo.getTabId());
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(getContext()).inflate(R.layout.epg_home_tabview_icon_text, this, true);
        scannerView = (ImageView) this.findViewById(R.id.epg_iv_home_tab_view_bg);
        contentLayout = (LinearLayout) findViewById(R.id.epg_ll_home_tab_view_content);
        iconView = (ImageView) findViewById(R.id.epg_iv_home_tab_view_image);
        titleView = (TextView) findViewById(R.id.epg_tv_home_tab_view_text);

        // The title is capped at a weight of 6 by ellipsize, which is six double-byte characters
        // or twelve single-byte ones.
        titleView.setText(ellipsize(tabInfo.getTitle(), 6));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_25dp));
        iconView.setImageResource(R.drawable.epg_tab_icon_ai_normal);
        adjustScannerWidth();

        this.setBackgroundDrawable(FocusThemeUtils.getInstance().getTabBackground(tabInfo.getTabId(),
                FocusThemeUtils.TabType.BI));
    }

    /**
     * titleView exists only after init has run with a non-null TabInfo.
     */
    public void setTabTitle(String tabTitle) {
        titleView.setText(ellipsize(tabTitle, 6));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateSelectedState(selected);
    }

    private void updateSelectedState(boolean selected) {
        LogUtils.d("RichTabView", "#setSelected, IconTab isSelected: ", selected);

        if (selected) {
            // Key 1 is the network selected icon. It is used only when all three network icons are
            // loaded; otherwise the bundled selected drawable is shown.
            if (iconBitmaps.size() == 3 && iconBitmaps.get(1) != null) {
                iconView.setImageBitmap(iconBitmaps.get(1));
            } else {
                iconView.setImageResource(R.drawable.epg_tab_icon_ai_selected);
            }
            titleView.setTextColor(ResourceUtil.getColor(R.color.color_epg_bi_tab_feedback_txt_selected));
        } else {
            // The same rule applies to the unselected state, using the normal icon under key 2.
            if (iconBitmaps.size() == 3 && iconBitmaps.get(2) != null) {
                iconView.setImageBitmap(iconBitmaps.get(2));
            } else {
                iconView.setImageResource(R.drawable.epg_tab_icon_ai_normal);
            }
            titleView.setTextColor(ResourceUtil.getColor(R.color.epg_home_tab_name_text_normal));
        }
    }

    @Override
    public void changeFocusState(boolean hasFocus) {
        LogUtils.d("RichTabView", "#changeFocusState, tabTitle: ", tabInfo.getTitle(), " ,hasFocus: ",
                hasFocus, ", mIconSuccess: ", iconSuccess);
        // The content grows to 108% while focused and returns to 100% otherwise.
        scaleView(contentLayout, hasFocus, 1.08f);
        // On focus loss only the scale resets. The icon and title color stay until setSelected or
        // another focus change sets them.
        if (hasFocus) {
            if (iconBitmaps.size() == 3 && iconBitmaps.get(4) != null) {
                iconView.setImageBitmap(iconBitmaps.get(4));
            } else {
                iconView.setImageResource(R.drawable.epg_tab_icon_ai_focus);
            }

            titleView.setTextColor(ResourceUtil.getColor(R.color.color_epg_bi_tab_feedback_txt_focused));
        }
    }

    @Override
    public void setWidthChangeListener(WidthChangeListener listener) {
        this.widthChangeListener = listener;
    }

    /**
     * Returns an empty string when no TabInfo is set; it is used only in log messages.
     */
    private String getName() {
        return tabInfo != null ? tabInfo.getTitle() : "";
    }

    private void scaleView(View view, boolean focus, float scale) {
        if (!focus) {
            scale = 1.0F;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void registerFirstPageListener() {
        LogUtils.i("RichTabView", "registerFirstPageFinishedEvent");
        // Events are handled on the main thread and errors are only logged. The Disposable is
        // disposed in onDetachedFromWindow.
        firstPageSubscription = HomeObservableManager.getInstance().asyncEvent.create()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean object) {
                        // A visible tab loads its icons only after the scanner animation ends, so
                        // the icon swap comes after the sweep. An off-screen tab loads them
                        // straight away.
                        if (isOnScreen(RichTabView.this)) {
                            startScannerAnim(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    loadNetIcons();
                                }
                            });
                        } else {
                            loadNetIcons();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("RichTabView", "registerFirstPageFinishedEvent onError: ", throwable);
                    }
                });
    }


    private void loadNetIcons() {
        LogUtils.i("RichTabView", "loadIcon");
        if (!hasIconUrls()) {
            LogUtils.i("RichTabView", "#loadIcon, no need to load net icon.");
            return;
        }
        // Operator builds keep the bundled drawables and never request network icons.
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            return;
        }
        // Each successful load calls this, but only the load that completes the set of three shows
        // a bitmap. Whichever of the normal, selected and focused icons arrives last sets the
        // normal icon and resizes the scanner.
        IconLoadCallback callback = new IconLoadCallback() {
            @Override
            public void onIconLoaded() {
                if (iconBitmaps.size() == 3 && iconBitmaps.get(2) != null &&
                        iconView != null) {
                    iconView.setImageBitmap(iconBitmaps.get(2));
                    adjustScannerWidth();
                }
            }
        };

        // The measured time covers only issuing the three requests, because results come back
        // through callbacks.
        long mFirstIconLoadCostStart = 0L;
        if (RichTabView.firstIconLoad) {
            mFirstIconLoadCostStart = SystemClock.elapsedRealtime();
        }

        String normalUrl = tabInfo.getNormalIconUrl();
        String selectedUrl = tabInfo.getSelectedIconUrl();
        String focusUrl = tabInfo.getFocusIconUrl();

        if (!StringUtils.isEmpty(normalUrl) && !StringUtils.isEmpty(selectedUrl)
                && !StringUtils.isEmpty(focusUrl)) {
            // Old bitmaps are released and removed first, so the size() == 3 test counts only
            // icons from this round.
            recycleIcons();
            // icon types: 2 normal, 1 selected, 4 focused
            loadIcon(2, normalUrl, callback);
            loadIcon(1, selectedUrl, callback);
            loadIcon(4, focusUrl, callback);
        }
        if (RichTabView.firstIconLoad) {
            LogUtils.i("RichTabView", "[start performance] load first icon cost = ",
                    SystemClock.elapsedRealtime() - mFirstIconLoadCostStart, " ms");
            RichTabView.firstIconLoad = false;
        }
    }

    private void adjustScannerWidth() {
        LogUtils.d("RichTabView", "#adjustTabScannerWidth");
        // Posted so getWidth and getHeight are read after the pending layout pass, once a new icon
        // or title has changed the tab's width. The width listener is told only after the scanner
        // has been resized.
        post(new Runnable() {
            public void run() {
                if (scannerView == null) {
                    LogUtils.d("RichTabView", "#adjustTabScannerWidth, iconTabScanner == null");
                    return;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scannerView.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(getWidth(), getHeight());
                } else {
                    params.width = getWidth();
                    params.height = getHeight();
                }
                scannerView.setLayoutParams(params);
                notifyWidthChange();
            }
        });

    }

    public void addBadgeGuide() {
        LogUtils.d("RichTabView", "addBadgeGuide, isNeedBadge = ", needBadge);
        if (!needBadge) {
            needBadge = true;
            if (badgeImage == null) {
                badgeImage = new ImageView(getContext());
                badgeImage.setImageResource(R.drawable.share_action_bar_item_message);
            }

            // The badge is 19dp square and pinned to the top end corner of the tab.
            LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_19dp),
                    ResourceUtil.getDimen(R.dimen.dimen_19dp));
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            this.addView(badgeImage, layoutParams);
        }
    }

    public void removeBadgeGuide() {
        if (badgeImage != null) {
            this.removeView(badgeImage);
        }
    }

    /**
     * The listener is attached only when the animator is first built. Later calls reuse the
     * existing set with that first listener, and a call while it is running does nothing.
     */
    public void startScannerAnim(AnimatorListenerAdapter listener) {
        LogUtils.i("RichTabView", "startIconTabAnim");
        if (contentLayout == null || scannerView == null) {
            return;
        }

        if (scannerAnimator == null) {
            buildScannerAnimator(contentLayout, scannerView);
            scannerAnimator.addListener(listener);
        }

        if (scannerAnimator.isRunning()) {
            return;
        }
        // A NullPointerException from start is logged instead of being thrown.
        try {
            scannerAnimator.start();
        } catch (NullPointerException e) {
            LogUtils.e("RichTabView", "startIconTabAnim error: ", e.getMessage());
        }

    }

    /**
     * Timeline: a 3000 ms start delay, then the content fades out over 250 ms. Next the scanner
     * scales its width from 0 to full over 400 ms. Finally the content fades in while the scanner
     * fades out, together, over 250 ms, for 3900 ms in all.
     */
    private void buildScannerAnimator(View contentLayout, View scannerView) {
        scannerAnimator = new AnimatorSet();
        ObjectAnimator hideContent = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f)
                .setDuration(250);

        PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);

        Keyframe keyframe0 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframe1 = Keyframe.ofFloat(.1f, 1f);
        Keyframe keyframe2 = Keyframe.ofFloat(1f, 1f);
        // The keyframe at fraction .1 makes the scanner fully opaque after 40 of its 400 ms and
        // keeps it there.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", keyframe0, keyframe1, keyframe2);

        ObjectAnimator scan = ObjectAnimator.ofPropertyValuesHolder(scannerView, alphaHolder, scaleHolder);
        scan.setDuration(400);

        ObjectAnimator fadeInContent = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f)
                .setDuration(250);
        ObjectAnimator fadeOutScanner = ObjectAnimator.ofFloat(scannerView, "alpha", 1f, 0f)
                .setDuration(250);

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(fadeInContent, fadeOutScanner);

        scannerAnimator.playSequentially(hideContent, scan, anim);
        scannerAnimator.setStartDelay(3000);
    }

    private void stopScannerAnim() {
        if (scannerAnimator == null) {
            return;
        }

        scannerAnimator.end();
        scannerAnimator.cancel();
        scannerAnimator.removeAllListeners();
        // Cleared so the next startScannerAnim builds a fresh animator and attaches its listener.
        scannerAnimator = null;
    }

    private void loadIcon(final int type, final String url, final IconLoadCallback callback) {
        // An empty URL is logged and skipped, which leaves that key absent so the three-icon check
        // never passes.
        if (StringUtils.isEmpty(url)) {
            LogUtils.w("RichTabView", "loadImage fail, tab: ", getName(), ", type: ", type, ", url is null.");
            return;
        }

        try {
            ImageRequest imgRequest = new ImageRequest(url);
            imgRequest.setShouldBeKilled(false);
            imgRequest.setLasting(true);
            Activity activity = ActivityUtils.getActivity(getContext());

            ImageProviderApi.getImageProvider().loadImage(imgRequest, activity, new IImageCallbackV2() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    LogUtils.d("RichTabView", "loadImage success, tab -> ", getName(), ", type -> ", type, ", url -> ", url);

                    // A null bitmap on success is ignored and does not trigger the callback.
                    if (bitmap != null) {
                        iconBitmaps.put(type, bitmap);
                        if (callback != null) {
                            callback.onIconLoaded();
                        }
                    }
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    LogUtils.e("RichTabView", "loadImage fail, tab -> " + getName() + ", type -> " + type
                            + ", url -> " + url, e);
                }
            });
        } catch (Exception e) {
            LogUtils.e("RichTabView", "loadImage fail, tab -> " + getName() + ", type -> " + type
                    + ", url -> " + url, e);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Enter or D-pad center on key down clicks the tab and consumes the event. The key up and
        // all other keys go through normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            performClick();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Tears down what init set up: the animation, the loaded bitmaps and the event
        // subscription.
        this.stopScannerAnim();
        recycleIcons();
        HomeObservableManager.disposeQuietly(firstPageSubscription);
    }

    private void recycleIcons() {
        if (iconBitmaps != null) {
            int size = iconBitmaps.size();
            for (int i = 0; i < size; i++) {
                // Each bitmap goes to ImageUtils.releaseBitmapReference. An exception for one is
                // printed, and the loop continues with the next.
                try {
                    Bitmap bitmap = iconBitmaps.valueAt(i);
                    if (bitmap != null) {
                        ImageUtils.releaseBitmapReference(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iconBitmaps.clear();// 取消所有的bitmap引用
        }
    }

    /**
     * All three URLs must be non-empty; a null TabInfo counts as having no URLs.
     */
    private boolean hasIconUrls() {
        if (tabInfo != null) {
            String normalUrl = tabInfo.getNormalIconUrl();
            String selectedUrl = tabInfo.getSelectedIconUrl();
            String focusUrl = tabInfo.getFocusIconUrl();
            return !StringUtils.isEmpty(normalUrl) && !StringUtils.isEmpty(selectedUrl) && !StringUtils.isEmpty(focusUrl);
        }
        return false;
    }

    private void notifyWidthChange() {
        if (widthChangeListener != null) {
            widthChangeListener.onWidthChange();
        }
    }

    private boolean isOnScreen(View view) {
        // Compares the view's right edge, in its parent's coordinates, with the screen width. A
        // tab whose right edge is at 0 or less, or at or past the screen width, counts as off
        // screen.
        return view != null && view.getRight() > 0 && view.getRight() < DisplayUtils.getScreenWidth();
    }

    private boolean isSingleByteChar(char c) {
        // A char counts as single-byte when it encodes to exactly one byte in the platform default
        // charset, as ASCII letters do.
        return String.valueOf(c).getBytes().length == 1;
    }

    // single-byte chars count as half, others as one; cut once maxSize is reached
    private String ellipsize(String s, int maxSize) {
        // Example: "abc中文" weighs 0.5 + 0.5 + 0.5 + 1 + 1 = 3.5, which is under 6, so it comes
        // back whole. "中文中文中文中" reaches 6 at the sixth char, the loop breaks, and the first six
        // chars are returned. No ellipsis mark is appended.
        float totalSize = 0;
        int stringLength = 0;
        for (int i = 0; i < s.length(); i++) {
            stringLength++;
            if (isSingleByteChar(s.charAt(i))) {
                totalSize += 0.5f;
            } else {
                totalSize += 1f;
            }

            if (totalSize >= maxSize) {
                break;
            }
        }

        // If the last char brings the total exactly to maxSize, stringLength equals the full
        // length, so the whole string is returned unchanged.
        return totalSize < maxSize ?
                s :
                s.substring(0, stringLength);
    }
}
