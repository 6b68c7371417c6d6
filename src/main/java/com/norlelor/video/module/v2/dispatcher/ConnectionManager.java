/*
 * Process-wide singleton that maps process names to the binders used for module calls. init
 * records this process's name and whether cross-process calls are on, and putBinder stores binders
 * announced by other processes. fetchBinder returns this process's own Stub for its own name, a
 * stored live binder for any other name, or null. The local Stub serves incoming requests by
 * passing each bean to Messenger's local send and get methods.
 */
package com.norlelor.video.module.v2.dispatcher;

import android.content.Context;
import android.os.IBinder;

import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.v2.internal.Messenger;
import com.norlelor.video.module.v2.ipc.IPCCallback;
import com.norlelor.video.module.v2.ipc.IPCRequest;
import com.norlelor.video.module.v2.ipc.IPCResponse;
import com.norlelor.video.module.v2.ipc.ModuleManagerAidl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the binder through which each process of the app takes module calls: this process's own,
 * which hands the requests to its local modules, and those that the other processes announced.
 */
public class ConnectionManager {

    private static final ConnectionManager sInstance = new ConnectionManager();

    private final Map<String, IBinder> mBinders = new ConcurrentHashMap<>();
    private String mProcessName;
    /**
     * Stays true until init sets it, so before init the stored binders of other processes are
     * still returned.
     */
    private boolean mConnEnabled = true;

    private final ModuleManagerAidl.Stub mLocalBinder = new ModuleManagerAidl.Stub() {
        @Override
        public void sendDataToModule(IPCRequest<? extends ModuleBean> request) {
            final IPCCallback callback = request.getCallback();
            // A missing callback stays null for the local module; otherwise each result is
            // forwarded to the IPCCallback, which carries it back to the calling process.
            Messenger.sendDataToModuleLocal(request.getBean(), callback == null ? null : new Callback<Object>() {
                @Override
                public void onResult(Object result) {
                    callback.onResult(result);
                }
            });
        }

        @Override
        public <V> IPCResponse<V> getDataFromModule(IPCRequest<? extends ModuleBean> request) {
            return new IPCResponse<>(Messenger.<V>getDataFromModuleLocal(request.getBean()));
        }
    };

    public static ConnectionManager getInstance() {
        return sInstance;
    }

    /**
     * @param connEnabled whether calls to other processes are made at all
     */
    public void init(Context context, String processName, boolean apmEnabled, boolean cableEnabled,
                     boolean connEnabled) {
        mProcessName = processName;
        mConnEnabled = connEnabled;
    }

    public IBinder getLocalBinder() {
        return mLocalBinder;
    }

    /**
     * @return whether the process was not known before
     */
    public boolean putBinder(String process, IBinder binder) {
        // put returns the previous binder, so the result is true only for a first entry. A null
        // process or binder stores nothing and gives false, and a repeat replaces the old binder
        // but still gives false.
        return process != null && binder != null && mBinders.put(process, binder) == null;
    }

    /**
     * The binder of the process, or null when it is unknown, dead, or connections are off.
     */
    public IBinder fetchBinder(String process) {
        if (process == null) {
            return null;
        }
        if (process.equals(mProcessName)) {
            return mLocalBinder;
        }
        IBinder binder = mConnEnabled ? mBinders.get(process) : null;
        if (binder != null && !binder.isBinderAlive()) {
            mBinders.remove(process);
            return null;
        }
        return binder;
    }
}
