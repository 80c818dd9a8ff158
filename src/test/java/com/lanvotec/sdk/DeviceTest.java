/*
 * Checks the SDK's device helpers under Robolectric: the debugger screen's ad readiness and
 * impression text, the in-app review flow, vibration, the key hash logged from package signatures,
 * and the version code. Each test launches the example game through Host, calls one static
 * LanvotecApplication method, and reads its effect through Robolectric shadows or the log.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Vibrator;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvotec.sdk.ui.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void debuggerShowsAdReadinessAndTheLatestImpression() throws Exception {
        Host.launch();
        // Waits until both ad kinds are ready and a banner impression has set impDataStr, so the
        // debugger has the text the assertions look for.
        Host.waitFor(() -> LanvotecApplication.RewardAdIsReady() && LanvotecApplication.InterstitialIsReady());
        LanvotecApplication.CreateBanner(320, 50, true, 0, 0);
        Host.waitFor(() -> LanvotecApplication.impDataStr != null);
        LanvotecApplication.ShowDebugger();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The debugger is built from the intent that ShowDebugger started; its first child holds
        // all the text.
        ViewGroup screen = Robolectric.buildActivity(DebugActivity.class, intent).setup().get().findViewById(android.R.id.content);
        String text = ((TextView) screen.getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("Rewarded video ready: true\nInterstitial ready: true\nReward interstitial ready: true"));
        assertTrue(text, text.contains(LanvotecApplication.impDataStr) && LanvotecApplication.impDataStr.contains("example-banner-unit"));
    }

    @Test
    public void reviewFlowIsRequestedAndLaunched() throws Exception {
        Host.launch();
        LanvotecApplication.GGAppReview();
        // The launch is seen only in the log, so the test looks for that message under the
        // ReviewManager tag.
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").stream().anyMatch(l -> l.msg.startsWith("review flow launched")));
    }

    @Test
    public void vibratorGetsThePatternOnce() throws Exception {
        Host.launch();
        long[] pattern = {0, 100, 50, 200};
        LanvotecApplication.Vibrator(pattern);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
        // A repeat index of -1 means the pattern plays once and does not loop.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void keyHashIsTheBase64Sha1OfEachSignature() throws Exception {
        Host.launch();
        // A known signature is set on the example package so the expected hash can be computed
        // here the same way: SHA-1 of the signature bytes, encoded as Base64 with default flags.
        Signature signature = new Signature(new byte[] {1, 2, 3, 4});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanvotec.example").signatures = new Signature[] {signature};
        LanvotecApplication.GetFBSHA1Key();
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()), Base64.DEFAULT);
        assertEquals(expected, ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
    }

    @Test
    public void versionCodeIsThePackages() throws Exception {
        Host.launch();
        assertEquals(3, LanvotecApplication.getAPPVersionCode());
    }
}
