// Stand-in for the MoPub ads SDK, which this build cannot have: an interstitial.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty ad unit id fills here with no ad request, while MoPub requests an
                // ad.
                ready = Ads.fills(adUnitId);
                if (ready) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                } else {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Ads.post(new Runnable() {
            @Override
            public void run() {
                // Shown and dismissed fire together, while MoPub reports dismissed only when the
                // user closes the ad.
                listener.onInterstitialShown(MoPubInterstitial.this);
                Ads.impression(adUnitId, "Fullscreen");
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
    }
}
