/*
 * Robolectric tests of the SDK's ads in the example game. Each test launches the game through
 * Host, waits for an ad state with Host.waitFor and drives shows, loads and the main looper's
 * clock. It then names, with Host.event, the event data it expects the server to have recorded.
 * They cover the rewarded reward and retry timing, the interstitial cap and Mintegral precedence,
 * the reward interstitial, the open ad on return from the background and banner placement. The SDK
 * keeps its statics between tests, so the @After step resets what a test changed.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lanvotec.example.MainActivity;
import com.lanvotec.sdk.adapter.AdapterMintegral;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Suffix of the expected event data for ads served through MoPub in these tests.
     */
    private static final String MOPUB_IMPRESSION = "&cn=US&srcnetwork=mopub_standin&am=0.002";

    @After
    public void resetWhatATestSet() {
        // the SDK's statics outlive a test: the next launch reads the unit from meta-data again
        LanvotecApplication.mtg = null;
        LanvotecApplication.config.rewordvideo = null;
    }

    @Test
    public void rewardedVideoPaysTheRewardAndReportsItsImpression() throws Exception {
        MainActivity game = Host.launch().get();
        Host.waitFor(LanvotecApplication::RewardAdIsReady);
        double[] reward = {-1};
        LanvotecApplication.ShowRewardVideoAd(game, amount -> reward[0] = amount);
        // shown already, so a second show at once is not ready
        LanvotecApplication.ShowRewardVideoAd(game, amount -> reward[0] = amount);
        // The refused show is recorded as NOTREADY under DefaultRewardedVideo rather than under
        // the unit name.
        Host.event("name=DefaultRewardedVideo&adt=rewarded_video&value=NOTREADY");

        Host.waitFor(() -> reward[0] >= 0);
        // The callback receives 10 for this unit.
        assertEquals(10.0, reward[0], 0);
        // A completed rewarded show records both an ENTER and a PASS event for the unit.
        Host.event("name=example-rewarded-unit&adt=rewarded_video&value=ENTER" + MOPUB_IMPRESSION);
        Host.event("name=example-rewarded-unit&adt=rewarded_video&value=PASS" + MOPUB_IMPRESSION);
    }

    @Test
    public void rewardedLoadFailuresRetryAfter25sAndThreeInARowSendLoadFail() throws Exception {
        Host.launch();
        Host.waitFor(LanvotecApplication::RewardAdIsReady);
        // Counts the load successes in the SDK's log so far, as the baseline for the retry check.
        int loads = rewardedLoads();

        // The empty unit id makes this load fail, which starts the 25 s retry on the main looper's
        // clock.
        MoPubRewardedAds.loadRewardedAd("");
        // At 24 s nothing new has loaded; one more second brings the retry, and its success raises
        // the count by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertEquals(loads, rewardedLoads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(loads + 1, rewardedLoads());

        // the load in between started the count again
        MoPubRewardedAds.loadRewardedAd("");
        MoPubRewardedAds.loadRewardedAd("");
        // Two failures in a row now; running the looper lets any pending event reach the Adjust
        // log.
        shadowOf(Looper.getMainLooper()).idle();
        // Adjust hears each event at once, the server later
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().noneMatch(l -> l.msg.contains("LOADFAIL")));
        // The third failure in a row is the one that sends the LOADFAIL event.
        MoPubRewardedAds.loadRewardedAd("");
        Host.event("type=AD&name=3&adt=rewarded_video&value=LOADFAIL");
    }

    private static int rewardedLoads() {
        return (int) ShadowLog.getLogsForTag("Lanvotec").stream().filter(l -> l.msg.startsWith("onRewardedAdLoadSuccess")).count();
    }

    @Test
    public void interstitialShowsClosesAndKeepsTheCapGap() throws Exception {
        MainActivity game = Host.launch().get();
        // Waits for the server's entry data, since the interstitial cap comes from it.
        Host.waitFor(() -> Host.sdkField("entrydata").get(null) != null);
        Host.waitFor(LanvotecApplication::InterstitialIsReady);
        boolean[] closed = {false};
        LanvotecApplication.ShowInterstitialAd(game, () -> closed[0] = true);
        Host.waitFor(() -> closed[0]);
        Host.event("name=example-interstitial-unit&adt=interstitial&value=ENTER" + MOPUB_IMPRESSION);
        Host.event("name=example-interstitial-unit&adt=interstitial&value=PASS" + MOPUB_IMPRESSION);

        // reloaded, but inside the server's cap of 30 s
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LanvotecApplication.InterstitialIsReady());
        LanvotecApplication.ShowInterstitialAd(game, () -> { });
        Host.event("name=DefaultInterstitial&adt=interstitial&value=NOTREADY");

        // At 29 s after the last play, the 30 s cap still blocks; at 30 s it lets the interstitial
        // through, so the boundary is inclusive.
        Host.sdkField("lastIntersPlayTime").set(null, System.currentTimeMillis() - 29000);
        assertFalse(LanvotecApplication.InterstitialIsReady());
        Host.sdkField("lastIntersPlayTime").set(null, System.currentTimeMillis() - 30000);
        assertTrue(LanvotecApplication.InterstitialIsReady());

        // Mintegral first, when set and ready
        LanvotecApplication.mtg = new AdapterMintegral(game, "placement", "mtg-unit");
        Host.waitFor(LanvotecApplication.mtg::InterstitialVideoIsReady);
        LanvotecApplication.ShowInterstitialAd(game, () -> { });
        // The Mintegral handler went unready at once, so the show went there and not to MoPub.
        assertFalse(LanvotecApplication.mtg.InterstitialVideoIsReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Lanvotec").stream().anyMatch(l -> l.msg.startsWith("Mintegral interstitial shown")));
        // After the Mintegral show, InterstitialIsReady reports false again.
        assertFalse(LanvotecApplication.InterstitialIsReady());
    }

    @Test
    public void rewardInterstitialPaysZeroOnClose() throws Exception {
        MainActivity game = Host.launch().get();
        Host.waitFor(LanvotecApplication::RewardInterstitialIsReady);
        // With the rewarded unit pointed at one that has no ad, the reward interstitial's close
        // answers the callback handed to ShowRewardVideoAd, with 0.
        LanvotecApplication.config.rewordvideo = "unit-without-ad";
        double[] reward = {-1};
        LanvotecApplication.ShowRewardVideoAd(game, amount -> reward[0] = amount);
        LanvotecApplication.ShowRewardInterstitialAd();
        Host.waitFor(() -> reward[0] >= 0);
        assertEquals(0.0, reward[0], 0);
        Host.event("name=example-interstitial-unit&adt=rewint&value=ENTER");
        Host.event("name=example-interstitial-unit&adt=rewint&value=PASS");
    }

    @Test
    public void openAdLoadsShowsAndShowsAgainOnReturnFromTheBackground() throws Exception {
        ActivityController<MainActivity> game = Host.launch();
        Host.waitFor(() -> Host.sdkField("openAd").get(null) != null);
        LanvotecApplication.ShowOpenAd(game.get());
        String openAdShown = "type=AD&name=OpenAd&adt=OpenAd&value=ENTER&cn=&srcnetwork=admob&am=0.0&zone=example-openad-unit-from-server";
        Host.event(openAdShown);
        // A new open ad must load again after the show, ready for the return below.
        Host.waitFor(() -> Host.sdkField("openAd").get(null) != null);

        LanvotecApplication.config.isAutoOpenAd = true;
        // Stopping the only activity brings the SDK's started count to 0; start raises it again,
        // which counts as a return from the background.
        game.pause().stop();
        // Counts the matching events first, so only a record made after the return passes the
        // wait.
        long before = Host.records("event").stream().filter(e -> e.getString("eventdata").equals(openAdShown)).count();
        game.start();
        Host.waitFor(() -> Host.records("event").stream().filter(e -> e.getString("eventdata").equals(openAdShown)).count() > before);
    }

    @Test
    public void bannerIsPlacedWithItsMarginsAndCleared() throws Exception {
        Host.launch();
        // true places the banner at the bottom; 10 becomes the bottom margin and 5 the left
        // margin.
        LanvotecApplication.CreateBanner(320, 50, true, 10, 5);
        FrameLayout container = (FrameLayout) Host.sdkField("bannerContainer").get(null);
        assertNotNull(container.getParent());
        MoPubView banner = (MoPubView) container.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(10, params.bottomMargin);
        assertEquals(5, params.leftMargin);
        Host.event("name=example-banner-unit&adt=banner&value=ENTER" + MOPUB_IMPRESSION);

        // Clearing empties the container, which a later CreateBanner fills again.
        LanvotecApplication.ClearBanner();
        assertEquals(0, container.getChildCount());

        // false places the banner at the top, and the first margin then becomes the top margin,
        // here 12.
        LanvotecApplication.CreateBanner(320, 50, false, 12, 0);
        params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(12, params.topMargin);
    }
}
