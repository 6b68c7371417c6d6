/*
 * A vertical, horizontally centered container that draws whichever child holds focus on top of its
 * siblings, and reports a child's focus gain to its own focus listener as if the layout itself
 * were focused. Drawing order, not child order, does the layering, so bringChildToFront only
 * redraws.
 */
package com.norlelor.video.lib.share.uikit2.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;

public class SubscribeItemLayout extends GalaCompatLinearLayout
{
    public SubscribeItemLayout(Context ctx)
    {
        super(ctx);
        initView();
    }

    private void initView()
    {
        setClipChildren(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Without this flag getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
        setGravity(Gravity.CENTER_HORIZONTAL);

        setOrientation(LinearLayout.VERTICAL);
        // The layout takes focus itself only when no descendant will.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void requestChildFocus(View child, View focused)
    {
        super.requestChildFocus(child, focused);

        // 子View获焦时, 通知焦点监听者本layout已获焦
        OnFocusChangeListener listener = getOnFocusChangeListener();
        if (listener != null) {
            listener.onFocusChange(this, true);
        }
    }

    @Override
    public void bringChildToFront(View child)
    {
        // 由于自定义了DrawChildOrder 所有内部无需bringChildToFront
        invalidate(); // 强制刷新
    }

    /**
     * 重写此方法的作用:
     * 获焦的子View最后绘制, 处于其他子View的上层, 其后的子View依次前移一位
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i)
    {
        // Applies only when a descendant, not the layout itself, holds focus. With 4 children and
        // child 1 focused, i = 0, 1, 2, 3 map to 0, 2, 3, 1.
        if (hasFocus() && !isFocused())
        {
            int focusIndex = indexOfChild(getFocusedChild());
            if (i == (childCount - 1))
            {
                return focusIndex;
            }
            else if (i >= focusIndex)
            {
                return i + 1;
            }
        }

        return i;
    }
}
