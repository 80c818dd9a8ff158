// Stand-in for the MoPub ads SDK, which this build cannot have: it finishes its start on the main thread.
// Like MoPub's Tapjoy adapter, it connects Tapjoy with the sdkKey handed to it for that network.
package com.mopub.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.TapjoyAdapterConfiguration;
import com.tapjoy.Tapjoy;

import java.util.Map;

public class MoPub {
    private static Boolean allowLegitimateInterest;

    public static void initializeSdk(final Activity activity, SdkConfiguration configuration, final SdkInitializationListener listener) {
        // Only the Tapjoy entry is started here and other networks' configurations are never read,
        // while MoPub hands each one to its adapter.
        Map<String, String> tapjoy = configuration.networkConfigurations.get(TapjoyAdapterConfiguration.class.getName());
        if (tapjoy != null) {
            Tapjoy.connect(activity.getApplicationContext(), tapjoy.get("sdkKey"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static void setAllowLegitimateInterest(boolean allow) {
        allowLegitimateInterest = allow;
    }

    /**
     * @return the last consent set, or null before any
     */
    public static Boolean shouldAllowLegitimateInterest() {
        return allowLegitimateInterest;
    }
}
