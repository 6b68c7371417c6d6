/*
 * A horizontal linear layout that holds a playing-icon image followed by a text view, with one
 * corner badge bitmap drawn over them. The constructor creates both children itself. The icon
 * starts hidden and appears only after setPlayingIcon supplies drawables and showPlayingIcon is
 * called. Measuring follows the same spec-versus-minimum rule as BaseEpisodeItemView, and the
 * resulting contentRect is what onDraw uses to place either badge against the right edge. Both
 * badge rects are computed on the first draw that needs them and kept after that.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.DebugLog;

public class CornerImageContentView extends LinearLayout{
    private Rect topLeftCornerRect = new Rect();
    private Rect topRightCornerRect = new Rect();
    private Rect contentRect = new Rect();
    private Rect cornerPaddingRect = new Rect();

    /**
     * Static, so the first top-left bitmap set on any instance fixes this ratio for all instances.
     */
    private static float cornerRatio = -1f;
    private int topRightWidth = 0;
    private int topRightHeight = 0;

    private int cornerMarginTop;
    
    private Bitmap topLeftCornerBitmap;
    private Bitmap topRightCornerBitmap;
    private Drawable playingIcon;
    private Drawable playingIconAlt;
    
    private Context context;
    private FocusDelegator requestFocusDelegator;
    
    private int minimumWidth;
    private int minimumHeight;
    private float screenHeight;
    private float screenWidth;
    /**
     * The badge height cap is 2.23% of the screen height, about 24.08 px on a 1080 px tall screen.
     * It is kept as a double and used directly in the width scaling below.
     */
    private double maxHeight;
    
    private final TextView textView;
    private final ImageView playingIconView;
    private EpisodeData video;
    private final String logTag;
    
    public CornerImageContentView(Context context) {
        this(context, null);
    }

    public CornerImageContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        
        logTag = "CornerImageTextView" + '@' + Integer.toHexString(CornerImageContentView.this.hashCode());
        
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        maxHeight = 0.0223f * screenHeight;
        // A layout skips onDraw by default; the corner badges are drawn there.
        setWillNotDraw(false);
        
        setOrientation(LinearLayout.HORIZONTAL);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        playingIconView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        playingIconView.setLayoutParams(params);
        playingIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playingIconView.setVisibility(View.GONE);
        
        // The icon is added first, so it sits to the left of the text. While GONE it takes no
        // space.
        addView(playingIconView);
        addView(textView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                         measureHeight(heightMeasureSpec));
        
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
       
        // Left and top padding are applied on both sides; the padding's right and bottom are
        // ignored.
        contentRect.set(
        		cornerPaddingRect.left, 
        		cornerPaddingRect.top,
        		width - cornerPaddingRect.left,
        		height - cornerPaddingRect.top);
    }
	
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// EXACTLY takes the spec size. AT_MOST takes the larger of the minimum and the spec.
		// UNSPECIFIED takes the minimum.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = minimumWidth;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.max(minimumWidth, specSize);
			}
		}

		return result;
	}
	
	private int measureHeight(int measureSpec) {
		int result = LayoutParams.WRAP_CONTENT;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// Every branch overwrites the initial value, so the result is the spec size, the minimum,
		// or the larger of the two.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = minimumHeight;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.max(minimumHeight, specSize);
			}
		}

		return result;
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        if (topLeftCornerBitmap != null) {
            // Computed once on the first draw and kept; nothing here clears it, so later padding
            // or bitmap changes do not move it.
            if (topLeftCornerRect.isEmpty()) {
            	int cornerHeight = contentRect.height();
            	int cornerWidth = 0;
            	
            	// Here the threshold is the height cap itself, and the result is truncated, not
            	// rounded. On a 1080 px screen a 60x40 bitmap becomes 24 high and
            	// (int)(60*24.08/40)=36 wide. Bitmaps shorter than the cap keep their own size.
            	if (topLeftCornerBitmap.getHeight() >= maxHeight) {
                	cornerHeight = (int)maxHeight;
                	int oldCornerWidth = topLeftCornerBitmap.getWidth();
                	cornerWidth = (int)(oldCornerWidth * (maxHeight / topLeftCornerBitmap.getHeight()));
            	} else {
            		cornerWidth = topLeftCornerBitmap.getWidth();
            		cornerHeight = topLeftCornerBitmap.getHeight();
            	}
            	
				// This badge is aligned to the right edge of contentRect, offset down by the top
				// margin.
				topLeftCornerRect.set(
						contentRect.right - cornerWidth,
						contentRect.top + cornerMarginTop,
						contentRect.right,
						contentRect.top + cornerMarginTop + cornerHeight);
				DebugLog.log(logTag, "onDraw mMaxHeight=" + maxHeight + ", width=" + cornerWidth + ", height=" + cornerHeight);
            }
            canvas.drawBitmap(topLeftCornerBitmap, null, topLeftCornerRect, null);
        } else if (topRightCornerBitmap != null) {
        	// The width and height setters do not clear this rect, so values set after the first
        	// draw that needs it are not applied.
        	if (topRightCornerRect.isEmpty()) {
        		// With both sizes zero the badge is a square three quarters of the content height:
        		// a content height of 80 gives 60x60 at the top right. If only one size is zero
        		// the rect is empty, so nothing is drawn and the rect is recomputed on every draw.
        		if(topRightWidth == 0 && topRightHeight == 0) {
                    int totalHeight = contentRect.height();
                    topRightCornerRect.set(
                        contentRect.right - (int)(totalHeight * 0.75), 
                        contentRect.top, 
                        contentRect.right, 
                        contentRect.top + (int)(totalHeight * 0.75));
                 } else {
                     topRightCornerRect.set(
                         contentRect.right - topRightWidth, 
                         contentRect.top, 
                         contentRect.right, 
                         contentRect.top + topRightHeight);
                 }
        	}
            canvas.drawBitmap(topRightCornerBitmap, null, topRightCornerRect, null);
        }
        
        // The framework draws children after onDraw, so the text and icon are painted over the
        // badge whatever this order is.
        super.onDraw(canvas);
    }
    
    public void setVideo(EpisodeData data) {
        video = data;
    }
    
    public EpisodeData getVideo() {
        return video;
    }
    
    public void clear() {
        video = null;
    }

    private void updateCornerRatio(){
        if (topLeftCornerBitmap != null) {
            if (cornerRatio < 0) {
                int width = topLeftCornerBitmap.getWidth();
                int height = topLeftCornerBitmap.getHeight();
                cornerRatio = (float) width / height;
            }
        }
    }
    
    public void setTopLeftCornerImage(int resId) {
        topLeftCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        
        updateCornerRatio();

    }
    
    public void setTopRightCornerImage(int resId) {
        topRightCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }
    
    public void setTopLeftCornerImage(Bitmap bitmap) {
        topLeftCornerBitmap = bitmap;

        updateCornerRatio();
    }
    
    public void setTopRightCornerImage(Bitmap bitmap) {
    	topRightCornerBitmap = bitmap;
    }
    
    public void setCornerImagePadding(Rect rect) {
    	cornerPaddingRect.set(rect);
    }

    public void setCornerImageMargin(int top, int left, int right, int bottom) {
    	cornerMarginTop = top;
    }
    
    public void setMinimumWidth(int minWidth) {
		minimumWidth = minWidth;
	}
	
    public void setMinimumHeight(int minHeight) {
	    minimumHeight = minHeight;
	}
    
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    	if (requestFocusDelegator != null) {
    		return requestFocusDelegator.onRequestFocus(this, direction, previouslyFocusedRect);
    	}
    	
    	return super.requestFocus(direction, previouslyFocusedRect);
    }
    
    void setRequestFocusDelegator(FocusDelegator delegator) {
    	requestFocusDelegator = delegator;
    }
    
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, int size) {
        textView.setTextSize(unit, size);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setPlayingIcon(Drawable playingIcon, Drawable playingIconAlt) {
        this.playingIcon = playingIcon;
        this.playingIconAlt = playingIconAlt;
    }

    public void showPlayingIcon(boolean alt) {
        // Nothing happens until setPlayingIcon has supplied a non-null main icon. With alt set, a
        // null alternate clears the image but the view is still made visible.
        if (playingIconView != null && playingIcon != null) {
            if (alt) {
                playingIconView.setImageDrawable(playingIconAlt);
            }
            else {
                playingIconView.setImageDrawable(playingIcon);    
            }
            playingIconView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayingIcon() {
        // GONE rather than INVISIBLE, so the text takes back the icon's space in the row.
        playingIconView.setVisibility(View.GONE);
    }
    
    public int getTopRightWidth() {
        return topRightWidth;
    }

    public void setTopRightWidth(int width) {
        topRightWidth = width;
    }

    public int getTopRightHeight() {
        return topRightHeight;
    }

    public void setTopRightHeight(int height) {
        topRightHeight = height;
    }

    interface FocusDelegator {
    	/**
    	 * Gets every focus request for the view it is set on, once set through
    	 * setRequestFocusDelegator.
    	 */
    	boolean onRequestFocus(CornerImageContentView view, int direction, Rect previouslyFocusedRect);
    }   
}
