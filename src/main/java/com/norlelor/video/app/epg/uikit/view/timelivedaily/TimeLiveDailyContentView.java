/*
 * Shows one news album as a focusable tile: a full-size poster image at the back, a title of up to
 * three lines, and a single right-aligned time label. resetUI clears both texts and restores the
 * placeholder poster. updateUI fills them from an Album and removes the poster image. Focus
 * changes swap the background and text colors through updateFocusState. TimeLiveDailyItemView
 * calls updateUI each time its rotation moves to the next album.
 */
package com.norlelor.video.app.epg.uikit.view.timelivedaily;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.tvapi.tools.DateLocalThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeLiveDailyContentView extends FrameLayout {
    private ImageView posterView;
    private TextView titleView;
    private TextView timeView;

    public TimeLiveDailyContentView(@NonNull Context context) {
        this(context, null);
    }

    public TimeLiveDailyContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLiveDailyContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        // FOCUS_BLOCK_DESCENDANTS keeps focus on this frame, so the onFocusChanged override sees
        // every change and the child views never take focus themselves.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        posterView = new ImageView(getContext());
        // FIT_XY stretches the drawable to the tile's full size whatever its aspect ratio.
        posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams posterLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(posterView, posterLayoutParams);
        this.titleView = new TextView(getContext());
        // Text sizes are raw pixels from ResourceUtil.getPx, not scaled sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(40));
        // The title is fixed at three lines and ellipsized at the end, so a long name cannot grow
        // down into the time label below it.
        this.titleView.setLines(3);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(ResourceUtil.getColor(R.color.time_daily_title_unfocus_cor));
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.topMargin = ResourceUtil.getPx(36);
        titleLayoutParams.leftMargin = ResourceUtil.getPx(35);
        titleLayoutParams.rightMargin = titleLayoutParams.leftMargin;
        addView(this.titleView, titleLayoutParams);
        this.timeView = new TextView(getContext());
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(36));
        this.timeView.setTextColor(ResourceUtil.getColor(R.color.time_daily_content_time_unfocus_cor));
        this.timeView.setLines(1);
        // The time text sits at the right edge, pushed below the three title lines by the top
        // margin.
        this.timeView.setGravity(Gravity.RIGHT);
        FrameLayout.LayoutParams timeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        timeLayoutParams.gravity = Gravity.END;
        timeLayoutParams.topMargin = ResourceUtil.getPx(220);
        timeLayoutParams.rightMargin = ResourceUtil.getPx(35);
        timeLayoutParams.leftMargin = ResourceUtil.getPx(35);
        addView(this.timeView, timeLayoutParams);
        // This call runs last because it touches all three children and needs them created first;
        // it also applies the unfocused colors once at construction.
        resetUI();
    }

    public void updateUI(Album album) {
        // A null album changes nothing, so the previous text stays on screen.
        if (album != null) {
            this.titleView.setText(album.tvName);
            this.timeView.setText(formatTime(DateLocalThread.getTime(album.initIssueTime)));
            // Clears the placeholder drawable that resetUI set, so a filled tile shows only the
            // background color behind its text.
            this.posterView.setImageDrawable(null);
        }
    }

    // Relative time for recent items (minutes/hours ago), otherwise the month and day.
    private String formatTime(long timeMils) {
        // The item's age in milliseconds, measured against the server clock. A timestamp in the
        // future gives a negative value, which falls into the first branch.
        long timeDerta = DeviceUtils.getServerTimeMillis() - timeMils;
        LogUtils.d("TimeLiveDailyContentView", "setAlbum album.timeStamp=", Long.valueOf(timeMils), "timederta", Long.valueOf(timeDerta));
        if (timeDerta < 60000) {
            return "1分钟前";
        }
        // Example: a delta of 150000 ms gives 150000 / 1000 / 60 = 2, so the label is 2 followed
        // by the minutes suffix. Integer division rounds down.
        if (timeDerta >= 6000 && timeDerta < 3600000) {
            return String.valueOf((int) ((timeDerta / 1000) / 60)) + "分钟前";
        }
        if (timeDerta >= 3600000 && timeDerta < 86400000) {
            // Example: a delta of 7500000 ms gives 7500000 / 3600 / 1000 = 2 hours after integer
            // division.
            return String.valueOf(((timeDerta / 3600) / 1000) + "小时前");
        }
        // A delta of 86400000 ms or more, a day or older, shows the item's month and day in the
        // default locale. A new formatter is built on each call.
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(timeMils));
    }

    public void resetUI() {
        this.titleView.setText("");
        this.timeView.setText("");
        this.posterView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.epg_time_daily_content));
        // Re-applies the colors so a view that already has focus when it is reset keeps its
        // focused look.
        updateFocusState();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState();
    }

    private void updateFocusState() {
        // Because descendant focus is blocked, the only way this can be true is that the frame
        // itself holds focus.
        if (hasFocus()) {
            setBackgroundColor(ResourceUtil.getColor(R.color.time_daily_focus_bg_cor));
            this.titleView.setTextColor(ResourceUtil.getColor(R.color.time_daily_title_focus_cor));
            this.timeView.setTextColor(ResourceUtil.getColor(R.color.time_daily_content_time_focus_cor));
            return;
        }
        setBackgroundColor(ResourceUtil.getColor(R.color.time_daily_content_unfocus_bg_cor));
        this.titleView.setTextColor(ResourceUtil.getColor(R.color.time_daily_title_unfocus_cor));
        this.timeView.setTextColor(ResourceUtil.getColor(R.color.time_daily_content_time_unfocus_cor));
    }
}
