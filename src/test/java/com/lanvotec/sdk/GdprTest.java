/*
 * Checks how the SDK settles EU consent for MoPub. The GDPR level and the consent page's answer
 * are set on ATSDK, InitMopub is run again through reflection, and the result is read from
 * MoPub.shouldAllowLegitimateInterest. The decision is saved under the isAgree key, and the game
 * is told through mGDPRAuthCallback only when the page was shown.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.lanvotec.sdk.utils.DataUtils;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GdprTest {
    private Activity game;

    @Test
    public void euConsentIsReusedAskedAgreedOrRefusedByLevel() throws Exception {
        game = Host.launch().get();
        assertNull(MoPub.shouldAllowLegitimateInterest());
        List<Boolean> told = new ArrayList<Boolean>();
        LanvotecApplication.mGDPRAuthCallback = told::add;

        // The German default locale is set before any EU check runs, and the helper waits for that
        // check's log line.
        Locale.setDefault(Locale.GERMANY);
        // level 2 asks the consent page, whose answer 0 agrees
        assertEquals(true, consent(2, 0));
        assertEquals(1, ATSDK.getConsentPagesShown());
        assertEquals("1", DataUtils.getData("isAgree"));
        assertEquals(List.of(true), told);
        // a saved answer is reused, without asking again
        assertEquals(true, consent(1, 1));
        assertEquals(1, ATSDK.getConsentPagesShown());

        // Clearing isAgree forces a new decision. Level 2 shows the page, whose answer 1 refuses.
        // Level 0 agrees and level 1 refuses without the page, so only two pages were shown and
        // the callback heard only the two page answers.
        DataUtils.saveData("isAgree", "");
        assertEquals(false, consent(2, 1));
        assertEquals("0", DataUtils.getData("isAgree"));
        assertEquals(List.of(true, false), told);
        DataUtils.saveData("isAgree", "");
        assertEquals(true, consent(0, 1));
        assertEquals("1", DataUtils.getData("isAgree"));
        DataUtils.saveData("isAgree", "");
        assertEquals(false, consent(1, 0));
        assertEquals("0", DataUtils.getData("isAgree"));
        assertEquals(2, ATSDK.getConsentPagesShown());
        // only the consent page's answer reaches the game
        assertEquals(List.of(true, false), told);
    }

    /** Starts MoPub again with the GDPR level and consent page answer, and gives the consent. */
    private Boolean consent(int level, int pageAnswer) throws Exception {
        ATSDK.setGDPRUploadDataLevel(game, level);
        ATSDK.setConsentPageAnswer(pageAnswer);
        int checks = euChecks();
        // Reset to false so that InitMopub, which is private, runs again as on a first start.
        Host.sdkField("isInitSDK").set(null, false);
        Method initMopub = LanvotecApplication.class.getDeclaredMethod("InitMopub", Activity.class);
        initMopub.setAccessible(true);
        initMopub.invoke(null, game);
        // The count of EU-check log lines is taken before the call, and a higher count shows that
        // this run's check has finished, because the check completes asynchronously.
        Host.waitFor(() -> euChecks() > checks);
        return MoPub.shouldAllowLegitimateInterest();
    }

    private static int euChecks() {
        // Counts every log line under the Lanvotec tag that reports a true EU check; the count
        // only grows during a test.
        return (int) ShadowLog.getLogsForTag("Lanvotec").stream().filter(l -> l.msg.equals("checkIsEuTraffic_onResultCallback:true")).count();
    }
}
