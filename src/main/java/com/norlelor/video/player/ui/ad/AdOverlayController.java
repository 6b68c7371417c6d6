/*
 * Owns one plain view laid over the video in a given parent, keeps the current ad item and
 * full-screen flag, and toggles the view's visibility. init must run before any other call that
 * touches the view, since they all use it. A visibility change is reported only when the state
 * really flips, so repeated show or hide calls stay silent.
 */
package com.norlelor.video.player.ui.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.player.ui.OverlayContext;

/**
 * Shows an ad over the video: a view in the ad view's parent group that shows once an ad item is
 * set, scaled with the player's window. Listeners hear when it shows or hides.
 */
public class AdOverlayController {
    private final OverlayContext overlayContext;
    private View overlay;
    private AdItem item;
    private boolean fullScreen;
    private AdVideoInPanelListener adVideoInPanelListener;
    private OverlayVisibilityListener visibilityListener;

    public AdOverlayController(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    public void init(Context context, ViewGroup parent) {
        overlay = new View(context);
        overlay.setVisibility(View.GONE);
        // The FrameLayout params fill the parent in both directions.
        parent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdVideoInPanelListener(AdVideoInPanelListener listener) {
        adVideoInPanelListener = listener;
    }

    public void setOnOverlayVisibilityChangedListener(OverlayVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Scaling happens about the view's pivot, which is its center by default, so the overlay
     * shrinks in place.
     */
    public void setScale(float widthScale, float heightScale) {
        overlay.setScaleX(widthScale);
        overlay.setScaleY(heightScale);
    }

    public void setData(AdItem item) {
        this.item = item;
    }

    /**
     * Shows only with an ad item set.
     */
    public void show() {
        if (item != null) {
            setShown(true);
        }
    }

    public void hide() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        if (isOverlayShown() != shown) {
            overlay.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onOverlayVisibilityChanged(shown);
            }
        }
    }

    public boolean isOverlayShown() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Interaction ads need the full screen and an ad to act on.
     */
    public boolean canShowInteractionAd() {
        // Not tied to visibility: this is true while full screen with an item set, even while the
        // overlay is hidden.
        return fullScreen && item != null;
    }

    public void hideInteractionCommon() {
        hide();
    }

    /**
     * What the shown ad looks like, for the page its click opens; null when nothing is shown.
     */
    public Bitmap getClickThroughBitmap() {
        // A zero width or height means the view has not been laid out yet, and a bitmap of that
        // size cannot be created.
        if (!isOverlayShown() || overlay.getWidth() == 0 || overlay.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        // The caller gets a new bitmap on each call.
        overlay.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The shown ad's place on the screen; null when nothing is shown.
     */
    public Rect getAdArea() {
        if (!isOverlayShown()) {
            return null;
        }
        Rect area = new Rect();
        // Global coordinates of the visible part only, so a partly hidden overlay gives a smaller
        // rect.
        overlay.getGlobalVisibleRect(area);
        return area;
    }

    /**
     * Drops the ad item and hides.
     */
    public void reset() {
        item = null;
        hide();
    }

    public void release() {
        // The view stays in its parent; only its visibility changes.
        hide();
    }
}
