// Stand-in for the AnyThink ads SDK, which this build cannot have: it tells EU traffic from the device's country;
// the GDPR level and the consent page's answer are its state, which a test may set.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ATSDK {
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
            "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");
    private static int gdprLevel = 2;
    private static int consentAnswer = 0;
    private static int consentPagesShown = 0;

    public static void checkIsEuTraffic(Context context, final NetTrafficeCallback callback) {
        final boolean eu = EU.contains(Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResultCallback(eu);
            }
        });
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprLevel = level;
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprLevel;
    }

    /**
     * Sets what the consent page answers: 0 agrees.
     */
    public static void setConsentPageAnswer(int answer) {
        consentAnswer = answer;
    }

    public static int getConsentPagesShown() {
        return consentPagesShown;
    }

    public static void showGdprAuth(Context context, ATGDPRAuthCallback callback) {
        consentPagesShown++;
        // Answers synchronously with the set answer and shows no page; onPageLoadFail is never
        // called.
        callback.onAuthResult(consentAnswer);
    }
}
