/*
 * Displays a focusable tile with a background bitmap, a white QR code image inside a frame, and a
 * shadow plus a one-shot frame animation that appear only while focused. onBind builds the child
 * views and asks the bound item for the background and QR bitmaps; these arrive through
 * bitmapCallback and are applied on the main looper. Focus changes toggle the shadow and animation
 * and then resize the frame and QR image. onShow and onHide start and stop the item's refresh, and
 * onUnbind drops all children and references, so the next onBind must rebuild them.
 */
package com.norlelor.video.app.epg.uikit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.app.epg.uikit.item.NewUserQRCodeItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.common.widget.FocusAnimationHelper;
import com.norlelor.video.lib.share.uikit2.action.NewUserGiftActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.NewUserQRCodeContract;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * 新用户二维码的View : 含展示二维码图片;
 */
public class NewUserQRCodeView extends FrameLayout implements IViewLifecycle<NewUserQRCodeContract.Presenter> {
    private static final String TAG = "NewUserQRCodeView";

    /**
     * Every view change caused by a bitmap callback or a focus change is posted here, so it runs
     * on the main thread whichever thread delivered the event.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    private NewUserQRCodeItem item;

    // 绘制二维码需要
    NewUserQRCodeContract.BitmapCallback bitmapCallback = new NewUserQRCodeContract.BitmapCallback() {
        @Override
        public void onBitmapReady(int type, final Bitmap bitmap) {
            // Types 0 and 1 both set this view's background, and 0 also hides the shadow; 3 shows
            // the QR bitmap; any other type, such as 2, is ignored.
            if (type == 0) {
                // 背景图，并隐藏阴影
                setBackground(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shadowView != null) {
                            shadowView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else if (1 == type) {
                // 背景图
                setBackground(bitmap);
            } else if (3 == type) {
                // 二维码
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // showQRCode posts again itself, so the image is set two main-loop turns
                        // after this callback.
                        showQRCode(bitmap);
                    }
                });
            }
        }

        @Override
        public void onLoadFinished() {
        }

    };

    /**
     * Child views exist only from initViews in onBind until onUnbind nulls them; each use checks
     * for null because posted runnables and focus events can run outside that window.
     */
    private ImageView shadowView;
    private ImageView focusAnimView;
    private ImageView focusFrameView;
    private ImageView qrCodeView;

    /**
     * 获焦事件;
     */
    private final View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View arg0, boolean hasFocused) {
            if (hasFocused) {
                if (shadowView != null) {
                    shadowView.setVisibility(View.VISIBLE);
                }

                if (focusAnimView != null) {
                    focusAnimView.setBackgroundResource(R.drawable.new_user_qrcode_amin);
                    AnimationDrawable anim = (AnimationDrawable) focusAnimView.getBackground();
                    if (anim != null) {
                        // One-shot makes start() play the frames once from the first frame on each
                        // focus gain instead of looping.
                        anim.setOneShot(true);
                        anim.start();
                    }
                    focusAnimView.setVisibility(View.VISIBLE);
                    // This raises the animation above the shadow; the posted resize then raises
                    // the frame and QR views again, so they end up drawn over it.
                    focusAnimView.bringToFront();
                }
            } else {
                if (shadowView != null) {
                    shadowView.setVisibility(View.INVISIBLE);
                }

                if (focusAnimView != null) {
                    AnimationDrawable anim = (AnimationDrawable) focusAnimView.getBackground();
                    if (anim != null) {
                        // Stopping on focus loss ensures the next start() plays from the first
                        // frame.
                        anim.stop();
                    }
                    focusAnimView.setVisibility(View.INVISIBLE);
                }
            }

            // Runs on both gain and loss; because the resize is posted, it applies after the
            // visibility changes above.
            resizeQRCodeView(hasFocused);
        }
    };

    public NewUserQRCodeView(@NonNull Context context) {
        super(context);
        this.context = context;

        setId(ViewUtils.generateViewId());
        setFocusable(true);
        // Clipping is off because initViews gives the shadow, animation and frame views negative
        // margins that reach past this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(focusListener);
    }

    @Override
    public void onBind(NewUserQRCodeContract.Presenter info) {
        LogUtils.d(TAG, "onBind");
        // Children are created anew on every bind, since onUnbind removes them all.
        initViews();

        try {
            // If info is not a NewUserQRCodeItem, the exception is only printed and item keeps its
            // earlier value; when that is null, as after onUnbind, nothing below is loaded.
            item = (NewUserQRCodeItem) info;
        } catch (ClassCastException ec) {
            ec.printStackTrace();
        }

        // Stores 0 under FocusAnimationHelper's focus-state tag key each time the view is bound.
        setTag(FocusAnimationHelper.TAG_KEY_FOCUS_STATE, 0);

        // 先回调出一张背景，再回调二维码
        if (item != null) {
            // 展示背景图
            item.loadBackground(false, bitmapCallback);
            // 展示二维码
            item.loadQRCode(bitmapCallback, ResourceUtil.getPx(339), ResourceUtil.getPx(339));

            // The model's data combines the gift data held by NewUserGiftManager with the item's
            // QR code data, and its action comes from NewUserGiftActionFactory; both are set again
            // on every bind.
            final ItemInfoModel infoModel = item.getModel();
            infoModel.setData(NewUserGiftActionFactory.buildData(NewUserGiftManager.getInstance().getGiftData(), item.getQRCodeData()));
            infoModel.setAction(NewUserGiftActionFactory.buildAction());
        }
    }

    /**
     * 布局所有View;
     */
    private void initViews() {
        // Children are added in drawing order: shadow at the bottom, then the animation view, the
        // focus frame, and the QR image on top; the shadow is getPx(1920) by getPx(580) with
        // negative margins on all four sides.
        shadowView = new ImageView(context);
        FrameLayout.LayoutParams shadowLayoutParams = new FrameLayout.LayoutParams(ResourceUtil.getPx(1920), ResourceUtil.getPx(580));
        shadowLayoutParams.setMargins(ResourceUtil.getPx(-84), ResourceUtil.getPx(-116), ResourceUtil.getPx(-84), ResourceUtil.getPx(-116));
        shadowView.setLayoutParams(shadowLayoutParams);
        shadowView.setBackgroundResource(R.drawable.new_user_gift_qrcode_item_shadow);
        addView(shadowView);
        shadowView.setVisibility(View.INVISIBLE);

        focusAnimView = new ImageView(context);
        FrameLayout.LayoutParams animViewFp = new FrameLayout.LayoutParams(ResourceUtil.getPx(600), ResourceUtil.getPx(330));
        animViewFp.setMargins(ResourceUtil.getPx(1152), 0 - ResourceUtil.getPx(49), 0, 0);
        focusAnimView.setLayoutParams(animViewFp);
        addView(focusAnimView);
        focusAnimView.setVisibility(View.INVISIBLE);

        focusFrameView = new ImageView(context);
        FrameLayout.LayoutParams focusFrameFp = new FrameLayout.LayoutParams(ResourceUtil.getPx(347), ResourceUtil.getPx(347));
        // Unfocused, the frame is getPx(347) square at left margin getPx(1351), and the QR image
        // is getPx(328) at getPx(1361); resizeQRCodeView restores exactly these values on focus
        // loss, so a change here must be repeated there.
        focusFrameFp.setMargins(ResourceUtil.getPx(1351), 0, 0, 0 - ResourceUtil.getPx(4));
        focusFrameView.setLayoutParams(focusFrameFp);
        focusFrameView.setBackgroundResource(R.drawable.epg_qr_focus);
        addView(focusFrameView);
        focusFrameView.setVisibility(View.VISIBLE);

        qrCodeView = new ImageView(context);
        FrameLayout.LayoutParams qrCodeFp = new FrameLayout.LayoutParams(ResourceUtil.getPx(328), ResourceUtil.getPx(328));
        qrCodeFp.setMargins(ResourceUtil.getPx(1361), 0, 0, 0);
        qrCodeFp.gravity = Gravity.CENTER_VERTICAL;
        qrCodeView.setLayoutParams(qrCodeFp);
        // The QR view stays plain white until showQRCode sets the bitmap.
        qrCodeView.setBackgroundColor(Color.WHITE);
        addView(qrCodeView);
        qrCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnbind(NewUserQRCodeContract.Presenter info) {
        LogUtils.d(TAG, "unBind");
        // After this, runnables posted earlier find null views and do nothing, and onShow does
        // nothing until the next onBind sets item again.
        removeAllViews();

        focusAnimView = null;
        focusFrameView = null;
        qrCodeView = null;
        item = null;
        shadowView = null;
    }

    @Override
    public void onShow(NewUserQRCodeContract.Presenter info) {
        LogUtils.d(TAG, "onShow");
        if (item != null) {
            // The QR code is requested again at the same getPx(339) size as in onBind; refresh
            // runs only while shown, and onHide stops it.
            item.loadQRCode(bitmapCallback, ResourceUtil.getPx(339), ResourceUtil.getPx(339));
            item.startRefresh();
        }
    }

    @Override
    public void onHide(NewUserQRCodeContract.Presenter info) {
        LogUtils.d(TAG, "onHide");
        if (item != null) {
            item.stopRefresh();
        }
    }

    private void showQRCode(final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "add QRCode view");

                if (qrCodeView != null) {
                    qrCodeView.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void resizeQRCodeView(final boolean isFocused) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "resize QRCode view");
                // Focused, the frame grows from getPx(347) to getPx(395) and moves from left
                // margin getPx(1351) to getPx(1289), and the QR image grows from getPx(328) to
                // getPx(373) at getPx(1301); negative top and bottom margins let both extend past
                // the layout.
                if (isFocused) {
                    if (focusFrameView != null) {
                        LayoutParams fp = (LayoutParams) focusFrameView.getLayoutParams();
                        fp.width = ResourceUtil.getPx(395);
                        fp.height = ResourceUtil.getPx(395);
                        fp.setMargins(ResourceUtil.getPx(1289), 0 - ResourceUtil.getPx(23), 0, 0 - ResourceUtil.getPx(23));
                        focusFrameView.setLayoutParams(fp);
                        // The frame is raised before the QR view, so the QR image stays drawn on
                        // top of the frame.
                        focusFrameView.bringToFront();

                    }
                    if (qrCodeView != null) {
                        LayoutParams qrp = (LayoutParams) qrCodeView.getLayoutParams();
                        qrp.setMargins(ResourceUtil.getPx(1301), 0 - ResourceUtil.getPx(13), 0, 0 - ResourceUtil.getPx(13));
                        qrp.width = ResourceUtil.getPx(373);
                        qrp.height = ResourceUtil.getPx(373);
                        qrCodeView.setLayoutParams(qrp);
                        qrp.gravity = Gravity.CENTER_VERTICAL;
                        qrCodeView.bringToFront();

                    }
                } else {
                    if (focusFrameView != null) {
                        // New params replace the ones changed while focused, restoring the sizes
                        // and margins from initViews.
                        LayoutParams fp = new LayoutParams(ResourceUtil.getPx(347), ResourceUtil.getPx(347));
                        fp.setMargins(ResourceUtil.getPx(1351), 0, 0, 0 - ResourceUtil.getPx(4));
                        focusFrameView.setLayoutParams(fp);
                        focusFrameView.bringToFront();

                    }
                    if (qrCodeView != null) {
                        LayoutParams qrp = new LayoutParams(ResourceUtil.getPx(328), ResourceUtil.getPx(328));
                        qrp.setMargins(ResourceUtil.getPx(1361), 0, 0, 0);
                        qrCodeView.setLayoutParams(qrp);
                        qrp.gravity = Gravity.CENTER_VERTICAL;
                        qrCodeView.bringToFront();

                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setBackground(final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // The inner call passes a Drawable, so it resolves to View.setBackground rather
                // than this method and does not recurse; below API 16 the deprecated equivalent is
                // used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                } else {
                    setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // hasFocus is true when this view or a child holds focus; the edge animation
                    // plays for 500 ms, and the event still goes to super either way, so focus
                    // movement is not blocked.
                    if (this.hasFocus()) {
                        LogUtils.d(TAG, "key left");
                        FocusScaleUtils.playEdgeAnimation(context, this, View.FOCUS_LEFT, 500L, 3f, 4f);
                        return super.dispatchKeyEvent(event);
                    }
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
