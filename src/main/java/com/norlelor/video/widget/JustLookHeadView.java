/*
 * Lays out a row of same-sized image views in a frame, each offset from the left edge by a
 * multiple of a spacing, and then swaps their pictures by index. setImagesCount stores the layout
 * values and rebuilds every child. The update methods then change the background or the foreground
 * of the built views. The list of views is the only shared state, and it must be built before any
 * update can take effect.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norlelor.video.widget.util.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JustLookHeadView extends FrameLayout {

	private static final AtomicInteger idCounter = new AtomicInteger(125125409);
	
	private Context context;
	private int currentIndex = -1;
	/**
	 * True makes the images overlap more tightly and fade when there are more than two; false
	 * spaces them by the full spacing.
	 */
	private boolean stacked = true;

	private ArrayList<MyImageView> imageViews = new ArrayList<MyImageView>();
	private int itemCount;
	private int imageHeight;
	private int imageWidth;
	private int imageSpacing;
	private int backgroundResId;
	private int imageResId;
	private String logTag = "player/widget/JustLookHeadView";
	
	public JustLookHeadView(Context context) {
		this(context, null);
	}

	public JustLookHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JustLookHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Every call removes all children first, including any not made here, and rebuilds from the
	 * stored fields.
	 */
	private void createImageViews() {
		// Views are built from the last index down, so index 0 is added last and drawn on top.
		// add(0, ...) keeps each list position equal to i. Earlier image views leave the layout
		// with the list.
		removeAllViews();
		imageViews.clear();
		for (int i = itemCount - 1; i >= 0; i--) {
			MyImageView imageView = new MyImageView(context);
			imageView.setClipChildren(false);
			imageView.setClipToPadding(false);
			imageView.setBackgroundResource(backgroundResId);
			imageView.setImageResource(imageResId);
			imageView.setFocusable(false);
			LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
			// Example for stacked with itemCount 3 and spacing 40: the step is 20, so the left
			// margins are 0, 20 and 40 and the alpha values are 1, 0.65 and 0.3.
			if (!stacked) {
				layoutParams.setMargins(imageSpacing * i, 0, 0, 0);
			} else {
				int spacing = imageSpacing;
				if (itemCount > 2) {
					spacing = imageSpacing / 2;
					imageView.setAlpha(1f - 0.35f * i);
				}
				layoutParams.setMargins(spacing * i, 0, 0, 0);
			}
			imageViews.add(0, imageView);
			addView(imageView, layoutParams);
		}
	}

	public void setImagesCount(final boolean stacked, final int itemCount, int imageWidth, int imageHeight,
			int imageSpacing, int imageResId, int backgroundResId) {
		this.stacked = stacked;
		this.itemCount = itemCount;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.imageSpacing = imageSpacing;
		this.imageResId = imageResId;
		this.backgroundResId = backgroundResId;
		// A count of zero skips the rebuild, so views built by an earlier call stay in place.
		if (this.itemCount != 0) {
			createImageViews();
		}
	}

	public void setBorderColor(int color) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof RoundImageView) {
				((RoundImageView) getChildAt(i)).setBorderColor(color);
			}
		}
		invalidate();
	}

	public void updateImage(Bitmap bitmap, int index, MyImageView.OnDrawableClearListener listener) {
		DebugLog.log(logTag, "updateImage position=" + index);
		// Only the upper bound is checked; index must not be negative. The bitmap becomes the
		// background, and the foreground resource still draws over it.
		if (imageViews != null && imageViews.size() > index) {
			imageViews.get(index).setOnDrawableClearListener(listener);
			imageViews.get(index).setBackgroundDrawable(new BitmapDrawable(bitmap));
			imageViews.get(index).requestLayout();
		}
	}
	
	public void updateImage(Drawable drawable, int index, MyImageView.OnDrawableClearListener listener) {
		DebugLog.log(logTag, "updateImage position=" + index);
		if (imageViews != null && imageViews.size() > index) {
			imageViews.get(index).setOnDrawableClearListener(listener);
			imageViews.get(index).setBackgroundDrawable(drawable);
			imageViews.get(index).requestLayout();
		}
	}

	public void updateCircleImage(int resId) {
		DebugLog.log(logTag, "updateCircleImage imageResId=" + resId);
		// Changes the foreground of every built view but leaves the stored imageResId alone, so a
		// rebuild brings the old resource back.
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setImageResource(resId);
		}
	}
	
	/** 返回所有的图片控件*/
	public ArrayList<MyImageView> getImageViews() {
		// Returns the field itself, so any change a caller makes to the list affects later index
		// lookups.
		return imageViews;
	}
	
}
