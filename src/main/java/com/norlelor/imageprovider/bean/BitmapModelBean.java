/*
 * Wraps a decoded bitmap model with the reference that keeps its image value alive, and registers
 * the bitmap with ReferenceTracker against the requesting context. When Utils.shouldInJavaHeap()
 * is true, the passed reference is closed at once and nothing is tracked. Otherwise the bean keeps
 * the reference until removeReference() closes it. Equality and hash code come only from the
 * bitmap model, so two beans around the same model are equal whatever their context or reference.
 */
package com.norlelor.imageprovider.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.afinal.utils.Utils;
import com.norlelor.imageprovider.internal.BitmapModel;
import com.norlelor.imageprovider.internal.CloseableReference;
import com.norlelor.imageprovider.internal.ImageValue;
import com.norlelor.imageprovider.misc.ReferenceTracker;

import java.lang.ref.WeakReference;

public class BitmapModelBean {
    /**
     * Hash of the context taken at construction; stays 0 in the heap branch or when the weak
     * reference is null or already cleared.
     */
    private int contextHashCode;
    private WeakReference<Context> contextWeakReference;
    private final BitmapModel bitmapModel;
    private CloseableReference<ImageValue> imageCloseableReference;
    private boolean holdReference;


    /**
     * Takes ownership of imageCloseableReference: it is either closed here or stored for
     * removeReference() to close.
     */
    public BitmapModelBean(BitmapModel bitmapModel,
                           CloseableReference<ImageValue> imageCloseableReference, WeakReference<Context> contextWeakReference, boolean holdReference) {
        this.bitmapModel = bitmapModel;
        this.holdReference = holdReference;

        if (Utils.shouldInJavaHeap()) {
            CloseableReference.close(imageCloseableReference);
            this.imageCloseableReference = null;
        } else {
            this.imageCloseableReference = imageCloseableReference;
            Context context = null;
            if (contextWeakReference != null) {
                context = contextWeakReference.get();
                if (context != null) {
                    contextHashCode = context.hashCode();
                }
            }
            this.contextWeakReference = contextWeakReference;
            // context may still be null here when the weak reference was absent or cleared, and it
            // is passed to the tracker as it is.
            addReference(context);
        }
    }

    // Registers this bean's bitmap against the owning context.
    private void addReference(Context context) {
        Bitmap bitmap = bitmapModel.getBitmap();
        ReferenceTracker.getInstance().track(context, bitmap, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BitmapModelBean) {
            BitmapModelBean that = (BitmapModelBean) obj;
            return Utils.equal(bitmapModel, that.bitmapModel);
        }
        return false;
    }

    public Bitmap getBitmap() {
        return bitmapModel != null ? bitmapModel.getBitmap() : null;
    }

    public BitmapModel getBitmapModel() {
        return bitmapModel;
    }

    public int getContextHashCode() {
        return contextHashCode;
    }

    @Override
    public int hashCode() {
        return Utils.hashCode(bitmapModel);
    }

    public boolean isHoldReference() {
        return holdReference;
    }

    /**
     * Closes the reference stored by the constructor; the field itself is left unchanged
     * afterwards.
     */
    public void removeReference() {
        CloseableReference.close(imageCloseableReference);
    }

    public void setHoldReference(boolean holdReference) {
        this.holdReference = holdReference;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(BitmapModelBean.class.getSimpleName()).append("@").append(Integer.toHexString(hashCode())).append("{")
                .append("bitmapModel=").append(bitmapModel != null ? bitmapModel.getDescription() : "")
                .append("}")
                .toString();
    }
}
