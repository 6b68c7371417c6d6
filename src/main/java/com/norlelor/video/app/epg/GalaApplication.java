/*
 * Runs the app's startup in a fixed order. It first registers module providers and an interceptor,
 * then sets up the home observables and the EPG init manager, then registers router groups. It
 * runs Android TV setup only when the build supports it, and then installs a global RxJava error
 * handler. The time for these steps is logged and recorded. Only after that are the player and ToB
 * application classes created by reflection and initialized. The home replay event fires last.
 */
package com.norlelor.video.app.epg;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.app.epg.androidtv.AndroidTvInit;
import com.norlelor.video.app.epg.startup.StartupTimer;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.modulemanager.ModuleInterceptor;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ApplicationTracer;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.ReflectException;
import com.norlelor.video.module.ModuleRegisterAIWatch;
import com.norlelor.video.module.ModuleRegisterGalaProvider;
import com.norlelor.video.module.ModuleRegisterOprDiff;
import com.norlelor.video.module.ModuleRegisterPushServiceMsg;
import com.norlelor.video.module.ModuleRegisterScreenSave;
import com.norlelor.video.module.ModuleRegisterTabSetting;
import com.norlelor.video.module.ModuleRegistermessage_dispatch;
import com.norlelor.video.module.v2.ModuleManager;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class GalaApplication extends Application {
    private static final String APPLICATION_OPERATOR = "com.norlelor.video.app.operator.OperatorApplication";
    private static final String APPLICATION_PLAYER = "com.norlelor.video.app.player.PlayerApplication";
    private static final String APPLICATION_TOB = "com.norlelor.video.app.tob.ToBApplication";
    /**
     * Installed as RxJava's global error handler, so errors that cannot be delivered are logged
     * instead of going to the thread's uncaught-exception handler.
     */
    private static Consumer<Throwable> RX_ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            LogUtils.e(GalaApplication.TAG, "#RxErrorHandler: ", e);
        }
    };
    private static final String TAG = "GalaApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(getApplicationContext());
    }

    public void initialize(Context context) {
        // Marks the start for StartupTimer; the local start time below covers only the EPG part.
        StartupTimer.markStart();
        ApplicationTracer.trace(getClass());
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>gala application create start");
        }
        long start = SystemClock.elapsedRealtime();
        // Runs first, so the module registry is filled before the observables, EPG init and router
        // setup that follow.
        initModuleManager(context);
        HomeObservableManager.getInstance().initObservables();
        EpgInitManager.getInstance().init(context);
        routerInit(context);
        if (Project.getInstance().getBuild().isSupportAndroidTV()) {
            AndroidTvInit.init(context);
        }
        RxJavaPlugins.setErrorHandler(RX_ERROR_HANDLER);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<<gala application create end");
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "[start performance] epg app init cost " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
        // The recorded cost leaves out the reflective player and ToB initialization below.
        StartupTimer.recordEpgInitCost(SystemClock.elapsedRealtime() - start);
        initApplication(context, APPLICATION_PLAYER);
        initApplication(context, APPLICATION_TOB);
        // Runs after every init step above, including the reflective ones.
        HomeObservableManager.getInstance().replayEvent.call(true);
    }

    private void routerInit(Context context) {
        ARouter.init(context);
        // Each call adds the route map of one named group to the router initialized above.
        ARouter.register(new RouteMapRegister("s_share").getRouteMap());
        ARouter.register(new RouteMapRegister("a_epg").getRouteMap());
        ARouter.register(new RouteMapRegister("a_news").getRouteMap());
        ARouter.register(new RouteMapRegister("a_compound").getRouteMap());
        ARouter.register(new RouteMapRegister("a_setting").getRouteMap());
    }

    private void initApplication(Context context, String classFullPath) {
        try {
            // Creates an instance of the named class by reflection and calls its
            // initialize(Context). A ReflectException is only printed, so startup goes on without
            // that part.
            Reflect.on((Object) Reflect.on(classFullPath).create().get()).call("initialize", context);
        } catch (ReflectException e) {
            e.printStackTrace();
        }
    }

    private void initModuleManager(Context context) {
        // The interceptor is registered, with a null first argument, before any module provider.
        ModuleManager.registerInterceptor(null, new ModuleInterceptor(context));
        ModuleRegistermessage_dispatch.registerModuleProvider(context);
        ModuleRegisterGalaProvider.registerModuleProvider(context);
        ModuleRegisterScreenSave.registerModuleProvider(context);
        ModuleRegisterOprDiff.registerModuleProvider(context);
        ModuleRegisterTabSetting.registerModuleProvider(context);
        ModuleRegisterAIWatch.registerModuleProvider(context);
        ModuleRegisterPushServiceMsg.registerModuleProvider(context);
    }
}
