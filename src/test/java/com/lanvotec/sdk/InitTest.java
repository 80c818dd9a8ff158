/*
 * Checks the init result the example game receives. Its adid is Adjust's, a known network makes it
 * organic, and GetInitState gives back the same LanvotecData object. The second test builds the
 * activity step by step so the attribution's network can be cleared before start and resume; that
 * shows a missing network becomes "0" and is not organic.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.lanvotec.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Test
    public void initGivesTheAttributionAndInitStateFiresOnceMoPubIsUp() throws Exception {
        MainActivity game = Host.launch().get();

        LanvotecData data = game.initData;
        assertEquals(Adjust.getAttribution().adid, data.adid);
        assertTrue(data.adid.length() > 0);
        assertEquals("Organic", data.network);
        assertTrue(data.is_organic);

        LanvotecData[] state = new LanvotecData[1];
        // The answer comes through a callback, so the test waits for it and checks that it is the
        // same object, not a copy.
        LanvotecApplication.GetInitState(d -> state[0] = d);
        Host.waitFor(() -> state[0] != null);
        assertSame(data, state[0]);
    }

    @Test
    public void attributionWithoutANetworkIsNotOrganic() throws Exception {
        Host.startServer();
        // Only create runs here, so the attribution can be changed before start and resume.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).create();
        Adjust.getAttribution().network = null;
        game.start().resume();
        Host.waitFor(() -> game.get().initData != null);
        assertEquals("0", game.get().initData.network);
        assertFalse(game.get().initData.is_organic);
    }
}
