/*
 * View that stays invisible until startLoading shows it and bobs its child view, found by id, up
 * and down; stopLoading cancels the motion and hides it again. The animation field doubles as the
 * running flag, so repeated startLoading calls do not stack animations.
 */
package com.norlelor.video.app.player.dance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * loading界面
 */
public class DanceLoadingView extends FrameLayout {
    private final String       logTag            = "player/ui/DanceLoadingView";

    private Animation          animation;
    private View               teachView;

    public DanceLoadingView(Context context) {
        this(context, null);
    }

    public DanceLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanceLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
        initTeachView();
    }

    /**
     * When the view is inflated from a layout, its children are usually not attached yet during
     * construction, so this lookup can return null; startLoading repeats it.
     */
    private void initTeachView() {
        teachView = this.findViewById(R.id.player_iv_dance_loading_real);

        LogUtils.d(logTag, "mTeachView=", teachView);
    }

    public void startLoading() {
        if (null == teachView) {
            initTeachView();
        }

        setVisibility(VISIBLE);

        // A non-null animation means a loop is already running, so only the visibility is
        // refreshed.
        if (null != animation) {
            LogUtils.d(logTag, "startLoading return because isrunning");
            return;
        }

        // Moves the child from its resting place up by the 26dp dimension, and with REVERSE back
        // down, forever; each leg lasts 542 ms.
        animation = new TranslateAnimation(0, 0, 0, -ResourceUtil.getDimen(R.dimen.dimen_26dp));

        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        animation.setDuration(542);

        teachView.startAnimation(animation);
    }

    public void stopLoading() {
        // Clearing the field lets the next startLoading build and start a fresh animation.
        if (null != animation) {
            animation.cancel();
            animation = null;
            this.clearAnimation();
        }

        setVisibility(INVISIBLE);
    }

}
