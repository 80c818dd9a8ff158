package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.LanvotecApplication.OfferwallType;
import com.lanvotec.sdk.utils.DataUtils;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    @Test
    public void tapjoyCreditsAreTheGrowthSinceTheLastReadAndTheFirstReadIsTheBaseline() throws Exception {
        Host.launch();
        Host.waitFor(Tapjoy::isConnected);
        Tapjoy.awardCurrency(100);
        List<Integer> credited = new ArrayList<Integer>();
        LanvotecApplication.GetOfferwall(OfferwallType.TAPJOY, credited::add);
        assertEquals(List.of(), credited);
        assertEquals("100", DataUtils.getData("Tagjoy_Balance"));

        Tapjoy.awardCurrency(30);
        LanvotecApplication.GetOfferwall(OfferwallType.TAPJOY, credited::add);
        assertEquals(List.of(30), credited);
        Host.event("type=OW&name=tapjoy&value=30&am=30");
        LanvotecApplication.GetOfferwall(OfferwallType.TAPJOY, credited::add);
        assertEquals(List.of(30), credited);
    }

    @Test
    public void ironSourceCreditsReachTheListenerAndTheServer() throws Exception {
        Host.launch();
        Host.waitFor(IronSource::isOfferwallAvailable);
        IronSource.awardOfferwallCredits(25);
        List<Integer> credited = new ArrayList<Integer>();
        LanvotecApplication.GetOfferwall(OfferwallType.IRONSOURCE, credited::add);
        Host.waitFor(() -> !credited.isEmpty());
        assertEquals(List.of(25), credited);
        Host.event("type=OW&name=ironsource&value=25&am=25");
    }

    @Test
    public void closingEitherOfferwallReachesItsListener() throws Exception {
        Host.launch();
        Host.waitFor(() -> IronSource.isOfferwallAvailable() && Host.sdkField("offerwallPlacement").get(null) != null
                && ((TJPlacement) Host.sdkField("offerwallPlacement").get(null)).isContentReady());
        List<String> closed = new ArrayList<String>();
        LanvotecApplication.ShowOfferwall(OfferwallType.TAPJOY, () -> closed.add("tapjoy"));
        LanvotecApplication.ShowOfferwall(OfferwallType.IRONSOURCE, () -> closed.add("ironsource"));
        Host.waitFor(() -> closed.size() == 2);
        assertTrue(closed.containsAll(List.of("tapjoy", "ironsource")));
        // the Tapjoy content is asked for again, to show the next time
        Host.waitFor(() -> ((TJPlacement) Host.sdkField("offerwallPlacement").get(null)).isContentReady());
    }
}
