/*
 * Builds a compact button row. initView reads the values stored by the setters and adds a hidden
 * selection view, an optional text label and imagesCount overlapping image views, so the setters
 * for count, sizes, spacing, text and drawables must run before it. After that, updateImage swaps
 * one image by position, and the circle, colour and selection setters restyle children that
 * already exist. Separately, onMeasure derives contentRect from the corner padding, and onDraw
 * paints one corner badge bitmap over the children, preferring the top-left one when both are set.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.DebugLog;
import com.norlelor.video.widget.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JustLookViewButton extends LinearLayout
{
    /**
     * Index i holds the image view created in loop pass i, because each new view is inserted at
     * the front while i counts down; null until initView runs.
     */
    private ArrayList<MyImageView> imageViews;
    private int imagesCount;
    private int imageWidth, imageHeight;
    private int imageDivide;
    private int bgDrawableId;
    private String textString;

    private int circleDrawableId;
    private int textViewId = -1;

    private int textSize;
    private int textColor;

    private TextView textView;

    private boolean initialized = false;

    private int textImageDivider;

    private Context context;
    private View selectView;

    private Rect topLeftRect = new Rect();
    private Rect topRightRect = new Rect();
    private Rect contentRect = new Rect();
    private Rect cornerPadding = new Rect();
    private Bitmap topLeftCornerBitmap, topRightCornerBitmap;
    /**
     * Screen size in pixels, captured at construction; screenHeight decides when a top-left badge
     * is too tall and must be scaled down.
     */
    private final int screenHeight, screenWidth;
    /**
     * 2.23% of the screen height in pixels, the height a too-tall top-left badge is shrunk to; a
     * 1080-pixel screen gives 24.084.
     */
    private final float cornerScale;
    private int cornerMargin;

    private int topRightWidth;
    private int topRightHeight;
    /**
     * Shared by every instance, so each text label created in the process gets a distinct id.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0x7753421);

    private String logTag = "player/widget/JustLookView";

    public JustLookViewButton(Context context) {
        this(context, null);
    }
    
    public JustLookViewButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustLookViewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        cornerScale = screenHeight * 0.0223f;
        // A layout skips onDraw by default; the corner badges are drawn there.
        setWillNotDraw(false);
    }  
    
    public boolean isInitial()
    {
        return initialized;
    }
    
    public void initView()
    {
        // Children are not clipped, so images pulled outside their slot by negative margins can
        // still draw.
        setClipChildren(false);
        setClipToPadding(false);
        initialized = true;
        
        // The selection view and text view are created only on the first call; a later call reuses
        // them and only refreshes the text and colour.
        if(selectView == null)
        {
            selectView = new View(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            selectView.setVisibility(View.GONE);
            // Added with plain ViewGroup params, which LinearLayout converts to its own
            // LayoutParams; the casts in setSelectViewMargin and setSelectDrawable rely on that.
            addView(selectView, layoutParams);
        }

        if(!StringUtils.isEmpty(textString))
        {
            if(textView == null)
            {
                textView = new TextView(context);
                textView.setFocusable(false);
                textViewId = idCounter.getAndIncrement();
                textView.setId(textViewId);
                // The size is in raw pixels and is read only here, so setTextSize after the label
                // exists does not change it.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setIncludeFontPadding(false);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                addView(textView, layoutParams);
                
            }
            textView.setText(textString);
            textView.setTextColor(textColor);
        }

        // Rebuilt on every call, so updateImage and the circle setters reach only the views made
        // by the latest call.
        imageViews = new ArrayList<MyImageView>();
        imageViews.clear();
        
        // Counts down so the view for i = 0 is added last; with no text each view is shifted by i
        // * imageDivide, so imageDivide 20 gives i = 2 a left margin of 40.
        for (int i = imagesCount - 1; i >= 0; i--)
        {
            MyImageView imageView = new MyImageView(context);
            imageView.setClipChildren(false);
            imageView.setClipToPadding(false);
            imageView.setBackgroundResource(bgDrawableId);
            imageView.setImageResource(circleDrawableId);
            imageView.setFocusable(false);
            
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth , imageHeight);
            
            int myDivide = imageDivide;
            
            if(StringUtils.isEmpty(textString))
            {
                layoutParams.setMargins(i * myDivide, 0, 0, 0);
            }
            else
            {
                // With text and more than two images the overlap is halved and each image fades by
                // 0.35 per index: three images with imageDivide 20 overlap by 10, with alphas 1,
                // 0.65 and 0.3 for i = 0, 1 and 2.
                if(imagesCount > 2)
                {
                    myDivide = imageDivide / 2;
                    imageView.setAlpha(1 - i * 0.35f);
                }
                
                // The i = 0 image sits textImageDivider away from the preceding child; every other
                // image gets a negative left margin so it overlaps the one before it.
                if(i == 0)
                    layoutParams.setMargins(textImageDivider, 0, 0, 0);
                else
                    layoutParams.setMargins(-myDivide, 0, 0, 0);
            }
            imageViews.add(0, imageView);
            addView(imageView, layoutParams);
            // Moves the new view to the end of the child list so it draws above the images added
            // before it.
            bringChildToFront(imageView);
        }
    }

    int popBgId;
    public void setPopBgId(int imagesId)
    {
        this.popBgId = imagesId;
    }

    int popWindowTxSize;
    public void setPopWindowTxSize(int size)
    {
        this.popWindowTxSize = size;
    }
    
    public void setImagesCount(int imagesCount)
    {
        this.imagesCount = imagesCount;
    }
    
    public int getImagesCount()
    {
        return imagesCount;
    }
    
    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
        if(textView != null)
            textView.setTextColor(textColor);
    }
    
    public void setBorderColor(int borderColor)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            // Only direct children of type RoundImageView are touched; other children are skipped.
            if(getChildAt(i) instanceof RoundImageView)
            {
                ((RoundImageView)getChildAt(i)).setBorderColor(borderColor);
            }
        }
        invalidate();
    }
    
    /**
     * Wraps the bitmap and sets it as the background of the image at position, which indexes
     * imageViews as built by initView; a position at or past the list size, or a call before
     * initView, changes nothing.
     */
    public void updateImage(Bitmap bitmap, int position, MyImageView.OnDrawableClearListener listener)
    {
        DebugLog.debug(logTag, "updateImage position=" + position);
        if(imageViews != null && imageViews.size() > position)
        {
            imageViews.get(position).setOnDrawableClearListener(listener);
            imageViews.get(position).setBackgroundDrawable(new BitmapDrawable(bitmap));
            imageViews.get(position).requestLayout();
        }
    }
    
    public void updateImage(Drawable drawable, int position, MyImageView.OnDrawableClearListener listener)
    {
        DebugLog.debug(logTag, "updateImage position=" + position);
        if(imageViews != null && imageViews.size() > position)
        {
            imageViews.get(position).setOnDrawableClearListener(listener);
            imageViews.get(position).setBackgroundDrawable(drawable);
            imageViews.get(position).requestLayout();
        }
    }
    
    /**
     * Must be called after initView, which creates imageViews.
     */
    public void updateCircleImage(int circleImageId)
    {
        DebugLog.debug(logTag, "updateCircleImage imageResId=" + circleImageId);
        for (int i = 0; i < imageViews.size(); i++)
        {
            imageViews.get(i).setImageResource(circleImageId);
        }
    }
    
    public void setTextString(String textString)
    {
        this.textString = textString;
    }
    
    public void setImageWidth(int imageWidth)
    {
        this.imageWidth = imageWidth;
    }
    
    public void setImageHeight(int imageHeight)
    {
        this.imageHeight = imageHeight;
    }
    
    public void setImageDivide(int imageDivide)
    {
        this.imageDivide = imageDivide;
    }
    
    public void setBgDrawableId(int bgDrawableId)
    {
        this.bgDrawableId = bgDrawableId;
    }
    
    /**
     * Does nothing until initView has created the selection view.
     */
    public void setSelectViewMargin(int left, int top, int right, int bottom)
    {
        if(selectView != null)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)selectView.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            selectView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Must follow initView, since selectView is used directly; a null drawable clears the
     * background but leaves the view's visibility as it was.
     */
    public void setSelectDrawable(Drawable drawable, int width, int height)
    {
        
        selectView.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)selectView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        selectView.setLayoutParams(layoutParams);
        
        if(drawable != null)
            selectView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Stored for the next initView and also applied at once to any image views already built.
     */
    public void setCircleDrawableId(int circleDrawableId)
    {
        this.circleDrawableId = circleDrawableId;
        if(imageViews != null)
        {
            for (MyImageView imageView : imageViews)
            {
                imageView.setImageResource(circleDrawableId);
            }
        }
    }

    public void setTextSize(int textSize)
    {
        this.textSize = textSize;
    }

    public void setTextImageDivider(int textImageDivider)
    {
        this.textImageDivider = textImageDivider;
    }

    public void onItemSelected(boolean selected)
    {

    }

    public ArrayList<MyImageView> getImageViews()
    {
        return imageViews;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Insets the measured area by the left and top padding on both sides; a width of 200 with
        // left padding 10 gives a span from 10 to 190.
        contentRect.set(cornerPadding.left, cornerPadding.top, width - cornerPadding.left, height - cornerPadding.top);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (topLeftCornerBitmap != null)
        {
            int height = topLeftCornerBitmap.getHeight();
            int width = topLeftCornerBitmap.getWidth();

            // The badge rectangle is computed on the first draw and reused while non-empty, so
            // later changes to size, padding or margin do not move it.
            if (topLeftRect.isEmpty())
            {
                int h = height;
                // A bitmap at least as tall as the screen is shrunk to cornerScale high with its
                // width kept in proportion: on a 1080-pixel screen a 600-wide, 1200-high bitmap
                // becomes 24 high and round(24.084 / 1200 * 600) = 12 wide.
                if (height >= screenHeight)
                {
                    h = Math.round(cornerScale);
                    width = Math.round(cornerScale / height * width);
                }

                // Anchored to the right edge of contentRect and shifted down by cornerMargin.
                topLeftRect.set(contentRect.right - width, contentRect.top + cornerMargin, contentRect.right,
                        contentRect.top + cornerMargin + h);
            }

            canvas.drawBitmap(topLeftCornerBitmap, null, topLeftRect, null);
        }
        else if (topRightCornerBitmap != null) {

            if (topRightRect.isEmpty()) {
                // With no explicit size, the badge is 9.5% of the content height wide and 29.6% of
                // it tall; a content height of 200 gives 19 by 59.
                if (topRightWidth == 0 && topRightHeight == 0) {

                    int height = contentRect.height();
                    topRightRect.set(
                            contentRect.right - Math.round(height * 0.095f),
                            contentRect.top,
                            contentRect.right,
                            contentRect.top + Math.round(height * 0.296f));
                } else {
                    topRightRect.set(contentRect.right - topRightWidth, contentRect.top, contentRect.right, contentRect.top + topRightHeight);
                }
            }
            canvas.drawBitmap(topRightCornerBitmap, null, topRightRect, null);
        }
    }

    private void measureCornerBitmap()
    {
        if (topLeftCornerBitmap != null)
        {
            float imageWRatio = topLeftCornerBitmap.getWidth();
            float imageHRatio = topLeftCornerBitmap.getHeight();
        }
    }

    public void setTopLeftCornerImage(int resId)
    {
        topLeftCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        measureCornerBitmap();
    }
    public void setTopRightCornerImage(int resId)
    {
        topRightCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setTopLeftCornerImage(Bitmap bitmap)
    {
        topLeftCornerBitmap = bitmap;
        measureCornerBitmap();
    }
    public void setTopRightCornerImage(Bitmap bitmap)
    {
        topRightCornerBitmap = bitmap;
    }

    /**
     * Copies the values, so later changes to the caller's Rect have no effect here; it takes
     * effect at the next measure.
     */
    public void setCornerImagePadding(Rect padding)
    {
        this.cornerPadding.set(padding);
    }

    /**
     * The top value becomes the downward offset of the top-left badge from contentRect.top.
     */
    public void setCornerImageMargin(int top, int left, int bottom, int right)
    {
        this.cornerMargin = top;
    }

    public int getTopRightWidth() {
        return topRightWidth;
    }

    /**
     * Width and height are used only when at least one of them is non-zero; otherwise the
     * proportional default size applies.
     */
    public void setTopRightWidth(int topRightWidth) {
        this.topRightWidth = topRightWidth;
    }

    public int getTopRightHeight() {
        return topRightHeight;
    }

    public void setTopRightHeight(int topRightHeight) {
        this.topRightHeight = topRightHeight;
    }
}
