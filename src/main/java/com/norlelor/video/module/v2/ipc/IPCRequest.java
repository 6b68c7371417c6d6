/*
 * Carries a ModuleBean and an optional IPCCallback through a binder call as one Parcelable.
 * writeToParcel writes the bean and then the callback, and CREATOR reads them back in that same
 * order, so the two must change together. A null callback is written and read back as null.
 */
package com.norlelor.video.module.v2.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * A ModuleBean request on its way to another process, with the callback for its answer.
 */
public class IPCRequest<T extends ModuleBean> implements Parcelable {

    private final T mBean;
    private IPCCallback mCallback;

    public IPCRequest(T bean) {
        mBean = bean;
    }

    public T getBean() {
        return mBean;
    }

    public IPCCallback getCallback() {
        return mCallback;
    }

    public void setCallback(IPCCallback callback) {
        mCallback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBean, flags);
        dest.writeParcelable(mCallback, flags);
    }

    public static final Creator<IPCRequest> CREATOR = new Creator<IPCRequest>() {
        @Override
        @SuppressWarnings("unchecked")
        public IPCRequest createFromParcel(Parcel source) {
            ModuleBean bean = source.readParcelable(ModuleBean.class.getClassLoader());
            IPCRequest request = new IPCRequest(bean);
            // The callback is restored through setCallback because the constructor takes only the
            // bean; the restored IPCCallback holds just the remote binder.
            request.setCallback((IPCCallback) source.readParcelable(IPCCallback.class.getClassLoader()));
            return request;
        }

        @Override
        public IPCRequest[] newArray(int size) {
            return new IPCRequest[size];
        }
    };
}
