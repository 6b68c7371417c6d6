/*
 * Robolectric tests of image loading over HTTP against a local stub server that serves one small
 * PNG. Outcome records the single success or failure callback and waits on a latch while draining
 * the main looper, where callbacks are posted. The server's request log is the proof that later
 * loads came from disk or memory rather than the network.
 */
package com.norlelor.imageprovider.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.exception.ImageProviderException;
import com.norlelor.imageprovider.internal.BitmapTaskScheduler;
import com.norlelor.tvapi.stub.LocalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BitmapHttpTaskTest {
    private LocalDataServer server;
    private Context context;

    private static class Outcome extends IImageCallbackV2 {
        /**
         * A count of 1, so the first callback of either kind releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Bitmap bitmap;
        Exception failure;

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
            this.bitmap = bitmap;
            done.countDown();
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception e) {
            failure = e;
            done.countDown();
        }

        /**
         * Results are posted to the main looper, so it is run while waiting.
         */
        Outcome await() throws InterruptedException {
            // At most 1000 rounds of 10 ms, about ten seconds, before the assertion below fails.
            for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            // A final idle runs anything posted to the main looper after the latch opened.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, done.getCount());
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalDataServer.start();
        // A 4x4 red bitmap compressed to PNG at quality 100 gives the server real image bytes to
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only this path is registered; the failure tests ask for a path that is not.
        server.answer("/img/a.png", 200, png.toByteArray());
    }

    @After
    public void tearDown() {
        // Stopped after every test, and setUp starts a new one, so each test begins with an empty
        // request log.
        server.stop();
    }

    private Outcome load(String path) throws InterruptedException {
        Outcome outcome = new Outcome();
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(server.getBaseUrl() + path), context, outcome);
        return outcome.await();
    }

    @Test
    public void bitmapComesOverHttpAndThenFromDiskAndMemory() throws Exception {
        Bitmap downloaded = load("/img/a.png").bitmap;
        assertNotNull(downloaded);
        // Exactly one request, because the first load had to go to the network.
        assertEquals(1, server.getRequests().size());

        // A new cache over the same folder holds only the stored file.
        BitmapCache diskOnly = new BitmapCache(new File(context.getCacheDir(), "bitmap"));
        Outcome fromDisk = new Outcome();
        // Queued directly, with the disk-only cache for both processing and caching, so the
        // provider's memory cache is skipped.
        BitmapTaskScheduler.getInstance().enqueue(new BitmapHttpTask(context, new ImageRequest(server.getBaseUrl() + "/img/a.png"),
                fromDisk, new BitmapProcess(diskOnly), diskOnly));
        assertNotNull(fromDisk.await().bitmap);
        // Still one request, so the bitmap was decoded from the file the first load wrote.
        assertEquals(1, server.getRequests().size());

        // The provider's memory cache answers through a BitmapQueueInfo.
        assertSame(downloaded, load("/img/a.png").bitmap);
        assertEquals(1, server.getRequests().size());
    }

    @Test
    public void failedDownloadReachesTheFailureCallback() throws Exception {
        // The unregistered path makes the download fail.
        Exception failure = load("/img/missing.png").failure;

        assertTrue(failure instanceof ImageProviderException);
        // Checks the exact code the provider's exception carries, not just its type.
        assertEquals(101, ((ImageProviderException) failure).getCode());
    }

    @Test
    public void aFailedDownloadIsNoLongerARunningTask() throws Exception {
        ImageRequest request = new ImageRequest(server.getBaseUrl() + "/img/missing.png");
        Outcome outcome = new Outcome();
        ImageProviderApi.getImageProvider().loadImage(request, context, outcome);
        // Waits until the callback has fired, so the task has finished before the stop below.
        outcome.await();

        // Stopping the running tasks reaches only the requests of tasks still running.
        ImageProviderApi.getImageProvider().stopAllTasks();
        // Had the failed task still been held as running, stopAllTasks would have set this flag.
        assertFalse(request.getStopFlag());
    }
}
