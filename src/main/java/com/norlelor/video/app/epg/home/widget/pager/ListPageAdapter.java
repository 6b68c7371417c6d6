/*
 * Backs a PageAdapter with its own copy of a list of page views; each edit to the list notifies
 * the observers, so an attached pager rebuilds its pages.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages held in a list. A looping adapter repeats its pages without end, so that position n shows
 * page n modulo the page count.
 */
public class ListPageAdapter extends PageAdapter {
    private final List<ViewGroup> pages = new ArrayList<>();
    private final boolean looper;

    public ListPageAdapter(List<ViewGroup> pages, boolean looper) {
        // The elements are copied, so later changes to the caller's list do not reach the adapter.
        this.pages.addAll(pages);
        this.looper = looper;
    }

    @Override
    public int getCount() {
        // An empty looping adapter reports 0, so a pager never calls getPage and the modulo never
        // divides by zero.
        return looper && !pages.isEmpty() ? Integer.MAX_VALUE : pages.size();
    }

    @Override
    public View getPage(int position) {
        // For example, with 3 pages, position 7 gives 7 mod 3, which is page 1.
        return pages.get(position % pages.size());
    }

    @Override
    public void updatePages(List<ViewGroup> newPages) {
        pages.clear();
        pages.addAll(newPages);
        notifyDataSetChanged();
    }

    @Override
    public void addPage(int index, ViewGroup page) {
        pages.add(index, page);
        notifyDataSetChanged();
    }

    @Override
    public void removePage(int index) {
        pages.remove(index);
        notifyDataSetChanged();
    }
}
