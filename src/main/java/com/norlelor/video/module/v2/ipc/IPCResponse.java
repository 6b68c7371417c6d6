/*
 * Carries one answer value through a binder reply using Parcel.writeValue and readValue, so the
 * value must be a type Parcel can write, and null comes back as null.
 */
package com.norlelor.video.module.v2.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data a module in another process answered.
 */
public class IPCResponse<V> implements Parcelable {

    private final V mData;

    public IPCResponse(V data) {
        mData = data;
    }

    public V getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mData);
    }

    public static final Creator<IPCResponse> CREATOR = new Creator<IPCResponse>() {
        @Override
        @SuppressWarnings("unchecked")
        public IPCResponse createFromParcel(Parcel source) {
            // The value is read with this class's loader, which must be able to see any Parcelable
            // or Serializable class inside it.
            return new IPCResponse(source.readValue(IPCResponse.class.getClassLoader()));
        }

        @Override
        public IPCResponse[] newArray(int size) {
            return new IPCResponse[size];
        }
    };
}
