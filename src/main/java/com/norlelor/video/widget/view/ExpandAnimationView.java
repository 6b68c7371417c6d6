/*
 * Reveals a bitmap inside the view by growing it from one edge to full size along one of four
 * directions. show() clears earlier state, makes the view visible and starts a linear 0-to-1
 * ValueAnimator. Each frame passes the fraction to updateExpandAnimation, which builds a source
 * rect in the bitmap and a destination rect in the view from that same fraction and requests a
 * redraw. onDraw then scales the one rect onto the other. The bitmap must be set before show();
 * hide() and clear() cancel the animator and drop both rects, so nothing is drawn until the next
 * run.
 */
package com.norlelor.video.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norlelor.video.widget.util.DebugLog;

import java.util.Arrays;

/*
drawLocation表示待绘制的Bitmap中待显示区域的(left, top, right, bottom),
showLocation表示待绘制的Bitmap在View中待显示区域的(left, top, right, bottom)

例如,如果:
1. drawLocation= {0, 0, 300, 100}, bitmap的宽度= 600, 高度= 200
2. showLocation= {0, 0, 200, 200}, view的宽度= 400, 高度= 200
3. Canvas.drawBitmap(Bitmap bitmap, Rect srcRect, Rect dstRect)在调用时各参数如下:
    srcRect=drawLocation={0, 0, 300, 100}
    dstRect=showLocation={0, 0, 200, 200}
将截取Bitmap左上角宽度为300高度为100的部分,放大到显示在View中的左上角宽度为200高度为200的部分.

从上述参数可以看出,
1. drawLocation变化,比如right分量增长, 就是绘制bitmap中显示的部分增大, 比如right增大到600, 则drawBitmap(bitmap, drawLocation, showLocation)
将绘制bitmap中全部内容到view中
2. showLocation变化, 比如right增长, 就是绘制出来的内容在view的存在面积增大, 比如right增大到400, 绘制出来的内容将填充View中显示
drawBitmap(bitmap, drawLocation, showLocation)将绘制出原bitmap中全部内容到view中的左上角宽度为400高度为200的部分.

综上,只要保证drawLocation和showLocation成比例变化(一般的处理是x放大了,y也放大同样的倍数),就可以产生从0-1的展开效果
*/
public class ExpandAnimationView extends View {
    private static final String TAG = "Player/widget/ExpandAnimationView";

    // 展开的方向枚举
    public enum ExpandDirection {LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP}
    // view宽高的默认值,开始动效时会被替换为view的实际宽高
    private int viewWidth = 682;
    private int viewHeight = 208;

    // 展开动效的时长,开始动效时将使用这个参数
	private long duration = 500;

    private Bitmap bitmap; // 待展开显示的bitmap

    // 在canvas.drawBitmap调用时的两个参数
    private Rect srcRect;
    private Rect destRect;

    private ValueAnimator animator; // 真正的动效执行者: 以0--->1的float数据来回调update回调函数

    public ExpandAnimationView(Context context) {
        super(context);
    }

    public ExpandAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置展开动效中的bitmap
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Must be called before show(); otherwise every update logs an error and leaves the rects
        // unset, so the view stays blank. hide() resets it to null.
        this.bitmap = bitmap;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每次更新srcRect和destRect后都会触发一次重绘
        if (srcRect != null && bitmap != null && getVisibility() == VISIBLE) {
            // The rects stay null after clear() until the first update of a new run, so a freshly
            // shown view draws nothing before its first frame.
            canvas.drawBitmap(bitmap, srcRect, destRect, null);
        }
    }

    /**
     * 展开显示这个view
     * @param expandDirection 展开方向
     */
    public void show(ExpandDirection expandDirection) {
        // Cancelling a started animator still fires its end listener, which applies fraction 1 and
        // forwards to the caller's listener; the rects are nulled right after, and the new run
        // rebuilds them.
        clear(); // 清除上一次待显示的资源
        setVisibility(VISIBLE);
        startExpandAnimation(expandDirection, null);
    }

    /**
     * show带监听listener
     * @param expandDirection
     * @param listener
     */
    public void show(ExpandDirection expandDirection, AnimatorListenerAdapter listener) {
        clear(); // 清除上一次待显示的资源
        setVisibility(VISIBLE);
        startExpandAnimation(expandDirection, listener);
    }

    /**
     * 隐藏view
     */
    public void hide() {
        clear();
        this.bitmap = null;
        setVisibility(GONE);
    }

    /**
     * 开始动效参数设置
     * @param expandDirection 动效的展开方向,比如LEFT_TO_RIGHT表示由左向右展开,TOP_TO_BOTTOM表示由上向下展开
     * @param listener animationListener回调，动效结束事件
     */
    private void startExpandAnimation(final ExpandDirection expandDirection, AnimatorListenerAdapter listener) {
        DebugLog.d(TAG, "startExpandAnimation()");

        // The linear interpolator makes the fraction proportional to elapsed time: with the
        // default 500 ms, a frame at 250 ms gets 0.5.
        animator = ValueAnimator.ofFloat(0, 1); // 实例化动效,确定动效为从0到1的float值的渐变
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    // Also reached when clear() cancels a started run, so this callback alone does
                    // not prove the expansion finished.
                    listener.onAnimationEnd(animation);
                }
                // Forces the last rects to use exactly fraction 1, covering the whole bitmap and
                // the whole view.
                updateExpandAnimation(1, expandDirection); //当动效结束时,再更新一次动效
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // 当动画持续时,不断的获取当前纹理所以占整个动效的比例,即获得百分比,从而控制绘制的纹理动态变大
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float)animation.getAnimatedValue();
                updateExpandAnimation(fraction, expandDirection); // 不断更新显示范围的大小
            }
        });

        DebugLog.d(TAG, "startExpandAnimation() mPopViewWidth=" + getWidth() + "; mPopViewHeight=" + getHeight());
        // 如果view还未布局,则拿不到view的宽高
        if (getWidth() == 0) { // 宽度为0时,post到消息队列中,待布局后再获取宽高并启动动效
            // Captured so that if clear() or a later show() replaces or nulls animator before the
            // posted task runs, this stale run is not started.
            final ValueAnimator pendingAnimator = animator;
            post(new Runnable() {
                @Override
                public void run() {
                    // If the view still has no size here, the update step sees zero width and
                    // height and skips every frame.
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    DebugLog.d(TAG, "startExpandAnimation() post mPopViewWidth=" + viewWidth + "; mPopViewHeight=" + viewHeight);
                    if (animator != null && animator == pendingAnimator) {
                        animator.start();
                    }
                }
            });
        } else { // view已有宽高,直接取得并启动动效
            // Sizes are read only at start, so a resize during the run does not change the target
            // rect until the next show().
            viewWidth = getWidth();
            viewHeight = getHeight();
            animator.start();
        }
    }

    /**
     * 根据动效比例以及bitmap的宽高，计算出bitmap中待绘制的区域
     * @param fraction
     * @return
     */
    private int[] calDrawBitmapLocation(float fraction, int bitmapWidth, int bitmapHeight, ExpandDirection expandDirection) {
        // Stays all zeros if no branch matches, which yields an empty source rect.
        int[] drawLocation = new int[4]; // 用于保存(left, top, right, bottom)

        if (expandDirection == ExpandDirection.LEFT_TO_RIGHT) {
            drawLocation[0] = 0;
            drawLocation[1] = 0;
            // Bitmap width 600 at fraction 0.25 gives right 150; the cast truncates toward zero.
            drawLocation[2] = (int) (bitmapWidth * fraction);
            drawLocation[3] = bitmapHeight;
        } else if (expandDirection == ExpandDirection.RIGHT_TO_LEFT) {
            // Subtracting the truncated width keeps the strip as wide as the LEFT_TO_RIGHT one at
            // the same fraction: 600 at 0.25 gives left 450, right 600.
            drawLocation[0] = bitmapWidth - (int) (bitmapWidth * fraction);
            drawLocation[1] = 0;
            drawLocation[2] = bitmapWidth;
            drawLocation[3] = bitmapHeight;
        } else if (expandDirection == ExpandDirection.BOTTOM_TO_TOP) {
            drawLocation[0] = 0;
            // Height 200 at fraction 0.25 gives top 150, keeping the strip anchored at the bottom
            // edge.
            drawLocation[1] = bitmapHeight - (int) (bitmapHeight * fraction);
            drawLocation[2] = bitmapWidth;
            drawLocation[3] = bitmapHeight;
        } else if (expandDirection == ExpandDirection.TOP_TO_BOTTOM) {
            drawLocation[0] = 0;
            drawLocation[1] = 0;
            drawLocation[2] = bitmapWidth;
            drawLocation[3] = (int) (bitmapHeight * fraction);
        }
        DebugLog.d(TAG, "calDrawBitmapLocation() drawLocation= " + Arrays.toString(drawLocation));
        return drawLocation;
    }

    private int[] calDrawViewLocation(float fraction, ExpandDirection expandDirection) {
        int[] showLocation = new int[4]; // 用于保存(left, top, right, bottom)
        // Uses the same fraction as calDrawBitmapLocation, so this rect stays proportional to the
        // bitmap rect. If no branch matches, the rect is all zeros and nothing is drawn.
        if (expandDirection == ExpandDirection.LEFT_TO_RIGHT) {
            int viewX = (int) (viewWidth * fraction);
            showLocation[0] = 0;
            showLocation[1] = 0;
            showLocation[2] = viewX;
            showLocation[3] = viewHeight;
        } else if (expandDirection == ExpandDirection.RIGHT_TO_LEFT) {
            int viewX = (int) (viewWidth * fraction);
            // View width 400 at fraction 0.25 gives viewX 100, so the strip runs from 300 to 400
            // at the right edge.
            showLocation[0] = viewWidth - viewX;
            showLocation[1] = 0;
            showLocation[2] = viewWidth;
            showLocation[3] = viewHeight;
        } else if (expandDirection == ExpandDirection.BOTTOM_TO_TOP) {
            int viewY = (int) (viewHeight * fraction);
            showLocation[0] = 0;
            showLocation[1] = viewHeight - viewY;
            showLocation[2] = viewWidth;
            showLocation[3] = viewHeight;
        } else if (expandDirection == ExpandDirection.TOP_TO_BOTTOM) {
            int viewY = (int) (viewHeight * fraction);
            showLocation[0] = 0;
            showLocation[1] = 0;
            showLocation[2] = viewWidth;
            showLocation[3] = viewY;
        }
        DebugLog.d(TAG, "calDrawViewLocation() drawLocation= " + Arrays.toString(showLocation));
        return showLocation;
    }

    /**
     * 更新绘制的纹理的有效的纹理区域的位置信息(即设置变化的将要被画出的纹理范围)
     * @param fraction 动效从0到1变化时的比例大小
     */
    private void updateExpandAnimation(float fraction, ExpandDirection expandDirection) {
        DebugLog.d(TAG, "updateExpandAnimation() fraction= " + fraction);
        // With no bitmap the rects keep their last values, or stay null after clear().
        if (bitmap != null) {
            if (viewWidth != 0 && viewHeight != 0) { // 说明view已经有宽高了
                // 获取待绘制的数据
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // 根据fraction计算出当前需要展开的view的范围
                int[] showLocation = calDrawViewLocation(fraction, expandDirection);
                // 根据fraction计算出绘制view中的bitmap的范围,即待绘制bitmap将要展示的部分
                int[] drawLocation = calDrawBitmapLocation(fraction, bitmapWidth, bitmapHeight, expandDirection);

                // The rects are reused across frames and only created again after clear() has
                // nulled them.
                if (srcRect == null) {
                    srcRect = new Rect();
                }
                srcRect.left = drawLocation[0];
                srcRect.top = drawLocation[1];
                srcRect.right = drawLocation[2];
                srcRect.bottom = drawLocation[3];

                if (destRect == null) {
                    destRect = new Rect();
                }
                destRect.left = showLocation[0];
                destRect.top = showLocation[1];
                destRect.right = showLocation[2];
                destRect.bottom = showLocation[3];
                // postInvalidate schedules the redraw on the UI thread, where onDraw reads the
                // rects just written.
                postInvalidate(); // 每次执行一次动画都执行一次invalidate，才有了显示的效果
            } else {
                DebugLog.e(TAG, "updateExpandAnimation(): mPopViewWidth:" + viewWidth + "; mPopViewHeight=" + viewHeight);
            }
        } else {
            DebugLog.e(TAG, "updateExpandAnimation(): mPopBitmap is null");
        }
    }

    /**
     * 清除绘制区域以及动效animation
     */
    public void clear() {
        if (animator != null) {
            // Cancelling a started animator runs its end listener before the rects are nulled
            // below.
            animator.cancel();
            animator = null;
        }
        // With srcRect null, onDraw skips drawing, so a cleared view shows nothing even while
        // visible.
        srcRect = null;
        destRect = null;
    }
}
