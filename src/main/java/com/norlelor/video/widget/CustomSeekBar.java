/*
 * A horizontal seek bar drawn directly on a Canvas. Colours, marker widths and an optional thumb
 * drawable come in through invokeParam, and progress, secondary progress and max come through the
 * synchronized setters. Each setter recomputes the cached rectangles and then invalidates. onDraw
 * fills the unplayed background first, then the played part as a gradient or as coloured spans,
 * and finally the thumb and the header and tail markers. Touch events are turned into a progress
 * value, and the listener receives start, change and stop callbacks, with the touching flag
 * tracking whether a drag is in progress.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norlelor.video.widget.util.DebugLog;

import java.util.List;

public class CustomSeekBar extends View implements SeekBarApi {

    /**
     * Written by the synchronized setters and read without a lock in onDraw and during touch
     * handling.
     */
    private volatile int progress;
    private int secondProgress;
    private Context context;
    private int max;
    protected Paint mPaint;
    private OnSeekBarChangeListener listener;
    /**
     * Set by setThumb and never read inside this class.
     */
    private boolean customThumb = false;
    /**
     * True between a start callback and a stop callback; ACTION_MOVE and ACTION_UP use it to
     * decide whether a drag is already open.
     */
    private boolean touching = false;
    /**
     * When true, onDraw paints only the background and the gradient, with no thumb, markers,
     * secondary bar or spans.
     */
    private boolean microSeekBar = false;

    protected int mBackgroundColor;
    protected int mSecondaryProgressColor;
    protected int mProgressStartColor;
    protected Bitmap mThumb;

    protected Rect mRectSecondaryProgress;

    protected Rect mBackgroundRect;
    protected Paint mThumbPaint;

    private int width;
    private Rect thumbRect;
    private Rect headerRect;
    private Rect tailRect;
    private int paddingLeft;
    private int paddingRight;
    /**
     * Built on the first gradient draw and reused on every later draw.
     */
    private int[] gradientColors;

    private int middleColor;
    private int endColor;
    private int lineColor;
    private int headerTailColor;
    private int lineColorPassed;
    private int lineColorAhead;

    /**
     * Header and tail positions share the units of progress and max; each marker is drawn only
     * when its value is more than 8.
     */
    private int headProgress;
    private int tailProgress;

    private int headerWidth;
    private int tailWidth;

    /**
     * When non-empty, these spans replace the secondary bar and the gradient in the normal
     * (non-micro) drawing mode.
     */
    private List<TimeSpan> lines;
    protected Paint mJustLookPaint;

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
        this.progress = 0;
        this.secondProgress = 0;
        this.max = 100;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Stores every colour and marker width, rasterises the thumb drawable into mThumb, and
     * recomputes the geometry. A drawableId of 0 keeps the current thumb. Before layout getWidth()
     * is 0, so onLayout repeats the size update once the real bounds are known.
     */
    public void invokeParam(int bgColor, int secondColor, int progressColor, int middleColor, int endColor, int lineColor,
            int headerTailColor, int lineColorPassed, int lineColorAhead, int headerWidth, int tailerWidth, int drawableId) {
        mBackgroundColor = bgColor;
        mSecondaryProgressColor = secondColor;
        mProgressStartColor = progressColor;
        this.middleColor = middleColor;
        this.endColor = endColor;
        this.lineColor = lineColor;
        this.headerTailColor = headerTailColor;
        this.lineColorPassed = lineColorPassed;
        this.lineColorAhead = lineColorAhead;
        mPaint.setColor(mBackgroundColor);
        this.headerWidth = headerWidth;
        this.tailWidth = tailerWidth;
        if (drawableId != 0) {
           Drawable drawable = this.getResources().getDrawable(drawableId);
           if (drawable != null) {
               int w = drawable.getIntrinsicWidth();
               int h = drawable.getIntrinsicHeight();
               // Drawables that are not opaque need an alpha channel, so they get ARGB_8888; fully
               // opaque ones fit in the smaller RGB_565.
               Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
               Bitmap bitmap = Bitmap.createBitmap(w, h, config);
               Canvas canvas = new Canvas(bitmap);
               drawable.setBounds(0, 0, w, h);
               drawable.draw(canvas);
               mThumb = bitmap;
           }
        }
        updateSize();
    }

    public void setMicroSeekBar(boolean microSeekBar) {
        this.microSeekBar = microSeekBar;
    }

    /**
     * Caches the width and padding, which later position maths and touch handling read instead of
     * querying the view again.
     */
    private void updateSize() {
        width = getWidth();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        refreshRects();
    }

    /**
     * Rebuilds the thumb and secondary rectangles from the current height, then reapplies
     * progress, secondary progress and the markers.
     */
    private void refreshRects() {
        if(mThumb != null) {
            // Centres the thumb vertically on the bar. With a bitmap height of 20 and a view
            // height of 10: offsetY = 10 - 5 = 5, b = 15, and then t = 15 - 20 = -5. The thumb
            // therefore covers rows -5..15 around the bar's 0..10.
            int offsetY = mThumb.getHeight() / 2 - getHeight() / 2;
            int t = offsetY;
            if (DebugLog.DEBUG) {
                DebugLog.d("player/widget/CustomSeekBar", "updateProgressPos getHeight() = " + getHeight() + " mThumb.getHeight()=" + mThumb.getHeight() + " getHeight()=" + getHeight());
            }
            int b = t + getHeight();
            t = b - mThumb.getHeight();
            // Left and right are placeholders here; updateThumbPosition sets them from progress
            // straight after.
            thumbRect = new Rect(mThumb.getWidth() / 2, t, mThumb.getWidth() / 2, b);
        }

        if (mSecondaryProgressColor != 0) {
            mRectSecondaryProgress = new Rect(0, 0, 0, getHeight());
        }

        updateSecondaryRect();
        updateThumbPosition();
        updateHeaderAndTailer();
    }

    private void updateSecondaryRect() {
        if (mRectSecondaryProgress != null && max > 0) {
            // Integer maths. With width 400, secondProgress 30 and max 100, right = 12000 / 100 =
            // 120.
            mRectSecondaryProgress.right = (width * secondProgress) / max;
        }
    }

    private void updateThumbPosition() {
        if (mThumb != null && thumbRect != null && max > 0) {
            // Centres the bitmap on the progress point. With width 400, progress 25, max 100 and a
            // 20px thumb: left = 100 - 10 = 90 and right = 110.
            thumbRect.left = ((width * progress) / max) - (mThumb.getWidth() / 2);
            thumbRect.right = thumbRect.left + mThumb.getWidth();
        }
    }

    private void updateHeaderAndTailer() {
        if (headProgress > 8 && max > 0) {
            // headProgress * width / max is integer division before the float subtraction. With
            // head 20, width 500, max 100 and headerWidth 6: 100 - 3 = 97, giving a rect of
            // 97..103.
            float pro = (headProgress * width / max) - (headerWidth / 2.0F);
            int header = (int) pro;
            headerRect = new Rect(header, 0, header + headerWidth, this.getHeight());
            DebugLog.d("player/widget/CustomSeekBar", "updateHeader mRectHeader=" + headerRect + " mRectTailer=" +tailRect);
        } else {
            headerRect = null;
        }
        // A marker within 8 units of either end is dropped. When max is 0 this test fails, so the
        // division below cannot run.
        if (tailProgress > 8 && tailProgress < max - 8) {
            float proPosition = ((float) tailProgress * width / max) - (tailWidth / 2.0F);
            float rightPosition = width - tailWidth;
            // Clamps the marker so it stays inside the bar. Otherwise the value is truncated and
            // shifted 1px right: tail 90, width 500, max 100 and tailWidth 6 give 447 → 448, a
            // rect of 448..454.
            if (proPosition > rightPosition) {
                proPosition = rightPosition;
            } else {
                proPosition = (int) proPosition + 1;
            }
            tailRect = new Rect((int) proPosition, 0, (int) proPosition + tailWidth,
                    this.getHeight());
            DebugLog.d("player/widget/CustomSeekBar", "updateTailer mRectHeader=" + headerRect + " mRectTailer=" +tailRect);
        } else {
            tailRect = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.progress = progress;
        ss.secondProgress = secondProgress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the object returned by onSaveInstanceState. Going through the setters clamps the
        // restored values against the current max.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
        setSecondaryProgress(ss.secondProgress);
    }

    static class SavedState extends BaseSavedState {

        int progress;
        int secondProgress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the two ints in the same order writeToParcel writes them; the two methods must
         * change together.
         */
        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            secondProgress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
            out.writeInt(secondProgress);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST, so wrap_content fills the
        // space the parent offers.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "onLayout changed=" + changed + " (" + left + "," + top + "," + right + "," + bottom + ")");
            }
        // Geometry depends on width and height, so it is rebuilt only when the bounds actually
        // changed.
        if (changed){
            updateSize();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (max > 0) {
            // Float division keeps fractional progress. With progress 1, max 3 and width 300, the
            // result is 100px rather than 0.
            int progressPos = (int) (((float) progress) / max * width);
            notifyProgressChanged(null, progressPos, progress, max, true);
            // The background covers only progressPos..width, and the played part is painted over
            // 0..progressPos afterwards. The thumb and markers are drawn last so they stay on top.
            drawBackground(canvas, progressPos);
            if(microSeekBar){
                drawProgressGradient(canvas, progressPos);
            }else {
                if (null != lines && !lines.isEmpty()) {
                    drawLines(canvas, progressPos);
                } else {
                    drawSecondaryProgress(canvas);
                    drawProgressGradient(canvas, progressPos);
                }
                drawThumbAndHeader(canvas, progressPos);
            }
        }
    }

    private void drawBackground(Canvas canvas, int progressPos) {
        // A new Rect is allocated on every frame.
        mBackgroundRect = new Rect(progressPos, 0, width, getHeight());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(mBackgroundRect, mPaint);

        if (DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "onDraw mBackgroundRect="+ mBackgroundRect);
            }
    }

    private void drawProgressGradient(Canvas canvas, int progressPos) {
        if (gradientColors == null) {
            // A middleColor of 0 gives a two-stop gradient from the start colour to endColor.
            if(middleColor == 0){
                gradientColors = new int[]{mProgressStartColor, endColor};
            } else{
                gradientColors = new int[]{mProgressStartColor, middleColor, endColor};
            }
        }
        // The gradient spans 0..progressPos, so the full colour range always stretches across the
        // played length, whatever that length is.
        Shader shader = new LinearGradient(0, 0, progressPos, getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        mThumbPaint.setShader(shader);
        canvas.drawRect(0, 0, progressPos, getHeight(), mThumbPaint);
    }

    private void drawSecondaryProgress(Canvas canvas) {
        mPaint.setColor(mSecondaryProgressColor);
        if (mRectSecondaryProgress != null) {
            canvas.drawRect(mRectSecondaryProgress, mPaint);
        }
    }

    private void drawLines(Canvas canvas, int progressPos) {
        mPaint.setColor(lineColor);

        if (null == mJustLookPaint) {
            mJustLookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // Nothing is drawn in span mode unless a thumb bitmap exists. The whole played part is
        // first filled with lineColor, and the spans are painted over it.
        if (mThumb != null) {
            canvas.drawRect(0, 0, progressPos, getHeight(), mPaint);
            for (TimeSpan line : lines) {
                // The long division runs before the float conversion, so times are truncated to
                // whole thousands before scaling against max. For example, startTime 30500, max
                // 100 and width 500 give 30 → 150px.
                float startF = line.startTime / 1000L;
                float endF = line.endTime / 1000L;

                int startPos = (int) (startF / max * width);
                int endPos = (int) (endF / max * width);

                // A span entirely behind the progress point gets the passed colour, and one
                // entirely ahead gets the ahead colour. A span that straddles the point is split
                // at progressPos into the two colours.
                if (progressPos >= endPos) {
                    mJustLookPaint.setColor(lineColorPassed);
                    canvas.drawRect(startPos, 0, endPos, getHeight(), mJustLookPaint);
                } else if (progressPos <= startPos) {
                    mJustLookPaint.setColor(lineColorAhead);
                    canvas.drawRect(startPos, 0, endPos, getHeight(), mJustLookPaint);
                } else {
                    mJustLookPaint.setColor(lineColorPassed);
                    canvas.drawRect(startPos, 0, progressPos, getHeight(), mJustLookPaint);
                    mJustLookPaint.setColor(lineColorAhead);
                    canvas.drawRect(progressPos, 0, endPos, getHeight(), mJustLookPaint);
                }
            }
        }
    }

    private void drawThumbAndHeader(Canvas canvas, int progressPos) {
        if (mThumb != null && thumbRect != null) {
            // A null source rect draws the whole bitmap, scaled into thumbRect.
            canvas.drawBitmap(mThumb, null, thumbRect, mThumbPaint);
        }

        DebugLog.d("player/widget/CustomSeekBar", "onDraw mRectHeader=" + headerRect + " mRectTailer=" +tailRect);
        // The header and tail markers share one colour and are drawn over the thumb.
        mPaint.setColor(headerTailColor);
        if (headerRect != null) {
            canvas.drawRect(headerRect, mPaint);
        }
        if (tailRect != null) {
            canvas.drawRect(tailRect, mPaint);
        }
        if (DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "onDraw() progress=" + progressPos + " mRectThumb=" +thumbRect);
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(DebugLog.DEBUG) {
                    DebugLog.v("player/widget/CustomSeekBar",  "onTouchEvent ACTION_DOWN");
                }
                // A press starts the drag and jumps progress to the touched point straight away.
                notifyStartTouch();
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if(DebugLog.DEBUG) {
                    DebugLog.v("player/widget/CustomSeekBar",  "onTouchEvent ACTION_MOVE");
                }
                // Moves are ignored unless a drag is open. The listener gets the new pixel
                // position and progress, with this bar as the source.
                if (touching) {
                    updateProgressFromTouch(event);
                    notifyProgressChanged(this, (int) ((((float) progress) / max * width)), getProgress(), max, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(DebugLog.DEBUG) {
                    DebugLog.v("player/widget/CustomSeekBar",  "onTouchEvent ACTION_UP");
                }
                if (touching) {
                    updateProgressFromTouch(event);
                    notifyStopTouch();
                } else {
                    notifyStartTouch();
                    updateProgressFromTouch(event);
                    notifyStopTouch();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Also called from onDraw with a null source, so the listener hears about the drawn position
     * on every frame, not only during drags.
     */
    private void notifyProgressChanged(SeekBarApi seekBar, int x, int progress, int max, boolean fromUser) {
        touching = true;
        if (listener != null) {
            listener.onProgressChanged(seekBar, x, progress, max, fromUser);
        }
    }

    private void notifyStartTouch() {
        touching = true;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    private void notifyStopTouch() {
        touching = false;
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    /**
     * Maps x into 0..max across the area between the paddings. With padding 10/10 and width 220,
     * available = 200. Then x = 110 gives scale 0.5 and, with max 100, progress 50. Touches beyond
     * either padding clamp to 0 or max.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        int width = getWidth();

        int available = width - paddingLeft - paddingRight;
        int x = (int) event.getX();
        float scale;
        float progressF = 0.0f;
        if (x < paddingLeft) {
            scale = 0.0f;
        } else if (x > width - paddingRight) {
            scale = 1f;
        } else {
            scale = (float) (x - paddingLeft) / (float) available;
        }
        progressF += scale * getMax();
        setProgress((int) progressF);
    }

    /**
     * Sets the thumb and redraws the seekBar; ignored while the bar is shown.
     */
    public void setThumb(Bitmap bitmap) {
        DebugLog.d("player/widget/CustomSeekBar", "setThumb bitmap=" +bitmap + " isShown()=" +isShown());

        // The thumb is swapped only while the view is not shown; calls made while it is visible
        // leave the old thumb.
        if (!isShown()) {
            mThumb = bitmap;
            customThumb = true;
            refreshRects();
            invalidate();
        }
    }

    public synchronized void setMax(int max) {
        if (DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "setMax = max: " + max);
        }
        // Negative values are treated as 0, which makes onDraw skip all drawing. Only progress is
        // clamped down to the new max.
        if (max < 0) {
            max = 0;
        }
        if(max != this.max) {
            this.max = max;
            if (progress > this.max) {
                progress = max;
            }
            updateSecondaryRect();
            updateThumbPosition();
            invalidate();
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public int getProgressTop() {
        return 0;
    }

    public int getProgressHeight() {
        if (DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "getProgressHeight = " + getHeight());
            }
        return getHeight();
    }

    public synchronized void setProgress(int progress) {
        if(DebugLog.DEBUG) {
            DebugLog.v("player/widget/CustomSeekBar",  "setProgress(" + progress + ") +  mMax = " + max);
        }
        // Clamps to 0..max. Redraws only when the stored value actually changes, so repeated
        // identical calls cost nothing.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress != this.progress) {
            this.progress = progress;
            updateThumbPosition();
            invalidate();
        }
    }

    public synchronized void setSecondaryProgress(int progress) {
        if(DebugLog.DEBUG)
        {
            DebugLog.v("player/widget/CustomSeekBar", "setSecondaryProgress secondaryProgress=" + progress + ") +  mMax = " + max);
        }
        // Same clamping as setProgress, but it moves only the secondary rectangle's right edge.
        if (progress < 0) {
            progress = 0;
        }

        if (progress > max) {
            progress = max;
        }
        if (progress != secondProgress){
            secondProgress = progress;
            updateSecondaryRect();
            invalidate();
        }
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    public synchronized int getSecondProgress() {
        return secondProgress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the width cached at the last size update, which is 0 before the first layout.
     */
    public int getSeekBarWidth() {
        return width;
    }

    public boolean isCurrentVisibility() {
        return isShown();
    }

    public void setSeekPreViewOn(boolean on) {
        // Intentionally empty
    }

    /**
     * Stores both marker positions and rebuilds their rects right away, since onDraw only paints
     * the cached rects.
     */
    public void setHeaderAndTailerProgress(int head, int tailer) {
        DebugLog.d("player/widget/CustomSeekBar", "setHeaderAndTailerProgress headProgress="
                + head + " tailProgress=" + tailer);
        headProgress = head;
        tailProgress = tailer;
        updateHeaderAndTailer();
        invalidate();
    }

    /**
     * A time range whose start and end are divided by 1000 before being placed on the bar in
     * drawLines.
     */
    public static class TimeSpan {
        public long startTime;
        public long endTime;

        public TimeSpan(long sp, long ep) {
            startTime = sp;
            endTime = ep;
        }

        @Override
        public String toString() {
            return "{sp:" + startTime + ", ep:" + endTime + "}";
        }
    }

    /**
     * Redraw is not triggered here; the new spans appear on the next invalidate.
     */
    public void setLineList(List<TimeSpan> lines) {
        this.lines = lines;
        DebugLog.d("player/widget/CustomSeekBar",  " setLineList  mSvpStarLines =" + this.lines);
    }
}
