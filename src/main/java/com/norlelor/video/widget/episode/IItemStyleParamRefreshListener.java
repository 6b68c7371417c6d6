/*
 * Callback that names which kinds of episode items need redrawing: all, parents or children.
 */
package com.norlelor.video.widget.episode;

public interface IItemStyleParamRefreshListener {

    enum RefreshType {
        ALL,
        PARENT,
        CHILD
    }

    public void onRefresh(RefreshType type);

}
