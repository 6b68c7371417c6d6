/*
 * Lets a module in another process answer a Callback through a binder. The creating side keeps the
 * Callback and a Binder whose onTransact reads one value and passes it to the Callback, and
 * writeToParcel sends only that binder. The copy rebuilt by CREATOR has no Callback, so its
 * onResult writes the result into a parcel and makes a one-way transaction to the original binder.
 */
package com.norlelor.video.module.v2.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Carries a Callback to a module in another process. It crosses as a binder; the copy read on
 * the other side sends each result back through it to the caller's Callback.
 */
public class IPCCallback implements Parcelable {

    private static final String TAG = "MMV2/IPCCallback";

    private final Callback mCallback;
    private final IBinder mBinder;

    public <V> IPCCallback(final Callback<V> callback) {
        mCallback = callback;
        mBinder = new Binder() {
            @Override
            @SuppressWarnings("unchecked")
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                callback.onResult((V) data.readValue(IPCCallback.class.getClassLoader()));
                return true;
            }
        };
    }

    private IPCCallback(IBinder binder) {
        mCallback = null;
        mBinder = binder;
    }

    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // On the creating side the result reaches the Callback directly, with no parcel or
        // transaction.
        if (mCallback != null) {
            mCallback.onResult(result);
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeValue(result);
            // FLAG_ONEWAY sends without waiting and needs no reply parcel. On a RemoteException
            // the caller's Callback is never invoked and the failure is only logged.
            mBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            LogUtils.e(TAG, "onResult failed: ", e);
        } finally {
            data.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mBinder);
    }

    public static final Creator<IPCCallback> CREATOR = new Creator<IPCCallback>() {
        @Override
        public IPCCallback createFromParcel(Parcel source) {
            return new IPCCallback(source.readStrongBinder());
        }

        @Override
        public IPCCallback[] newArray(int size) {
            return new IPCCallback[size];
        }
    };
}
