// Stand-in for the AnyThink ads SDK, which this build cannot have: the consent page's callback.
package com.anythink.core.api;

public interface ATGDPRAuthCallback {
    void onAuthResult(int level);

    void onPageLoadFail();
}
