/*
 * Draws the fixed entrance tile of the news row: a stretched image plus a bold title from a string
 * resource, with no data binding. The frame takes focus itself instead of its children. On each
 * focus change, updateFocusState swaps the background between a solid focus color and an unfocused
 * drawable. The call at the end of initViews sets the unfocused look before any focus arrives.
 */
package com.norlelor.video.app.epg.uikit.view.timelivedaily;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class TimeLiveDailyEntranceView extends FrameLayout {
    private ImageView imageView;
    private TextView titleView;

    public TimeLiveDailyEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public TimeLiveDailyEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLiveDailyEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        // Blocking descendant focus lets onFocusChanged on this frame drive the background change.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        this.imageView = new ImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.epg_time_daily_entrance));
        addView(this.imageView, imageLayoutParams);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(42));
        this.titleView.setTextColor(ResourceUtil.getColor(R.color.time_daily_entrace_title_cor));
        // setFakeBoldText thickens the strokes in the paint, so the title shows as bold even
        // without a bold typeface.
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setText(R.string.tile_live_daily_entrance_title);
        // The title wraps its height below a fixed top margin. It has a left margin only, unlike
        // the content tile's title, which has margins on both sides.
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = ResourceUtil.getPx(61);
        titleLayoutParams.leftMargin = ResourceUtil.getPx(35);
        addView(this.titleView, titleLayoutParams);
        updateFocusState();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState();
    }

    private void updateFocusState() {
        if (hasFocus()) {
            setBackgroundColor(ResourceUtil.getColor(R.color.time_daily_focus_bg_cor));
        } else {
            // The unfocused background is a drawable resource, while the focused one is a plain
            // color.
            setBackgroundResource(R.drawable.epg_time_daily_entrance_unfocus_bg);
        }
    }
}
