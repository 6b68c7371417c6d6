/*
 * Creates the item views for an episode list, supporting a "now playing" state. Parent items are
 * plain PlayIconEpisodemItemView instances. Each child item gets a pair of playing-state icons
 * (normal and focused), chosen in this order: the Drawable pair from setPlayingIconDrawable if
 * both are set, then ids from setPlayingIconResId, then the ids in mItemStyleParam. The icon size
 * comes from setDimens and is read each time a child is created, so it only affects children built
 * afterwards.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norlelor.video.widget.util.DebugLog;

/**
 * 选集控件的列表，支持选集播放中状态
 */
public class EpisodeListView extends AbsEpisodeListView {

    /**
     * Used only when both this and playingIconFocusDrawable are non-null; otherwise child items
     * use the ids set by setPlayingIconResId, or fall back to the resource ids in mItemStyleParam.
     */
    private Drawable playingIconDrawable;
    private Drawable playingIconFocusDrawable;
    /**
     * A value of 0 means unset, and that one id then falls back to mItemStyleParam.
     */
    private int playingIconDrawableId;
    private int playingIconFocusDrawableId;
    private int iconSize;

    public EpisodeListView(Context context) {
        this(context, null);
    }

    public EpisodeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpisodeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDimens(DimensParamBuilder dimensParamBuilder) {
        super.setDimens(dimensParamBuilder);
        // If this is 0 or less, child icons stay WRAP_CONTENT, because PlayIconEpisodemItemView
        // ignores sizes that are not positive.
        iconSize = dimensParamBuilder.iconSize;
    }

    @Override
    BaseEpisodeItemView getEpisodeParentItem() {
        return new PlayIconEpisodemItemView(mContext);
    }

    @Override
    BaseEpisodeItemView getEpisodeChildItem() {
        DebugLog.log(TAG, "getEpisodeChildItem =mIconSize" + iconSize);
        PlayIconEpisodemItemView item;
        if (playingIconDrawable != null && playingIconFocusDrawable != null) {
            // newDrawable().mutate() gives each child its own Drawable instance, so bounds or
            // animation changes in one item do not carry into the others.
            Drawable playingIcon = playingIconDrawable.getConstantState().newDrawable().mutate();
            Drawable playingFocusIcon = playingIconFocusDrawable.getConstantState().newDrawable().mutate();
            item = new PlayIconEpisodemItemView(mContext, playingIcon, playingFocusIcon, iconSize);
        } else {
            // Each id falls back on its own. For example, if only the normal id was set through
            // setPlayingIconResId, the focus id still comes from mItemStyleParam.
            int drawableId = playingIconDrawableId != 0 ? playingIconDrawableId : mItemStyleParam.getPlayingIconDrawableId();
            int focusDrawableId = playingIconFocusDrawableId != 0 ? playingIconFocusDrawableId : mItemStyleParam.getPlayingIconFocusDrawableId();
            item = new PlayIconEpisodemItemView(mContext, drawableId, focusDrawableId, iconSize);
        }
        return item;
    }

    /**
     * 设置播放中的状态的图片
     *
     * @param playingDrawable      失焦图片
     * @param playingFocusDrawable 聚焦图片
     */
    public void setPlayingIconDrawable(Drawable playingDrawable, Drawable playingFocusDrawable) {
        // Both must be non-null for getEpisodeChildItem to use them; passing null for either
        // switches child items back to resource ids.
        playingIconDrawable = playingDrawable;
        playingIconFocusDrawable = playingFocusDrawable;
    }

    /**
     * 设置播放中的状态的图片
     *
     * @param playingDrawableRes      失焦图片
     * @param playingFocusDrawableRes 聚焦图片
     */
    public void setPlayingIconResId(int playingDrawableRes, int playingFocusDrawableRes) {
        playingIconDrawableId = playingDrawableRes;
        playingIconFocusDrawableId = playingFocusDrawableRes;
    }
}
