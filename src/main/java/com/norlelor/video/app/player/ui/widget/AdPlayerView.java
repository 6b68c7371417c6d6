/*
 * Builds a frame for ad playback that creates its own MovieVideoView at construction, centred and
 * filling the frame. Callers reach the video through getVideoView. switchScreen passes a
 * screen-mode change on to each ad view among the children, including ones other code adds later.
 */
package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.player.ads.GalaAdView;

public class AdPlayerView extends FrameLayout {
    private Context context;
    private MovieVideoView videoView;

    public AdPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AdPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        context = getContext();
        videoView = new MovieVideoView(context);
        // Ratio 1 is passed to the video view before it is added to the frame.
        videoView.setVideoRatio(1);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(videoView, layoutParams);
        // The container itself takes no focus.
        setFocusable(false);
    }

    public MovieVideoView getVideoView() {
        return videoView;
    }

    public void switchScreen(boolean fullScreen, float aspectRatio){
        //resize ad image&video.
        for(int i = getChildCount() - 1; i >= 0; i--){
            // Walks the children from last to first; only children that are GalaAdView instances
            // are resized, and the rest are skipped.
            View view = getChildAt(i);
            if(view != null && view instanceof GalaAdView){
                ((GalaAdView)view).switchScreen(fullScreen, aspectRatio);
            }
        }
    }
}
