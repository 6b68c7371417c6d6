/*
 * An abstract relative-layout cell that shows an episode's text and draws at most one corner badge
 * bitmap over its content. Subclasses build their children in initView and return the TextView
 * that setText, setTextColor and setTextSize forward to. onMeasure sizes the view from the measure
 * spec and the stored minimums, then derives contentRect from the corner padding, and onDraw
 * places the badge inside that rect. The top-left badge wins when both bitmaps are set. Focus
 * requests can be routed through a package-private FocusDelegator, which reaches the default
 * behaviour through requestFocusSuper.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseEpisodeItemView extends RelativeLayout {
    /**
     * Static, so one counter is shared by every instance of every subclass.
     */
    protected final static AtomicInteger CHILD_ID = new AtomicInteger(0x222222);
	protected final String TAG;
    
    /**
     * Item state codes for subclasses; the value 3 means focused and selected at once.
     */
    protected static final int ITEM_STATE_NORMAL = 0;
    protected static final int ITEM_STATE_SELECTED = 1;
    protected static final int ITEM_STATE_FOCUSED = 2;
    protected static final int ITEM_STATE_FOCUSED_AND_SELECTED = 3;
    private TextView episodeTextView;
    
    private EpisodeData video;
    private Rect topLeftCornerRect = new Rect();
    private Rect topRightCornerRect = new Rect();
    private Rect contentRect = new Rect();
    private Rect cornerPaddingRect = new Rect();

    /**
     * Static, so the first top-left bitmap set on any instance fixes this ratio for all instances,
     * since updateCornerRatio writes it only while it is still negative.
     */
    private static float cornerRatio = -1f;
    private int topRightWidth = 0;
    private int topRightHeight = 0;
    /**
     * Starts true so the first draw with a top-right bitmap computes its rect; the width, height
     * and outside setters raise it again on a real change.
     */
    private boolean refreshTopRightCorner = true;
    private boolean cornerOutside = false;
    
    private int cornerMarginTop;
    
    private Bitmap topLeftCornerBitmap;
    private Bitmap topRightCornerBitmap;
    
    private Context context;
    private FocusDelegator requestFocusDelegator;
    
    private int minimumWidth;
    private int minimumHeight;
    private float screenHeight;
    private float screenWidth;
    private float cornerMaxHeight;

    public BaseEpisodeItemView(Context context) {
        this(context, null);
    }

    public BaseEpisodeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEpisodeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        
        TAG = "player/widget/BaseEpisodeItemView@" + Integer.toHexString(hashCode());
        
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The cap on badge height is 2.23% of the screen height; a 1080 px tall screen gives about
        // 24.08 px.
        cornerMaxHeight = 0.0223f * screenHeight;
        
        setGravity(Gravity.CENTER);
        // initView runs inside this constructor, before any subclass field initializers, and the
        // text view is fetched only afterwards so initView can create it; a null return makes the
        // text setters throw.
        initView(context);
        episodeTextView = getEpisodeTextView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still measures the children, but the view's own size is then replaced by
        // the spec-and-minimum rule, ignoring the children's sizes.
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                         measureHeight(heightMeasureSpec));
        
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
       
        // Left and top padding are applied on both sides; the padding's right and bottom are
        // ignored. Width 200, height 100 and padding left 10, top 5 give (10, 5, 190, 95).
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
		
		// EXACTLY takes the spec size. AT_MOST takes the larger of the minimum and the spec, so
		// the view fills the offered room: minimum 120 and AT_MOST 300 give 300. UNSPECIFIED uses
		// the minimum alone.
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
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// Same rule as measureWidth, using minimumHeight.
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
    
    protected abstract void initView(Context context);
    
    protected abstract TextView getEpisodeTextView();
    
    protected abstract void changeItemStyle(int state);

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		if (topLeftCornerBitmap != null) {
			int cornerHeight = topLeftCornerBitmap.getHeight();
			int cornerWidth = topLeftCornerBitmap.getWidth();
			
			// Computed once on the first draw and kept, since nothing here clears it; later
			// changes to padding, size or bitmap do not move it.
			if (topLeftCornerRect.isEmpty()) {
				// Scaling applies only when the bitmap is at least a full screen tall; it is then
				// shrunk to cornerMaxHeight with its aspect ratio kept. On a 1080 px screen a
				// 2000x1200 bitmap becomes round(24.08)=24 high and round(24.08/1200*2000)=40
				// wide.
				if (cornerHeight >= screenHeight) {
					cornerHeight = Math.round(cornerMaxHeight);
					cornerWidth = Math.round(cornerMaxHeight
							/ topLeftCornerBitmap.getHeight() * cornerWidth);
				}
				topLeftCornerRect.set(contentRect.left,
						contentRect.top + cornerMarginTop,
						contentRect.left + cornerWidth, contentRect.top
								+ cornerMarginTop + cornerHeight);
			}
			
			canvas.drawBitmap(topLeftCornerBitmap, null, topLeftCornerRect,
					null);
		} else if (topRightCornerBitmap != null) {
	        DebugLog.log(TAG, " topRightWidth=",topRightWidth," topRightHeight=",topRightHeight," mRefreshTopRightCorner=",refreshTopRightCorner);
            if(refreshTopRightCorner) {
                int cornerWidth = topRightWidth;
                int cornerHeight = topRightHeight;
                
                // A zero width or height falls back to the bitmap's own dimension.
                if(topRightWidth == 0) {
                	cornerWidth = topRightCornerBitmap.getWidth();
                }
                if(topRightHeight == 0) {
                	cornerHeight = topRightCornerBitmap.getHeight();
                }

                // Inside, the badge's right edge meets contentRect.right; outside, it starts there
                // and extends past it. A width of 30 with right at 190 gives 160..190 inside or
                // 190..220 outside.
                if(!cornerOutside) {
                    topRightCornerRect.set(
                    		contentRect.right - cornerWidth,
                    		contentRect.top,
                    		contentRect.right,
                    		contentRect.top + cornerHeight);
                }
                else {
                    topRightCornerRect.set(
                    		contentRect.right,
                    		contentRect.top,
                    		contentRect.right + cornerWidth,
                    		contentRect.top + cornerHeight);
                }
                
                // The rect stays cached until a setter raises the flag, so a remeasure that moves
                // contentRect does not move this badge.
                refreshTopRightCorner = false;
            }

            canvas.drawBitmap(topRightCornerBitmap, null, topRightCornerRect, null);
        }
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

    /**
     * Only the top margin is stored; the other three arguments have no effect.
     */
    public void setCornerImageMargin(int top, int left, int right, int bottom) {
    	cornerMarginTop = top;
    }
    
    /**
     * Stores the value only for measureWidth and does not call the View implementation.
     */
    public void setMinimumWidth(int minWidth) {
		minimumWidth = minWidth;
	}
	
    public void setMinimumHeight(int minHeight) {
	    minimumHeight = minHeight;
	}
    
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    	// A delegator fully replaces the default handling, and its return value is what callers
    	// see.
    	if (requestFocusDelegator != null) {
    		return requestFocusDelegator.onRequestFocus(this, direction, previouslyFocusedRect);
    	}
    	
    	return super.requestFocus(direction, previouslyFocusedRect);
    }
    
    void setRequestFocusDelegator(FocusDelegator delegator) {
    	requestFocusDelegator = delegator;
    }
    
    public void setTextColor(int color) {
        episodeTextView.setTextColor(color);
    }

    public void setTextSize(int unit, int size) {
        episodeTextView.setTextSize(unit, size);
    }

    public void setText(String text) {
        episodeTextView.setText(text);
    }

    /**
     * Lets a delegator reach the framework's focus handling; calling requestFocus from the
     * delegator would route back into it.
     */
    boolean requestFocusSuper(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }
    
    public int getTopRightWidth() {
        return topRightWidth;
    }

    public void setTopRightWidth(int width) {
        // The cached rect is recomputed only when the value actually changes.
        if(topRightWidth != width) {
            refreshTopRightCorner = true;
        }
        topRightWidth = width;
    }

    public int getTopRightHeight() {
        return topRightHeight;
    }

    public void setTopRightHeight(int height) {
        if(topRightHeight != height) {
            refreshTopRightCorner = true;
        }
        topRightHeight = height;
    }

    public void setCornerOutside(boolean outside) {
        // Switching the side recomputes the top-right rect on the next draw.
        if (cornerOutside != outside) {
            cornerOutside = outside;
            refreshTopRightCorner = true;
        }
    }

    /**
     * Gets every focus request for the view it is set on, once set through
     * setRequestFocusDelegator.
     */
    interface FocusDelegator {
    	boolean onRequestFocus(BaseEpisodeItemView view, int direction, Rect previouslyFocusedRect);
    }
}
