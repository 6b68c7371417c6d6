/*
 * Binder interface for calling another process's modules, with a send call that returns nothing
 * and a get call that returns an IPCResponse. Stub is the receiving side: onTransact checks the
 * interface token, reads the IPCRequest and dispatches to the abstract methods. Proxy is the
 * calling side: it writes the token and the request, transacts synchronously and reads the reply.
 * asInterface chooses between them, so a caller in the same process calls the Stub directly
 * without parceling.
 */
package com.norlelor.video.module.v2.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * The binder interface through which one process calls the modules of another.
 */
public interface ModuleManagerAidl extends IInterface {

    void sendDataToModule(IPCRequest<? extends ModuleBean> request) throws RemoteException;

    <V> IPCResponse<V> getDataFromModule(IPCRequest<? extends ModuleBean> request) throws RemoteException;

    abstract class Stub extends Binder implements ModuleManagerAidl {

        private static final String DESCRIPTOR = "com.norlelor.video.module.v2.ipc.ModuleManagerAidl";
        /**
         * Both sides must agree on these codes; any other code is passed to Binder's default
         * handling.
         */
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object within its own process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The Stub itself for a binder of this process, else a proxy that transacts with it.
         */
        public static ModuleManagerAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ModuleManagerAidl ? (ModuleManagerAidl) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SEND && code != TRANSACTION_GET) {
                return super.onTransact(code, data, reply, flags);
            }
            // A parcel whose token does not match DESCRIPTOR is rejected with a SecurityException
            // before the request is read.
            data.enforceInterface(DESCRIPTOR);
            IPCRequest<?> request = data.readParcelable(IPCRequest.class.getClassLoader());
            if (code == TRANSACTION_SEND) {
                sendDataToModule(request);
                reply.writeNoException();
            } else {
                IPCResponse<Object> response = getDataFromModule(request);
                reply.writeNoException();
                // The response is written after the no-exception header, in the order that Proxy
                // reads them.
                reply.writeParcelable(response, 0);
            }
            return true;
        }

        private static class Proxy implements ModuleManagerAidl {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendDataToModule(IPCRequest<? extends ModuleBean> request) throws RemoteException {
                // Even send waits for the reply, so that readException can surface a remote
                // exception; the empty reply is then recycled.
                transact(TRANSACTION_SEND, request).recycle();
            }

            @Override
            public <V> IPCResponse<V> getDataFromModule(IPCRequest<? extends ModuleBean> request) throws RemoteException {
                Parcel reply = transact(TRANSACTION_GET, request);
                try {
                    return reply.readParcelable(IPCResponse.class.getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            private Parcel transact(int code, IPCRequest<? extends ModuleBean> request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(request, 0);
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows locally any exception the Stub wrote in place of calling
                    // writeNoException.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On success the reply goes to the caller, who recycles it, so it is recycled
                    // here only on failure.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
