/*
 * Clips the drawn image to the largest circle that fits the view, then strokes a ring on top when
 * a border colour is set. The clip is recomputed on every draw, so it follows size changes.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * Image clipped to a circle, with an optional ring in the border colour.
 */
public class RoundImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide, converted to pixels by the screen density.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Colour 0 means no ring, and onDraw skips it.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // Redraws so the new colour shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side. Example: a 100x80 view gets radius 40, centred at (50,
        // 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip to the image alone, so it does not carry over to the ring
        // or later drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getColor() != 0) {
            // Inset by half the stroke so the whole ring lies inside the circle. Example: a stroke
            // of 2 puts a radius-40 ring's centre line at 39.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
