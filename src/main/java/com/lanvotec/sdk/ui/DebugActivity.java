/*
 * Builds a single text view from the SDK's three readiness checks and its latest impression
 * string. The text is read once in onCreate and does not change while the screen stays open.
 */
package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvotec.sdk.LanvotecApplication;

/**
 * What the SDK shows for debugging: whether each full-screen ad is ready, and the latest
 * impression data.
 */
public class DebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Rewarded video ready: " + LanvotecApplication.RewardAdIsReady()
                + "\nInterstitial ready: " + LanvotecApplication.InterstitialIsReady()
                + "\nReward interstitial ready: " + LanvotecApplication.RewardInterstitialIsReady()
                + "\nLatest impression: " + LanvotecApplication.impDataStr);
        setContentView(text);
    }
}
