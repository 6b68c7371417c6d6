/*
 * Lays out a horizontally scrolling row of JustLookContentView items, one per JustLookModel.
 * Callers first store sizes, colors, circle ids and the item background through the setters;
 * setModelSource then builds the items from those values, passes them with a selected index to the
 * parent's setDataSource, and restyles them. hideItemHint gives every item its text, subtitle and
 * circle image from its own focus and the parent's mSelection, and runs again on each item focus
 * change. The updateImage and updateCircleImage methods forward to the item at a given index.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.video.widget.util.DebugConfig;
import com.norlelor.video.widget.util.DebugLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyJustLookGroupView extends MyHorizontalScrollView {
    private int textSize;
    private int defaultCircleImageId;
    private int selectCircleImageId;
    private int focusCircleImageId;
    private int imageWidth;
    private int imageHeight;
    private int imageDivider;
    private int contentImageBottom;
    private int contentNameSize;
    private int contentNameBottom;
    private int contentDetailBottom;
    private int contentTextSize;
    private int imagePadding;
    private int textColor = Color.WHITE;
    private int selectTextColor = -7681775;
    private int focusTextColor = Color.WHITE;
    /**
     * Text and subtitle color for the item that is both focused and selected; it starts equal to
     * focusTextColor and is reset to it by the four-argument setTextColors.
     */
    private int focusSelectedTextColor;
    private int dimTextColor = -10790053;
    /**
     * Cached padding of the item background drawable, filled lazily by getBgDrawablePaddings and
     * dropped whenever the background resource changes.
     */
    private Rect bgDrawablePaddings;
    private int defaultDrawableId;
    private int subTitleColor;
    private int textImageDivider;
    private int contentDetailSize;
    private int marqueStartNum;
    protected List<View> itemViews;
    /**
     * Integer.MIN_VALUE means no item background yet; setModelSource builds nothing until
     * setItemBackground has stored a real resource.
     */
    private int itemBackground;

    public MyJustLookGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.itemViews = new CopyOnWriteArrayList();
        this.itemBackground = Integer.MIN_VALUE;
        this.focusSelectedTextColor = this.focusTextColor;
        this.updateFocusState();
    }

    public MyJustLookGroupView(Context context) {
        this(context, null);
    }

    public MyJustLookGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateFocusState() {
        super.setKeepFocus(true);
        // Every item focus change restyles all items, so moving focus updates colors and circle
        // images without the caller doing anything.
        super.setItemFocusChangedListener(new OnItemFocusChangedListener() {
            public void onItemFocusChanged(View v, boolean focus) {
                MyJustLookGroupView.this.hideItemHint();
            }
        });
    }

    /**
     * Rebuilds every item from the models and gives them to the parent with selecetion as the
     * selected index; a null list or an unset item background leaves the current items untouched.
     * Sizes and ids are copied from the fields at this moment, so setters called later only affect
     * the next rebuild.
     */
    public void setModelSource(List<JustLookModel> modelSource, int selecetion) {
        if (this.itemBackground != Integer.MIN_VALUE && modelSource != null) {
            this.itemViews.clear();
            int size = modelSource.size();

            for (int i = 0; i < size; ++i) {
                JustLookModel document = modelSource.get(i);
                JustLookContentView justLookView = new JustLookContentView(this.mContext);
                justLookView.setContentImageBottom(this.contentImageBottom);
                justLookView.setContentNameSize(this.contentNameSize);
                justLookView.setContentNameBottom(this.contentNameBottom);
                justLookView.setContentDetailSize(this.contentDetailSize);
                justLookView.setContentDetailBottom(this.contentDetailBottom);
                justLookView.setContentTextSize(this.contentTextSize);
                justLookView.setMarqueStartNum(this.marqueStartNum);
                // A model with imageCount 0 builds its item without images; any other count,
                // negative included, builds it with images.
                if (document.imageCount == 0) {
                    justLookView.initViews(false, document);
                } else {
                    justLookView.initViews(true, document);
                }

                justLookView.setBackgroundResource(this.itemBackground);
                justLookView.setImageWidth(this.imageWidth);
                justLookView.setImageHeight(this.imageHeight);
                justLookView.setImageDivide(this.imageDivider);

                justLookView.setDefaultDrawableID(this.defaultDrawableId);
                justLookView.setCircleResID(this.defaultCircleImageId);
                justLookView.setTextSize(this.textSize);
                justLookView.setTextImageDivider(this.textImageDivider);
                justLookView.setImagePadding(this.imagePadding);
                justLookView.setJustLookData();
                this.itemViews.add(justLookView);
            }

            // The parent must hold the new list and selection before hideItemHint runs, because
            // hideItemHint reads mSelection to pick the selected item.
            super.setDataSource(this.itemViews, selecetion);
            this.hideItemHint();
        }
    }

    public void setItemBackground(int bgRes) {
        this.bgDrawablePaddings = null;
        this.itemBackground = bgRes;
    }

    // Applies text, subtitle and circle image state to each item by focus and selection.
    private void hideItemHint() {
        int size = this.itemViews.size();

        for (int i = 0; i < size; ++i) {
            JustLookContentView contentView = (JustLookContentView) this.itemViews.get(i);
            // Only the item at mSelection counts as selected; focus is read from the item itself,
            // and a focused item takes the focus branch even when it is also selected.
            boolean isSelected = this.mSelection == i;
            int circleResId = this.defaultCircleImageId;
            int subTitleColor = this.subTitleColor;
            int textColor;
            // Example: with mSelection 2, a focused item 2 gets focusSelectedTextColor for text
            // and subtitle, an unfocused item 2 gets selectTextColor and the select circle, and
            // any other unfocused item gets textColor, the subTitleColor field and the default
            // circle.
            if (contentView.hasFocus()) {
                if (isSelected) {
                    subTitleColor = this.focusSelectedTextColor;
                } else {
                    subTitleColor = this.focusTextColor;
                }
                circleResId = this.focusCircleImageId;
                // The focused branch does not call setSelected, so the item keeps whatever
                // selected state it last had.
                contentView.onItemSelected(true);
                textColor = subTitleColor;
            } else if (isSelected) {
                subTitleColor = this.selectTextColor;
                circleResId = this.selectCircleImageId;
                contentView.setSelected(true);
                textColor = subTitleColor;
                contentView.onItemSelected(false);
            } else {
                contentView.setSelected(false);
                // Only in this branch do text and subtitle differ: text uses textColor while the
                // subtitle keeps the subTitleColor field.
                textColor = this.textColor;
                contentView.onItemSelected(false);
            }

            contentView.setTextColor(textColor);
            contentView.updateCircleImage(circleResId);
            contentView.setSubTitleColor(subTitleColor);
        }

    }

    /**
     * Loads the item background drawable once and copies its padding into a Rect that later calls
     * return as is; it reads itemBackground, so it relies on setItemBackground having been called
     * first.
     */
    public Rect getBgDrawablePaddings() {
        if (this.bgDrawablePaddings != null) {
            if (DebugConfig.DEBUG) {
                DebugLog.d("player/widget/MyJustLookGroupView", "getBgDrawablePaddings: " + this.bgDrawablePaddings);
            }

            return this.bgDrawablePaddings;
        } else {
            Drawable d = this.mContext.getResources().getDrawable(this.itemBackground);
            // The Rect is created before the null check, so a missing drawable caches all-zero
            // padding.
            this.bgDrawablePaddings = new Rect();
            if (d != null) {
                d.getPadding(this.bgDrawablePaddings);
            }

            if (DebugConfig.DEBUG) {
                DebugLog.d("player/widget/MyJustLookGroupView", "getBgDrawablePaddings: " + this.bgDrawablePaddings);
            }

            return this.bgDrawablePaddings;
        }
    }

    public void setTextSize(int textSize) {
        if (textSize <= 0) {
            throw new IllegalArgumentException("Please specify a valid text size (" + textSize + " specified)");
        } else {
            this.textSize = textSize;
        }
    }

    /**
     * Only textSize is stored; selectTextSize is checked to be positive before anything is
     * assigned, so a bad value leaves textSize unchanged.
     */
    public void setTextSize(int textSize, int selectTextSize, List<Integer> decorTextSizes) {
        if (textSize <= 0) {
            throw new IllegalArgumentException("Please specify a valid text size (" + textSize + " specified)");
        } else if (selectTextSize <= 0) {
            throw new IllegalArgumentException("Please specify a valid small text size (" + selectTextSize + " specified)");
        } else {
            this.textSize = textSize;
        }
    }

    /**
     * Replacing the colors also resets focusSelectedTextColor to the new focus color; hideItemHint
     * picks them up on the next focus change or rebuild.
     */
    public void setTextColors(int textColor, int selectTextColor, int focusTextColor, int dimTextColor) {
        this.textColor = textColor;
        this.selectTextColor = selectTextColor;
        this.focusTextColor = focusTextColor;
        this.dimTextColor = dimTextColor;
        this.focusSelectedTextColor = this.focusTextColor;
    }

    public void setTextColors(int textColor, int selectTextColor, int focusTextColor, int dimTextColor, int textSelectColor) {
        // The delegate call resets focusSelectedTextColor, so the assignment after it has to come
        // second or it would be overwritten.
        this.setTextColors(textColor, textSelectColor, focusTextColor, dimTextColor);
        this.focusSelectedTextColor = textSelectColor;
    }

    public Rect getContentPadding() {
        // Returns the cached Rect itself, so a caller that changes it changes what every later
        // call sees.
        return this.getBgDrawablePaddings();
    }

    public void setDefaultDrawableID(int defaultDrawableID) {
        this.defaultDrawableId = defaultDrawableID;
    }

    public void setDefaultCircleImageID(int circleImageID) {
        // Used both when items are built and by hideItemHint as the circle for items that are
        // neither focused nor selected.
        this.defaultCircleImageId = circleImageID;
    }

    public void setSelectCircleImageID(int selectCircleImageId) {
        this.selectCircleImageId = selectCircleImageId;
    }

    public void setFocusCircleImageID(int focusCircleImageID) {
        this.focusCircleImageId = focusCircleImageID;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setImageDivider(int divider) {
        this.imageDivider = divider;
    }

    public void setTextImageDivier(int diver) {
        this.textImageDivider = diver;
    }

    public void setContentImageBottom(int bottom) {
        this.contentImageBottom = bottom;
    }

    public void setContentNameSize(int nameSize) {
        this.contentNameSize = nameSize;
    }

    public void setContentNameBottom(int bottom) {
        this.contentNameBottom = bottom;
    }

    public void setContentDetailSize(int detailSize) {
        this.contentDetailSize = detailSize;
    }

    public void setContentDetailBottom(int bottom) {
        this.contentDetailBottom = bottom;
    }

    public void setContentTextSize(int contentSize) {
        this.contentTextSize = contentSize;
    }

    public void updateImage(Bitmap bitmap, int index, int defaultImage, MyImageView.OnDrawableClearListener listener) {
        // An index at or past the item count does nothing; otherwise the bitmap, fallback image
        // and clear listener go to that item's own updateImage.
        if (this.itemViews != null && this.itemViews.size() > index) {
            JustLookContentView justLook = (JustLookContentView) this.itemViews.get(index);
            justLook.updateImage(bitmap, defaultImage, listener);
        }

    }

    public void updateImage(Drawable drawable, int index, int defaultImage, MyImageView.OnDrawableClearListener listener) {
        if (this.itemViews != null && this.itemViews.size() > index) {
            JustLookContentView justLook = (JustLookContentView) this.itemViews.get(index);
            justLook.updateImage(drawable, defaultImage, listener);
        }

    }

    /**
     * Sets the circle directly on one item; hideItemHint overwrites it with the state circle on
     * the next focus change or rebuild.
     */
    public void updateCircleImage(int drawable, int index, int defaultImage) {
        if (this.itemViews != null && this.itemViews.size() > index) {
            JustLookContentView justLook = (JustLookContentView) this.itemViews.get(index);
            justLook.updateCircleImage(drawable);
        }

    }

    public void setImagePadding(int padding) {
        this.imagePadding = padding;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    /**
     * Stored for the next setModelSource, which passes it to each new item.
     */
    public void setMarqueStarNum(int num) {
        this.marqueStartNum = num;
    }
}
