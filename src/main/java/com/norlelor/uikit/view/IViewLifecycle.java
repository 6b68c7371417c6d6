/*
 * BinderViewHolder calls these callbacks in order: onBind then onShow when binding, onHide then
 * onUnbind when releasing.
 */
package com.norlelor.uikit.view;

/**
 * A view that binds a presenter: bound, shown while on screen, hidden, unbound.
 */
public interface IViewLifecycle<T> {
    void onBind(T presenter);

    void onUnbind(T presenter);

    void onShow(T presenter);

    void onHide(T presenter);
}
