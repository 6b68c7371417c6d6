/*
 * Starts the thread in the constructor, so the handler can take work as soon as the object exists.
 */
package com.norlelor.basecore.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread with its handler; work posted to it runs in order.
 */
public class WorkHandler {
    private final Handler handler;

    public WorkHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        // The thread is started before getLooper, which waits until the thread has made its
        // looper.
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
    }

    public Handler getWorkHandler() {
        return handler;
    }
}
