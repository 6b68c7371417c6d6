/*
 * Overlay view that plays the home mode guide's entrance animation and later takes itself off
 * screen. On construction it inflates its layout, sets the title from dynamic data (cut to 15
 * characters), and starts an asynchronous avatar image load. show() schedules an automatic hide
 * after 10 s and plays five animators in order: a breathing pulse, a background slide and fade in,
 * a content fade, an arrow fade and an arrow bounce. Once the sequence ends, guideShown becomes
 * true. hideLayer plays a fade and slide out when the entrance is complete, or cancels a running
 * entrance, then removes the view and reports the layer finished to LayerManager.
 */
package com.norlelor.video.app.epg.home.widget.modeguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.ActivityUtils;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatRelativeLayout;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.layer.LayerManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class ModeGuideLayerView extends GalaCompatRelativeLayout {
    private static final String TAG_LOG = "HomeModeGuide-ModeGuideLayerView";
    private static final String COMPONENT_NAME = "mode_guide_layer";
    /**
     * Read once at class load and shared by every instance. Slides run between -slideDistance
     * (above the resting position) and 0.
     */
    private static final int slideDistance = ResourceUtil.getDimen(R.dimen.dimen_153dp);

    private ImageView breathView;
    private ImageView bgView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private ImageView arrowView;

    /**
     * Tracks window attachment; hideRunnable and removeSelf both check it so they do nothing on a
     * detached view.
     */
    private boolean attached = false;
    /**
     * Becomes true only after the whole entrance sequence ends, and it decides which branch
     * hideLayer takes.
     */
    private boolean guideShown = false;

    /**
     * These holders are reused by several animators; for example, fadeIn drives the breath,
     * background, content and arrow animations.
     */
    private final PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
    private final PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
    private final PropertyValuesHolder slideIn = PropertyValuesHolder.ofFloat("translationY", -slideDistance, 0f);
    private final PropertyValuesHolder slideOut = PropertyValuesHolder.ofFloat("translationY", 0f, -slideDistance);

    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Targets the whole layer, so the exit fade and slide move everything together.
     */
    private ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(this, fadeOut, slideOut);

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // This is a second guard; onDetachedFromWindow already removes this callback.
            if (attached) {
                hideLayer();
            }
        }
    };

    public ModeGuideLayerView(Context context) {
        super(context);
        initViews();
    }

    public ModeGuideLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ModeGuideLayerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.epg_layout_mode_guide_layer, this);
        breathView = (ImageView) findViewById(R.id.epg_iv_mode_guide_breath);
        bgView = (ImageView) findViewById(R.id.epg_iv_mode_guide_bg);
        bgView.setBackgroundResource(R.drawable.epg_home_mode_guide_layer_bg);
        contentLayout = (LinearLayout) findViewById(R.id.epg_ll_mode_guide_content);
        titleView = (TextView) findViewById(R.id.epg_tv_mode_guide_title);
        String title = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomeModeGuideTitle();
        titleView.setText(truncateTitle(title));
        arrowView = (ImageView) findViewById(R.id.epg_iv_mode_guide_arrow);
        loadAvatar((ImageView) findViewById(R.id.epg_iv_mode_guide_avatar), GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomeModeGuidePicUrl());
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d(TAG_LOG, "onAttachedToWindow");
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d(TAG_LOG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        attached = false;
        // Stops the pending automatic hide and both animations, then drops their listeners.
        removeCallbacks(hideRunnable);
        animatorSet.cancel();
        animatorSet.removeAllListeners();
        hideAnimator.cancel();
        hideAnimator.removeAllListeners();
    }

    public void show() {
        LogUtils.i(TAG_LOG, "show");

        // 10 * 1000 ms is 10 s; dismiss removes this callback and hides earlier.
        postDelayed(hideRunnable, 10 * 1000);

        ObjectAnimator breathAnimator = ObjectAnimator.ofPropertyValuesHolder(breathView, fadeIn);
        // CycleInterpolator(2f) gives two sine cycles over 3600 ms, one per 1800 ms. It ends at
        // fraction 0, so the breath view's alpha returns to 0.
        breathAnimator.setInterpolator(new CycleInterpolator(2f));
        breathAnimator.setDuration(1800 * 2);

        final ObjectAnimator bgAnimator = ObjectAnimator.ofPropertyValuesHolder(bgView, slideIn, fadeIn);
        bgAnimator.setDuration(400);
        bgAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.d(TAG_LOG, "bgAnim start");
                super.onAnimationStart(animation);
                // The guide counts as displayed when the background starts, about 3600 ms after
                // show(), not when show() is called. The listener removes itself so the display is
                // counted only once.
                ModeGuideManager.getInstance().onModeGuideLayerShow();
                bgAnimator.removeListener(this);
            }
        });

        ObjectAnimator contentAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, fadeIn);
        contentAnimator.setDuration(400);

        ObjectAnimator arrowFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowView, fadeIn);
        arrowFadeAnimator.setDuration(400);

        ObjectAnimator arrowBounceAnimator = ObjectAnimator.ofFloat(arrowView, "translationY", 0f, ResourceUtil.getDimen(R.dimen.dimen_10dp));
        // CycleInterpolator(0.5f) is half a sine, so each run moves the arrow down 10dp and back
        // within 400 ms. With one repeat it plays twice, 800 ms in total.
        arrowBounceAnimator.setInterpolator(new CycleInterpolator(0.5f));
        arrowBounceAnimator.setDuration(400);
        arrowBounceAnimator.setRepeatCount(1);

        // Played in sequence, the parts take 3600 + 400 + 400 + 400 + 800 = 5600 ms. That is under
        // the 10 s automatic hide, so guideShown is normally true by then.
        animatorSet.playSequentially(breathAnimator, bgAnimator, contentAnimator, arrowFadeAnimator, arrowBounceAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeListener(this);
                // The end listener removes itself, so it runs once per show().
                guideShown = true;
            }
        });
        animatorSet.start();
    }

    private void hideLayer() {
        LogUtils.i(TAG_LOG, "hide");

        // If the entrance has finished, the view animates out and then removes itself. If the
        // entrance is still running, it is cancelled and the view is removed at once. If neither
        // applies, nothing is removed, but the layer is still reported finished.
        if (guideShown) {
            hideAnimator.setDuration(300);
            // Each call adds a fresh listener, which removes itself when the exit animation ends.
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (hideAnimator != null) {
                        hideAnimator.removeListener(this);
                    }
                    removeSelf();
                }
            });
            hideAnimator.start();
        } else if (animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            removeSelf();
        }

        // Reported immediately, without waiting for the 300 ms exit animation. Resetting
        // guideShown stops a second call from replaying the exit.
        LayerManager.getInstance().onLayerFinished(COMPONENT_NAME);
        guideShown = false;
    }

    public void dismiss() {
        LogUtils.i(TAG_LOG, "dismiss");
        removeCallbacks(hideRunnable);
        hideLayer();
    }

    private void removeSelf() {
        LogUtils.d(TAG_LOG, "#removeSelf");
        // The view is removed only while attached and only when its parent is a ViewGroup.
        if (attached && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void loadAvatar(final ImageView imageView, String imgUrl) {
        // A missing view or an empty URL skips loading, leaving the avatar as the layout defines
        // it.
        if (imageView == null) {
            LogUtils.d(TAG_LOG, "#loadImage failed, cause imageView == null");
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) {
            LogUtils.d(TAG_LOG, "#loadImage failed, cause imgUrl is empty");
            return;
        }
        LogUtils.d(TAG_LOG, "#loadImage, url = ", imgUrl);
        ImageRequest request = new ImageRequest(imgUrl);
        request.setShouldBeKilled(false);
        request.setLasting(true);
        Activity activity = ActivityUtils.getActivity(getContext());
        ImageProviderApi.getImageProvider().loadImage(request, activity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                LogUtils.d(TAG_LOG, "#loadImage success");
                // A null bitmap is ignored, and on failure the call only logs, so in both cases
                // the avatar keeps its layout image.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                LogUtils.d(TAG_LOG, "#loadImage failed, error: ", e);
            }
        });
    }

    private String truncateTitle(String title) {
        // For example, a 20-character title becomes its first 15 characters plus "...", 18
        // characters in all. Null, empty or short titles are returned unchanged.
        int maxLength = 15;
        if (!StringUtils.isEmpty(title) && title.length() > maxLength) {
            return title.substring(0, maxLength) + "...";
        }
        return title;
    }

}
