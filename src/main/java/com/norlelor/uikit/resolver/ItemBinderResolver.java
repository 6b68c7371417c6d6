/*
 * Maps item types to view classes and builds each view by reflection through the class's
 * constructor taking a Context. The loading item type is registered at construction, and
 * registering a type again replaces its class.
 */
package com.norlelor.uikit.resolver;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.norlelor.uikit.item.LoadingItem;
import com.norlelor.uikit.view.LoadingItemView;

/**
 * The view class of each item type. Loading items are known; a type with no view class gets a
 * plain View.
 */
public class ItemBinderResolver {
    private final SparseArray<Class<? extends View>> viewClasses = new SparseArray<Class<? extends View>>();

    public ItemBinderResolver() {
        register(LoadingItem.TYPE, LoadingItemView.class);
    }

    public void register(int type, Class<? extends View> viewClass) {
        this.viewClasses.put(type, viewClass);
    }

    public View createView(Context context, int type) {
        Class<? extends View> viewClass = this.viewClasses.get(type);
        if (viewClass == null) {
            // Unregistered types, including 0, get an empty View, so the adapter still has
            // something to attach.
            return new View(context);
        }
        try {
            return viewClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // Reflection failures, such as a class without a public Context constructor, surface
            // as an IllegalStateException naming the type.
            throw new IllegalStateException("cannot create the view of item type " + type, e);
        }
    }
}
