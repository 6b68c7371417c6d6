/*
 * Lays out a menu item row from four children added in this order: select marker, icon, text and
 * right icon. Every child except the text stays GONE until given a drawable. setImagesCount can
 * append a JustLookHeadView at the end of the row, and image updates are forwarded to it.
 * onMeasure derives contentRect from cornerImagePadding, and onDraw draws one corner badge inside
 * it. The top-left badge is drawn if set; otherwise the top-right one is drawn. The top-left rect
 * is computed once, and the top-right rect is recomputed whenever its size or its outside flag
 * changes.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.widget.JustLookHeadView;
import com.norlelor.video.widget.MyImageView;
import com.norlelor.video.widget.RoundImageView;
import com.norlelor.video.widget.util.DebugLog;

import java.util.ArrayList;

/**
 * 菜单项自定义View
 */
public class MenuItemView extends LinearLayout {

    private Context context;

    /**
     * Stays empty until the first draw that has a top-left bitmap. It is never cleared, so later
     * bitmaps are drawn into that first rect.
     */
    private Rect cornerRect = new Rect();
    private Rect topRightRect = new Rect();
    private Rect contentRect = new Rect();
    private Rect cornerImagePadding = new Rect();

    private int cornerImageMarginLeft;

    private TextView textView;
    private View rightIconView;
    private JustLookHeadView headView;
    private View selectView;
    private View iconView;

    private int minimumWidth;
    private int minimumHeight;

    //角标
    private Bitmap topLeftCornerBitmap;
    private Bitmap topRightCornerBitmap;
    //右上角的角标宽高
    private int topRightWidth = 0;
    private int topRightHeight = 0;
    /**
     * When true, the next draw recomputes topRightRect. Size and outside-flag changes set it;
     * setting a new top-right bitmap does not.
     */
    private boolean refreshTopRightCorner = true;
    //右上角的角标是否在外部
    private boolean cornerOutside = false;

    protected final String TAG;

    //左上角的角标大小
    private float cornerSize;
    private float screenHeight;
    private float screenWidth;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TAG = "player/widget/BaseItemView@" + Integer.toHexString(hashCode());
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080-pixel-high screen, 0.0223 × 1080 ≈ 24.08 px.
        cornerSize = 0.0223F * screenHeight;//左上角角标的大小按屏幕高度比例计算
        // A layout skips onDraw by default; the corner badges are drawn there.
        setWillNotDraw(false);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    /**
     * The null checks keep repeated calls from adding duplicate children. The add order fixes the
     * left-to-right order in the row.
     */
    protected void initView(Context context) {
        if (selectView == null) {
            selectView = new View(context);
            // addView converts these plain params into LinearLayout.LayoutParams, which the margin
            // setters below cast to.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectView.setVisibility(View.GONE);
            addView(selectView, params);
        }

        if (iconView == null) {
            iconView = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconView.setVisibility(View.GONE);
            addView(iconView, params);
        }

        if (textView == null) {
            textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView, params);
        }

        if (rightIconView == null) {
            rightIconView = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightIconView.setVisibility(View.GONE);
            addView(rightIconView, params);
        }
    }

    /**
     * Margin setters share one pattern: change the child's params in place, then set them back so
     * the layout is requested again.
     */
    public void setSelectViewMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params;
        if (selectView != null) {
            params = (LinearLayout.LayoutParams) selectView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            selectView.setLayoutParams(params);
        }
    }

    public void setIconViewMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params;
        if (iconView != null) {
            params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            iconView.setLayoutParams(params);
        }
    }

    public void setRightIconViewMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params;
        if (rightIconView != null) {
            params = (LinearLayout.LayoutParams) rightIconView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            rightIconView.setLayoutParams(params);
        }
    }

    public void setTextViewMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params;
        if (textView != null) {
            params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            textView.setLayoutParams(params);
        }
    }

    /**
     * A null drawable hides the view as GONE, so it takes no space; width and height are applied
     * only when a drawable is given.
     */
    public void setSelectDrawable(Drawable drawable, int width, int height) {
        selectView.setBackgroundDrawable(drawable);
        if (drawable == null) {
            selectView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectView.getLayoutParams();
            params.width = width;
            params.height = height;
            selectView.setLayoutParams(params);
            selectView.setVisibility(View.VISIBLE);
        }
    }

    public void setIconDrawable(Drawable drawable, int width, int height) {
        iconView.setBackgroundDrawable(drawable);
        if (drawable == null) {
            iconView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.width = width;
            params.height = height;
            iconView.setLayoutParams(params);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIconDrawable(Drawable drawable, int width, int height) {
        rightIconView.setBackgroundDrawable(drawable);
        if (drawable == null) {
            rightIconView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightIconView.getLayoutParams();
            params.width = width;
            params.height = height;
            rightIconView.setLayoutParams(params);
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The right and bottom insets reuse the left and top padding. Example: a 200×80 item with
        // padding left 10 and top 5 gives contentRect (10, 5, 190, 75).
        contentRect.set(cornerImagePadding.left, cornerImagePadding.top, width - cornerImagePadding.left, height - cornerImagePadding.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != topLeftCornerBitmap) {
            int heightCorner = topLeftCornerBitmap.getHeight();
            int widthCorner = topLeftCornerBitmap.getWidth();
            if (cornerRect.isEmpty()) {//首次绘制时计算左上角角标区域
                // A bitmap at least as tall as the screen is scaled to cornerSize, keeping its
                // aspect ratio through float division; otherwise it keeps its own size. Example:
                // screen height 1080 gives cornerSize ≈ 24.08. A 2400×1200 bitmap then becomes 24
                // high and round(24.08 / 1200 × 2400) = 48 wide.
                int height = heightCorner >= screenHeight ? Math.round(cornerSize) : heightCorner;
                int width = heightCorner >= screenHeight ? Math.round(cornerSize / heightCorner * widthCorner) : widthCorner;
                // The left value from setCornerImageMargin is used as a downward offset from
                // contentRect.top.
                cornerRect.set(contentRect.left, contentRect.top + cornerImageMarginLeft,
                        contentRect.left + width,
                        contentRect.top + cornerImageMarginLeft + height);
            }
            canvas.drawBitmap(topLeftCornerBitmap, null, cornerRect, null);
        } else if (null != topRightCornerBitmap) {
            DebugLog.log(TAG,
                    " topRightWidth=", topRightWidth,
                    " topRightHeight=", topRightHeight,
                    " mRefreshTopRightCorner=", refreshTopRightCorner
            );

            if (refreshTopRightCorner) {
                int topRightRectWidth = topRightWidth;
                int topRightRectHeight = topRightHeight;

                // A width or height of 0 falls back to the bitmap's own dimension.
                if (topRightWidth == 0) {
                    topRightRectWidth = topRightCornerBitmap.getWidth();
                }
                if (topRightHeight == 0) {
                    topRightRectHeight = topRightCornerBitmap.getHeight();
                }
                if (!cornerOutside) {//角标在内部
                    // Example: with contentRect.right 190 and width 30, an inside badge spans x
                    // 160–190, while an outside badge spans x 190–220, starting at the content's
                    // right edge.
                    topRightRect.set(contentRect.right - topRightRectWidth, contentRect.top, contentRect.right, contentRect.top + topRightRectHeight);
                } else {//角标在外部
                    topRightRect.set(contentRect.right, contentRect.top, contentRect.right + topRightRectWidth, contentRect.top + topRightRectHeight);
                }
                refreshTopRightCorner = false;
            }
            canvas.drawBitmap(topRightCornerBitmap, null, topRightRect, null);
        }
    }

    private void refreshTopLeftCorner() {
        if (null == topLeftCornerBitmap) {
        }
    }

    /**
     * Decodes the resource right away. There is no invalidate here, so the badge appears on the
     * next draw.
     */
    public void setTopLeftCornerImage(int resId) {
        topLeftCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        refreshTopLeftCorner();
    }

    /**
     * This does not set refreshTopRightCorner; once topRightRect has been computed, a new bitmap
     * is drawn into the old rect.
     */
    public void setTopRightCornerImage(int resId) {
        topRightCornerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setTopLeftCornerImage(Bitmap bitmap) {
        topLeftCornerBitmap = bitmap;
        refreshTopLeftCorner();
    }

    public void setTopRightCornerImage(Bitmap bitmap) {
        topRightCornerBitmap = bitmap;
    }

    /**
     * Copied into the existing rect and used at the next measure.
     */
    public void setCornerImagePadding(Rect rect) {
        cornerImagePadding.set(rect);
    }

    /**
     * Only left is stored; it becomes the top offset of the top-left badge.
     */
    public void setCornerImageMargin(int left, int top, int right, int bottom) {
        cornerImageMarginLeft = left;
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        // Stores the value without calling super, so the View's own minimum width, which measuring
        // uses, does not change.
        this.minimumWidth = minWidth;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        this.minimumHeight = minHeight;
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

    public int getTopRightWidth() {
        return topRightWidth;
    }

    /**
     * Marks the top-right rect for recomputation only when the value actually changes.
     */
    public void setTopRightWidth(int topRightWidth) {
        if (this.topRightWidth != topRightWidth) {
            refreshTopRightCorner = true;
        }
        this.topRightWidth = topRightWidth;
    }

    public int getTopRightHeight() {
        return topRightHeight;
    }

    public void setTopRightHeight(int topRightHeight) {
        if (this.topRightHeight != topRightHeight) {
            refreshTopRightCorner = true;
        }
        this.topRightHeight = topRightHeight;
    }

    /**
     * A zero count adds nothing and leaves headView as it was. Otherwise the old head view leaves
     * and a new one is appended at the end of the row, with leftMargin as its gap.
     */
    public void setImagesCount(boolean initImage, int imagesCount, int imageWidth, int imageHeight, int radius, int x, int y, int leftMargin) {
        if (imagesCount != 0) {
            removeView(headView);
            headView = new JustLookHeadView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, 0, 0, 0);
            addView(headView, params);
            headView.setImagesCount(initImage, imagesCount, imageWidth, imageHeight, radius, x, y);
        }
    }

    /**
     * Only direct children are checked for RoundImageView.
     */
    public void setBorderColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RoundImageView) {
                ((RoundImageView) getChildAt(i)).setBorderColor(color);
            }
        }
        invalidate();
    }

    /**
     * Does nothing until setImagesCount has created headView.
     */
    public void updateImage(Bitmap bitmap, int position, MyImageView.OnDrawableClearListener onDrawableClear) {
        DebugLog.log(TAG, "updateImage position=" + position);
        if (headView != null) {
            headView.updateImage(bitmap, position, onDrawableClear);
        }
    }

    public void updateImage(Drawable drawable, int position, MyImageView.OnDrawableClearListener onDrawableClear) {
        DebugLog.log(TAG, "updateImage position=" + position);
        if (headView != null) {
            headView.updateImage(drawable, position, onDrawableClear);
        }
    }

    public void updateCircleImage(int imageResId) {
        DebugLog.log(TAG, "updateCircleImage imageResId=" + imageResId);
        if (headView != null) {
            headView.updateCircleImage(imageResId);
        }
    }

    /**
     * Returns null when no head view exists.
     */
    public ArrayList<MyImageView> getImageViews() {
        return headView != null ? headView.getImageViews() : null;
    }

    /**
     * Recomputation is requested only on a real change of side.
     */
    public void setCornerOutside(boolean outside) {
        if (cornerOutside != outside) {
            cornerOutside = outside;
            refreshTopRightCorner = true;
        }
    }

}
