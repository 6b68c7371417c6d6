/*
 * Base of the pager's page sources: subclasses supply the count, the view at a position and the
 * edits, and the base passes change notices through a DataSetObservable to the pager's observer.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Gives a ViewPager its pages. A change of the pages is told to the registered observers.
 */
public abstract class PageAdapter {
    /**
     * Registering an observer that is already registered, or unregistering one that isn't, throws
     * IllegalStateException.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getPage(int position);

    public abstract void updatePages(List<ViewGroup> pages);

    public abstract void addPage(int index, ViewGroup page);

    public abstract void removePage(int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Subclasses call this after each edit; ViewPager responds by detaching all its pages and
     * populating again.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
