/*
 * A base frame layout for overlay contents that stores the data source given to each constructor.
 * The three constructors mirror FrameLayout's and differ only in the attributes and default style
 * they forward.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An overlay content view that shows data of type D about an album of type A, taken from its
 * data source.
 */
public class ContentWrapper<D, A> extends FrameLayout {
    /**
     * Where a content's data comes from.
     */
    public interface ContentDataSource<D, A> {
    }

    /**
     * Final and protected: set once by whichever constructor runs, then readable by subclasses.
     */
    protected final ContentDataSource<D, A> dataSource;

    public ContentWrapper(Context context, ContentDataSource<D, A> dataSource) {
        super(context);
        this.dataSource = dataSource;
    }

    public ContentWrapper(Context context, AttributeSet attrs, ContentDataSource<D, A> dataSource) {
        super(context, attrs);
        this.dataSource = dataSource;
    }

    public ContentWrapper(Context context, AttributeSet attrs, int defStyleAttr, ContentDataSource<D, A> dataSource) {
        super(context, attrs, defStyleAttr);
        this.dataSource = dataSource;
    }
}
