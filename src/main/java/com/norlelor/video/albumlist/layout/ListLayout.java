package com.norlelor.video.albumlist.layout;

public class ListLayout extends BlockLayout
{
  @Override
  public boolean appendAttachedItems(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    boolean bool = true;
    // Adds at most one item per call. Refuses once the layout end already reaches the requested
    // limit, or the position is outside the provider's range.
    if ((!isWithinLayoutEnd(paramInt2)) && (paramInt1 >= 0) && (!isOutRang(paramInt1)) && (paramInt1 < this.provider.getCount()))
    {
      this.provider.createItem(paramInt1, true, this.createdItems);
      int i = getStartOffset(paramInt1);
      appendItem(this.createdItems[0], paramInt1, getLeadingSpace(), i);
      // Clears the shared slot so the array does not keep the view after it has been handed over.
      this.createdItems[0] = null;
      return bool;
    }
    bool = false;
    return bool;
  }

  @Override
  public int appendPreLoadItems(int paramInt)
  {
    return this.provider.createItem(paramInt, true, this.createdItems);
  }

  @Override
  public boolean prependAttachedItems(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    boolean bool = false;
    // Before anything is attached, isPastLayoutStart is false, so the first prepend always
    // proceeds.
    if ((isPastLayoutStart(paramInt2)) || (paramInt1 < 0) || (isOutRang(paramInt1)) || (paramInt1 >= this.provider.getCount()))
      return bool;
    int i = this.provider.createItem(paramInt1, false, this.createdItems);
    // The created item's extent is subtracted from its end edge to get its start. For example, an
    // end of 500 and an extent of 120 place it at 380.
    int j = getEndOffset(paramInt1) - i;
    prependItem(this.createdItems[0], paramInt1, getLeadingSpace(), j);
    this.createdItems[0] = null;
    return true;
  }

  @Override
  public int prependPreLoadItems(int paramInt)
  {
    return this.provider.createItem(paramInt, false, this.createdItems);
  }

  // End edge for the item at the given position: the layout end for the last item or when nothing is attached, otherwise just before the next item.
  private int getEndOffset(int paramInt)
  {
    if ((paramInt == getLastPosition()) || (this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLayoutMax() - getPaddingMax();
    return this.provider.getViewMin(paramInt + 1) - this.provider.getMargin(paramInt + 1) - getMargin();
  }

  // Start edge for the item at the given position: the layout start for the first item or when nothing is attached, otherwise just after the previous item.
  private int getStartOffset(int paramInt)
  {
    if ((paramInt == getFirstPosition()) || (this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLayoutMin() + getPaddingMin();
    return this.provider.getViewMax(paramInt - 1) + this.provider.getMargin(paramInt - 1) + getMargin();
  }

  private int getLeadingSpace()
  {
    return getPaddingStart() + getMarginStart() + this.provider.getPaddingStart();
  }

  protected final boolean isPastLayoutStart(int paramInt)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMin() <= paramInt);
  }

  protected boolean isWithinLayoutEnd(int paramInt)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMax() >= paramInt);
  }
}
