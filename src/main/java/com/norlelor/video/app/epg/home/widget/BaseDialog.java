/*
 * Builds a dialog fragment's content from one layout resource: onCreateView inflates the
 * subclass's layout and lets the subclass bind its views before the view is returned.
 */
package com.norlelor.video.app.epg.home.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.widget.GalaCompatDialogFragment;

/**
 * A home dialog made of one layout: its view is inflated from getLayoutId and handed to initViews.
 * Subclasses handle the dialog's keys.
 */
public abstract class BaseDialog extends GalaCompatDialogFragment implements DialogInterface.OnKeyListener {
    protected abstract void initViews(View v);

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; the
        // container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }
}
