// Stand-in for the AnyThink ads SDK, which this build cannot have: the EU traffic callback.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String errorMsg);
}
