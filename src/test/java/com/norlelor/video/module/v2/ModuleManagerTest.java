/*
 * Tests ModuleManager's static registry. A module registered under a name is reached through a
 * java.lang.reflect.Proxy for its @ModuleApi interface, and a proxy that outlives its module
 * returns the return type's empty value. withModule wraps a call on the module as an MmObservable
 * whose working and delivery threads depend on the MmObservables operators applied with proceed.
 * Interceptors registered for a name form a chain ordered by priority around each proxy call and
 * may pass the call on, stop it, or see its errors. Also covered: modules called by method name or
 * through IInterceptable, event posting including sticky events, and registration by name.
 */
package com.norlelor.video.module.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.extend.exception.MethodInvokedErrorException;
import com.norlelor.video.module.extend.exception.ModuleNotFoundException;
import com.norlelor.video.module.extend.interceptor.IInterceptable;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmInvocation;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.observables.MmObservables;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /**
     * The api annotation and every test module use this name, so registering another class under
     * it replaces the one before.
     */
    private static final String NAME = "TestGreeter";

    @ModuleApi(id = 0x7f000000, name = NAME)
    public interface IGreeterApi {
        @Method(id = 1, type = MethodType.GET)
        String greet(String name);

        @Method(id = 2, type = MethodType.GET)
        int count();
    }

    /**
     * Counts greet calls and records the thread of the last one; a null name throws, giving the
     * tests a module error to observe.
     */
    public static class Greeter extends BaseCommunication<ModuleBean> implements IGreeterApi {
        int calls;
        Thread thread;

        @Override
        public String getModuleName() {
            return NAME;
        }

        @Override
        public String greet(String name) {
            calls++;
            thread = Thread.currentThread();
            if (name == null) {
                throw new IllegalArgumentException("no name");
            }
            return "hi " + name;
        }

        @Override
        public int count() {
            return calls;
        }
    }

    /** Records what an MmObserver is told, and on which thread. */
    static class Recorder<T> implements MmObserver<T> {
        /**
         * Results, throwables and the text "complete" go into one list in arrival order, so its
         * toString reads like "[hi amy, complete]".
         */
        final List<Object> events = new ArrayList<>();
        Thread thread;

        @Override
        public void onSubscribe(MmDisposable disposable) {
        }

        @Override
        public void onNext(T result) {
            thread = Thread.currentThread();
            events.add(result);
        }

        @Override
        public void onError(Throwable throwable) {
            events.add(throwable);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    }

    /** Takes the calls by name without implementing the interface. */
    public static class ByName extends BaseCommunication<ModuleBean> {
        @Override
        public String getModuleName() {
            return NAME;
        }

        public String greet(String name) {
            return "by name " + name;
        }
    }

    public static class ByInterceptable extends BaseCommunication<ModuleBean> implements IInterceptable {
        @Override
        public String getModuleName() {
            return NAME;
        }

        /**
         * Builds its answer from the method name and the first argument, so greet("bob") gives
         * "greet bob".
         */
        @Override
        public Object invokeMethod(String methodName, Class<?>[] parameterTypes, Object[] params) {
            return methodName + " " + params[0];
        }
    }

    /**
     * Records its priority when it runs, then passes the call on unchanged, letting a test read
     * the order interceptors ran in.
     */
    private static InterceptObservable<Object, Object> passThrough(final int priority, final List<Integer> order) {
        return new InterceptObservable<Object, Object>() {
            @Override
            protected void intercept(MmObservable<Object> next, MmObserver<Object> observer) {
                order.add(priority);
                next.subscribe(observer);
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }

    /**
     * Gets only events posted while it is registered.
     */
    public static class Subscriber {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(Ping ping) {
            got.add(ping.text);
        }
    }

    /**
     * Being sticky, it also gets the latest sticky event at the moment it registers.
     */
    public static class StickySubscriber {
        final List<String> got = new ArrayList<>();

        @Subscribe(sticky = true)
        public void onEvent(Ping ping) {
            got.add(ping.text);
        }
    }

    public static class Ping {
        final String text;

        Ping(String text) {
            this.text = text;
        }
    }

    private final Greeter mGreeter = new Greeter();

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered a module or already removed
        // it, because the registry is static and would carry a module into the next test.
        ModuleManager.unregisterModule(NAME);
    }

    @Test
    public void registeredModuleIsCalledThroughItsProxyAndGoneAfterUnregister() {
        ModuleManager.registerModule(NAME, mGreeter);
        assertTrue(ModuleManager.isModuleRegistered(IGreeterApi.class));
        IGreeterApi api = ModuleManager.getModule(IGreeterApi.class);
        assertTrue(Proxy.isProxyClass(api.getClass()));
        assertEquals("hi bob", api.greet("bob"));
        assertEquals(1, api.count());

        ModuleManager.unregisterModule(NAME);
        // Once unregistered, the check reports false and a new lookup gives null.
        assertFalse(ModuleManager.isModuleRegistered(IGreeterApi.class));
        assertNull(ModuleManager.getModule(IGreeterApi.class));
        // a proxy kept from before gives the type's empty value instead of a null int
        assertNull(api.greet("bob"));
        assertEquals(0, api.count());
    }

    @Test
    public void withModuleDeliversOnTheCallingThread() {
        ModuleManager.registerModule(NAME, mGreeter);
        Recorder<String> recorder = new Recorder<>();
        // With no operators applied, the action runs and delivers on the calling thread before
        // subscribe returns.
        ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> m.greet("amy")).subscribe(recorder);
        assertEquals("[hi amy, complete]", recorder.events.toString());
        assertSame(Thread.currentThread(), recorder.thread);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void withModuleRunsOnAPoolThreadAndDeliversOnTheMainThread() throws InterruptedException {
        ModuleManager.registerModule(NAME, mGreeter);
        Recorder<String> recorder = new Recorder<>();
        MmObservable observable = ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> m.greet("amy"));
        // subscribeAsync moves the call to a pool thread and observeMain posts delivery to the
        // main looper, which the loop below idles so that delivery runs.
        observable.proceed(MmObservables.subscribeAsync()).proceed(MmObservables.observeMain()).subscribe(recorder);
        for (int i = 0; i < 200 && recorder.events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[hi amy, complete]", recorder.events.toString());
        // greet ran off the main thread while onNext arrived on it.
        assertNotSame(Looper.getMainLooper().getThread(), mGreeter.thread);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aBlockedPoolCallLeavesRoomForTheNext() throws InterruptedException {
        ModuleManager.registerModule(NAME, mGreeter);
        final CountDownLatch release = new CountDownLatch(1);
        // Holds a pool thread for up to 5 seconds until the latch is released.
        MmObservable blocked = ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return m.greet("bo");
        });
        blocked.proceed(MmObservables.subscribeAsync()).subscribe(new Recorder<String>());
        Recorder<String> recorder = new Recorder<>();
        MmObservable next = ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> m.greet("amy"));
        // The test expects this call to finish while the first is still held.
        next.proceed(MmObservables.subscribeAsync()).subscribe(recorder);
        // No looper idling is needed here, since nothing is delivered through the main thread.
        for (int i = 0; i < 200 && recorder.events.size() < 2; i++) {
            Thread.sleep(10);
        }
        // Released before the assertion so the held pool thread is not left waiting if the
        // assertion fails.
        release.countDown();
        assertEquals("[hi amy, complete]", recorder.events.toString());
    }

    @Test
    public void withModuleReportsAFailingActionAsError() {
        Recorder<String> recorder = new Recorder<>();
        ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> m.greet("amy")).subscribe(recorder);
        // no module: the action gets null and its NullPointerException reaches onError
        assertTrue(recorder.events.get(0) instanceof NullPointerException);
    }

    @Test
    public void interceptorSeesAndCanStopACall() {
        ModuleManager.registerModule(NAME, mGreeter);
        final List<String> seen = new ArrayList<>();
        // A one-element array lets the anonymous interceptor read a flag the test flips later.
        final boolean[] stop = {false};
        InterceptObservable<Object, Object> interceptor = new InterceptObservable<Object, Object>() {
            @Override
            protected void intercept(MmObservable<Object> next, MmObserver<Object> observer, MmInvocation invocation) {
                seen.add(invocation.getMethodSpec().getMethod().getName());
                super.intercept(next, observer, invocation);
            }

            @Override
            protected void intercept(MmObservable<Object> next, MmObserver<Object> observer) {
                if (stop[0]) {
                    // Reports an error instead of passing the call on; the proxy then returns null
                    // for the String result.
                    observer.onError(new IllegalStateException("stopped"));
                } else {
                    next.subscribe(observer);
                }
            }
        };
        // try/finally removes the interceptor even when an assertion fails, since tearDown removes
        // only the module.
        ModuleManager.registerInterceptor(NAME, interceptor);
        try {
            IGreeterApi api = ModuleManager.getModule(IGreeterApi.class);
            assertEquals("hi ann", api.greet("ann"));
            stop[0] = true;
            assertNull(api.greet("ann"));
            assertEquals("[greet, greet]", seen.toString());
            // One call only: the stopped call never reached Greeter.
            assertEquals(1, mGreeter.calls);
        } finally {
            ModuleManager.unregisterInterceptor(NAME, interceptor);
        }
    }

    @Test
    public void interceptorGetsTheModulesErrors() {
        final List<Object> errors = new ArrayList<>();
        InterceptObservable<Object, Object> interceptor = new InterceptObservable<Object, Object>() {
            @Override
            protected void intercept(MmObservable<Object> next, final MmObserver<Object> observer) {
                // Wraps the caller's observer so each error is copied to the list before being
                // forwarded; results and completion stay in the wrapper.
                next.subscribe(new Recorder<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        errors.add(throwable);
                        observer.onError(throwable);
                    }
                });
            }
        };
        ModuleManager.registerModule(NAME, mGreeter);
        ModuleManager.registerInterceptor(NAME, interceptor);
        try {
            IGreeterApi api = ModuleManager.getModule(IGreeterApi.class);
            // greet(null) throws inside Greeter; the interceptor sees that wrapped in a
            // MethodInvokedErrorException, and the proxy returns null.
            assertNull(api.greet(null));
            assertTrue(errors.get(0) instanceof MethodInvokedErrorException);
            assertTrue(((Throwable) errors.get(0)).getCause() instanceof IllegalArgumentException);
            // With the module gone but the interceptor still registered, the next call reaches the
            // interceptor as a ModuleNotFoundException.
            ModuleManager.unregisterModule(NAME);
            api.greet("ann");
            assertTrue(errors.get(1) instanceof ModuleNotFoundException);
        } finally {
            ModuleManager.unregisterInterceptor(NAME, interceptor);
        }
    }

    @Test
    public void interceptorsRunInPriorityOrder() {
        ModuleManager.registerModule(NAME, mGreeter);
        List<Integer> order = new ArrayList<>();
        InterceptObservable<Object, Object> late = passThrough(5, order);
        InterceptObservable<Object, Object> early = passThrough(1, order);
        // Registered in the order 5, 1, yet they run as [1, 5]: the lower priority number goes
        // first.
        ModuleManager.registerInterceptor(NAME, late);
        ModuleManager.registerInterceptor(NAME, early);
        try {
            assertEquals("hi al", ModuleManager.getModule(IGreeterApi.class).greet("al"));
            assertEquals("[1, 5]", order.toString());
        } finally {
            ModuleManager.unregisterInterceptor(NAME, late);
            ModuleManager.unregisterInterceptor(NAME, early);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void moduleRegisterObservableWaitsForTheModule() {
        Recorder<String> recorder = new Recorder<>();
        MmObservable observable = ModuleManager.withModule(IGreeterApi.class, (IGreeterApi m) -> m.greet("eve"));
        // moduleRegister holds the call until the module exists, so nothing arrives at first;
        // registering then delivers it within registerModule.
        observable.proceed(MmObservables.moduleRegister()).subscribe(recorder);
        assertTrue(recorder.events.isEmpty());
        ModuleManager.registerModule(NAME, mGreeter);
        assertEquals("[hi eve, complete]", recorder.events.toString());
    }

    @Test
    public void modulesWithoutTheInterfaceAreCalledByNameOrThroughIInterceptable() {
        // ByName lacks the interface, so greet is matched by its name and parameters.
        ModuleManager.registerModule(NAME, new ByName());
        IGreeterApi api = ModuleManager.getModule(IGreeterApi.class);
        assertEquals("by name bob", api.greet("bob"));
        // Replacing the module under the same name is picked up by the proxy already held.
        ModuleManager.registerModule(NAME, new ByInterceptable());
        assertEquals("greet bob", api.greet("bob"));
        // a String for an int is refused, and the int's empty value comes back
        assertEquals(0, api.count());
    }

    @Test
    public void eventsReachSubscribersUntilTheyUnregister() {
        // subscriber gets "one" and, while still registered, "two"; late registers after the
        // sticky post and so gets "two" at once, then "three", which subscriber misses after
        // unregistering.
        Subscriber subscriber = new Subscriber();
        ModuleManager.registerEvent(subscriber);
        ModuleManager.postEvent(new Ping("one"));
        ModuleManager.postEventSticky(new Ping("two"));
        StickySubscriber late = new StickySubscriber();
        ModuleManager.registerEvent(late);
        ModuleManager.unregisterEvent(subscriber);
        ModuleManager.postEvent(new Ping("three"));
        ModuleManager.unregisterEvent(late);

        assertEquals("[one, two]", subscriber.got.toString());
        assertEquals("[two, three]", late.got.toString());
    }

    @Test
    public void registerModulesRunsTheNamedRegistration() {
        // the module registry is static and outlives a test
        ModuleManager.unregisterModule("ScreenSave");
        assertFalse(ModuleManager.isModuleLoaded("ScreenSave"));
        // Returns true for a name with a known registration and loads that module, and false for
        // an unknown name.
        assertTrue(ModuleManager.registerModules("ScreenSave"));
        assertTrue(ModuleManager.isModuleLoaded("ScreenSave"));
        assertFalse(ModuleManager.registerModules("NoSuchModule"));
        ModuleManager.unregisterModule("ScreenSave");
    }
}
