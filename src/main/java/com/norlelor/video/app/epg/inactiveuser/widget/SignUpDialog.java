/*
 * Full-screen dialog fragment that shows a background image loaded from a URL passed in its
 * arguments, and reports confirmation through OnConfirmListener. showDialog removes any fragment
 * already under the same tag, shows a new one on the back stack and hides the off-light layer. A
 * center or enter key-down confirms and dismisses, while arrow key-downs play a pulse animation on
 * the image. Dismissal records the "inactive_user_dialog" state in DialogStateManager unless the
 * dialog was cancelled, in which case onCancel removes that state instead. The dialog is
 * registered on WidgetEventBus from onCreateView until onDismiss, and a bus close event dismisses
 * it.
 */
package com.norlelor.video.app.epg.inactiveuser.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.event.widget.WidgetEventBus;
import com.norlelor.video.app.epg.home.event.widget.WidgetEventListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GalaCompatDialogFragment;
import com.norlelor.video.lib.share.dialogstate.DialogStateManager;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.OffLightLayerManager;

public class SignUpDialog extends GalaCompatDialogFragment implements DialogInterface.OnKeyListener, WidgetEventListener {
    /**
     * Read back from the fragment arguments in onCreate, so it is available again when the
     * fragment is recreated.
     */
    private String bgUrl;
    private View rootView;
    private ImageView bgImageView;
    private OnConfirmListener listener;
    private ObjectAnimator scaleAnimator;
    /**
     * Set in onCancel, which runs before onDismiss when the dialog is cancelled, so onDismiss can
     * skip recording the dismissed state.
     */
    private boolean cancelled;

    public SignUpDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("SignUpDialog", "onCreate");
        if(this.getArguments() != null) {
            this.bgUrl = this.getArguments().getString("param_key_bg_url");
        }

        this.setStyle(0, R.style.full_screen_dialog);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("SignUpDialog", "onCreateView");
        this.rootView = inflater.inflate(R.layout.epg_dialog_inactive_signup, container, false);
        this.bgImageView = (ImageView)this.rootView.findViewById(R.id.epg_iv_inactive_dialog);
        this.loadBackground();
        if(this.getDialog() != null) {
            // getDialog can be null when the fragment is not shown as a dialog; the key handling
            // is only attached when one exists.
            this.getDialog().setOnKeyListener(this);
        }

        // Paired with the unregister in onDismiss; onClose from the bus relies on this
        // registration.
        WidgetEventBus.getInstance().register(this);
        return this.rootView;
    }

    /**
     * When there is no URL or no image view, nothing is loaded and the dialog stays up without a
     * picture.
     */
    private void loadBackground() {
        if(TextUtils.isEmpty(this.bgUrl)) {
            LogUtils.d("SignUpDialog", "bgUrl is empty");
        } else if(this.bgImageView == null) {
            LogUtils.d("SignUpDialog", "ivBg == null");
        } else {
            LogUtils.d("SignUpDialog", "bgUrl = ", this.bgUrl);
            ImageRequest imageRequest = new ImageRequest(this.bgUrl);
            ImageProviderApi.getImageProvider().loadImage(imageRequest, this.getActivity(), new IImageCallbackV2() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    LogUtils.d("SignUpDialog", "setDialogBackground success");
                    SignUpDialog.this.bgImageView.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    LogUtils.d("SignUpDialog", "setDialogBackground failed");
                    // A failed load closes the dialog rather than leaving it without its image.
                    SignUpDialog.this.safeDismiss();
                }
            });
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.d("SignUpDialog", "onDismiss");
        // Confirm, bus close and load failure all end here with cancelled false and record state
        // 4; the cancel path already removed the state in onCancel.
        if(!this.cancelled) {
            DialogStateManager.getInstance().updateState("inactive_user_dialog", 4);
        }
        // Released on every dismissal so the next playScaleAnimation would rebuild it from
        // scratch.
        this.releaseScaleAnimator();
        WidgetEventBus.getInstance().unregister(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.d("SignUpDialog", "onCancel");
        this.cancelled = true;
        DialogStateManager.getInstance().removeState("inactive_user_dialog");
        this.releaseScaleAnimator();
    }

    /**
     * The URL travels in the arguments, while the listener is held only in the field.
     */
    public static SignUpDialog createInstance(String bgUrl, SignUpDialog.OnConfirmListener listener) {
        LogUtils.d("SignUpDialog", "createEngine bgUrl = ", bgUrl);
        SignUpDialog dialog = new SignUpDialog();
        Bundle args = new Bundle();
        args.putString("param_key_bg_url", bgUrl);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    public static void showDialog(FragmentManager fragmentManager, String bgUrl, SignUpDialog.OnConfirmListener listener) {
        LogUtils.d("SignUpDialog", "#showDialog");
        if(fragmentManager == null) {
            LogUtils.d("SignUpDialog", "#showDialog, fragmentManager == null");
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Removing the earlier fragment in the same transaction keeps a single dialog under
            // this tag.
            Fragment prev = fragmentManager.findFragmentByTag("SignUpDialog");
            if(prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack((String)null);
            SignUpDialog.createInstance(bgUrl, listener).safeShow(ft, "SignUpDialog");
            LogUtils.d("SignUpDialog", "#showDialog success");
            OffLightLayerManager.getInstance().hide();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isHandle;
        // Key-up events fall through unhandled.
        if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            isHandle = true;
            LogUtils.d("SignUpDialog", "onDialogOkPressed");
            // With no listener the confirm key is still consumed, but the dialog stays open.
            if(this.listener != null) {
                LogUtils.d("SignUpDialog", "onCentreKeyDown");
                this.listener.onConfirm();
                this.dismissAllowingStateLoss();
            }
        } else if((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            isHandle = true;
            // Arrow keys are consumed, so focus doesn't move; presses while the pulse is running
            // are ignored by playScaleAnimation.
            this.playScaleAnimation();
        } else {
            isHandle = false;
        }

        return isHandle;
    }

    private void playScaleAnimation() {
        if(this.bgImageView == null) {
            LogUtils.d("SignUpDialog", "ivBg == null");
        } else {
            // Builds the animator only on first use; later presses reuse the same instance.
            this.createScaleAnimator(this.bgImageView);
            if(this.scaleAnimator == null) {
                LogUtils.d("SignUpDialog", "scaleAnim == null");
            } else if(this.scaleAnimator.isRunning()) {
                LogUtils.d("SignUpDialog", "scale anim is running");
            } else {
                this.scaleAnimator.start();
            }

        }
    }

    private void releaseScaleAnimator() {
        if(this.scaleAnimator != null) {
            // Ending, cancelling and dropping listeners before clearing the field stops any
            // running pulse and leaves nothing tied to the view.
            this.scaleAnimator.end();
            this.scaleAnimator.cancel();
            this.scaleAnimator.removeAllListeners();
            this.scaleAnimator = null;
        }

    }

    private void createScaleAnimator(View target) {
        if(target == null) {
            LogUtils.d("SignUpDialog", "target == null");
        } else {
            if(this.scaleAnimator == null) {
                // Each pass scales 1.0 to 1.1 and back over 450 ms; repeat count 1 plays it twice,
                // about 900 ms per key press.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 1.1F, 1.0F});
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, 1.1F, 1.0F});
                this.scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{scaleX, scaleY});
                this.scaleAnimator.setDuration(450L);
                this.scaleAnimator.setRepeatCount(1);
                this.scaleAnimator.setInterpolator(new DecelerateInterpolator());
            }

        }
    }

    /**
     * Of the bus callbacks only onClose does anything; the home lifecycle events are ignored.
     */
    @Override
    public void onHomeResume() {
    }

    @Override
    public void onHomePause() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHomeDestroy() {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onClose() {
        // Uses dismiss(), unlike the confirm path, which uses dismissAllowingStateLoss().
        this.dismiss();
    }
}
