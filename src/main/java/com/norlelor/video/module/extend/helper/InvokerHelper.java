/*
 * Performs the real call behind a module interface method once the interceptors have run.
 * invokeModuleApi reads the ModuleSpec's process name to decide whether the module lives in this
 * process or another one. It then hands off either to invokeLocalModule, which calls the
 * registered instance through one of three dispatch routes, or to invokeRemoteModule, which packs
 * the call into a ModuleBean and sends it through Messenger. Failures surface as
 * ModuleNotFoundException or MethodInvokedErrorException, which MmInvokeObservable catches and
 * forwards to onError. The static onX helpers forward events to an observer only when it is
 * non-null.
 */
package com.norlelor.video.module.extend.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.SharedContext;
import com.norlelor.video.module.extend.MmGlobalConfig;
import com.norlelor.video.module.extend.exception.MethodInvokedErrorException;
import com.norlelor.video.module.extend.exception.ModuleNotFoundException;
import com.norlelor.video.module.extend.interceptor.IInterceptable;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmInvocation;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.internal.MethodSpec;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.internal.Messenger;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.lang.reflect.Method;

public class InvokerHelper {

    private static final String TAG = "MMV2/InvokerHelper";

    /**
     * Called from MmInvokeObservable.subscribeActual for each subscription. Every path either
     * returns a result or throws, so a module that cannot be resolved never yields a silent null.
     */
    public static Object invokeModuleApi(MmInvocation invocation) {
        final ModuleSpec<?> moduleSpec = invocation.getModuleSpec();
        final Class<?> moduleInterface = moduleSpec.getInterface();
        final String processName = moduleSpec.getProcessName();
        final String moduleName = moduleSpec.getModuleName();
        final MethodSpec methodSpec = invocation.getMethodSpec();

        // An MmInvocation built with only a ModuleSpec carries no method, so it cannot be executed
        // here.
        if (methodSpec == null) {
            throw new IllegalStateException("The methodSpec is null, moduleName=" + moduleName);
        }

        final Method method = methodSpec.getMethod();
        final Object[] params = methodSpec.getParameters();

        LogUtils.d(TAG, "invoke method: ",
                ", processName=", processName,
                ", moduleName=", moduleName,
                ", interface=", moduleInterface.getCanonicalName(),
                ", method=", method.getName());

        // Resolution depends on processName. An empty name means search this process first and
        // then any process that registered the module. A name equal to the current process means
        // local only, with no remote fallback. Any other name means a remote call to that exact
        // process, without checking for a local instance.
        if (TextUtils.isEmpty(processName)) {
            // 特殊情况，没有指定进程名称，应该先在本进程找，找不到再找其他进程
            Object localModule = ModuleCenter.getInstance().getModule(moduleName);
            if (localModule != null) {
                return invokeLocalModule(localModule, moduleName, moduleInterface, method, params);
            }

            // 这里需要重新根据模块名称查找注册进程
            final String remoteProcess = ModuleCenter.getInstance().findRemoteProcess(moduleName);
            if (!TextUtils.isEmpty(remoteProcess)) {
                return invokeRemoteModule(remoteProcess, moduleName, moduleInterface, method, params);
            }

        } else if (processName.equals(SharedContext.getInstance().getCurrentProcessName())) {
            // 模块就在当前进程
            Object localModule = ModuleCenter.getInstance().getModule(moduleName);
            // A null local module here skips straight to the not-found exception instead of trying
            // other processes.
            if (localModule != null) {
                return invokeLocalModule(localModule, moduleName, moduleInterface, method, params);
            }
        } else {
            // 模块在其他进程
            final String targetProcess;
            if (TextUtils.isEmpty(processName)) {
                targetProcess = ModuleCenter.getInstance().findRemoteProcess(moduleName);
            } else {
                targetProcess = processName;
            }

            if (!TextUtils.isEmpty(targetProcess)) {
                return invokeRemoteModule(targetProcess, moduleName, moduleInterface, method, params);
            }
        }

        // Reached when every lookup in the chosen branch came back empty.
        throw new ModuleNotFoundException("Module " + moduleName + " not found!");
    }

    /**
     * 调用本地模块的方法
     *
     * @param instance        对应的模块实例对象
     * @param moduleInterface 模块接口
     * @param targetMethod    目标方法
     * @param params          参数
     * @return 方法调用后的返回值
     */
    public static Object invokeLocalModule(@NonNull Object instance, String moduleName, @NonNull Class<?> moduleInterface,
                                           @NonNull Method targetMethod, Object[] params) {
        // Three dispatch routes are tried in order: IInterceptable (only while MmGlobalConfig
        // enables it), then a plain interface call, then reflection by name and parameter types.
        // Only the first and third routes check the returned value against the declared return
        // type.
        LogUtils.d(TAG, "invokeLocalModule, module=", instance);

        Object result = null;

        // MmGlobalConfig is read on every call, so changing the flag affects the next local call.
        if (MmGlobalConfig.isInterceptableEnabled() && instance instanceof IInterceptable) {
            // 实现了IInterceptable接口的对象，通过invokeMethod调用
            try {
                final IInterceptable procedure = (IInterceptable) instance;
                result = procedure.invokeMethod(
                        targetMethod.getName(),
                        targetMethod.getParameterTypes(),
                        params);
                // 检查返回值
                CHECK_RETURN_TYPE(targetMethod.getReturnType(), result);
            } catch (Exception exception) {
                // The return-type check runs inside the try, so its own
                // MethodInvokedErrorException is wrapped again here and appears as the cause.
                throw new MethodInvokedErrorException("invokeLocalModule," + exception.getMessage(), exception);
            }
        } else if (moduleInterface.isInstance(instance)) {
            // The instance already implements moduleInterface, so targetMethod can be invoked on
            // it directly without a lookup by name.
            try {
                // 实现了模块接口，直接调用
                result = ReflectionHelper.invokeMethod(instance, targetMethod, params);
            } catch (Exception exception) {
                throw new MethodInvokedErrorException("invokeLocalModule, " + exception.getMessage(), exception);
            }
        } else {
            // With implementation checking on, an instance that does not implement the interface
            // is treated as missing rather than called reflectively.
            if (MmGlobalConfig.isCheckImplementation()) {
                throw new ModuleNotFoundException("invokeLocalModule, module instance must implement "
                        + moduleInterface.getCanonicalName());
            }

            // 未实现模块接口，按方法名和参数类型通过反射调用相关方法
            try {
                // Looks up a method on the instance's own class by targetMethod's name and
                // parameter types, so an object can serve the module by matching signatures alone.
                result = ReflectionHelper.invokeMethod(instance,
                        targetMethod.getName(),
                        targetMethod.getParameterTypes(),
                        params);
                // 检查返回值
                CHECK_RETURN_TYPE(targetMethod.getReturnType(), result);
            } catch (Exception exception) {
                throw new MethodInvokedErrorException("invokeLocalModule, " + exception.getMessage(), exception);
            }
        }

        return result;
    }

    /**
     * Both runtime annotations are required because their ids and names, not the Java method, go
     * into the ModuleBean that identifies the call in the other process.
     */
    public static Object invokeRemoteModule(String process, String moduleName, Class<?> moduleInterface,
                                            Method method, Object[] params) {
        LogUtils.d(TAG, "invokeRemoteModule, process=", process);

        final ModuleApi anyAnno = moduleInterface.getAnnotation(ModuleApi.class);
        final com.norlelor.annotation.module.v2.Method annoAnno = method
                .getAnnotation(com.norlelor.annotation.module.v2.Method.class);
        if (anyAnno == null || annoAnno == null) {
            LogUtils.e(TAG, "get runtime annotation failed",
                    ", #class=", moduleInterface.getSimpleName(),
                    ", @ModuleApi=", anyAnno,
                    ", @Method=", annoAnno);
            throw new MethodInvokedErrorException("invokeRemoteModule, get annotation failed!");
        }

        // Any Callback among the params is picked out so that a non-GET call can report its
        // outcome asynchronously.
        final Callback callback = IPCHelper.findCallbackParam(method, params);
        final ModuleBean bean = IPCHelper.obtainModuleBean(anyAnno.id(), anyAnno.name(),
                annoAnno.id(), method, params);

        // GET returns the remote reply synchronously, and that reply is type-checked. Every other
        // MethodType is sent with the callback and returns null at once.
        if (annoAnno.type() == MethodType.GET) {
            Object result = Messenger.getDataFromModuleRemote(bean, process);
            CHECK_RETURN_TYPE(method.getReturnType(), result);
            return result;
        } else {
            Messenger.sendDataToModuleRemote(bean, callback, process);
            return null;
        }
    }

    /**
     * Local reflective calls and remote GET calls both go through
     * ReturnTypeHelper.checkReturnValueStrict, so a value that does not fit the declared return
     * type is rejected the same way on both paths.
     */
    private static void CHECK_RETURN_TYPE(Class<?> returnType, Object result) {
        if (ReturnTypeHelper.checkReturnValueStrict(returnType, result)) {
            // 类型检查通过
        } else {
            throw new MethodInvokedErrorException("Return instance invalid!");
        }
    }

    /**
     * These forwarders let callers emit events without first testing the observer for null; a null
     * observer simply drops the event.
     */
    public static <T> void onError(MmObserver<T> observer, Throwable throwable) {
        if (observer != null) {
            observer.onError(throwable);
        }
    }

    public static <T> void onNext(MmObserver<T> observer, T result) {
        if (observer != null) {
            observer.onNext(result);
        }
    }

    public static <T> void onSubscribe(MmObserver<T> observer, MmDisposable mmDisposable) {
        if (observer != null) {
            observer.onSubscribe(mmDisposable);
        }
    }

    public static <T> void onComplete(MmObserver<T> observer) {
        if (observer != null) {
            observer.onComplete();
        }
    }

}
