/*
 * Wraps one Mintegral interstitial video handler. The constructor wires the listener and starts
 * the first load, each close starts the next load, and the show and readiness calls pass straight
 * to the handler. The other network's price is only stored by the setter and written in the show
 * log.
 */
package com.lanvotec.sdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

/**
 * The SDK's adapter over Mintegral's interstitial video. It loads one video at once and again
 * after each close, and keeps the eCPM of the other network's last interstitial.
 */
public class AdapterMintegral {
    private static final String TAG = "Lanvotec";
    private final MTGInterstitialVideoHandler handler;
    /**
     * Starts at 0, so the show log reads 0.0 until SetIntersVideoOtherPrice is called.
     */
    private double otherPrice = 0;

    public AdapterMintegral(Activity activity, String placementId, String unitId) {
        handler = new MTGInterstitialVideoHandler(activity, placementId, unitId);
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                Log.d(TAG, "Mintegral interstitial loaded " + unitId);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.d(TAG, "Mintegral interstitial load failed: " + errorMsg);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "Mintegral interstitial shown, other network's eCPM " + otherPrice);
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // Reloading on every close gives the next show a video to load; without it
                // InterstitialVideoIsReady would stay false after the first show.
                handler.load();
            }
        });
        handler.load();
    }

    /**
     * @param price the eCPM of the other network's last interstitial
     */
    public void SetIntersVideoOtherPrice(double price) {
        otherPrice = price;
    }

    public boolean InterstitialVideoIsReady() {
        return handler.isReady();
    }

    public void ShowInterstitialVideo() {
        handler.show();
    }
}
