package com.lanvotec.sdk.adapter;

public class AdapterMintegral {
    public void SetIntersVideoOtherPrice(double price) {
    }

    public boolean InterstitialVideoIsReady() {
        return false;
    }

    public void ShowInterstitialVideo() {
    }
}
