/*
 * Draws a TextView's text through a two-color linear gradient shader that is rebuilt on every
 * draw. The attribute-reading constructors load the start and end colors from the GradientTextView
 * styleable and fix the direction to vertical. setTextViewGradient and clearTextViewGradient
 * change the shared color and enable fields and request a redraw. onDraw then reads those fields
 * to install or remove the shader on the paint before TextView draws.
 */
package com.norlelor.video.app.albumdetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.app.player.R;

public class StarGradientTextView extends TextView {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    /**
     * Stays 0 when the one-argument constructor is used; onDraw then matches neither direction and
     * leaves the paint's shader as it was.
     */
    private int orientation = 0;

    boolean gradientEnabled = true;
    private int startColor;
    private int endColor;

    public StarGradientTextView(Context context) {
        super(context);
    }

    public StarGradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StarGradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // The direction is set to vertical whatever the attributes hold; none of the code shown
        // ever selects HORIZONTAL.
        orientation = VERTICAL;
        startColor = typedArray.getColor(R.styleable.GradientTextView_fromColor, 0xFFFFFF);
        endColor = typedArray.getColor(R.styleable.GradientTextView_toColor, 0x0);
        typedArray.recycle();
    }

    public void setTextViewGradient(int from, int to) {
        startColor = from;
        endColor = to;
        gradientEnabled = true;
        invalidate();
    }

    public void clearTextViewGradient() {
        gradientEnabled = false;
        invalidate();
    }

    public boolean isGradient() {
        return gradientEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientEnabled) {
        if (orientation == HORIZONTAL) {
            // The horizontal gradient spans the measured text width, so for text 200px wide the
            // colors run from x=0 to x=200 and clamp past it.
            float measureText = getPaint().measureText(getText().toString());
            getPaint().setShader(new LinearGradient(0, 0, measureText, 0,startColor,endColor, Shader.TileMode.CLAMP));
        } else if (orientation == VERTICAL) {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),startColor,endColor,
                    Shader.TileMode.CLAMP));
        }
        } else {
            getPaint().setShader(null);
        }
        // The shader has to be on the paint before TextView draws, because TextView draws the text
        // with this same paint.
        super.onDraw(canvas);
    }
}
