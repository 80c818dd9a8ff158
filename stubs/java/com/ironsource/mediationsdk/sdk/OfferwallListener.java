// Stand-in for the ironSource offerwall SDK, which this build cannot have: the offerwall listener.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {
    void onOfferwallAvailable(boolean available);

    void onOfferwallOpened();

    /**
     * @return true when the credits were taken
     */
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onOfferwallClosed();
}
