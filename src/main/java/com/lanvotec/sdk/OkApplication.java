/*
 * Keeps the host's Application and its current activity in static fields, which the lifecycle
 * callbacks that init registers keep filled. The started count rises in onActivityStarted and
 * falls in onActivityStopped, so it reaches 0 when no activity is visible. Every getter returns
 * null, or 0 for the count, until init runs, and getPackageName throws NullPointerException before
 * init.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the host's Application and tracks its started activities. The host app's Application calls
 * init(this) in its onCreate, so activities that start before onLanvotecInit are counted too.
 */
public class OkApplication {
    private static Application application;
    private static Activity currentActivity;
    /**
     * Counts started but not yet stopped activities; for example, one activity started and then
     * stopped gives 1 and then 0.
     */
    private static int activityCount = 0;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is still the current one,
                // so destroying an older activity leaves a newer current one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Application get() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static int GetActivityCount() {
        return activityCount;
    }
}
