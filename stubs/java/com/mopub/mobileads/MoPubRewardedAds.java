// Stand-in for the MoPub ads SDK, which this build cannot have: rewarded ads, one ready ad per ad unit id; a
// show starts, completes with a successful reward and closes.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedAds {
    private static MoPubRewardedAdListener listener;
    private static final Set<String> ready = Collections.synchronizedSet(new HashSet<String>());

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(final String adUnitId) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (Ads.fills(adUnitId)) {
                    ready.add(adUnitId);
                    listener.onRewardedAdLoadSuccess(adUnitId);
                } else {
                    listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return ready.contains(adUnitId);
    }

    public static void showRewardedAd(final String adUnitId) {
        if (!ready.remove(adUnitId)) {
            return;
        }
        Ads.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdStarted(adUnitId);
                Ads.impression(adUnitId, "Rewarded Video");
                // Every show here completes with a successful reward of Ads.REWARD_AMOUNT, while
                // MoPub reports the ad unit's own reward, and only after the user finishes the ad.
                listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward(true, Ads.REWARD_AMOUNT));
                listener.onRewardedAdClosed(adUnitId);
            }
        });
    }
}
