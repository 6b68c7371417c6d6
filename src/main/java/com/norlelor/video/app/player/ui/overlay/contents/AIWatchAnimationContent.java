/*
 * Shows a full-screen overlay that slides one program image out and another in when AI-watch
 * switches programs. initView inflates a layout with two image views, takes the current and
 * default bitmaps from the manager's shared image pair, and decodes a fallback default on a worker
 * thread when none is held. startSwitchAnimation moves both views together over 500 ms, clears the
 * animationEnd flag, and on completion sets it again and notifies the listener unless the view was
 * destroyed. switchScreenMode sets the slide distance. initView needs to run before hide or any
 * switch, since those use the image views it creates.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.aiwatch.AIWatchBitmapDecoder;
import com.norlelor.video.app.player.aiwatch.AIWatchImagePair;
import com.norlelor.video.app.player.aiwatch.AIWatchManager;
import com.norlelor.video.app.player.aiwatch.AIWatchPrefs;
import com.norlelor.video.app.player.aiwatch.OnAIProgramChangeListener;
import com.norlelor.video.app.player.aiwatch.data.tree.IAIWatchVideo;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class AIWatchAnimationContent extends FrameLayout{
    public static enum Direction{
        DOWN, UP
    }

    public interface AnimationListener{
        void onProgramChanged(OnAIProgramChangeListener.Type type, IAIWatchVideo video);
    }

    private Context context;
    private ImageView currentImageView;
    private ImageView nextImageView;
    private AnimationListener animationListener;
    private Bitmap currentBitmap, defaultBitmap;
    private String currentVideoImageUrl;
    /**
     * Placeholder sizes in pixels; initView replaces both with the real screen height and a
     * dimension resource.
     */
    private int screenHeight = 1080;
    private int narrowHeight = 662;
    /**
     * Slide distance for switch animations, always equal to either screenHeight or narrowHeight.
     */
    private int currentHeight = screenHeight;
    /**
     * Cleared when an animation starts and set again only in its end callback when not destroyed.
     */
    private boolean animationEnd = true;
    private final String logTag = "Player/Ui/AIWatchAnimationContent@" + Integer.toHexString(AIWatchAnimationContent.this.hashCode());
    private boolean destroyed = false;

    public AIWatchAnimationContent(Context context) {
        super(context);
        this.context = context;
    }

    public AIWatchAnimationContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AIWatchAnimationContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setAnimationListener(AnimationListener l){
        animationListener = l;
    }

    public void initView(){
        removeAllViews();
        // Read before the heights are reloaded so that the full or narrow mode survives
        // re-initialisation; after switchScreenMode(false) currentHeight equals narrowHeight, so
        // full is false and the fresh narrowHeight is used.
        boolean full = currentHeight != narrowHeight;
        screenHeight = DisplayUtils.getScreenHeight();
        narrowHeight = getResources().getDimensionPixelSize(R.dimen.dimen_441dp);
        currentHeight = full ? screenHeight : narrowHeight;
        View view = LayoutInflater.from(context).inflate(R.layout.player_aiwatch_animation_container, null);
        currentImageView = (ImageView) view.findViewById(R.id.image_current);
        nextImageView = (ImageView) view.findViewById(R.id.image_next_pre);
        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The reference, or the pair it points to, may be gone; the bitmap fields then keep
        // whatever they held before.
        WeakReference<AIWatchImagePair> weakReference = AIWatchManager.getInstance(context).getImagePairReference();
        if(weakReference != null){
            AIWatchImagePair pair = weakReference.get();
            if(pair != null){
                currentBitmap = pair.getCurrentBitmap();
                defaultBitmap = pair.getDefaultBitmap();
            }
        }
        LogUtils.d(logTag, "initView() mCurrentVideoBitmap=", currentBitmap,
                "; mDefaultBitmap=", defaultBitmap);
        // Starts a background decode so a default is ready later; it is not put on any view here.
        if(defaultBitmap == null){
            decodeDefaultBitmap();
        }
        setImageOrDefault(currentImageView, currentBitmap);
    }

    private void setImageOrDefault(ImageView imageView, Bitmap bitmap){
        if(imageView != null){
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }else{
                setDefaultBitmap(imageView);
            }
        }
    }

    private void setDefaultBitmap(final ImageView imageView){
        // A recycled bitmap can no longer be drawn, so it is decoded again like a missing one.
        if(defaultBitmap == null || defaultBitmap.isRecycled()){
            LogUtils.d(logTag, "getDefaultBitmap() decode bitmap");
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    defaultBitmap = AIWatchBitmapDecoder.decodeDefaultBitmap();
                    // The decode runs on a worker thread, so the result is posted back to the
                    // view's thread before it is set.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(defaultBitmap);
                        }
                    });
                }
            });
        }else{
            imageView.setImageBitmap(defaultBitmap);
        }
    }

    private void decodeDefaultBitmap(){
        LogUtils.d(logTag, "decodeBitmap()");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                defaultBitmap = AIWatchBitmapDecoder.decodeDefaultBitmap();
            }
        });
    }

    public void show(){
        LogUtils.d(logTag, "show()-AIWatchAnimation");
        setVisibility(VISIBLE);
    }

    public void hide(){
        LogUtils.d(logTag, "hide()-AIWatchAnimation");
        setVisibility(GONE);
        currentImageView.setImageBitmap(null);
        nextImageView.setImageBitmap(null);
    }

    public void startSwitch(Bitmap nextImage){
        LogUtils.d(logTag, "startSwitch bitmap=", nextImage);
        // The first-switch preference is cleared the first time any switch happens.
        if(AIWatchPrefs.isFirstSwitch(context)){
            AIWatchPrefs.setFirstSwitch(context, false);
        }
        show();
        // Kept so getCurrentVideoBitmap reports the image now on screen.
        currentBitmap = nextImage;
        setImageOrDefault(nextImageView, nextImage);
    }

    public void startSwitchAnimation(Direction direction, Bitmap currentImage, Bitmap nextOrPreImage, final OnAIProgramChangeListener.Type type, final IAIWatchVideo video){
        LogUtils.d(logTag, "startSwitchAnimation direction=", direction, "; currentImage=", currentImage, " ;"
                , "nextOrPreImage = ", nextOrPreImage);
        if(AIWatchPrefs.isFirstSwitch(context)){
            AIWatchPrefs.setFirstSwitch(context, false);
        }
        animationEnd = false;
        show();
        nextImageView.setVisibility(VISIBLE);
        // The incoming image becomes the current one as soon as the animation starts, not when it
        // ends.
        currentBitmap = nextOrPreImage;
        setImageOrDefault(currentImageView, currentImage);
        setImageOrDefault(nextImageView, nextOrPreImage);
        // With DOWN and a height of 1080, the current image moves from 0 to -1080 (up and off
        // screen) while the next comes from 1080 up to 0; UP mirrors both.
        int currentTransY = direction == Direction.DOWN ? -currentHeight : currentHeight;
        int nextTransY = direction == Direction.DOWN ? currentHeight : -currentHeight;
        // The property name resolves to the view's setTranslationY setter.
        ObjectAnimator currentAnimator = ObjectAnimator.ofFloat(currentImageView, "TranslationY", 0.f, currentTransY);
        ObjectAnimator nextAnimator = ObjectAnimator.ofFloat(nextImageView, "TranslationY", nextTransY, 0.f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(currentAnimator, nextAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.d(logTag, "onAnimationEnd mIsDestroy=", destroyed, "; listener=", this);
                // After onDestroy a finishing animation neither sets animationEnd nor calls the
                // listener, so animationEnd stays false.
                if(!destroyed){
                    animationEnd = true;
                    if(animationListener != null){
                        animationListener.onProgramChanged(type, video);
                    }
                }
            }
        });
        animatorSet.start();
    }

    public void setCurrentVideoImageUrl(String url){
        currentVideoImageUrl = url;
    }

    public String getCurrentVideoImageUrl(){
        return currentVideoImageUrl;
    }

    public Bitmap getCurrentVideoBitmap(){
        return currentBitmap;
    }

    public boolean isAnimationEnd(){
        return animationEnd;
    }

    /**
     * Only the slide distance for later animations changes; ratio is not read.
     */
    public void switchScreenMode(boolean full, float ratio){
        currentHeight = full ? screenHeight : narrowHeight;
    }

    public void onDestroy(){
        LogUtils.d(logTag, "onDestroy()");
        // Clears both images first, then drops the default bitmap and blocks pending animation
        // callbacks.
        hide();
        defaultBitmap = null;
        destroyed = true;
    }

    public void release(){
        LogUtils.d(logTag, "release()");
        // Does everything onDestroy does and also drops the current bitmap, so
        // getCurrentVideoBitmap returns null afterwards.
        onDestroy();
        currentBitmap = null;
    }

}
