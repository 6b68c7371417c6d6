/*
 * A focusable horizontal row built in code: the title takes the spare width, and the option text
 * sits at the right between arrow marks. The owner sets the option list, the default and the
 * selection. onKeyDown cycles the selection through the list and reports the change, while
 * setSelectedOption and reset change it silently.
 */
package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.PlayerLibraryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the player lab: a title and the chosen option. Left and right step through the
 * options while the row can be changed, and each step tells the listener the row's tag and the new
 * option.
 */
public class LibraryItemView extends LinearLayout {
    private final TextView mTitleView;
    private final TextView mOptionView;
    /**
     * Assigned, not copied, by setOptions, so later changes to the caller's list show up here.
     */
    private List<String> mOptions = new ArrayList<String>();
    /**
     * Null until setDefaultOption runs; reset with a null default shows "‹ null ›".
     */
    private String mDefaultOption;
    private String mSelectedOption;
    private boolean mCanSelected = true;
    private PlayerLibraryActivity.OnOptionChangedListener mListener;

    public LibraryItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        mTitleView = new TextView(context);
        mOptionView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mOptionView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 makes the title fill whatever the option text leaves.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mOptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setOptions(List<String> options) {
        mOptions = options;
    }

    public void setDefaultOption(String option) {
        mDefaultOption = option;
    }

    public void setSelectedOption(String option) {
        mSelectedOption = option;
        // The arrows are always shown, also on rows that can't be changed.
        mOptionView.setText("‹ " + option + " ›");
    }

    public String getSelectedOption() {
        return mSelectedOption;
    }

    public void setOptionChangedListener(PlayerLibraryActivity.OnOptionChangedListener listener) {
        mListener = listener;
    }

    /**
     * A row that can't be changed is dimmed and ignores left and right.
     */
    public void setCanSelected(boolean canSelected) {
        mCanSelected = canSelected;
        // The alpha of 0.4 dims the whole row, title and option alike.
        setAlpha(canSelected ? 1f : 0.4f);
    }

    public boolean isCanSelected() {
        return mCanSelected;
    }

    /**
     * Back to the default option, without telling the listener.
     */
    public void reset() {
        setSelectedOption(mDefaultOption);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only D-pad right (+1) and left (-1) step the option; every other key gets the default
        // handling.
        int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 0;
        if (step == 0 || !mCanSelected || mOptions.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        int size = mOptions.size();
        // Wraps both ways: with options [A, B, C], left from A gives (0 - 1 + 3) % 3 = 2, which is
        // C, and right from C gives (2 + 1 + 3) % 3 = 0, which is A. A selection not in the list
        // has index -1, so right lands on A and left on B, since (-1 - 1 + 3) % 3 = 1.
        setSelectedOption(mOptions.get((mOptions.indexOf(mSelectedOption) + step + size) % size));
        if (mListener != null) {
            // The view's tag must be a String or null; any other tag makes this cast throw
            // ClassCastException.
            mListener.onOptionChanged((String) getTag(), mSelectedOption);
        }
        // Consuming the key keeps focus on this row while the option changes.
        return true;
    }
}
