/*
 * Wraps an ad overlay whose controller is built lazily on the first setData call. Before that,
 * switchScreen and the listener setters only store their values, and setData later hands them to
 * the new controller. While no controller exists, show, hide and reset do nothing, and the query
 * methods return false or null. The presenter is fixed at construction by the ad type, and the
 * controller is released when the view leaves the window.
 */
package com.norlelor.video.player.ui.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.ads.AdPresenter;
import com.norlelor.video.player.ads.DefaultAdPresenter;
import com.norlelor.video.player.feature.ui.overlay.OverlayRegionCalculator;
import com.norlelor.video.player.ui.OverlayContext;
import com.norlelor.video.player.ui.ad.wholeconner.WholeCornerAdPresenter;

import java.util.HashSet;

public class VideoGifAdView extends FrameLayout {
	private OverlayContext overlayContext;
    private AdVideoInPanelListener adVideoInPanelListener;
	private AdPresenter presenter;
	private AdOverlayController overlayController;
	private Context context;
	private OverlayVisibilityListener overlayVisibilityListener;
	private boolean dataSet;
	private boolean fullScreen;
	private float widthScale=1.0f;
	private float heightScale=1.0f;

	public VideoGifAdView(Context context, IMediaPlayer mPlayer, OverlayContext overlayContext, int adType) {
		super(context);
		this.overlayContext = overlayContext;
		this.context = context;

		// Ad type 9 gets a WholeCornerAdPresenter; every other type gets a DefaultAdPresenter,
		// which also receives the player.
		if(adType == 9){
			presenter = new WholeCornerAdPresenter(this, adType);
		}else {
			presenter = new DefaultAdPresenter(this, mPlayer, adType);
		}
	}
	
	public void switchScreen(boolean fullScreen, float fillWidthScale) {
		float scaleW = 1.0f;
		float scaleH = 1.0f;
		// Full screen always uses scale 1. In windowed mode the floats 0.72 and 0.54 map to fixed
		// width and height pairs, matching only those exact float values. Any other value, -1
		// included, is used unchanged as both scales.
		if(!fullScreen) {
			if(fillWidthScale == 0.72f) {
				scaleW = 0.506f;
				scaleH = 0.658f;
			} else if(fillWidthScale == 0.54f) {
				scaleW = 0.445f;
				scaleH = 0.445f;
			} else {
				scaleW=fillWidthScale;
				scaleH=fillWidthScale;
			}
		}
		this.widthScale=scaleW;
		this.heightScale=scaleH;
		this.fullScreen = fullScreen;
		if(overlayController!=null){
		    overlayController.setFullScreen(fullScreen);
		    overlayController.setScale(scaleW,scaleH);
		}
	}

	public AdPresenter getPresenter() {
		return presenter;
	}

	public void setData(AdItem item) {
		// Only the first call builds the controller. init runs before the setters, and then the
		// stored panel listener, mode, scales and visibility listener are applied. Later calls
		// just pass the new item on.
		if (!dataSet) {
			dataSet = true;
			overlayController = new AdOverlayController(overlayContext);
			overlayController.init(context, this);
			overlayController.setAdVideoInPanelListener(adVideoInPanelListener);
			overlayController.setFullScreen(fullScreen);
			overlayController.setScale(widthScale,heightScale);
			applyVisibilityListener();
		}

		overlayController.setData(item);
	}

	public void hide() {
		LogUtils.d("Player/ads/WholeConnerAdView", "hide()");
		if(overlayController != null)
			overlayController.hide();
	}

	public void show() {
		LogUtils.d("Player/ads/WholeConnerAdView", "show()");
		if(overlayController != null)
			overlayController.show();
	}
	
	public boolean canShowInteractionAd(){
		return overlayController != null ? overlayController.canShowInteractionAd() : false;
	}
	
	public Bitmap getClickThroughBitmap(){
		return overlayController != null ? overlayController.getClickThroughBitmap() : null;
	}
    
    public void hideInteractionCommon(){
		if(overlayController != null)
			overlayController.hideInteractionCommon();
	}

	public Rect getAdArea(){
		return overlayController != null ? overlayController.getAdArea() : null;
	}

	public boolean isOverlayShown(){
		return overlayController != null ? overlayController.isOverlayShown() : false;
	}

    /**
     * Stored only; it reaches a controller only when setData creates one.
     */
    public void setAdVideoInPanelListener(AdVideoInPanelListener listener){
    	this.adVideoInPanelListener = listener;
    }
	
	public HashSet<Integer> getRegion(int videoWidth) {
		Rect adArea = this.getAdArea();
		// The region is computed from the ad area and the screen size scaled by the current
		// factors. For example, a 1920x1080 screen in windowed mode at 0.72 gives 971.52 by
		// 710.64.
		return OverlayRegionCalculator.getInstance().calculateRegion(adArea, DisplayUtils.getScreenWidth() * widthScale, DisplayUtils.getScreenHeight() * heightScale);
	}

	private void applyVisibilityListener(){
		if(overlayController != null)
			overlayController.setOnOverlayVisibilityChangedListener(overlayVisibilityListener);
	}

	public void setOnOverlayVisibilityChangedListener(OverlayVisibilityListener listener) {
		com.norlelor.sdk.player.utils.LogUtils.d("Player/ads/WholeConnerAdView", "setOnOverlayVisibilityChangedListener()");
		overlayVisibilityListener = listener;
		// Applied at once if the controller exists; otherwise setData applies the stored listener
		// later.
		applyVisibilityListener();
	}

	public void reset() {
		if(overlayController != null)
			overlayController.reset();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(overlayController != null)
			overlayController.release();
	}
}
