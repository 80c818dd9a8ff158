/*
 * Small thread helpers. runInUIThread posts to the main looper, runInThread starts a new thread
 * per call, and Scheduler runs a callback on its own Timer thread with a count of runs.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The UI thread, background threads and a repeating timer.
 */
public class ThreadUtils {
    public interface SchedulerCallback {
        /**
         * @param timer the timer, which the callback cancels to stop
         * @param timercont how many times the callback has run, this run included
         */
        void run(Timer timer, int timercont);
    }

    public static void runInUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Runs the callback after delay ms, then every period ms, until it cancels the timer.
     */
    public static void Scheduler(final SchedulerCallback callback, long delay, long period) {
        // A new Timer, and so a new thread, for every call; the callback runs on that thread, not
        // the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            private int count = 0;

            @Override
            public void run() {
                // Incremented before the call, so the first run receives 1 and the third receives
                // 3.
                count++;
                callback.run(timer, count);
            }
        }, delay, period);
    }
}
