/*
 * Routes a ModuleBean to its target module, either in this process or across a binder. Local calls
 * resolve the module through ModuleCenter by the bean's module name, and hand it the bean only if
 * it implements ICommunication. Remote calls fetch the target process's binder from
 * ConnectionManager, wrap the bean and any callback in an IPCRequest, and invoke the AIDL
 * interface. Remote failures become unchecked exceptions: a RemoteException is logged, reported to
 * APM and rethrown as MethodInvokedErrorException, and an absent or dead binder becomes
 * ModuleNotFoundException.
 */
package com.norlelor.video.module.v2.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.norlelor.video.module.extend.exception.MethodInvokedErrorException;
import com.norlelor.video.module.extend.exception.ModuleNotFoundException;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ICommunication;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.APMUtils;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.dispatcher.ConnectionManager;
import com.norlelor.video.module.v2.ipc.IPCCallback;
import com.norlelor.video.module.v2.ipc.IPCRequest;
import com.norlelor.video.module.v2.ipc.IPCResponse;
import com.norlelor.video.module.v2.ipc.ModuleManagerAidl;

public class Messenger {
    private static final String TAG = "MMV2/Messenger";

    /**
     * Send data to the local module that define in modulebean
     */
    public static <V> void sendDataToModuleLocal(ModuleBean moduleBean, Callback<V> callback) {
        // Uses ModuleCenter's lazy lookup, so a missing module may be auto-registered or built by
        // its provider here. If the result is null or not an ICommunication, the bean is dropped
        // silently and the callback is never invoked.
        Object module = ModuleCenter.getInstance().getModule(moduleBean.getModuleName());
        if (module instanceof ICommunication) {
            ((ICommunication) module).sendDataToModule(moduleBean, callback);
        }
    }

    /**
     * Send data to the remote module that define in modulebean
     */
    public static <V> void sendDataToModuleRemote(ModuleBean moduleBean, Callback<V> callback, String process) {
        // A null or dead binder, or a null AIDL proxy, skips the return and falls through to the
        // ModuleNotFoundException below. The early return is the only normal exit.
        IBinder binder = ConnectionManager.getInstance().fetchBinder(process);
        if (binder != null && binder.isBinderAlive()) {
            LogUtils.d(TAG, "sendDataToModuleRemote, process=", process, ", bean=", moduleBean);

            try {
                ModuleManagerAidl aidl = ModuleManagerAidl.Stub.asInterface(binder);
                if (aidl != null) {
                    aidl.sendDataToModule(buildIpcRequest(moduleBean, callback));
                    return;
                }
            } catch (RemoteException e) {
                LogUtils.e(TAG, "sendDataToModuleRemote, error=", e, ", bean=", moduleBean);
                APMUtils.reportBizException(e, "sendDataToModuleRemote failed");
                throw new MethodInvokedErrorException(e);
            }
        }
        LogUtils.e(TAG, "sendDataToModuleRemote failed !", " process=", process, ", binder=", binder, " is not alive");
        throw new ModuleNotFoundException("module not found, process=" + process);
    }

    /**
     * The callback is wrapped in an IPCCallback only when it is non-null, so a request built
     * without a callback carries none; the get path relies on this by passing null.
     */
    private static <T extends ModuleBean, V> IPCRequest<T> buildIpcRequest(T moduleBean, Callback<V> callback) {
        IPCRequest request = new IPCRequest(moduleBean);
        if (callback != null) {
            IPCCallback ipcCallback = new IPCCallback(callback);
            request.setCallback(ipcCallback);
        }
        return request;
    }

    /**
     * Get data from the local module that define in modulebean
     */
    public static <V> V getDataFromModuleLocal(ModuleBean moduleBean) {
        // Returns null both when no module resolves and when the module is not an ICommunication,
        // so callers cannot tell these cases apart from a module that returned null data.
        Object module = ModuleCenter.getInstance().getModule(moduleBean.getModuleName());
        if (module instanceof ICommunication) {
            return (V) ((ICommunication) module).getDataFromModule(moduleBean);
        }

        return null;
    }

    /**
     * Get data from the remote module that define in modulebean
     */
    public static <V> V getDataFromModuleRemote(ModuleBean moduleBean, String process) {
        // Uses the same binder checks and exception mapping as sendDataToModuleRemote, but the
        // value comes back synchronously in the IPCResponse rather than through a callback.
        IBinder binder = ConnectionManager.getInstance().fetchBinder(process);
        if (binder != null && binder.isBinderAlive()) {
            LogUtils.d(TAG, "getDataFromModuleRemote, process=", process, ", bean=", moduleBean);

            try {
                ModuleManagerAidl aidl = ModuleManagerAidl.Stub.asInterface(binder);
                if (aidl != null) {
                    IPCRequest<? extends ModuleBean> requestBean = buildIpcRequest(moduleBean, null);
                    IPCResponse<V> response = aidl.getDataFromModule(requestBean);
                    return response.getData() != null ? response.getData() : null;
                }
            } catch (RemoteException e) {
                LogUtils.e(TAG, "getDataFromModuleRemote, error=", e, ", bean=", moduleBean);
                APMUtils.reportBizException(e, "getDataFromModuleRemote failed");
                throw new MethodInvokedErrorException(e);
            }
        }
        LogUtils.e(TAG, "getDataFromModuleRemote failed !", " process=", process, ", binder=", binder, " is not alive");
        throw new ModuleNotFoundException("module not found, process=" + process);
    }
}
