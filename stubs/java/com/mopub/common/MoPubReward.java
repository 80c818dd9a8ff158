// Stand-in for the MoPub ads SDK, which this build cannot have: a reward.
package com.mopub.common;

public class MoPubReward {
    private final boolean successful;
    private final int amount;

    public MoPubReward(boolean successful, int amount) {
        this.successful = successful;
        this.amount = amount;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getAmount() {
        return amount;
    }
}
