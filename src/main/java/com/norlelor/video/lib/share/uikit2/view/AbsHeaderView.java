/*
 * Base header view whose lifecycle its host drives. onBind stores the presenter and sets the
 * label, onUnbind drops the presenter, and onShow and onHide are empty hooks. The label is the
 * first child of a vertical layout, so every child added later sits after it.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.uikit.contract.HeaderContract;

/**
 * Card header: a label with the presenter's title, hidden when it has none; subclasses add their
 * views below it.
 */
public class AbsHeaderView extends LinearLayout {
    protected Context mContext;
    protected HeaderContract.Presenter mPresenter;
    private TextView label;

    public AbsHeaderView(Context context) {
        // All constructors end in the three-argument one, so the label is always built.
        this(context, null);
    }

    public AbsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
        this.label = new TextView(context);
        // Hidden until a bind supplies a non-empty title.
        this.label.setVisibility(GONE);
        addView(this.label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public HeaderContract.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void onBind(HeaderContract.Presenter presenter) {
        this.mPresenter = presenter;
        String title = presenter.getTitle();
        this.label.setText(title);
        // Visibility follows the title on each bind, so a rebind with an empty title hides a label
        // that was shown before.
        this.label.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void onUnbind(HeaderContract.Presenter presenter) {
        // The label keeps its last text; only the next bind changes it.
        this.mPresenter = null;
    }

    public void onShow(HeaderContract.Presenter presenter) {
    }

    public void onHide(HeaderContract.Presenter presenter) {
    }

    public boolean isLabelShow() {
        return this.label.getVisibility() == VISIBLE;
    }
}
