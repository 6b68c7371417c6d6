/*
 * Holds the look of each episode item: playing-icon resource ids, text colours per state, corner
 * and VIP image margins, a top-left bitmap with its size, and an EpisodeBitmapList. It is filled
 * either through ParamBuilder, which carries the defaults, or through the no-argument constructor,
 * which leaves everything 0 or null. A refresh listener reaches the bitmap list through
 * notifyRefreshListener. Both setItemStyleParamRefreshListener and setEpisodeBitmapList call it,
 * so whichever is called last, the current list ends up bound to the current listener.
 */
package com.norlelor.video.widget.episode;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import java.util.Arrays;

/**
 * 选集每一个item的参数
 */
public class ItemStyleParam {
    @DrawableRes
    private int playingIconDrawableId;
    @DrawableRes
    private int playingIconFocusDrawableId;
    private int colorTextNormal;
    private int colorTextSelected;
    private int colorTextFocused;
    private int colorParentTextNormal;
    //默认两侧无边距
    private int[] cornerImgMargins = new int[]{0, 0, 0, 0};
    //默认屏幕交界处无边距
    private int[] vipImgMargins = new int[]{0, 0};
    private Bitmap topLeftBitmap;
    private boolean parentNormalOverride;
    private IItemStyleParamRefreshListener refreshListener;
    /**
     * Package-private so package code can read it directly. It is null after the no-argument
     * constructor, but a fresh list when built through ParamBuilder.
     */
    EpisodeBitmapList episodeBitmapList;
    private int topLeftHeight;
    private int topLeftWidth;

    /**
     * Leaves every colour at 0 (fully transparent ARGB), the ids at 0, and the bitmap list null,
     * rather than using ParamBuilder's defaults.
     */
    public ItemStyleParam() {

    }

    /**
     * 通过ParamBuilder创建ItemStyleParam
     *
     * @param builder
     */
    public ItemStyleParam(ParamBuilder builder) {
        colorTextNormal = builder.textNormalColor;
        colorTextSelected = builder.textSelectedColor;
        colorTextFocused = builder.textFocusedColor;
        colorParentTextNormal = builder.parentTextNormalColor;
        // Both margin arrays are kept by reference. Params built from the same builder therefore
        // share its vipImgMargins array, and later setVipImgMargins calls on that builder show
        // through.
        cornerImgMargins = builder.cornerImgMargins;
        vipImgMargins = builder.vipImgMargins;
        topLeftBitmap = builder.topLeftBitmap;
        parentNormalOverride = builder.parentNormalOverride;
        playingIconDrawableId = builder.playingIconDrawableId;
        playingIconFocusDrawableId = builder.playingIconFocusDrawableId;
        topLeftHeight = builder.topLeftHeight;
        topLeftWidth = builder.topLeftWidth;
        // The list is not bound to any listener here; binding waits for
        // setItemStyleParamRefreshListener.
        episodeBitmapList = builder.episodeBitmapList;
    }

    public int getPlayingIconDrawableId() {
        return playingIconDrawableId;
    }

    public int getPlayingIconFocusDrawableId() {
        return playingIconFocusDrawableId;
    }

    public int getColorTextNormal() {
        return colorTextNormal;
    }

    public void setColorTextNormal(int colorTextNormal) {
        this.colorTextNormal = colorTextNormal;
    }

    public int getColorTextSelected() {
        return colorTextSelected;
    }

    public void setColorTextSelected(int colorTextSelected) {
        this.colorTextSelected = colorTextSelected;
    }

    public int getColorTextFocused() {
        return colorTextFocused;
    }

    public void setColorTextFocused(int colorTextFocused) {
        this.colorTextFocused = colorTextFocused;
    }

    public int getColorParentTextNormal() {
        return colorParentTextNormal;
    }

    public void setColorParentTextNormal(int colorParentTextNormal) {
        this.colorParentTextNormal = colorParentTextNormal;
    }

    /**
     * Returns the stored array itself, so writing into it changes this param.
     */
    public int[] getCornerImgMargins() {
        return cornerImgMargins;
    }

    /**
     * 用于调整右上角图片（VIP、Poster等）的边距
     *
     * @param cornerImgMargins 右上角Corner(VIP、Poster等)的边距（左，上，右，下）的数组
     */
    public void setCornerImgMargins(int[] cornerImgMargins) {
        this.cornerImgMargins = cornerImgMargins;
    }

    public int[] getVipImgMargins() {
        return vipImgMargins;
    }

    /**
     * 用于调整右上角图片（VIP、Poster等）的边距
     *
     * @param vipImgMargins 右上角VIP的边距，一个水平，一个垂直。（水平，垂直）
     */
    public void setVipImgMargins(int[] vipImgMargins) {
        this.vipImgMargins = vipImgMargins;
    }

    public Bitmap getTopLeftBitmap() {
        return topLeftBitmap;
    }

    /**
     * 设置左上角的图片
     *
     * @param topLeftBitmap 左上角图片
     */
    public void setTopLeftBitmap(Bitmap topLeftBitmap) {
        this.topLeftBitmap = topLeftBitmap;
    }

    public boolean isParentNormalOverride() {
        return parentNormalOverride;
    }

    public void setParentNormalOverride(boolean parentNormalOverride) {
        this.parentNormalOverride = parentNormalOverride;
    }

    public EpisodeBitmapList getEpisodeBitmapList() {
        return episodeBitmapList;
    }

    public void setEpisodeBitmapList(EpisodeBitmapList episodeBitmapList) {
        this.episodeBitmapList = episodeBitmapList;
        // Passes the current listener, which is null until setItemStyleParamRefreshListener has
        // run.
        notifyRefreshListener(refreshListener);
    }

    protected void setItemStyleParamRefreshListener(IItemStyleParamRefreshListener listener) {
        refreshListener = listener;
        notifyRefreshListener(refreshListener);
    }

    private void notifyRefreshListener(IItemStyleParamRefreshListener listener) {
        // With a null list, nothing is bound; the listener stays only in the field until a list is
        // set.
        if (episodeBitmapList != null) {
            episodeBitmapList.bindRefreshListener(listener);
        }
    }

    /**
     * Package-private reads that return the same fields as the public getters.
     */
    int readColorTextNormal() {
        return colorTextNormal;
    }

    int readColorTextSelected() {
        return colorTextSelected;
    }

    int readColorTextFocused() {
        return colorTextFocused;
    }


    /**
     * Unlike setColorParentTextNormal, this also sets parentNormalOverride, matching
     * ParamBuilder.setParentTextNormalColor.
     */
    public void setParentTextNormalColor(int i) {
        this.colorParentTextNormal = i;
        this.parentNormalOverride = true;
    }

    public int getTopLeftHeight() {
        return topLeftHeight;
    }

    public void setTopLeftHeight(int topLeftHeight) {
        this.topLeftHeight = topLeftHeight;
    }

    public int getTopLeftWidth() {
        return topLeftWidth;
    }

    public void setTopLeftWidth(int topLeftWidth) {
        this.topLeftWidth = topLeftWidth;
    }

    /**
     * ItemStyleParam的构造器
     * 默认文字颜色从left到right为白、绿、白
     * 默认右上角图片坐标为 0，0，0，0
     * 默认右上角图片（如vip）水平和垂直的坐标(0，0)
     * 默认左上角的图片topLeftBitmap为null
     */
    public static class ParamBuilder {
        @DrawableRes
        private int playingIconDrawableId;
        @DrawableRes
        private int playingIconFocusDrawableId;
        private int textNormalColor = 0xFFFFFFFF;
        private int textSelectedColor = 0xFF8AC911;
        private int textFocusedColor = 0xFFFFFFFF;
        private int parentTextNormalColor = 0xFFFFFFFF;
        private int[] cornerImgMargins = new int[]{0, 0, 0, 0};
        private int[] vipImgMargins = new int[]{0, 0};
        private Bitmap topLeftBitmap;
        private boolean parentNormalOverride;
        /**
         * Each builder starts with its own new list unless setEpisodeBitmapList replaces it.
         */
        private EpisodeBitmapList episodeBitmapList = new EpisodeBitmapList();
        private int topLeftWidth;
        private int topLeftHeight;

        public ParamBuilder setPlayingIconDrawableId(@DrawableRes int id) {
            playingIconDrawableId = id;
            return this;
        }

        public ParamBuilder setPlayingIconFocusDrawableId(@DrawableRes int id) {
            playingIconFocusDrawableId = id;
            return this;
        }

        public ParamBuilder setTextNormalColor(int color) {
            textNormalColor = color;
            return this;
        }

        public ParamBuilder setTextSelectedColor(int textSelectedColor) {
            this.textSelectedColor = textSelectedColor;
            return this;
        }

        public ParamBuilder setTextFocusedColor(int textFocusedColor) {
            this.textFocusedColor = textFocusedColor;
            return this;
        }

        public ParamBuilder setParentTextNormalColor(int color) {
            this.parentTextNormalColor = color;
            this.parentNormalOverride = true;
            return this;
        }

        public ParamBuilder setCornerImgMargins(int[] cornerMargins) {
            // A null array or one whose length is not 4 throws IllegalArgumentException. The copy
            // means later edits to the caller's array do not reach the builder.
            if (cornerMargins != null && cornerMargins.length == 4) {
                this.cornerImgMargins = Arrays.copyOf(cornerMargins, cornerMargins.length);
            } else {
                throw new IllegalArgumentException("Please provide exactly 4 parameters for setCornerImgMargins()!");
            }
            return this;
        }

        /**
         * Only left and top are kept, as the horizontal and vertical slots of the two-element
         * array; right and bottom are dropped. The array is written in place.
         */
        public ParamBuilder setVipImgMargins(int left, int top, int right, int bottom) {
            this.vipImgMargins[0] = left;
            this.vipImgMargins[1] = top;
            return this;
        }

        public ParamBuilder setTopLeftBitmap(Bitmap bitmap) {
            this.topLeftBitmap = bitmap;
            return this;
        }

        /**
         * Scalar fields are copied at this point, so later builder calls do not change them in the
         * built param; array and list fields are shared references.
         */
        public ItemStyleParam build() {
            return new ItemStyleParam(this);
        }

        public int getTopLeftHeight() {
            return topLeftHeight;
        }

        public ParamBuilder setTopLeftHeight(int topLeftHeight) {
            this.topLeftHeight = topLeftHeight;
            return this;
        }

        public int getTopLeftWidth() {
            return topLeftWidth;
        }

        public ParamBuilder setTopLeftWidth(int topLeftWidth) {
            this.topLeftWidth = topLeftWidth;
            return this;
        }

        public EpisodeBitmapList getEpisodeBitmapList() {
            return episodeBitmapList;
        }

        /**
         * ItemStyleParam内部的图片列表
         *
         * @param episodeBitmapList 图片列表
         * @return ParamBuilder
         */
        public ParamBuilder setEpisodeBitmapList(EpisodeBitmapList episodeBitmapList) {
            this.episodeBitmapList = episodeBitmapList;
            return this;
        }
    }

}
