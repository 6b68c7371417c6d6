/*
 * Singleton that gathers player logs and error details and sends them as a tracker form to the
 * network. Native code writes the log to a file and runs network diagnosis. The controller reads
 * that file back, builds a TrackerForm with device, SDK and error fields, and hands its URL to
 * NetSender. Error reports and the device IP lookup run in order on one background thread.
 * User-requested feedback runs on the caller's thread, at most once per 30 seconds. mIp is filled
 * by the task that inititialize queues and stays null until that task has run.
 */
package com.norlelor.video.player.feedback;

import android.content.Context;
import android.os.Build;

import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.ErrorConstants;
import com.norlelor.sdk.player.FeedBackManager.OnFeedbackFinishedListener;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.feedback.net.NetSender;
import com.norlelor.video.player.feedback.tracker.ip.IpAddressFetcher;
import com.norlelor.video.player.feedback.tracker.path.TrackerPaths;
import com.norlelor.video.player.feedback.tracker.bean.TrackerForm;
import com.norlelor.sdk.info.PlayerSdkInfo;
import com.norlelor.video.player.utils.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedbackController {
    private static final String ENCODE_TYPE = "UTF-8";
    /**
     * Milliseconds, compared with a difference of System.currentTimeMillis values, so 30 seconds.
     */
    private static final int MIN_UPLOAD_GAP = 30000;
    private static final String TAG = "PlayerSdk/FeedbackController@";
    private static final String TRACKER_TAG_SGTI = "sgti";
    private static final String TRACKER_TAG_TMTS_URL = "tmts_url";
    private static FeedbackController sInstance;
    private Context mContext;
    private ExecutorService mExecutor;
    private long mLastUploadTime = 0;
    private String mIp;
    private OnFeedbackFinishedListener mNetDocListener;

    private native void native_startNetDiagnosis(IMedia iMedia, OnFeedbackFinishedListener onFeedbackFinishedListener);

    private native void native_syncToFile(String str);

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized FeedbackController getInstance() {
        if (sInstance == null) {
            sInstance = new FeedbackController();
        }
        return sInstance;
    }

    private FeedbackController() {
        // A single-thread executor runs tasks one at a time in submission order, so a tracker task
        // queued after inititialize sees the IP that its task fetched.
        this.mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger counter;

            {
                this.counter = new AtomicInteger(0);
            }

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are named Tracker1, Tracker2 and so on; the counter only moves past 1 if
                // the executor has to create a new thread.
                String str = "Tracker" + this.counter.incrementAndGet();
                return new Thread(runnable, str);
            }
        });
    }

    public void inititialize() {
        this.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FeedbackController.this.mIp = IpAddressFetcher.getIpAddress();
            }
        });
    }

    public void sendFeedback(OnFeedbackFinishedListener callback) {
        boolean isAllow = allowUpload();
        LogUtils.d(TAG, ">> sendFeedback(), allowUpload=" + isAllow);
        if (isAllow) {
            // The time is recorded before sending, so a send that fails still starts the 30-second
            // window.
            this.mLastUploadTime = System.currentTimeMillis();
            sendTracker(callback);
        }
        LogUtils.d(TAG, "<< sendFeedback(), allowUpload=" + isAllow);
    }

    private class TrackerSendTask implements Runnable {
        private ISdkError error;
        /**
         * This callback only logs, so the caller of startTrackerRecord gets no result back.
         */
        OnFeedbackFinishedListener callback = new OnFeedbackFinishedListener() {
            @Override
            public void onSuccess(String trackerId, String trackerIp) {
                LogUtils.d(FeedbackController.TAG, "SendTracker() onSuccess(trackerId=" + trackerId + ", trackerIp=" + FeedbackController.this.mIp);
            }

            @Override
            public void onFailed(ISdkError error) {
                LogUtils.d(FeedbackController.TAG, "SendTracker() onFailed,error=" + error);
            }
        };

        private TrackerSendTask(ISdkError error) {
            this.error = error;
        }

        @Override
        public void run() {
            FeedbackController.this.sendTracker(this.callback, this.error);
        }
    }

    public void startTrackerRecord(ISdkError error) {
        if (this.mExecutor != null) {
            this.mExecutor.execute(new TrackerSendTask(error));
        }
    }

    public void startNetDiagnosis(IMedia media, OnFeedbackFinishedListener callback) {
        // The listener is kept in a field and also passed to the native diagnosis, which reports
        // its result through it.
        this.mNetDocListener = callback;
        native_startNetDiagnosis(media, this.mNetDocListener);
    }

    public void syncToFile(String filePath) {
        native_syncToFile(filePath);
    }

    /**
     * Reads the whole file in one buffer sized by its length; for a missing file, length is 0 and
     * the FileNotFoundException is printed, so the result is an empty string.
     */
    private String readToString(String fileName) {
        File file = new File(fileName);
        Long filelength = Long.valueOf(file.length());
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            return new String(filecontent, "UTF-8");
        } catch (UnsupportedEncodingException e3) {
            System.err.println("The OS does not support UTF-8");
            e3.printStackTrace();
            return null;
        }
    }

    public void sendTracker(OnFeedbackFinishedListener callback, ISdkError error) {
        LogUtils.d(TAG, ">> sendTracker()");
        String filePath = TrackerPaths.trackerFilePath;
        // The native side must write the log file before it is read on the next line, so this
        // order is required.
        syncToFile(filePath);
        String content = readToString(filePath);
        // Error must be non-null; it is dereferenced here and again in the builder chain.
        Map<String, String> params = buildTrackerExtraInfo(error);
        // Spaces in the device model become hyphens, e.g. "Some TV" becomes "Some-TV"; this form
        // adds the error code, message, extra, extra-info map, log content and IP.
        sendTrackerForm(new TrackerForm.TrackerFormBuilder("tv_feedback", "player_auto", PlayerSdkInfo.getInstance().getVersion(), Build.MODEL.replace(" ", "-"), SdkConfig.getInstance().getUuid(), DeviceInfo.getDeviceId()).setType("player_error").setErrorCode(error.toUniqueCode()).setErrorMessage(error.toString()).setExtra(error.getExtra1()).setExtraInfo(params).setLogContent(content).setIp(this.mIp).build(), callback);
        LogUtils.d(TAG, "<< sendTracker()");
    }

    public void sendTracker(OnFeedbackFinishedListener callback) {
        LogUtils.d(TAG, ">> sendTracker()");
        String filePath = TrackerPaths.trackerFilePath;
        syncToFile(filePath);
        String content = readToString(filePath);
        // Same form as the error variant but without any error fields; sendFeedback calls this one
        // after the throttle check.
        sendTrackerForm(new TrackerForm.TrackerFormBuilder("tv_feedback", "player_auto", PlayerSdkInfo.getInstance().getVersion(), Build.MODEL.replace(" ", "-"), SdkConfig.getInstance().getUuid(), DeviceInfo.getDeviceId()).setType("player_error").setLogContent(content).setIp(this.mIp).build(), callback);
        LogUtils.d(TAG, "<< sendTracker()");
    }

    private Map<String, String> buildTrackerExtraInfo(ISdkError error) {
        Map<String, String> params = new HashMap<>();
        params.put(TRACKER_TAG_SGTI, error.getUniqueId());
        // The tmts_url entry is added only for errors from the VRS server module, taken from
        // getExtra2.
        if (error.getModule() == ErrorConstants.MODULE_SERVER_VRS) {
            params.put(TRACKER_TAG_TMTS_URL, error.getExtra2());
        }
        params.put("eventId", UniPlayerSdk.getInstance().getCurrentEventId());
        return params;
    }

    private boolean allowUpload() {
        long now = System.currentTimeMillis();
        long gap = now - this.mLastUploadTime;
        // The first call is always allowed while mLastUploadTime is 0. After that, the gap must
        // exceed MIN_UPLOAD_GAP. Example: last 100000, now 130000 is denied, while now 130001 is
        // allowed.
        return (this.mLastUploadTime >= 0 && gap > MIN_UPLOAD_GAP) || this.mLastUploadTime == 0;
    }

    private void sendTrackerForm(TrackerForm form, OnFeedbackFinishedListener callback) {
        // The whole form is encoded into the URL, and NetSender sends it and reports the outcome
        // to the callback.
        String url = form.buildUrl();
        NetSender.getInstance().send(url, callback);
    }
}
