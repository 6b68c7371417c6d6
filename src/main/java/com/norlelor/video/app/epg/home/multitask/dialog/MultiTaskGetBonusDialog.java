/*
 * Shows a full-screen, transparent bonus dialog with a chained entrance animation. initViews binds
 * the views and, when setBonusExt was called first, swaps in bitmaps from MultiTaskBitmapLoader.
 * onStart sizes the window and starts the chain, which reads the interpolator and view fields and
 * so relies on initViews having run. The chain has three stages linked by animation listeners: the
 * dialog fades in while the kiwi layout scales up, the end of that scale starts the crack and ring
 * burst, and the end of the ring set swaps the kiwi for the focused get-bonus button. D-pad keys
 * play a focus animation on the button, and clicking it dismisses the dialog.
 */
package com.norlelor.video.app.epg.home.multitask.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.model.MultiTaskResultModel;
import com.norlelor.video.app.epg.home.multitask.MultiTaskBitmapLoader;
import com.norlelor.video.app.epg.home.widget.BaseDialog;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;

public class MultiTaskGetBonusDialog extends BaseDialog implements View.OnClickListener {

    private TextView getBonusButton;
    private ImageView crackImage;
    private ImageView kiwiImage;
    private ImageView haloImage;
    private ImageView ringImage;
    private ImageView bonusTitleImage;

    private RelativeLayout dialogLayout;
    private RelativeLayout kiwiLayout;
    private RelativeLayout getBonusLayout;

    private AccelerateDecelerateInterpolator interpolator;
    /**
     * Only its null check is read here, and it decides whether loaded bitmaps replace the layout
     * images.
     */
    private MultiTaskResultModel.TaskBean.ExtsBean bonusExt;

    /**
     * Returns this for chaining. It must be called before initViews runs, or the layout images are
     * kept.
     */
    public MultiTaskGetBonusDialog setBonusExt(MultiTaskResultModel.TaskBean.ExtsBean ext) {
        bonusExt = ext;
        return this;
    }

    @Override
    protected void initViews(View v) {
        dialogLayout = (RelativeLayout) v.findViewById(R.id.rl_dialog);
        kiwiLayout = (RelativeLayout) v.findViewById(R.id.rl_kiwi);
        getBonusLayout = (RelativeLayout) v.findViewById(R.id.rl_get_bonus);

        bonusTitleImage = (ImageView) v.findViewById(R.id.iv_bonus_title);
        getBonusButton = (TextView) v.findViewById(R.id.tv_get_bonus_button);
        crackImage = (ImageView) v.findViewById(R.id.iv_crack);
        kiwiImage = (ImageView) v.findViewById(R.id.iv_kiwi);
        haloImage = (ImageView) v.findViewById(R.id.iv_halo);
        ringImage = (ImageView) v.findViewById(R.id.iv_ring);

        getBonusButton.setOnClickListener(this);

        // Bitmaps are assigned only when an ext was set. Without one, the images keep their
        // layout content.
        interpolator = new AccelerateDecelerateInterpolator();
        if (bonusExt != null) {
            bonusTitleImage.setImageBitmap(MultiTaskBitmapLoader.getBitmap("bonusDialogTitle"));
            crackImage.setImageBitmap(MultiTaskBitmapLoader.getBitmap("bonusDialogCrack"));
            kiwiImage.setImageBitmap(MultiTaskBitmapLoader.getBitmap("bonusDialogKiwi"));
            haloImage.setImageBitmap(MultiTaskBitmapLoader.getBitmap("bonusDialogHalo"));
            ringImage.setImageBitmap(MultiTaskBitmapLoader.getBitmap("bonusDialogRing"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.epg_layout_multi_task_get_bonus_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogAnimMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window;
        // When getDialog() is null, the host activity's window gets these attributes instead and
        // no key listener is attached, so onKey is not called.
        if (getDialog() != null) {
            window = getDialog().getWindow();
            getDialog().setOnKeyListener(this);
        } else {
            window = getActivity().getWindow();
        }
        // The entrance animation starts only when a window was found.
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // MATCH_PARENT both ways with zero dim and a transparent background lets the dialog
            // cover the screen while the content behind stays visible and undimmed.
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.gravity = Gravity.CENTER;

            window.setAttributes(windowParams);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawableResource(
                    android.R.color.transparent);

            // start animation
            startEnterAnimation();
        }
    }

    /**
     * Stage one: a 300 ms fade-in of the whole dialog and a 300 ms scale of the kiwi layout from
     * nothing to full size around its center, alongside a 900 ms quarter-turn of the halo that
     * holds its end angle.
     */
    private void startEnterAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setInterpolator(interpolator);
        dialogLayout.startAnimation(animation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // setAnimation only attaches the scale, and it begins when the kiwi layout is next drawn.
        // The interpolator and listener set afterwards in this same call still apply, because
        // drawing happens later on the main thread.
        kiwiLayout.setAnimation(scaleAnimation);
        scaleAnimation.setInterpolator(interpolator);

        RotateAnimation roateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roateAnimation.setDuration(900);
        roateAnimation.setFillAfter(true);
        haloImage.startAnimation(roateAnimation);

        // The end of the kiwi scale, about 300 ms in, starts stage two while the halo is still
        // turning.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startBonusAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stage two: the crack and ring become visible and the crack fades in over 300 ms and stays.
     * The ring runs a 600 ms set that grows it from zero to twice its size while it flashes in and
     * out.
     */
    private void startBonusAnimation() {
        crackImage.setVisibility(View.VISIBLE);
        ringImage.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        crackImage.startAnimation(animation);

        // Passing true makes every child animation use the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(interpolator);
        // Fill-after keeps the set's final state: the fade-in ends at alpha 1 and the fade-out at
        // alpha 0, giving 1 × 0 = 0. The ring therefore stays invisible after the burst even
        // though it is VISIBLE.
        animationSet.setFillAfter(true);

        AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animationFadeIn.setDuration(300);
        animationSet.addAnimation(animationFadeIn);

        AlphaAnimation animationFadeOut = new AlphaAnimation(1.0f, 0.0f);
        animationFadeOut.setDuration(300);
        // The 300 ms offset starts the fade-out as the fade-in ends, so the ring is fully shown at
        // 300 ms and gone at 600 ms.
        animationFadeOut.setStartOffset(300);
        animationSet.addAnimation(animationFadeOut);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        animationSet.addAnimation(scaleAnimation);

        ringImage.startAnimation(animationSet);

        // The listener is attached before the first animated frame is drawn, so its end callback
        // fires after 600 ms and starts stage three.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startButtonAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stage three: the kiwi layout fades out over 300 ms and fill-after keeps it hidden. Meanwhile
     * the bonus layout is made visible and fades in, and it also stays at its end state.
     */
    private void startButtonAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        kiwiLayout.startAnimation(animation);

        getBonusLayout.setVisibility(View.VISIBLE);

        // Moves focus to the button, which the D-pad cases in onKey animate and whose click
        // dismisses the dialog.
        getBonusButton.requestFocus();

        AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animationFadeIn.setDuration(300);
        animationFadeIn.setFillAfter(true);
        animationFadeIn.setInterpolator(interpolator);
        getBonusLayout.startAnimation(animationFadeIn);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.i("MultiTaskRulesDialog", "onDismiss");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (getDialog() != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        shiftFocus(getBonusButton, View.FOCUS_UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        shiftFocus(getBonusButton, View.FOCUS_DOWN);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        shiftFocus(getBonusButton, View.FOCUS_LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        shiftFocus(getBonusButton, View.FOCUS_RIGHT);
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The click only dismisses; no bonus data is read or sent here.
        dismiss();
    }

    private void shiftFocus(View v, int direction) {
        // Uses the same duration and factors as MultiTaskRulesDialog.shiftFocus, so both dialogs
        // animate focus alike.
        FocusScaleUtils.playFocusAnimation(getActivity(), v, direction, 500L, 3f, 4f);
    }
}
