/*
 * Shows an image through a full-size inner View whose background is set from a resource, while the
 * layout's own background stays separate. Whenever the layout's own background is replaced,
 * including the null set on detach, the old drawable is first handed to an optional clear
 * listener.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyImageView extends RelativeLayout {
    private OnDrawableClearListener drawableClearListener;
    View backgroundView;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundView = new View(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The image goes on the inner child view's background, not on this layout's own background, so
     * replacing it never reaches the clear listener.
     */
    public void setImageResource(int resId) {
        backgroundView.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        notifyDrawableClear(getBackground());
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setBackground(Drawable background) {
        // Calling the parent's setBackgroundDrawable directly, not this class's override, keeps
        // the listener from firing twice for one replacement.
        notifyDrawableClear(getBackground());
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackground(null);
    }

    private void notifyDrawableClear(Drawable drawable) {
        // Nothing is reported when there was no background or when no listener is set.
        if (drawable != null && this.drawableClearListener != null) {
            this.drawableClearListener.onDrawableClear(drawable);
        }

    }

    public void setOnDrawableClearListener(OnDrawableClearListener listener) {
        this.drawableClearListener = listener;
    }

    public interface OnDrawableClearListener {
        void onDrawableClear(Drawable drawable);
    }
}
