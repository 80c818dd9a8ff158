/*
 * Verifies the events the SDK sends by reading the server's event records through Host. Events
 * must carry the Adjust attribution. Level events report the whole seconds from ENTER to PASS. The
 * entry data must give the cap and the ad units sorted by ecpm, highest first.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.alibaba.fastjson.JSONObject;
import com.lanvotec.example.MainActivity;
import com.lanvotec.sdk.LanvotecApplication.EventValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Test
    public void eventsReachTheServerWithTheAttribution() throws Exception {
        ActivityController<MainActivity> game = Host.launch();
        LanvotecData data = game.get().initData;

        // The marker text lets Host.event pick out this exact record among all the events the
        // server recorded.
        LanvotecApplication.EventActive("marker=active");
        JSONObject event = Host.event("marker=active");
        assertEquals(data.adid, event.getString("adid"));
        assertEquals("Organic", event.getString("network_name"));
        assertEquals("0", event.getString("adgroup_name"));
        assertEquals("0", event.getString("creative_name"));
        assertEquals("event", event.getString("activity_kind"));
        assertEquals("com.lanvotec.example", event.getString("app_name"));

        LanvotecApplication.CustomEvent("shop_open", "7");
        assertEquals(data.adid, Host.event("type=CUSTOM&name=shop_open&value=7").getString("adid"));

        // the active time from resume to pause, in whole seconds
        Thread.sleep(1100);
        // Pausing after more than a second sends active=N, where N is the whole seconds since
        // resume, so N is at least 1.
        game.pause();
        String active = Host.event("active=").getString("eventdata");
        assertTrue(active, Integer.parseInt(active.substring("active=".length())) >= 1);
    }

    @Test
    public void levelSendsTheWholeSecondsFromEnterToPass() throws Exception {
        Host.launch();
        // A PASS with no earlier ENTER for that name sends am=0.
        LanvotecApplication.LevelEvent("no_enter", EventValue.PASS);
        Host.event("type=LEVEL&name=no_enter&value=PASS&am=0");

        LanvotecApplication.LevelEvent("level1", EventValue.ENTER);
        Host.event("name=level1&value=ENTER&am=0");
        // There are 1.2 s between ENTER and FAIL. FAIL sends am=0 and does not end the timing, so
        // the later PASS sends am=1, the whole seconds since ENTER.
        Thread.sleep(1200);
        LanvotecApplication.LevelEvent("level1", EventValue.FAIL);
        Host.event("name=level1&value=FAIL&am=0");
        LanvotecApplication.LevelEvent("level1", EventValue.PASS);
        Host.event("name=level1&value=PASS&am=1");

        // A different name has no ENTER of its own and sends am=0, so timing is kept per level
        // name.
        LanvotecApplication.LevelEvent("level1_again", EventValue.PASS);
        Host.event("name=level1_again&value=PASS&am=0");
    }

    @Test
    public void entryDataGivesTheCapAndUnitsByEcpmHighestFirst() throws Exception {
        Host.launch();
        Field field = Host.sdkField("entrydata");
        // entrydata is filled in the background, so the test waits for the field before reading
        // it.
        Host.waitFor(() -> field.get(null) != null);
        EntryData entry = (EntryData) field.get(null);

        assertEquals(30, entry.cap);
        assertEquals(List.of(2.5, 1.8, 1.0), ecpms(entry.adt1));
        assertEquals(List.of(3.1, 0.4), ecpms(entry.adt2));
        // The open-ad unit id is also taken from the server's entry data.
        assertEquals("example-openad-unit-from-server", LanvotecApplication.openadid);
    }

    private static List<Double> ecpms(List<EntryData.AdunitData> units) {
        List<Double> ecpms = new ArrayList<Double>();
        for (EntryData.AdunitData unit : units) {
            ecpms.add(unit.ecpm);
        }
        return ecpms;
    }
}
