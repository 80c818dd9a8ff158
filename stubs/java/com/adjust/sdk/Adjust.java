// Stand-in for the Adjust attribution SDK, which this build cannot have: it gives every install an adid that it
// generates and keeps, and the attribution network "Organic"; events are only logged.
package com.adjust.sdk;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig config) {
        SharedPreferences prefs = config.context.getSharedPreferences("adjust", 0);
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).commit();
        }
        AdjustAttribution found = new AdjustAttribution();
        found.adid = adid;
        found.network = "Organic";
        attribution = found;
        // Called inside onCreate here; the real SDK calls it later, when its servers answer.
        if (config.attributionListener != null) {
            config.attributionListener.onAttributionChanged(found);
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "event " + event.token + " " + event.callbackParameters + " revenue " + event.revenue + " " + event.currency);
    }

    public static void onResume() {
    }
}
