package com.norlelor.video.albumlist.layout;

public class ListLayout extends BlockLayout
{
  @Override
  public boolean appendAttachedItems(int position, int limit, boolean preload)
  {
    // Adds at most one item per call. Refuses once the layout end already reaches the requested
    // limit, or the position is outside the provider's range.
    if ((!isWithinLayoutEnd(limit)) && (position >= 0) && (!isOutRang(position)) && (position < this.provider.getCount()))
    {
      this.provider.createItem(position, true, this.createdItems);
      int min = getStartOffset(position);
      appendItem(this.createdItems[0], position, getLeadingSpace(), min);
      // Clears the shared slot so the array does not keep the view after it has been handed over.
      this.createdItems[0] = null;
      return true;
    }
    return false;
  }

  @Override
  public int appendPreLoadItems(int position)
  {
    return this.provider.createItem(position, true, this.createdItems);
  }

  @Override
  public boolean prependAttachedItems(int position, int limit, boolean preload)
  {
    // Before anything is attached, isPastLayoutStart is false, so the first prepend always
    // proceeds.
    if ((isPastLayoutStart(limit)) || (position < 0) || (isOutRang(position)) || (position >= this.provider.getCount()))
      return false;
    int extent = this.provider.createItem(position, false, this.createdItems);
    // The created item's extent is subtracted from its end edge to get its start. For example, an
    // end of 500 and an extent of 120 place it at 380.
    int min = getEndOffset(position) - extent;
    prependItem(this.createdItems[0], position, getLeadingSpace(), min);
    this.createdItems[0] = null;
    return true;
  }

  @Override
  public int prependPreLoadItems(int position)
  {
    return this.provider.createItem(position, false, this.createdItems);
  }

  // End edge for the item at the given position: the layout end for the last item or when nothing is attached, otherwise just before the next item.
  private int getEndOffset(int position)
  {
    if ((position == getLastPosition()) || (this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLayoutMax() - getPaddingMax();
    return this.provider.getViewMin(position + 1) - this.provider.getMargin(position + 1) - getMargin();
  }

  // Start edge for the item at the given position: the layout start for the first item or when nothing is attached, otherwise just after the previous item.
  private int getStartOffset(int position)
  {
    if ((position == getFirstPosition()) || (this.provider.getLastAttachedPosition() == -1) || (this.provider.getFirstAttachedPosition() == -1))
      return getLayoutMin() + getPaddingMin();
    return this.provider.getViewMax(position - 1) + this.provider.getMargin(position - 1) + getMargin();
  }

  private int getLeadingSpace()
  {
    return getPaddingStart() + getMarginStart() + this.provider.getPaddingStart();
  }

  protected final boolean isPastLayoutStart(int limit)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMin() <= limit);
  }

  protected boolean isWithinLayoutEnd(int limit)
  {
    return (this.provider.getLastAttachedPosition() >= 0) && (getLayoutMax() >= limit);
  }
}
