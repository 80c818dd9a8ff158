// Stand-in for the ironSource offerwall SDK, which this build cannot have: it keeps the offerwall credits that a
// test's call awards, reports them on getOfferwallCredits, and shows and closes its offerwall, each
// on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    public enum AD_UNIT {
        OFFERWALL
    }

    private static OfferwallListener listener;
    private static boolean available;
    private static int credits;
    private static int totalCredits;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        available = !TextUtils.isEmpty(appKey);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOfferwallAvailable(available);
                }
            }
        });
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    /**
     * The id is dropped here, while ironSource uses it to identify the offerwall's user.
     */
    public static void setUserId(String userId) {
    }

    public static synchronized void awardOfferwallCredits(int amount) {
        credits += amount;
        totalCredits += amount;
    }

    public static void getOfferwallCredits() {
        post(new Runnable() {
            @Override
            public void run() {
                int pending;
                synchronized (IronSource.class) {
                    pending = credits;
                    credits = 0;
                }
                if (pending > 0 && listener != null) {
                    listener.onOfferwallAdCredited(pending, totalCredits, false);
                }
            }
        });
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        post(new Runnable() {
            @Override
            public void run() {
                // Opened and closed fire back to back with no offerwall shown, while ironSource
                // reports closed only when the user leaves the offerwall.
                if (listener != null) {
                    listener.onOfferwallOpened();
                    listener.onOfferwallClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
