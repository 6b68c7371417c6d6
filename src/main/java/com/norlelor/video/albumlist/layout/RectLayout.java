/*
 * Lays out a block's items by packing their measured rectangles with a RectPacker instead of
 * stacking them one after another. When appending starts at the block's first position, or
 * prepending at its last, fillRects creates every item of the block and packs all their rectangles
 * at once. The views go into attachedViews and the rectangles into itemRects. The attach methods
 * then place each view at its packed coordinates and clear attachedViews afterwards. The preload
 * methods create the remaining items of the range in the given direction.
 */
package com.norlelor.video.albumlist.layout;

import android.util.AndroidRuntimeException;
import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.albumlist.utils.ItemRect;
import com.norlelor.video.albumlist.utils.RectPacker;

public class RectLayout extends BlockLayout
{
  /**
   * Keyed by position minus the block's first position, so index 0 is the first item of the block.
   */
  private SparseArray<ItemRect> itemRects = new SparseArray();
  private RectPacker rectPacker = new RectPacker();

  @Override
  public boolean appendAttachedItems(int paramInt1, int paramInt2, boolean preload)
  {
    // Refuses when items are attached and the layout end already reaches the limit, or when the
    // position is out of range.
    if ((isWithinLayoutEnd(paramInt2)) || (isOutRang(paramInt1)))
      return false;
    paramInt1 = getAppendIndex(paramInt1);
    if (paramInt1 == getFirstPosition())
      fillRects(true);
    // Packed y values are relative to the content top. For example, with layout min 100, padding
    // 8, rect.y 40, offsetY 0 and margin 4, the view's min is 152.
    paramInt2 = getLayoutMin() + getPaddingMin();
    boolean attached = false;
    for (int i = paramInt1; i <= getLastPosition(); ++i)
    {
      View view = this.attachedViews.get(i);
      ItemRect rect = this.itemRects.get(i - getFirstPosition());
      paramInt1 = rect.x + rect.offsetX + this.provider.getMarginStart(view);
      int min = rect.y + paramInt2 + rect.offsetY + this.provider.getMarginMin(view);
      appendItem(view, i, paramInt1, min);
      attached = true;
    }
    // Clearing after placement means the next fillRects starts from an empty set of views.
    this.attachedViews.clear();
    return attached;
  }

  @Override
  public int appendPreLoadItems(int position)
  {
    // Walks forward from the append index, stopping at the item count or the first out-of-range
    // position.
    for (position = getAppendIndex(position); (position < this.provider.getCount()) && (!isOutRang(position)); ++position)
      this.provider.createItem(position, true, this.createdItems);
    return 1073741823;
  }

  @Override
  public boolean isRecyclable(int viewMin, int viewMax, int position, boolean fromStart)
  {
    // A block is recyclable only at its outer edge: the last position when fromStart is true,
    // otherwise the first.
    if (fromStart)
      return position >= getLastPosition();
    return position <= getFirstPosition();
  }

  @Override
  public boolean prependAttachedItems(int paramInt1, int paramInt2, boolean preload)
  {
    if ((isPastLayoutStart(paramInt2)) || (isOutRang(paramInt1)))
      return false;
    paramInt1 = getPrependIndex(paramInt1);
    if (paramInt1 == getLastPosition())
      fillRects(false);
    // Prepending anchors the packed content's bottom at layout max minus padding. For example,
    // layout max 1000, content height 300 and padding 8 put the content top at 692.
    paramInt2 = getLayoutMax() - this.rectPacker.getContentHeight() - getPaddingMax();
    boolean attached = false;
    for (int i = paramInt1; i >= getFirstPosition(); --i)
    {
      View view = this.attachedViews.get(i);
      ItemRect rect = this.itemRects.get(i - getFirstPosition());
      paramInt1 = rect.x + rect.offsetX + this.provider.getMarginStart(view);
      int min = rect.y + paramInt2 + rect.offsetY + this.provider.getMarginMin(view);
      prependItem(view, i, paramInt1, min);
      attached = true;
    }
    this.attachedViews.clear();
    return attached;
  }

  @Override
  public int prependPreLoadItems(int position)
  {
    for (position = getPrependIndex(position); (position >= 0) && (!isOutRang(position)); --position)
      this.provider.createItem(position, false, this.createdItems);
    return 1073741823;
  }

  // With nothing attached yet, appending starts at the block's first position.
  private int getAppendIndex(int position)
  {
    if ((this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getFirstPosition();
    return position;
  }

  // With nothing attached yet, prepending starts at the block's last position.
  private int getPrependIndex(int position)
  {
    if ((this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLastPosition();
    return position;
  }

  // Creates every item of the block and packs their rectangles.
  private void fillRects(boolean append)
  {
    // Resetting first keeps rectangles from an earlier fill from taking up space in the packer.
    resetRects();
    for (int i = getFirstPosition(); i <= getLastPosition(); ++i)
    {
      this.provider.createItem(i, append, this.createdItems);
      this.attachedViews.append(i, this.createdItems[0]);
      ItemRect rect = measureItemRect(this.createdItems[0], i);
      if (rect != null)
      {
        this.itemRects.append(i - getFirstPosition(), rect);
      }
      else
      {
        // A null rectangle from the packer stops the whole fill with an exception.
        throw new AndroidRuntimeException();
      }
    }
  }

  private ItemRect measureItemRect(View view, int position)
  {
    // Margins are part of the packed size. Placement adds them back to the rectangle origin, so
    // each view sits after its margin inside its rectangle.
    int width = this.provider.getMarginStart(view) + view.getMeasuredWidth();
    int height = this.provider.getMarginMin(view) + view.getMeasuredHeight();
    return this.rectPacker.allocate(width, height);
  }

  protected final boolean isPastLayoutStart(int limit)
  {
    return (this.provider.getFirstAttachedPosition() >= 0) && (getLayoutMin() <= limit);
  }

  protected boolean isWithinLayoutEnd(int limit)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMax() >= limit);
  }

  private void resetRects()
  {
    this.itemRects.clear();
    // The packing area spans the padded width of the layout and has unbounded height, so the width
    // alone limits how items are arranged.
    ItemRect area = new ItemRect(getLayoutStart() + getPaddingStart(), 0, getLayoutEnd() - getPaddingEnd(), Integer.MAX_VALUE);
    this.rectPacker.init(area, getHorizontalMargin(), getVerticalMargin());
  }
}
