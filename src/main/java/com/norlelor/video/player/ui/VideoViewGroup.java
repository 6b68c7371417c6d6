/*
 * Hosts a video surface inside a full-size frame and tracks whether the frame nearly fills the
 * screen, telling child ad views when that changes. Each constructor runs initView, which reads
 * the display size and adds the surface as a child. onLayout then compares the frame's size with
 * that display size on every layout pass and hands the result to switchScreen, which compares it
 * to the stored screenMode. changeParent moves the frame and its siblings from their current
 * parent into another container, hiding the old one and showing the new one.
 */
package com.norlelor.video.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlelor.sdk.log.SdkLogger;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.ViewPositionManager;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.GalaAdView;
import com.norlelor.video.player.player.VideoSurfaceView;

public class VideoViewGroup extends FrameLayout implements IVideoOverlay {
	private VideoSurfaceView surfaceView;
	private ScreenMode screenMode = ScreenMode.UNKNOWN;
	private static String logTag;
	private static int screenWidth;
	private static int screenHeight;
	
	public VideoViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VideoViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	

	/**
	 * Builds the view in code and attaches it to root right away with the shared fill-parent,
	 * centred params; root must be non-null.
	 */
	public VideoViewGroup(Context context, ViewGroup root) {
		super(context);
		initView();
		root.addView(this, layoutParams);
	}
	
	private void initView() {
		logTag = "VideoViewGroup@" + hashCode();
		SdkLogger.log(logTag, "initView()");

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		surfaceView = new VideoSurfaceView(getContext());
		// The surface is tagged with position 0 and inserted at the index ViewPositionManager
		// returns for that position, rather than appended.
		surfaceView.setTag(ViewPositionManager.POSITION_TAG, Integer.valueOf(0));
		addView(surfaceView, ViewPositionManager.getPosition(this, 0), layoutParams);
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtils.d(logTag, "surfaceDestroyed(" + holder + ")");
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtils.d(logTag, "surfaceCreated(" + holder + ")");
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			LogUtils.d(logTag, "surfaceChanged(" + holder + ", " + format + ", " + width + ", " + height + ")");
		}
	};
	
	private void switchScreen(boolean fullScreen) {
		ScreenMode tmp = fullScreen?ScreenMode.FULLSCREEN:ScreenMode.WINDOWED;
		SdkLogger.log(logTag, "switchScreen(mScreenMode=" + screenMode + ", targetMode=" + tmp + ")");
		// Nothing happens when the mode is unchanged. Otherwise children are walked from last to
		// first, and every GalaAdView among them gets the new mode, with -1 as the fill scale.
		if(screenMode != tmp) {
			for(int i=this.getChildCount()-1;i>=0;i--) {
				View child = this.getChildAt(i);
				if(child != null && child instanceof GalaAdView) {
					((GalaAdView)child).switchScreen(fullScreen, -1);
				}
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		SdkLogger.log(logTag, "onLayout()");
		super.onLayout(changed, l, t, r, b);
		
		// Full screen means both sides exceed 80% of the display. On a 1920x1080 display a
		// 1600x900 frame passes (1600 > 1536, 900 > 864), but a 1280x720 frame does not.
		boolean isFullScreen = this.getHeight() > screenHeight * 0.8f && this.getWidth() > screenWidth * 0.8f;
		SdkLogger.log(logTag, "onLayout(), isFullScreen=" + isFullScreen);
		
		switchScreen(isFullScreen);
		
		// Updated after switchScreen, so the check there compares against the previous layout. Ad
		// views are told only when the mode flips, not on every layout pass.
		screenMode = isFullScreen ? ScreenMode.FULLSCREEN : ScreenMode.WINDOWED;
	}
	
	@Override
	public void changeParent(ViewGroup root, ScreenMode screenMode) {
		SdkLogger.log(logTag, "changeParent(" + root +")");
		if(root == null) {
			return;
		}
		
		ViewGroup oldParent = (ViewGroup) this.getParent();
		// The surface's ignore flag is set for the whole reparenting and cleared at the end, so it
		// brackets the remove and add calls.
		surfaceView.setIgnoreWindowChange(true);
		if(oldParent != null) {
			oldParent.setVisibility(View.INVISIBLE);
		}
		root.setVisibility(View.VISIBLE);
		
		// Moving is skipped when the frame is already in root, which leaves only the visibility
		// changes.
		if(oldParent != root) {
			moveChildren(oldParent, root);
		}
		
		if(oldParent != null && oldParent != root) {
			oldParent.removeAllViews();
		}
		surfaceView.setIgnoreWindowChange(false);
	}
	
	@Override
	public View getVideoSurfaceView() {
		return surfaceView;
	}
	
	/**
	 * Field initializers run after super() and before any constructor body, so initView and the
	 * constructors can already use these params.
	 */
	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);

	/**
	 * With no old parent, only this frame is added to newParent. Otherwise every child of
	 * oldParent, this frame included, is moved. Going from the last index down keeps indices valid
	 * while removing, and inserting each child at index 0 keeps the order: [A,B,C] yields C, then
	 * B before it, then A, giving [A,B,C] ahead of anything already in newParent.
	 */
	private void moveChildren(ViewGroup oldParent, ViewGroup newParent) {
		if(oldParent == null && newParent == null) {
			return;
		}
		
		SdkLogger.log(logTag, "newParent=" + newParent + ", oldParent=" + oldParent);
		
		if(oldParent == null && newParent != null) {
			newParent.addView(this, layoutParams);
		} else if(oldParent != null && newParent != null) {
			for(int i=oldParent.getChildCount()-1;i>=0;i--) {
				View child = oldParent.getChildAt(i);
				if (child != null) {
					SdkLogger.log(logTag, "child=" + child);
					oldParent.removeView(child);
					newParent.addView(child, 0, layoutParams);
				}
			}
		}
	}
}
