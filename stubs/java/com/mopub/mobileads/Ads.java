// Stand-in for the MoPub ads SDK, which this build cannot have: what its ads share: a load answers on the main
// thread, filled for a non-empty ad unit id and NO_FILL for an empty one, and a show reports an
// impression.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Locale;

class Ads {
    static final double REVENUE = 0.002;
    static final int REWARD_AMOUNT = 10;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean fills(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId);
    }

    static void impression(String adUnitId, String format) {
        ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, format, "mopub_standin", Locale.getDefault().getCountry(), REVENUE, adUnitId + "_placement"));
    }
}
