package com.norlelor.uikit.widget;

/**
 * A layout description that a header view may offer for its children; the headers here offer
 * none.
 */
public interface ViewLayout {
}
