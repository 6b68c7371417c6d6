/*
 * An episode item that shows its text with a playing icon to the right. The icons arrive either as
 * ready Drawables or as resource ids, which are loaded the first time they are shown and then
 * cached. changeItemStyle shows the unfocused icon for the selected state and the focused icon for
 * focused-and-selected; other states clear and hide the icon. An AnimationDrawable icon is started
 * when shown and stopped when it is swapped out or hidden.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.DebugLog;

/**
 * 选集播放的子项的布局
 */
public class PlayIconEpisodemItemView extends BaseEpisodeItemView {
    private TextView textView;
    private ImageView iconView;
    /**
     * LayoutParams.WRAP_CONTENT; kept whenever the size passed in is not positive.
     */
    private int iconSize = LinearLayout.LayoutParams.WRAP_CONTENT;
    @DrawableRes
    private int playingIconFocusDrawableId;
    @DrawableRes
    private int playingIconDrawableId;
    private Drawable playingIconDrawable;
    private Drawable playingIconFocusDrawable;

    public PlayIconEpisodemItemView(Context context) {
        super(context);
    }

    public PlayIconEpisodemItemView(Context context, @DrawableRes int playingIconDrawableId, @DrawableRes int playingIconFocusDrawableId, int iconSize) {
        super(context);
        this.playingIconFocusDrawableId = playingIconFocusDrawableId;
        this.playingIconDrawableId = playingIconDrawableId;
        measureWidth(iconSize);
    }

    public PlayIconEpisodemItemView(Context context, Drawable playingIconDrawable, Drawable playingIconFocusDrawable, int iconSize) {
        super(context);
        this.playingIconDrawable = playingIconDrawable;
        this.playingIconFocusDrawable = playingIconFocusDrawable;
        measureWidth(iconSize);
    }

    private void measureWidth(int iconSize) {
        setGravity(Gravity.CENTER);
        // Example: 40 sets the icon to 40×40. An argument of 0 keeps WRAP_CONTENT, which is
        // negative, so the check below skips the resize. Params are changed only if initView has
        // already created iconView.
        this.iconSize = iconSize > 0 ? iconSize : this.iconSize;
        if (iconView != null && this.iconSize > 0) {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.height = this.iconSize;
            params.width = this.iconSize;
        }
    }

    @Override
    protected TextView getEpisodeTextView() {
        return textView;
    }

    @Override
    protected void initView(Context context) {
        // Takes two consecutive ids from the shared CHILD_ID counter. The icon's RIGHT_OF rule
        // needs the text view to have an id.
        int textViewId = CHILD_ID.getAndIncrement();
        int iconViewId = CHILD_ID.getAndIncrement();
        // 在RelativeLayout里面垂直居中
        textView = new TextView(context);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setId(textViewId);
        textView.setLayoutParams(textLayoutParams);
        addView(textView);
        // 在RelativeLayout里面垂直居中, 位于TextView右侧
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setId(iconViewId);
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until updateIcon gives it a drawable.
        iconView.setVisibility(GONE);
        addView(iconView);
    }

    @Override
    protected void changeItemStyle(int newStyle) {
        // ITEM_STATE_SELECTED shows the unfocused playing icon and ITEM_STATE_FOCUSED_AND_SELECTED
        // the focused one. Any other value hides the icon.
        switch (newStyle) {
            case ITEM_STATE_SELECTED:
                updateIcon(false);
                break;
            case ITEM_STATE_FOCUSED:
                updateCornerRatio();
                break;
            case ITEM_STATE_FOCUSED_AND_SELECTED:
                updateIcon(true);
                break;
            default:
                updateCornerRatio();
                break;
        }
    }

    // 设置播放中的状态，并控制图标动画
    private void updateIcon(boolean focusIcon) {
        if (iconView == null) {
            return;
        }

        // Loaded only when no Drawable was given and the id is non-zero. The result is cached in
        // the field, so later calls reuse the same instance. Context.getDrawable(int) needs API
        // 21, hence the Resources fallback.
        if (playingIconDrawable == null && playingIconDrawableId != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playingIconDrawable = getContext().getDrawable(playingIconDrawableId);
            } else {
                playingIconDrawable = getContext().getResources().getDrawable(playingIconDrawableId);
            }
        }
        if (playingIconFocusDrawable == null && playingIconFocusDrawableId != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playingIconFocusDrawable = getContext().getDrawable(playingIconFocusDrawableId);
            } else {
                playingIconFocusDrawable = getContext().getResources().getDrawable(playingIconFocusDrawableId);
            }
        }
        final Drawable newIcon = focusIcon ? playingIconFocusDrawable : playingIconDrawable;
        // The other icon of the pair; stopping it means only the icon being shown keeps animating.
        final Drawable oldIcon = !focusIcon ? playingIconFocusDrawable : playingIconDrawable;

        if (oldIcon instanceof AnimationDrawable) {
            ((AnimationDrawable) oldIcon).stop();
        }

        // With no drawable available for this state, the icon's visibility and image stay as they
        // were.
        if (newIcon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(newIcon);
            if (newIcon instanceof AnimationDrawable) {
                DebugLog.log(TAG, "isRunning:" + ((AnimationDrawable) newIcon).isRunning());
                ((AnimationDrawable) newIcon).start();
            }
        }

    }

    /**
     * Reads the drawable from iconView, so it works whichever icon source was used.
     */
    private void updateCornerRatio() {
        Drawable icon = iconView.getDrawable();
        if (icon instanceof AnimationDrawable) {
            ((AnimationDrawable) icon).stop();
        }
        iconView.setImageDrawable(null);
        iconView.setVisibility(GONE);
    }
}
