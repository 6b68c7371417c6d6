/*
 * Drives the PluginController singleton end to end against a PluginCenterServer stub: plugin list
 * fetches, version filtering and ordering, downloads, installs and loads. setUp points the
 * HttpRequest base URL system property at the stub and waits for the controller to finish
 * initialising. tearDown removes the observers each test added and clears the property, because
 * the controller outlives each test. Results arrive on background threads and the main looper, so
 * each test records them into an AtomicReference and polls with waitFor until it is set. The
 * built-in package BIZ is present without the server; other packages exist only when the stub
 * lists them.
 */
package com.norlelor.video.plugincenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.norlelor.video.lib.share.modulemanager.ModuleLoadHelper;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.plugincenter.api.IHostBuild;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;
import com.norlelor.video.module.plugincenter.bean.state.DownloadFailedState;
import com.norlelor.video.module.plugincenter.bean.state.InstalledState;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;
import com.norlelor.video.plugincenter.download.network.api.HttpRequest;
import com.norlelor.video.plugincenter.observer.EmptyPluginObserver;
import com.norlelor.video.plugincenter.stub.PluginCenterServer;
import com.norlelor.video.plugincenter.util.PluginConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PluginControllerTest {
    private static final String BIZ = "com.norlelor.video.plugin.biz";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is shared by all tests, so anything registered on it must be undone in
     * tearDown.
     */
    private final PluginController controller = PluginController.getInstance();
    /**
     * Every observer added through observe is kept here, so tearDown can unregister it before it
     * reacts to a later test.
     */
    private final List<IPluginObserver> observers = new ArrayList<>();
    private PluginCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = new PluginCenterServer();
        // Points requests at the stub through this system property; tearDown clears it again.
        System.setProperty(HttpRequest.BASE_URL_SETTING, server.getBaseUrl());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.hasInitialized();
            }
        });
    }

    @After
    public void tearDown() {
        for (IPluginObserver observer : observers) {
            controller.removePluginObserver(observer);
        }
        System.clearProperty(HttpRequest.BASE_URL_SETTING);
        server.stop();
    }

    /**
     * Polls the condition for up to 20 seconds, each round idling the main looper so posted
     * callbacks run under Robolectric, then sleeping 20 ms; a timeout fails the assertion instead
     * of hanging.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Keeps the first value, error or completion (as true) that the observer gets.
     */
    public static MmObserver<Object> recordInto(final AtomicReference<Object> outcome) {
        return new MmObserver<Object>() {
            @Override
            public void onSubscribe(MmDisposable disposable) {
            }

            @Override
            public void onNext(Object result) {
                // compareAndSet from null keeps only the first of onNext, onError or onComplete,
                // so a completion after a result does not replace it.
                outcome.compareAndSet(null, result);
            }

            @Override
            public void onError(Throwable throwable) {
                outcome.compareAndSet(null, throwable);
            }

            @Override
            public void onComplete() {
                outcome.compareAndSet(null, true);
            }
        };
    }

    /**
     * Condition for waitFor that holds once the reference has any non-null value.
     */
    public static <T> Callable<Boolean> isSet(final AtomicReference<T> reference) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reference.get() != null;
            }
        };
    }

    private void observe(IPluginObserver observer) {
        observers.add(observer);
        controller.addPluginObserver(observer);
    }

    /**
     * Observes the next fetch of the host or the common list.
     */
    private AtomicReference<Map<String, CertainPlugin>> fetched(final boolean host) {
        final AtomicReference<Map<String, CertainPlugin>> fetched = new AtomicReference<>();
        observe(new EmptyPluginObserver() {
            @Override
            public void onPluginListFetched(boolean isHost, boolean result, Map<String, CertainPlugin> plugins) {
                // Only fetches of the requested kind count; each match overwrites the reference,
                // and callers stop waiting at the first non-null value.
                if (isHost == host) {
                    fetched.set(plugins);
                }
            }
        });
        return fetched;
    }

    private AtomicReference<Boolean> load(String packageName) {
        final AtomicReference<Boolean> loaded = new AtomicReference<>();
        BizPluginLoadStarter.loadPluginByPackageName(app, packageName, new IPluginLoadCallback() {
            @Override
            public void onResult(String pkg, boolean success) {
                // The reference stays null until the callback reports, so waiting on it also waits
                // for the load to finish.
                loaded.set(success);
            }
        });
        return loaded;
    }

    @Test
    public void builtInPluginInstallsFromAssetsAndLoadsWithNoServer() throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // No plugin is listed on the server here, so the built-in package must load by itself;
        // completion is recorded as true.
        ModuleLoadHelper.getInstance().loadPluginWithTimeout(app, BIZ, recordInto(outcome), 0);
        waitFor(isSet(outcome));

        assertEquals(Boolean.TRUE, outcome.get());
        assertTrue(PluginCenterApiImpl.getInstance().isPluginLoaded(app, BIZ));
        assertTrue(controller.getPluginConfigurationInstance(BIZ).pluginState instanceof InstalledState);
        // No request reached the stub, so installing and loading the built-in plugin used no
        // network.
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void upgradeOfBuiltInPluginIsInstalledAndLoads() throws Exception {
        // room for the upgrade: 100000 blocks of 4 KB
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        server.addPlugin("{\"pkg\":\"" + BIZ + "\",\"version\":\"10.4\"}", new byte[]{1, 0, 4});
        // fetchPluginList(1) runs the host upgrade fetch and 0 the common list, matching
        // fetched(true) and fetched(false) in the other tests.
        controller.fetchPluginList(1);
        // Waits until the 10.4 instance itself is in InstalledState, not just any instance of the
        // package.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PluginConfigurationInstance pci = controller.getPluginInstance(BIZ, "10.4");
                return pci != null && pci.pluginState instanceof InstalledState;
            }
        });
        AtomicReference<Boolean> loaded = load(BIZ);
        waitFor(isSet(loaded));

        assertTrue(loaded.get());
        // The loaded instance is the upgrade, not the built-in copy.
        assertEquals("10.4", controller.getPluginConfigurationInstance(BIZ).pluginVer);
    }

    @Test
    public void pluginAboveAppVersionIsNotOffered() throws Exception {
        server.addPlugin("{\"pkg\":\"test.min.version\",\"version\":\"1.0\",\"support_min_version\":\"10.1\"}",
                new byte[]{1});
        AtomicReference<Map<String, CertainPlugin>> fetched = fetched(false);
        controller.fetchPluginList(0);
        waitFor(isSet(fetched));

        // the app is 10.0: the listed version is not downloaded
        CertainPlugin plugin = fetched.get().get("test.min.version");
        // Nothing is offered for download, and the highest version stays at the original state
        // level.
        assertNull(plugin.getNeedDownloadPciInstance());
        assertEquals(BasePluginState.STATE_LEVEL_ORIGINAL,
                plugin.getHighestVersionPluginConfigurationInstance().pluginState.stateLevel);
    }

    @Test
    public void centerFetcherRegistersThenListsVersionsInOrder() throws Exception {
        // The versions are added out of order; 1.10 must sort after 1.9, so they are compared by
        // numeric parts, whereas as text 1.10 would come before 1.2.
        for (String version : new String[]{"1.10", "1.2", "1.9"}) {
            server.addPlugin("{\"pkg\":\"test.center.list\",\"version\":\"" + version + "\"}", null);
        }
        AtomicReference<Map<String, CertainPlugin>> fetched = fetched(false);
        controller.fetchPluginList(0);
        waitFor(isSet(fetched));

        List<String> versions = new ArrayList<>();
        for (PluginConfigurationInstance pci : fetched.get().get("test.center.list").pciInstances) {
            versions.add(pci.pluginVer);
        }
        assertEquals(Arrays.asList("1.2", "1.9", "1.10"), versions);
        List<String> paths = new ArrayList<>();
        for (PluginCenterServer.Request request : server.getRequests()) {
            paths.add(request.path);
        }
        // The center fetch asks for the time, then registers the device, then requests the list,
        // in that order.
        assertEquals(Arrays.asList("/api/time", "/api/register", "/api/plugincenter"), paths);
        String authorization = server.getRequests().get(2).authorization;
        assertFalse(authorization.isEmpty());
        // The list request carries the same authorization that DeviceAuthManager holds.
        assertEquals(DeviceAuthManager.getInstance().getAuthorization(), authorization);
    }

    @Test
    public void upgradeFetcherSendsHostVersionAndPluginKeys() throws Exception {
        AtomicReference<Map<String, CertainPlugin>> fetched = fetched(true);
        controller.fetchPluginList(1);
        waitFor(isSet(fetched));

        List<PluginCenterServer.Request> requests = server.getRequests();
        // The upgrade request is the last one made; other requests may come before it.
        PluginCenterServer.Request upgrade = requests.get(requests.size() - 1);
        assertEquals("/api/pluginupgrade", upgrade.path);
        assertEquals(ModuleManager.getModule("HostBuild", IHostBuild.class).getHostVersion(), upgrade.params.get("apkVer"));
        // pluginKeys holds just BIZ, the only plugin present in this test.
        assertEquals(BIZ, upgrade.params.get("pluginKeys"));
    }

    @Test
    public void pluginNotInstalledIsDownloadedInstalledAndLoaded() throws Exception {
        // 50000 bytes of 7 make a file large enough to check the downloaded size and the saved
        // bytes exactly.
        byte[] file = new byte[50000];
        Arrays.fill(file, (byte) 7);
        server.addPlugin("{\"pkg\":\"test.download.ok\",\"version\":\"1.0\"}", file);
        AtomicReference<Boolean> loaded = load("test.download.ok");
        waitFor(isSet(loaded));

        assertTrue(loaded.get());
        PluginConfigurationInstance pci = controller.getPluginConfigurationInstance("test.download.ok");
        assertTrue(pci.pluginState instanceof InstalledState);
        assertEquals(file.length, pci.downloadItem.getDownloadedSize());
        // The file at the configured save path must match the served bytes exactly.
        assertArrayEquals(file, Files.readAllBytes(new File(PluginConfig.getFullSavePluginPath("test.download.ok", "1.0")).toPath()));
    }

    @Test
    public void failedDownloadReachesObserverAsDownloadFailedState() throws Exception {
        // The url names a path for which no file was added, and the test expects the download to
        // end with an HTTP error.
        server.addPlugin("{\"pkg\":\"test.download.missing\",\"version\":\"1.0\",\"url\":\""
                + server.getBaseUrl() + "/files/none.apk\"}", null);
        final AtomicReference<PluginConfigurationInstance> failed = new AtomicReference<>();
        observe(new EmptyPluginObserver() {
            @Override
            public boolean careAboutStateChange(PluginConfigurationInstance instance) {
                return "test.download.missing".equals(instance.packageName);
            }

            @Override
            public void onPluginStateChanged(PluginConfigurationInstance instance) {
                if (instance.pluginState instanceof DownloadFailedState) {
                    failed.set(instance);
                }
            }
        });
        AtomicReference<Boolean> loaded = load("test.download.missing");
        // Waits for both the failed state and the load callback, because they arrive separately.
        waitFor(isSet(failed));
        waitFor(isSet(loaded));

        assertFalse(loaded.get());
        assertEquals(DownloadException.ERROR_HTTP, failed.get().downloadItem.getErrorCode());
        // No file is left at the save path after the failed download.
        assertFalse(new File(PluginConfig.getFullSavePluginPath("test.download.missing", "1.0")).exists());
    }

    @Test
    public void badListReachesLoadCallbackAsFailure() throws Exception {
        // The JSON stops before its closing brace, so the list cannot be parsed and the load
        // reports false.
        server.addPlugin("{\"pkg\":\"test.bad.list\"", null);
        AtomicReference<Boolean> loaded = load("test.bad.list");
        waitFor(isSet(loaded));

        assertFalse(loaded.get());
    }
}
