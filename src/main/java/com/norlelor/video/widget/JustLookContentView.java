/*
 * Shows either a centred column of an image row, a one-line name and a time line, or a single
 * centred message, chosen once by initViews. Sizes, margins and colours kept by the setters are
 * only read when initViews or setJustLookData runs, so they must be set first. setJustLookData
 * only has an effect after initViews has created the image row, and it passes the stored image
 * settings on before that row builds its own children. After building, the colour, text and image
 * methods update the live child views, and do nothing for children that were never created.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class JustLookContentView extends RelativeLayout {

	/**
	 * Shared by every instance of this class; each getAndIncrement gives a new id, so the children
	 * added here get distinct ids for the BELOW rules to point at.
	 */
	private static final AtomicInteger idCounter = new AtomicInteger(125125409);
	
	private Context context;
	private int textSize;
	private int textImageDivider;
	private int imagePadding;
	
	private int imageHeight;
	private int imageWidth;
	private int defaultDrawableId;
	private int circleResId;
	
	private JustLookView justLookView;
	private TextView starNameView;
	private TextView timeView;
	private TextView noJustlookView;
	private int textColor;
	private int subTitleColor;
	private int contentImageBottom;
	private int contentNameSize;
	private int contentNameBottom;
	private int contentDetailSize;
	private int contentDetailBottom;
	private int contentTextSize;
	/**
	 * Kept by setMarqueStartNum; no method shown here reads it.
	 */
	private int marqueStartNum = 10;
	private int imageDivide;
	
	public JustLookContentView(Context context) {
		this(context, null);
	}

	public JustLookContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JustLookContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Along with FOCUS_BEFORE_DESCENDANTS, this lets the layout itself take focus before any
		// of its children.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
	}

	/**
	 * justlookModel is read in both branches, so it must not be null. Each call adds new children
	 * and removes none, so a second call stacks a second set of views on top of the first.
	 */
	public void initViews(boolean showJustLook,JustLookModel justlookModel) {
		if(showJustLook){
			//1.initJustlook
			justLookView = new JustLookView(context);
			justLookView.setTextString(justlookModel.textString);
			justLookView.setImagesCount(justlookModel.imageCount);
			int justLookImageID = idCounter.getAndIncrement();
			justLookView.setFocusable(false);
			justLookView.setId(justLookImageID);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// contentImageBottom is read here as a top margin, so setContentImageBottom must run
			// before initViews or the margin is zero.
			params.setMargins(0, contentImageBottom, 0, 0);
			this.addView(justLookView, params);
			
			//2.initView 展示演员的昵称
			starNameView = new TextView(context);
			starNameView.setFocusable(true);
			starNameView.setFocusableInTouchMode(true);
			starNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentNameSize);
			int starViewID = idCounter.getAndIncrement();
			starNameView.setId(starViewID);
			starNameView.setText(justlookModel.starName);
			starNameView.setTextColor(textColor);
			
			// The width is ten and a half times the text size in pixels. For example, a size of 30
			// gives 30 * 10 + 15 = 315 px. Longer names are cut or scrolled by the marquee
			// settings below.
			RelativeLayout.LayoutParams starNameParams = new RelativeLayout.LayoutParams(
					contentNameSize * 10 + (contentNameSize / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
			starNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			starNameParams.addRule(RelativeLayout.BELOW, justLookImageID);
			starNameParams.setMargins(0, contentNameBottom, 0, 0);

			starNameView.setEllipsize(TruncateAt.MARQUEE);
			// A repeat limit of -1 keeps the marquee scrolling without end while the view is
			// selected.
			starNameView.setMarqueeRepeatLimit(-1);
			starNameView.setSingleLine();
			starNameView.setIncludeFontPadding(false);
			starNameView.setGravity(Gravity.CENTER);
			starNameView.setText(justlookModel.starName);
			addView(starNameView, starNameParams);
			//3.initView 展示时间
			timeView = new TextView(context);
			timeView.setFocusable(false);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentDetailSize);
			int timeViewID = idCounter.getAndIncrement();
			timeView.setId(timeViewID);
			timeView.setText(justlookModel.txTime);
			timeView.setTextColor(subTitleColor);
			timeView.setIncludeFontPadding(false);
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The time hangs below the name, which hangs below the image row, so the three form a
			// vertical column.
			timeParams.addRule(RelativeLayout.BELOW, starViewID);
			timeParams.setMargins(0, contentDetailBottom, 0, 0);
			this.addView(timeView, timeParams);
			
		}else{
			noJustlookView = new TextView(context);
			noJustlookView.setFocusable(false);
			noJustlookView.setText(justlookModel.noJustlook);
			noJustlookView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
			noJustlookView.setTextColor(textColor);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// This message is the only child in this branch, so it is centred in both directions.
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(noJustlookView, params);
		}
	}

	public void setStarName(String starName) {
		if (starNameView != null) {
			starNameView.setText(starName);
			starNameView.setVisibility(View.VISIBLE);
		}
	}

	public void setTime(String time) {
		if (timeView != null) {
			timeView.setText(time);
			timeView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * justLookView exists only after initViews ran with showJustLook true; otherwise this does
	 * nothing. The image row's initView reads these values while building, so they are passed on
	 * before it is called.
	 */
	public void setJustLookData() {
		if (justLookView != null) {
			justLookView.setImageWidth(imageWidth);
			justLookView.setImageHeight(imageHeight);
			justLookView.setImageDivide(imageDivide);
			justLookView.setBgDrawableId(defaultDrawableId);
			justLookView.setCircleDrawableId(circleResId);
			justLookView.setTextSize(textSize);
			justLookView.setTextImageDivider(textImageDivider);
			justLookView.initView();
		}
	}

	/**
	 * The id is stored as well as forwarded, so a later setJustLookData uses it even if it was set
	 * before the image row existed.
	 */
	public void setCircleResID(int circleResID) {
		circleResId = circleResID;
		if (justLookView != null) {
			justLookView.setCircleDrawableId(circleResID);
		}
	}

	/**
	 * Forwards to the image row; the index refers to its image list, where index 0 is the
	 * leftmost.
	 */
	public void updateImage(Bitmap bitmap, int index, MyImageView.OnDrawableClearListener listener) {
		if (justLookView != null) {
			justLookView.updateImage(bitmap, index, listener);
		}
	}

	public void updateImage(Drawable drawable, int index, MyImageView.OnDrawableClearListener listener) {
		if (justLookView != null) {
			justLookView.updateImage(drawable, index, listener);
		}
	}

	public void updateCircleImage(int resId) {
		if (justLookView != null) {
			justLookView.updateCircleImage(resId);
		}
	}
	
	// 初始图片的ID
	public void setDefaultDrawableID(int bgDrawableId) {
		this.defaultDrawableId = bgDrawableId;
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	public void setImageWidth(int width) {
		this.imageWidth = width;
	}

	public void setImageDivide(int divide) {
		this.imageDivide = divide;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextImageDivider(int textImageDivider) {
		this.textImageDivider = textImageDivider;
	}
	
	public void setContentImageBottom(int contentImageBottom) {
		this.contentImageBottom = contentImageBottom;
	}

	public void setContentNameSize(int contentNameSize) {
		this.contentNameSize = contentNameSize;
	}

	public void setContentNameBottom(int contentNameBottom) {
		this.contentNameBottom = contentNameBottom;
	}

	public void setContentDetailSize(int contentDetailSize) {
		this.contentDetailSize = contentDetailSize;
	}

	public void setContentDetailBottom(int contentDetailBottom) {
		this.contentDetailBottom = contentDetailBottom;
	}

	public void setContentTextSize(int contentTextSize) {
		this.contentTextSize = contentTextSize;
	}
	
	/**
	 * A marquee only scrolls while its view is selected. Deselecting switches to an ellipsis at
	 * the end, so a long name shows as cut text rather than sitting still mid-scroll.
	 */
	public void onItemSelected(boolean flag){
		if (starNameView != null) {
			if (flag) {
				starNameView.setEllipsize(TruncateAt.MARQUEE);
			}else{
				starNameView.setEllipsize(TruncateAt.END);
			}
			starNameView.setSelected(flag);
		}
	}
	
	public void setImagePadding(int imagePadding) {
		this.imagePadding = imagePadding;
	}
	
	/**
	 * Stored for views built later and applied to whichever of the name or message views already
	 * exists.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		if (starNameView != null) {
			starNameView.setTextColor(this.textColor);
		}
		if (noJustlookView != null) {
			noJustlookView.setTextColor(this.textColor);
		}
	}

	/**
	 * Applies only to the time view; the name keeps textColor.
	 */
	public void setSubTitleColor(int subTitleFocused) {
		this.subTitleColor = subTitleFocused;
		if (timeView != null) {
			timeView.setTextColor(this.subTitleColor);
		}
	}
	
	public void setMarqueStartNum(int size) {
		marqueStartNum = size;
	}
}
