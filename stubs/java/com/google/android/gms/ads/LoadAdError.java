// Stand-in for Google Mobile Ads, which this build cannot have: a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
