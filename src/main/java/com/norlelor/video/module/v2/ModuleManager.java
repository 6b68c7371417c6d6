package com.norlelor.video.module.v2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.basecore.eventbus.MessageEventBusManager;
import com.norlelor.video.module.SharedContext;
import com.norlelor.video.module.api.message.IMessageDispatchApi;
import com.norlelor.video.module.extend.component.ComponentManager;
import com.norlelor.video.module.extend.interceptor.InterceptorManager;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmCallable;
import com.norlelor.video.module.extend.rx.MmCallerObservable;
import com.norlelor.video.module.extend.rx.MmInvocation;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.icommunication.ICommunication;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.internal.ModuleKeeper;
import com.norlelor.video.module.internal.ModuleRouter;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.dispatcher.ConnectionManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;
import com.norlelor.video.module.v2.receiver.DispatcherReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventMetroManager;

/**
 * The Module Manager
 */
@Keep
public class ModuleManager {

    public static final String TAG = "MMV2/ModuleManager";
    private static boolean sEnableCable; // 是否启用电缆进行IPC通讯

    private static boolean isUseEventMetroForBiz;   // 是否biz使用event metro

    /**
     * All state is static; the private constructor blocks instantiation.
     */
    private ModuleManager() {
    }

    /**
     * 初始化模块管理者
     * @param context 上下文
     * @param processName 当前进程名
     * @param apmEnabled 传给ConnectionManager的开关
     * @param cableEnabled 传给ConnectionManager的开关
     * @param connEnabled 传给ConnectionManager的开关
     */
    public static void init(Context context, @NonNull String processName, boolean apmEnabled, boolean cableEnabled, boolean connEnabled) {
        LogUtils.i(TAG, "initModuleManager, processName=", processName);
        String packageName = context.getPackageName();

        // SharedContext is initialised first because getContext, getCurrentProcessName and
        // ModuleCenter's register and lookup paths all read the context and process name from it.
        // The three flags are passed to ConnectionManager unchanged.
        SharedContext.getInstance().init(context, processName);
        ConnectionManager.getInstance().init(context, processName, apmEnabled, cableEnabled, connEnabled);

        DispatcherReceiver.registerReceiver(packageName, context);
        DispatcherReceiver.notifyToSync();
    }

    /**
     * Package-private, so only code in com.norlelor.video.module.v2 can switch this flag.
     */
    static void initCable(boolean enable) {
        sEnableCable = enable;
    }

    /**
     * Get context
     *
     * @return Context
     */
    @NonNull
    public static Context getContext() {
        return SharedContext.getInstance().getContext();
    }

    /**
     * Returns the name of process
     *
     * @return the process name
     */
    @NonNull
    public static String getCurrentProcessName() {
        return SharedContext.getInstance().getCurrentProcessName();
    }

    /**
     * Gets the name of host process.
     *
     * @return the name of host process
     */
    @NonNull
    public String getHostProcessName() {
        return SharedContext.getInstance().getHostProcessName();
    }

    /**
     * Registers the module to module manager.
     *
     * @param moduleName module name
     * @param instance module instance
     */
    public static void registerModule(@NonNull String moduleName, ICommunication<? extends ModuleBean> instance) {
        ModuleCenter.getInstance().registerModule(moduleName, instance);
    }

    /**
     * Unregisters the module from this module manager.
     *
     * @param moduleName module name
     */
    public static void unregisterModule(@NonNull String moduleName) {
        ModuleCenter.getInstance().unregisterModule(moduleName);
    }

    /**
     * Register to listen this event
     *
     * @param subscriber the subscriber whose method tag with {@link org.greenrobot.eventbus.Subscribe} annotation
     */
    @Deprecated
    public static void registerEvent(@NonNull Object subscriber) {
        // This behaves the same as registerEventSubscriber; both register with
        // MessageEventBusManager.
        LogUtils.d(TAG, "registerEvent, subscriber=", subscriber);
        MessageEventBusManager.getInstance().register(subscriber);
    }

    /**
     * Register to listen this event
     *
     * @param subscriber the subscriber whose method tag with {@link org.greenrobot.eventbus.Subscribe} annotation
     */
    public static void registerEventSubscriber(@NonNull Object subscriber) {
        LogUtils.d(TAG, "registerEvent, subscriber=", subscriber);
        MessageEventBusManager.getInstance().register(subscriber);
    }

    /**
     * Unregister the subscriber
     *
     * @param subscriber the subscriber whose method tag with {@link org.greenrobot.eventbus.Subscribe} annotation
     */
    @Deprecated
    public static void unregisterEvent(@NonNull Object subscriber) {
        LogUtils.d(TAG, "unregisterEventSubscriber, subscriber=", subscriber);
        MessageEventBusManager.getInstance().unregister(subscriber);
    }

    /**
     * Unregister the subscriber
     *
     * @param subscriber the subscriber whose method tag with {@link org.greenrobot.eventbus.Subscribe} annotation
     */
    public static void unregisterEventSubscriber(@NonNull Object subscriber) {
        LogUtils.d(TAG, "unregisterEventSubscriber, subscriber=", subscriber);
        MessageEventBusManager.getInstance().unregister(subscriber);
    }

    /**
     * Post the event in current process
     *
     * @param event the event object
     */
    public static void postEvent(@NonNull Object event) {
        LogUtils.d(TAG, "postEvent, event=", event);
        // If IMessageDispatchApi is not available in this process, the event is dropped without an
        // error.
        IMessageDispatchApi api = ModuleKeeper.getLocalModule(ModuleSpec.of(IMessageDispatchApi.class));
        if (api != null) {
            api.postEvent(null, event);
        }
    }

    /**
     * Post the event all processes
     *
     * @param event the event object
     */
    public static void postGlobalEvent(@NonNull Object event) {
        LogUtils.d(TAG, "postGlobalEvent, event=", event);
        // Local delivery comes first, then each remote process. findAllRemoteProcesses skips the
        // current process, empty names and "ALL", so this process is not posted to twice.
        postEvent(event);

        // The target processes are those recorded for the "message_dispatch" module. A process
        // whose dispatch module cannot be obtained is skipped, and delivery to the others
        // continues.
        List<String> processList = ModuleCenter.getInstance().findAllRemoteProcesses("message_dispatch");
        if (processList != null) {
            for (String process : processList) {
                IMessageDispatchApi api = ModuleKeeper.getRemoteModule(ModuleSpec.of(IMessageDispatchApi.class, process));
                if (api != null) {
                    api.postEvent(null, event);
                }
            }
        }
    }

    /**
     * Sticky the event in current process
     *
     * @param event the event object
     */
    public static void postEventSticky(@NonNull Object event) {
        LogUtils.d(TAG, "postEvent, event=", event);
        IMessageDispatchApi api = ModuleKeeper.getLocalModule(ModuleSpec.of(IMessageDispatchApi.class));
        if (api != null) {
            api.postEventSticky(null, event);
        }
    }

    /**
     * Sticky the event all processes
     *
     * @param event the event object
     */
    public static void postGlobalEventSticky(@NonNull Object event) {
        LogUtils.d(TAG, "postGlobalEvent, event=", event);
        // This follows the same local-then-remote pattern as postGlobalEvent, with sticky delivery
        // in every process.
        postEventSticky(event);

        List<String> processList = ModuleCenter.getInstance().findAllRemoteProcesses("message_dispatch");
        if (processList != null) {
            for (String process : processList) {
                IMessageDispatchApi api = ModuleKeeper.getRemoteModule(ModuleSpec.of(IMessageDispatchApi.class, process));
                if (api != null) {
                    api.postEventSticky(null, event);
                }
            }
        }
    }

    /**
     * Begin operating on the corresponding module.
     * If this module is found in the current process,
     * it will return this local module. If process=current process name,
     * it will try to return the local module.
     * Otherwise a remote module will try to return.
     *
     * @param clazz identify the module
     * @param <T>    binder
     * @return a binder object
     */
    @Nullable
    public static <T> T getModule(@NonNull Class<T> clazz) {
        // A null process gives the routing described on getModule(Class, String).
        return getModule(clazz, null);
    }

    /**
     * Begin operating on the corresponding module according to the
     * specified process. If you set process=null or process=current process name,
     * it will try to return the local module. Otherwise a remote module will be
     * awakened to return.
     *
     * @param clazz identify the module
     * @param process the process indicates the module will work.
     * @param <T>    binder
     * @return a binder object
     */
    @Nullable
    public static <T> T getModule(@NonNull Class<T> clazz, String process) {
        // Routing is decided by the spec: local first, then remote. Only a spec that is neither
        // local nor remote is left to ModuleRouter.getModule.
        ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz, process);
        if (moduleSpec.isLocalModule()) {
            return ModuleRouter.getLocalModule(moduleSpec);
        }
        else if (moduleSpec.isRemoteModule()) {
            return ModuleRouter.getRemoteModule(moduleSpec);
        }

        return ModuleRouter.getModule(moduleSpec);
    }

    @Nullable
    public static <T> T getLocalModule(@NonNull Class<T> clazz) {
        // This never falls back to another process.
        return ModuleRouter.getLocalModule(ModuleSpec.of(clazz));
    }

    @Nullable
    public static <T> T getRemoteModule(@NonNull Class<T> clazz, @NonNull String process) {
        return ModuleRouter.getRemoteModule(ModuleSpec.of(clazz, process));
    }

    public static <T> boolean isModuleLoaded(@NonNull Class<T> clazz) {
        return ModuleKeeper.isModuleLoaded(ModuleSpec.of(clazz));
    }

    public static <T> boolean isModuleLoaded(@NonNull ModuleSpec<T> moduleSpec) {
        return ModuleKeeper.isModuleLoaded(moduleSpec.getModuleName());
    }

    public static <T> boolean isModuleLoaded(@NonNull String moduleName) {
        return ModuleKeeper.isModuleLoaded(moduleName);
    }

    public static <T> boolean isModuleRegistered(@NonNull Class<T> clazz) {
        // The single-argument forms count modules registered in other processes as well
        // (includeRemoteModules = true).
        return ModuleKeeper.isModuleRegistered(ModuleSpec.of(clazz), true);
    }

    public static <T> boolean isModuleRegistered(@NonNull ModuleSpec<T> moduleSpec) {
        return ModuleKeeper.isModuleRegistered(moduleSpec.getModuleName(), true);
    }

    public static <T> boolean isModuleRegistered(@NonNull String moduleName) {
        return ModuleKeeper.isModuleRegistered(moduleName, true);
    }

    public static <T> boolean isModuleRegistered(@NonNull Class<T> clazz, boolean includeRemoteModules) {
        return ModuleKeeper.isModuleRegistered(ModuleSpec.of(clazz), includeRemoteModules);
    }

    public static <T> boolean isModuleRegistered(@NonNull ModuleSpec<T> moduleSpec, boolean includeRemoteModules) {
        return ModuleKeeper.isModuleRegistered(moduleSpec.getModuleName(), includeRemoteModules);
    }

    public static <T> boolean isModuleRegistered(@NonNull String moduleName, boolean includeRemoteModules) {
        return ModuleKeeper.isModuleRegistered(moduleName, includeRemoteModules);
    }

    @Nullable
    public static <V, T> MmObservable<V> withModule(@NonNull Class<T> clazz, @NonNull MmAction<V, T> action) {
        return withModule(clazz, null, action);
    }

    @Nullable
    public static <V, T> MmObservable<V> withModule(@NonNull Class<T> clazz, Object tag, @NonNull MmAction<V, T> action) {
        // The process is not part of this spec. The lookup happens inside call(), so it runs
        // whenever MmCallerObservable invokes the callable, not when the observable is built here.
        final ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz);

        return MmCallerObservable.of(new MmInvocation(moduleSpec), new MmCallable<V>() {
            @Override
            public V call() {
                // The result is passed to action as returned, without a null check, so action must
                // handle a missing module.
                T module = ModuleKeeper.getModule(moduleSpec);
                return action.execute(module);
            }
        });
    }

    @Nullable
    public static <V, T> MmObservable<V> withLocalModule(@NonNull Class<T> clazz, @NonNull MmAction<V, T> action) {
        return withLocalModule(clazz, null, action);
    }

    @Nullable
    public static <V, T> MmObservable<V> withLocalModule(@NonNull Class<T> clazz, Object tag, @NonNull MmAction<V, T> action) {
        final ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz);

        return MmCallerObservable.of(new MmInvocation(moduleSpec), new MmCallable<V>() {
            @Override
            public V call() {
                // Only the local lookup is used here; there is no remote fallback.
                T module = ModuleKeeper.getLocalModule(moduleSpec);
                return action.execute(module);
            }
        });
    }

    @Nullable
    public static <V, T> MmObservable<V> withRemoteModule(@NonNull Class<T> clazz, @NonNull String process, @NonNull MmAction<V, T> action) {
        return withRemoteModule(clazz, process, null, action);
    }

    @Nullable
    public static <V, T> MmObservable<V> withRemoteModule(@NonNull Class<T> clazz, @NonNull String process, Object tag, @NonNull MmAction<V, T> action) {
        // Unlike withModule, the spec here carries the target process.
        final ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz, process);

        return MmCallerObservable.of(new MmInvocation(moduleSpec), new MmCallable<V>() {
            @Override
            public V call() {
                T module = ModuleKeeper.getRemoteModule(moduleSpec);
                return action.execute(module);
            }
        });
    }

    /**
     * Dispose with the object.
     *
     * @param clazz identify the module
     * @param token a tag
     */
    public static <T> void dispose(@NonNull Class<T> clazz, final Object... token) {
        ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz);
        ComponentManager.getInstance().dispose(moduleSpec, token);
    }

    /**
     * Dispose with the object.
     *
     * @param moduleName identify the module
     * @param token a tag
     */
    public static <T> void dispose(@NonNull String moduleName, final Object... token) {
        ComponentManager.getInstance().dispose(moduleName, token);
    }

    /**
     * 备注：{@param process}已经废弃，此处不使用{@param process}
     * <p>
     *      Dispose with the object.
     * </p>
     *
     * @param clazz identify the module
     * @param process identify the process
     * @param token a tag
     */
    @Deprecated
    public static <T> void dispose(@NonNull Class<T> clazz, String process, final Object... token) {
        ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz);
        ComponentManager.getInstance().dispose(moduleSpec, token);
    }

    /**
     * Register the specific module by module name.
     *
     * @param moduleName the name indicates the module
     * @return whether the local module is available
     */
    public static boolean registerModules(@NonNull String moduleName) {
        return registerModules(null, moduleName);
    }

    /**
     * Register the specific module by module name.
     *
     * @param context    context
     * @param moduleName the name indicates the module
     * @return whether the local module is available
     */
    public static boolean registerModules(Context context, @NonNull String moduleName) {
        // This only performs a local lookup through ModuleKeeper and returns true when that lookup
        // yields an instance.
        Object module = ModuleKeeper.getLocalModule(moduleName);
        return module != null;
    }

    /**
     * Register the specific module.
     *
     * @param moduleSpec the spec indicates the module
     * @return whether the local module is available
     */
    public static <T> boolean registerModules(@NonNull Class<T> moduleSpec) {
        return registerModules(null, moduleSpec);
    }

    /**
     * Register the specific module.
     *
     * @param context     context
     * @param moduleSpec the spec indicates the module
     * @return whether the local module is available
     */
    public static <T> boolean registerModules(Context context, @NonNull Class<T> moduleSpec) {
        Object module = ModuleKeeper.getLocalModule(ModuleSpec.of(moduleSpec));
        return module != null;
    }

    /**
     * Associate an {@link InterceptObservable} with the given module designated by {@code moduleName}.
     *
     * @param moduleName    The specific module
     * @param interceptor   The interceptor
     */
    public static void registerInterceptor(@NonNull String moduleName,
            @NonNull InterceptObservable<?, ?> interceptor) {
        // Interceptors are keyed by module name, so removal needs the same name and interceptor
        // instance.
        InterceptorManager.getInstance().addInterceptor(moduleName, interceptor);
    }

    /**
     * Disassociate an {@link InterceptObservable} from the module designated by {@code moduleName}.
     *
     * @param moduleName    The specific module
     * @param interceptor   The interceptor
     */
    public static void unregisterInterceptor(@NonNull String moduleName,
            @NonNull InterceptObservable<?, ?> interceptor) {
        InterceptorManager.getInstance().removeInterceptor(moduleName, interceptor);
    }

    /**
     * Whether biz uses event metro
     *
     */
    public static boolean isUseEventMetroForBiz() {
        return isUseEventMetroForBiz;
    }

    /**
     * Set whether biz uses event metro
     *
     */
    public static void setUseEventMetroForBiz(boolean useEventMetroForBiz) {
        isUseEventMetroForBiz = useEventMetroForBiz;
    }

    /**
     * init event metro.
     *
     * @param packageListProcessOneSet     the register list set
     * @param packageListProcessTwoSet     the register list set
     */
    public static void initEventMetro(String packageListProcessOneSet, String packageListProcessTwoSet) {
        EventMetroManager.getInstance().initEventMetro(packageListProcessOneSet, packageListProcessTwoSet);
    }

    /**
     * register application with the activity life cycle.
     *
     * @param application     the program context
     */
    public static void registerLifecycle(Application application) {
        EventMetroManager.getInstance().registerLifecycle(application);
    }

    /**
     * register application with the activity life cycle callbacks.
     *
     * @param application     the program context
     * @param callback     the lifecycle callbacks
     */
    public static void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks callback) {
        EventMetroManager.getInstance().registerLifecycle(application, callback);
    }

    /**
     * Begin operating on the corresponding module according to the
     * specified process. If you set process=null or process=current process name,
     * it will try to return the local module. Otherwise a remote module will be
     * awakened to return.
     *
     * @param process the process indicates the module will work.
     * @param moduleName not used for the lookup
     * @param clazz identify the module
     * @param <T>    binder
     * @return a binder object
     */
    @Nullable
    public static <T> T getModule(String process, String moduleName, @NonNull Class<T> clazz) {
        // The routing is the same as getModule(Class, String); moduleName plays no part in it.
        ModuleSpec<T> moduleSpec = ModuleSpec.of(clazz, process);
        if (moduleSpec.isLocalModule()) {
            return ModuleRouter.getLocalModule(moduleSpec);
        }
        else if (moduleSpec.isRemoteModule()) {
            return ModuleRouter.getRemoteModule(moduleSpec);
        }

        return ModuleRouter.getModule(moduleSpec);
    }

    /**
     * Begin operating on the corresponding module.
     * If this module is found in the current process,
     * it will return this local module.
     * Otherwise a remote module will try to return.
     *
     * @param clazz identify the module
     * @param <T>    binder
     * @return a binder object
     */
    @Nullable
    public static <T> T getModule(String moduleName, @NonNull Class<T> clazz) {
        // Passes a null process, so the routing is that of getModule(Class, String) with
        // process=null.
        return getModule(null, moduleName, clazz);
    }
}
