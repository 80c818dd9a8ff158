// Stand-in for the MoPub ads SDK, which this build cannot have: an impression listener.
package com.mopub.network;

public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
