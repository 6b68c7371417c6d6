/*
 * Verifies that starting GalaApplication under Robolectric runs every initialization step, by
 * checking one visible side effect per step. The steps checked are the module interceptor, the
 * home exit event, the runtime context, the disk cache, the router retry service, the Rx error
 * handler, the startup timer and the replay event. The second test calls the private
 * initApplication reflectively with a class name that is not on the classpath. It captures
 * System.err to show that the failure is printed and startup carries on.
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.video.app.epg.startup.StartupTimer;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.modulemanager.ModuleInterceptor;
import com.norlelor.video.lib.share.router.RouterRetryService;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.module.extend.interceptor.InterceptorManager;
import com.norlelor.video.module.extend.rx.InterceptObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class GalaApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsEveryStepAndReplaysLast() {
        // Robolectric creates the manifest's application class before the test body runs, so this
        // confirms that its startup has already happened.
        assertTrue(app instanceof GalaApplication);
        boolean intercepted = false;
        for (InterceptObservable<?, ?> interceptor : InterceptorManager.getInstance().collectInterceptors(null)) {
            // With |=, the flag stays true once any collected interceptor is a ModuleInterceptor,
            // whatever its position in the list.
            intercepted |= interceptor instanceof ModuleInterceptor;
        }
        assertTrue(intercepted);
        assertNotNull(HomeObservableManager.getInstance().exitEvent);
        assertSame(app, AppRuntimeEnv.get().getApplicationContext());
        assertNotNull(CacheHelper.getDiskCache());
        assertTrue(new Postcard("/router/retry_service").navigation(app, null) instanceof RouterRetryService);
        assertNotNull(RxJavaPlugins.getErrorHandler());
        assertTrue(StartupTimer.getEpgInitCost() >= 0);
        // Subscribing after startup must still receive true, so the replay event has to hold its
        // last value for late subscribers.
        HomeObservableManager.getInstance().replayEvent.create().test().assertValue(true);
    }

    @Test
    public void missingReflectiveClassIsLoggedAndStartupGoesOn() {
        // The real stream is saved and restored in finally, so later output reaches it even if the
        // reflective call throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so that printed text is in the buffer before it is read below.
        System.setErr(new PrintStream(log, true));
        try {
            Reflect.on(app).call("initApplication", app, "com.norlelor.video.app.operator.OperatorApplication");
        } finally {
            System.setErr(err);
        }
        // If the exception escaped initApplication, the call above would throw and the test would
        // fail before this check; reaching here with the class name in the log proves it was
        // caught and printed.
        assertTrue(log.toString().contains("ClassNotFoundException: com.norlelor.video.app.operator.OperatorApplication"));
    }
}
