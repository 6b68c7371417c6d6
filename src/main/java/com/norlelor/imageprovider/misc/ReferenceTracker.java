package com.norlelor.imageprovider.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.imageprovider.bean.BitmapModelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the delivered beans of each context for as long as the context lives.
 */
public class ReferenceTracker {
    private static final ReferenceTracker INSTANCE = new ReferenceTracker();
    private final Map<Context, List<BitmapModelBean>> mBeans = new WeakHashMap<Context, List<BitmapModelBean>>();

    public static ReferenceTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A null context has no lifetime to tie the bean to, so nothing is kept for it.
     */
    public synchronized void track(Context context, Bitmap bitmap, BitmapModelBean bean) {
        if (context == null || bitmap == null) {
            return;
        }
        List<BitmapModelBean> beans = mBeans.get(context);
        if (beans == null) {
            beans = new ArrayList<BitmapModelBean>();
            mBeans.put(context, beans);
        }
        beans.add(bean);
    }
}
