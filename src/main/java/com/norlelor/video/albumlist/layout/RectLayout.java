package com.norlelor.video.albumlist.layout;

import android.util.AndroidRuntimeException;
import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.albumlist.utils.ItemRect;
import com.norlelor.video.albumlist.utils.RectPacker;

public class RectLayout extends BlockLayout
{
  private SparseArray<ItemRect> itemRects = new SparseArray();
  private RectPacker rectPacker = new RectPacker();

  @Override
  public boolean appendAttachedItems(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    // A rect block is laid out all at once from packed rectangles, not one item at a time.
    if ((isWithinLayoutEnd(paramInt2)) || (isOutRang(paramInt1)))
      return false;
    paramInt1 = getAppendIndex(paramInt1);
    // Packing is redone only when appending starts at the block's first item. Later calls reuse
    // the rectangles already in itemRects.
    if (paramInt1 == getFirstPosition())
      fillRects(true);
    // Packed y values are relative to the block, so they are shifted by the layout's start edge
    // and padding.
    paramInt2 = getLayoutMin() + getPaddingMin();
    boolean bool = false;
    for (int i = paramInt1; i <= getLastPosition(); ++i)
    {
      View localView = (View)this.attachedViews.get(i);
      // itemRects is keyed by offset within the block, not by adapter position.
      ItemRect localRect = (ItemRect)this.itemRects.get(i - getFirstPosition());
      paramInt1 = localRect.x + localRect.offsetX + this.provider.getMarginStart(localView);
      int j = localRect.y + paramInt2 + localRect.offsetY + this.provider.getMarginMin(localView);
      appendItem(localView, i, paramInt1, j);
      bool = true;
    }
    // Drops the views collected by fillRects once they have been placed.
    this.attachedViews.clear();
    return bool;
  }

  @Override
  public int appendPreLoadItems(int paramInt)
  {
    for (paramInt = getAppendIndex(paramInt); (paramInt < this.provider.getCount()) && (!isOutRang(paramInt)); ++paramInt)
      this.provider.createItem(paramInt, true, this.createdItems);
    return 1073741823;
  }

  @Override
  public boolean isRecyclable(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    // A block is recyclable only at its outer edge: the last position when paramBoolean is true,
    // otherwise the first.
    if (paramBoolean)
      return paramInt3 >= getLastPosition();
    return paramInt3 <= getFirstPosition();
  }

  @Override
  public boolean prependAttachedItems(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if ((isPastLayoutStart(paramInt2)) || (isOutRang(paramInt1)))
      return false;
    paramInt1 = getPrependIndex(paramInt1);
    if (paramInt1 == getLastPosition())
      fillRects(false);
    // Puts the packed content so that its bottom meets the layout end. For example, a max of 1000,
    // content height 600 and padding 20 give a top of 380.
    paramInt2 = getLayoutMax() - this.rectPacker.getContentHeight() - getPaddingMax();
    boolean bool = false;
    for (int i = paramInt1; i >= getFirstPosition(); --i)
    {
      View localView = (View)this.attachedViews.get(i);
      ItemRect localRect = (ItemRect)this.itemRects.get(i - getFirstPosition());
      paramInt1 = localRect.x + localRect.offsetX + this.provider.getMarginStart(localView);
      int j = localRect.y + paramInt2 + localRect.offsetY + this.provider.getMarginMin(localView);
      prependItem(localView, i, paramInt1, j);
      bool = true;
    }
    this.attachedViews.clear();
    return bool;
  }

  @Override
  public int prependPreLoadItems(int paramInt)
  {
    for (paramInt = getPrependIndex(paramInt); (paramInt >= 0) && (!isOutRang(paramInt)); --paramInt)
      this.provider.createItem(paramInt, false, this.createdItems);
    return 1073741823;
  }

  // With nothing attached yet, appending starts at the block's first position.
  private int getAppendIndex(int paramInt)
  {
    if ((this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getFirstPosition();
    return paramInt;
  }

  // With nothing attached yet, prepending starts at the block's last position.
  private int getPrependIndex(int paramInt)
  {
    if ((this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLastPosition();
    return paramInt;
  }

  // Creates every item of the block and packs their rectangles.
  private void fillRects(boolean paramBoolean)
  {
    resetRects();
    for (int i = getFirstPosition(); i <= getLastPosition(); ++i)
    {
      this.provider.createItem(i, paramBoolean, this.createdItems);
      this.attachedViews.append(i, (View)this.createdItems[0]);
      ItemRect localRect = measureItemRect((View)this.createdItems[0], i);
      if (localRect != null)
      {
        SparseArray localSparseArray = this.itemRects;
        int j = i - getFirstPosition();
        localSparseArray.append(j, localRect);
      }
      else
      {
        // A null rectangle means the packer could not fit the item in the available width.
        throw new AndroidRuntimeException();
      }
    }
  }

  private ItemRect measureItemRect(View paramView, int paramInt)
  {
    // The measured size includes only the leading margins, so the gap between items comes from the
    // packer's margins.
    int i = this.provider.getMarginStart(paramView) + paramView.getMeasuredWidth();
    int j = this.provider.getMarginMin(paramView) + paramView.getMeasuredHeight();
    return this.rectPacker.allocate(i, j);
  }

  protected final boolean isPastLayoutStart(int paramInt)
  {
    return (this.provider.getFirstAttachedPosition() >= 0) && (getLayoutMin() <= paramInt);
  }

  protected boolean isWithinLayoutEnd(int paramInt)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMax() >= paramInt);
  }

  private void resetRects()
  {
    this.itemRects.clear();
    // The packing area spans the padded width with unbounded height, so only the width limits how
    // items are placed.
    ItemRect localRect = new ItemRect(getLayoutStart() + getPaddingStart(), 0, getLayoutEnd() - getPaddingEnd(), Integer.MAX_VALUE);
    this.rectPacker.init(localRect, getHorizontalMargin(), getVerticalMargin());
  }
}
