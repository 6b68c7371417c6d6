/*
 * Draws an optional text label at the left of a frame, followed by a row of image views whose left
 * offsets are computed from the label's measured width. Setters only store values, and initView
 * reads all of them at once, so they must be set before it runs. Once built, updateImage and
 * updateCircleImage change single views or all views through the imageViews list, where index 0 is
 * the leftmost view and is drawn on top. The selected icon is attached to the label and sized by
 * setSelectIconSize.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.StringUtils;
import com.norlelor.video.widget.util.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JustLookView extends FrameLayout {

	private static final AtomicInteger idCounter = new AtomicInteger(125125409);
	
	private Context context;
	private ArrayList<MyImageView> imageViews = new ArrayList<MyImageView>();
	private String logTag = "player/widget/JustLookView";
	private String textString;
	private TextView textView;
	
	private int imagesCount;
	private int imagePadding;
	private int imageHeight;
	private int imageWidth;
	private int imageDivide;
	private int textColor;
	private int textSize;
	/**
	 * Remains -1 until initView first creates the label.
	 */
	private int textViewId = -1;
	private int bgDrawableId;
	private int circleDrawableId;
	private int selectIconSize;
	private int selectIconPadding;
	private int textImageDivider;
	int popBgId;
	int popWindowTxSize;
	
	/**
	 * Set at the start of initView, even when the label is empty and no images are made.
	 */
	private boolean initial = false;
	
	/**是否初始化*/
	public boolean isInitial() {
		return initial;
	}

	public JustLookView(Context context) {
		this(context, null);
	}

	public JustLookView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JustLookView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void initView() {
		setClipChildren(false);
		setClipToPadding(false);
		
		initial = true;
		int textMarginLeft = 0;
		// An empty label adds no text view and leaves textMarginLeft at 0, so the images start at
		// the left edge plus the icon size and padding.
		if (!StringUtils.isEmpty(textString)) {
			if (textView == null) {
				textView = new TextView(context);
				textView.setFocusable(false);
				textViewId = idCounter.getAndIncrement();
				textView.setId(textViewId);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setIncludeFontPadding(false);
				
				LayoutParams textViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				addView(textView, textViewParams);
			}
			textView.setCompoundDrawablePadding(0);
			// Clears any icon set earlier, so setSelectedIcon must be called again after each
			// initView to show one.
			textView.setCompoundDrawables(null, null, null, null);
			textView.setText(textString);
			textView.setTextColor(textColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The measured width of the label becomes the base offset of the images, which keeps
			// them to the right of the text.
			textMarginLeft = textView.getMeasuredWidth();
		}
		
		// This clears only the list. Image views from an earlier call stay in the layout unless
		// clearImageView removed them before this call.
		imageViews.clear();
		for (int i = imagesCount - 1; i >= 0; i--) {
			MyImageView imageView = new MyImageView(context);
			imageView.setClipChildren(false);
			imageView.setClipToPadding(false);
			imageView.setBackgroundResource(bgDrawableId);
			imageView.setImageResource(circleDrawableId);
			imageView.setFocusable(false);

			LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
			// Example with a label 60 px wide, textImageDivider 10, three images, divide 40 and no
			// icon: the step halves to 20, giving left margins 70, 90 and 110 for indices 0 to 2,
			// with alpha values 1, 0.65 and 0.3.
			if (StringUtils.isEmpty(textString)) {
				layoutParams.setMargins(imageDivide * i
						+ selectIconSize + selectIconPadding, 0, 0, 0);
			} else {
				int divide = imageDivide;
				if (imagesCount > 2) {
					divide = imageDivide / 2;
					imageView.setAlpha(1f - 0.35f * i);
				}
				layoutParams.setMargins(divide * i
						+ (textImageDivider + textMarginLeft) + selectIconSize + selectIconPadding, 0,
						0, 0);
			}
			// Building from the last index and inserting at 0 keeps each list position equal to i,
			// while index 0 is added last and drawn on top.
			imageViews.add(0, imageView);
			addView(imageView, layoutParams);
		}
	}

	public void setPopBgId(int popBgId){
		this.popBgId=popBgId;
	}
	
	public void setPopWindowTxSize(int popWindowTxSize){
		this.popWindowTxSize=popWindowTxSize;
	}
	
	public void setImagesCount(final int count) {
		imagesCount = count;
	}
	
	public int getImagesCount() {
		return imagesCount;
	}

	public void setTextColor(int color) {
		textColor = color;
		if (textView != null) {
			textView.setTextColor(color);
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
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setImageResource(resId);
		}
	}

	public void setTextString(String justLookString) {
		this.textString = justLookString;
	}

	public void setImageWidth(int width) {
		this.imageWidth = width;
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	public void setImageDivide(int divide) {
		this.imageDivide = divide;
	}

	public void setBgDrawableId(int drawableId) {
		bgDrawableId = drawableId;
	}

	/**
	 * Read by initView for the image offsets and by setSelectedIcon for the icon bounds, so it
	 * must be set before both.
	 */
	public void setSelectIconSize(int iconSize, int iconPadding) {
		selectIconSize = iconSize;
		selectIconPadding = iconPadding;
	}

	/**
	 * Zero is ignored. The icon is only shown when a label exists, that is, after initView ran
	 * with non-empty text.
	 */
	public void setSelectedIcon(int resId) {
		if (resId == 0)
			return;
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable != null) {
			// Compound drawables are drawn at their bounds, so without this square the icon would
			// have no size.
			drawable.setBounds(0, 0, selectIconSize, selectIconSize);
		} else {
			return;
		}
		if (textView != null) {
			textView.setCompoundDrawablePadding(selectIconPadding);
			textView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	public void setSelectedIcon(Drawable drawable) {
		if (drawable != null) {
			drawable.setBounds(0, 0, selectIconSize, selectIconSize);
		} else {
			return;
		}
		if (textView != null) {
			textView.setCompoundDrawablePadding(selectIconPadding);
			textView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Applies to views already built and is stored for the next initView.
	 */
	public void setCircleDrawableId(int drawableId) {
		circleDrawableId = drawableId;
		if (imageViews != null) {
			for (MyImageView imageView : imageViews) {
				imageView.setImageResource(circleDrawableId);
			}
		}
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setTextImageDivider(int divider) {
		textImageDivider = divider;
	}

	public void setImagePadding(int padding) {
		imagePadding = padding;
	}
	
	/**
	 * Intentionally empty; selection changes nothing here.
	 */
	public void onItemSelected(boolean hasFocus) {
	}
	/** 返回所有的图片控件*/
	public ArrayList<MyImageView> getImageViews() {
		return imageViews;
	}
	
	/**
	 * Removes the images from the layout but keeps them in the list, so updateImage still reaches
	 * them by index.
	 */
	public void clearImageView(){
		for(MyImageView view : imageViews){
			removeView(view);
		}
	}
	
}
